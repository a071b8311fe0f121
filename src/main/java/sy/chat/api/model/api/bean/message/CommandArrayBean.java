/*
 * A reply whose command entries sit under data.commands, each entry a CommandBean.Data.
 */
package sy.chat.api.model.api.bean.message;

import java.util.List;

import sy.chat.api.model.api.bean.BaseBean;

/**
 * The commands pulled for a user.
 */
public class CommandArrayBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CommandBean.Data> commands;

        public List<CommandBean.Data> getCommands() {
            return commands;
        }
    }
}
