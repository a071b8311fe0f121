/*
 * Callback that reports integer progress, then either success with a result or failure with a code
 * and message.
 */
package sy.chat.im.manager.callBack;

public interface SyProgressCallback<T> {

    void onProgress(int progress);

    void onSuccess(T t);

    void onFail(int code,  String errorMsg);

}
