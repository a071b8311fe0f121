/*
 * Receives the single outcome of an asynchronous request: either a failure message or the typed
 * success value.
 */
package sy.chat.api.callback;

public interface CallBack<T> {
    void onFail(String s);

    void onSuccess(T t);
}
