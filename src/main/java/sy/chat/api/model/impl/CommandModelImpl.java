/*
 * Sends the command-sync requests as POSTs built by getBody() and adapts each raw response to a
 * typed callback. Committing a sequence reports true on any transport success, while pulling
 * commands parses the reply and fails when the reply or its data is missing.
 */
package sy.chat.api.model.impl;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.api.config.HttpConfig;
import sy.chat.api.model.ICommandModel;
import sy.chat.api.model.api.bean.message.CommandArrayBean;
import sy.chat.api.model.api.bean.message.CommandBean;
import sy.chat.api.model.api.method.CommandMethod;
import sy.chat.api.util.GsonUtil;

public class CommandModelImpl extends AppModeImpl implements ICommandModel {
    public CommandModelImpl(HttpConfig httpHeadConfig) {
        super(httpHeadConfig);
    }

    @Override
    public void commitSeq(final String outUserId, Long seq, final CallBack<Boolean> callBack) {
        // The response body is never read; reaching onSuccess is enough to report true.
        post(CommandMethod.COMMIT_SEQ.getMethod(), getBody().commitSeq(outUserId, seq), new CallBack() {
            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                callBack.onSuccess(true);
            }
        });
    }

    @Override
    public void pullCommand(String outUserId, Integer seq, final CallBack<List<CommandBean.Data>> callBack) {
        post(CommandMethod.PULL_COMMAND.getMethod(), getBody().pullCommand(outUserId, seq), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                CommandArrayBean commandBean = GsonUtil.parseData(response, CommandArrayBean.class);
                // A reply that fails to parse, or parses with no data, goes to onFail with a
                // constant message.
                if (commandBean != null && commandBean.getData() != null) {
                    callBack.onSuccess(commandBean.getData().getCommands());
                } else {
                    callBack.onFail("数据返回失败！");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }
}
