/*
 * Wraps a file as an application/octet-stream request body and reports upload progress while
 * OkHttp writes it. writeTo sends the bytes through the inner CountingSink, which keeps a running
 * total and, when the observer is not null, passes that total and the file body's length to the
 * observer's onProgressChange after each write.
 */
package sy.chat.api.observer;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * <pre>
 *     desc   : 上传请求体
 * </pre>
 */
public class UploadFileRequestBody extends RequestBody {


    private RequestBody mRequestBody;
    private AbstractFileUploadObserver<ResponseBody> fileUploadObserver;

    public UploadFileRequestBody(File file, AbstractFileUploadObserver<ResponseBody> fileUploadObserver) {
        // 封装请求体 RequestBody
        mRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        this.fileUploadObserver = fileUploadObserver;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // The counting sink is buffered, so the flush below is what pushes the last buffered bytes
        // through CountingSink before writeTo returns; without it the final progress report would
        // not be sent.
        BufferedSink countingSink = Okio.buffer(new CountingSink(bufferedSink));
        mRequestBody.writeTo(countingSink);
        countingSink.flush();
    }

    @Override
    public long contentLength() throws IOException {
        // 获得请求体的大小
        return mRequestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    /**
     * 统计已写入字节数并回调上传进度的 Sink
     */
    public final class CountingSink extends ForwardingSink {
        // bytesWritten 当前写入字节数
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            //回调上传接口
            if (fileUploadObserver != null) {
                // contentLength here is the outer body's, which is the file's length. Example: a
                // 1000-byte file that reaches this sink in chunks of 400 and 600 gives (400, 1000)
                // and then (1000, 1000).
                fileUploadObserver.onProgressChange(bytesWritten, contentLength());
            }

        }
    }
}
