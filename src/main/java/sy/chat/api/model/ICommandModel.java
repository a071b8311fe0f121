/*
 * Contract for syncing a user's commands: pull the commands after a sequence number and commit a
 * sequence, with each result delivered through a callback.
 */
package sy.chat.api.model;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.api.bean.message.CommandBean;

public interface ICommandModel extends IBaseMode {
    void commitSeq(String userId, Long seq, CallBack<Boolean> callBack);

    void pullCommand(String userId, Integer seq, CallBack<List<CommandBean.Data>> callBack);
}
