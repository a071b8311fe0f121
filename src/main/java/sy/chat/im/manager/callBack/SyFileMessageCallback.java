/*
 * File message callback that reports progress, success, a plain error text, or a failure carrying
 * the item with a code.
 */
package sy.chat.im.manager.callBack;

public interface SyFileMessageCallback<T> {

    void onProgress(int progress);

    void onSuccess(T t);

    void onError(String errorMsg);

    void onFail(T t, int code, String errorMsg);

}
