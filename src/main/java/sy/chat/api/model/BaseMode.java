/*
 * Provides the base for the API models, whose subclasses supply only the host and the headers.
 * Each request method builds a RetrofitService for getHost() with the getHeadMap() headers and
 * prefixes the path with the host. It then applies RxSchedulers.compose() and subscribes an
 * observer that reports to the caller's callback. The observer field keeps only the latest
 * non-upload request's observer, which onDestroy marks destroyed and completes; upload observers
 * are never stored.
 */
package sy.chat.api.model;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import sy.chat.api.MultipartBuilder;
import sy.chat.api.RxSchedulers;
import sy.chat.api.callback.CallBack;
import sy.chat.api.callback.ProgressCallBack;
import sy.chat.api.factory.RetroFactory;
import sy.chat.api.observer.AbstractFileUploadObserver;
import sy.chat.api.observer.BaseObserver;
import sy.chat.api.observer.UploadFileRequestBody;

public abstract class BaseMode implements IBaseMode {
    /**
     * Each get, post, put and delete call overwrites this field, so onDestroy reaches only the
     * most recent of those requests.
     */
    private BaseObserver observer;

    public abstract String getHost();

    public abstract Map<String, String> getHeadMap();

    @Override
    public void get(String url, CallBack callBack) {
        observer = new BaseObserver(callBack);
        // getBaseUrl produces the host followed by the path, and Retrofit's @Url uses that full
        // value in place of the base URL.
        RetroFactory.getInstance(getHost(), getHeadMap()).get(getBaseUrl(url)).compose(RxSchedulers.compose()).subscribe(observer);
    }

    @Override
    public void get(String url, HashMap<String, String> params, CallBack callBack) {
        observer = new BaseObserver(callBack);
        RetroFactory.getInstance(getHost(), getHeadMap()).get(getBaseUrl(url),params).compose(RxSchedulers.compose()).subscribe(observer);
    }

    @Override
    public void get(String url, JsonObject jsonObject, CallBack callBack) {
        // A GET carries no body, so the JSON's members go in the query.
        HashMap<String, String> params = new HashMap<>();
        // Primitive members become their plain string, so the JSON string "a" becomes a without
        // quotes. Objects, arrays and JSON null keep their JSON text, for example the text null.
        // The map overload then sends the request.
        jsonObject.entrySet().forEach(entry -> params.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString()));
        get(url, params, callBack);
    }

    @Override
    public void post(String url, CallBack callBack) {
        observer = new BaseObserver(callBack);
        RetroFactory.getInstance(getHost(), getHeadMap()).post(getBaseUrl(url)).compose(RxSchedulers.compose()).subscribe(observer);
    }

    @Override
    public void post(String url, HashMap<String, String> params, CallBack callBack) {
        observer = new BaseObserver(callBack);
        // The map is sent as form-encoded fields, not as a JSON body.
        RetroFactory.getInstance(getHost(), getHeadMap()).post(getBaseUrl(url), params).compose(RxSchedulers.compose()).subscribe(observer);
    }

    @Override
    public void post(String url, JsonObject jsonObject, CallBack callBack) {
        observer = new BaseObserver(callBack);
        RetroFactory.getInstance(getHost(), getHeadMap()).post(getBaseUrl(url), jsonObject).compose(RxSchedulers.compose()).subscribe(observer);
    }

    @Override
    public void put(String url, JsonObject jsonObject, CallBack callBack) {
        observer = new BaseObserver(callBack);
        RetroFactory.getInstance(getHost(), getHeadMap()).put(getBaseUrl(url), jsonObject).compose(RxSchedulers.compose()).subscribe(observer);
    }

    @Override
    public void put(String url, HashMap<String, String> params, CallBack callBack) {
        observer = new BaseObserver(callBack);
        RetroFactory.getInstance(getHost(), getHeadMap()).put(getBaseUrl(url), params).compose(RxSchedulers.compose()).subscribe(observer);
    }

    @Override
    public void delete(String url, JsonObject jsonObject, CallBack callBack) {
        observer = new BaseObserver(callBack);
        RetroFactory.getInstance(getHost(), getHeadMap()).delete(getBaseUrl(url), jsonObject).compose(RxSchedulers.compose()).subscribe(observer);
    }

    @Override
    public void uploadFile(String url, String filePath, HashMap<String, String> params, ProgressCallBack callBack) {
        File file = new File(filePath);
        if (file.exists()) {
            AbstractFileUploadObserver abstractFileUploadObserver = AbstractFileUploadObserver.build(callBack);
            UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(file, abstractFileUploadObserver);
            RetroFactory.getInstance(getHost(), getHeadMap()).uploadFile(getBaseUrl(url), MultipartBuilder.fileToMultipartBody(file, params, uploadFileRequestBody)).compose(RxSchedulers.compose()).subscribe(abstractFileUploadObserver);
        } else {
            callBack.onFail("文件不存在");
        }
    }

    @Override
    public void uploadOssFile(String url, String filePath, HashMap<String, String> params, ProgressCallBack callBack) {
        File file = new File(filePath);
        if (file.exists()) {
            AbstractFileUploadObserver abstractFileUploadObserver = AbstractFileUploadObserver.build(callBack);
            UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(file, abstractFileUploadObserver);
            // Unlike uploadFile, url is used whole as both the base and the target, and no
            // getHeadMap headers are attached.
            RetroFactory.getInstance(url).uploadFile(url, MultipartBuilder.fileToMultipartBody(file, params, uploadFileRequestBody)).compose(RxSchedulers.compose()).subscribe(abstractFileUploadObserver);
        } else {
            callBack.onFail("文件不存在");
        }
    }

    private String getBaseUrl(String path) {
        // This is plain concatenation that neither adds nor removes a slash, so between them the
        // host and the path must supply exactly one.
        return getHost() + path;
    }

    @Override
    public void onDestroy() {
        // The null check covers destroying before any request was made. Only the stored observer
        // is marked and completed; upload observers are left untouched.
        if (observer != null) {
            observer.setDestroy(true);
            observer.onComplete();
        }
    }
}
