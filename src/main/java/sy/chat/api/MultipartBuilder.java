/*
 * Builds a multipart form body that holds optional text fields followed by exactly one file part.
 */
package sy.chat.api;

import java.io.File;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBuilder {

    /**
     * Each map entry becomes a text part, and a null map adds none. The file part is always named
     * "file", takes its filename from file.getName(), and gets its content from requestBody rather
     * than from the File.
     */
    public static MultipartBody fileToMultipartBody(File file, Map<String, String> parameterMap, RequestBody requestBody) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (parameterMap != null) {
            for (String key : parameterMap.keySet()) {
                builder.addFormDataPart(key, parameterMap.get(key));
            }
        }
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
