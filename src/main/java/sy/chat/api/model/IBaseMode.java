package sy.chat.api.model;

import com.google.gson.JsonObject;

import java.util.HashMap;

import sy.chat.api.callback.CallBack;
import sy.chat.api.callback.ProgressCallBack;

/**
 * Results arrive through callbacks. In BaseMode, url is a path appended to the host, except in
 * uploadOssFile, where it is the full URL.
 */
public interface IBaseMode {
    void get(String url, CallBack callBack);

    void get(String url, HashMap<String, String> params, CallBack callBack);

    void get(String url, JsonObject jsonObject, CallBack callBack);

    void post(String url, CallBack callBack);

    void post(String url, HashMap<String, String> params, CallBack callBack);

    void post(String url, JsonObject jsonObject, CallBack callBack);

    void put(String url, JsonObject jsonObject, CallBack callBack);

    void put(String url, HashMap<String, String> params, CallBack callBack);

    void delete(String url, JsonObject jsonObject, CallBack callBack);

    void uploadFile(String url, String filePath, HashMap<String, String> params, ProgressCallBack callBack);

    void uploadOssFile(String url, String filePath, HashMap<String, String> params, ProgressCallBack callBack);

    /**
     * In BaseMode, stops only the most recent tracked request.
     */
    void onDestroy();
}
