/*
 * Generic outcome callback: onSuccess gets the typed result, and onFail gets an integer code and a
 * message.
 */
package sy.chat.im.manager.callBack;

public interface SyCallback<T> {

  void onSuccess(T t);


  void onFail(int code,  String errorMsg);

}
