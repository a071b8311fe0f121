package sy.chat.api.model;

import com.google.gson.JsonObject;

import java.util.HashMap;

import sy.chat.api.callback.CallBack;
import sy.chat.api.callback.ProgressCallBack;

/**
 * Results arrive through callbacks. In BaseMode, str is a path appended to the host, except in
 * uploadOssFile, where it is the full URL.
 */
public interface IBaseMode {
    void get(String str, CallBack callBack);

    void get(String str, HashMap<String, String> hashMap, CallBack callBack);

    void get(String str, JsonObject jsonObject, CallBack callBack);

    void post(String str, CallBack callBack);

    void post(String str, HashMap<String, String> hashMap, CallBack callBack);

    void post(String str, JsonObject jsonObject, CallBack callBack);

    void put(String str, JsonObject jsonObject, CallBack callBack);

    void put(String str, HashMap<String, String> hashMap, CallBack callBack);

    void delete(String str, JsonObject jsonObject, CallBack callBack);

    void uploadFile(String str, String str2, HashMap<String, String> hashMap, ProgressCallBack progressCallBack);

    void uploadOssFile(String str, String str2, HashMap<String, String> hashMap, ProgressCallBack progressCallBack);

    /**
     * In BaseMode, stops only the most recent tracked request.
     */
    void onDestroy();
}
