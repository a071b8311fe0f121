/*
 * Send outcome callback carrying the SyMessage: progress updates, success, or failure with a code
 * and text.
 */
package sy.chat.im.manager.callBack;

import sy.chat.im.manager.data.SyMessage;

public interface SySendCallback{

    void onProgress(int progress);

    void onSuccess(SyMessage msg);

    void onFail(SyMessage msg, int code, String errorMsg);

}
