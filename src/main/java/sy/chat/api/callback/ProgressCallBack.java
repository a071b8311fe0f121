/*
 * Extends CallBack with integer progress reports, which BaseMode's upload methods pass along.
 */
package sy.chat.api.callback;

public interface ProgressCallBack<T> extends CallBack<T> {
    void onProgress(int i);
}
