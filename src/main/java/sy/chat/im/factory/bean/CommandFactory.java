/*
 * Builds CommandMessage records from two sources: command data fetched through the API and Command
 * frames decoded from the protobuf protocol. Each method copies id, content, type, bornTime and
 * seq into a new CommandMessage.
 */
package sy.chat.im.factory.bean;

import java.util.List;
import java.util.stream.Collectors;

import sy.chat.api.model.api.bean.message.CommandBean;
import sy.chat.im.dao.bean.CommandMessage;
import sy.chat.im.netty.protocol.MessageProtobuf;

public class CommandFactory {

    /**
     * Command 数据转换
     *
     * @param bean CommandBean.Data
     * @return
     */
    public static CommandMessage fromApi(CommandBean.Data bean) {
        CommandMessage model = new CommandMessage();
        model.setId(bean.getId());
        model.setContent(bean.getContent());
        model.setType(bean.getType());
        model.setBornTime(bean.getBornTime());
        model.setSeq(bean.getSeq());
        // The API data also carries the sender id, which fromProtobuf does not copy.
        model.setFromUid(bean.getFromUid());
        return model;
    }

    /**
     * fromUid is not set here, so command messages built from protobuf frames keep its default
     * value.
     */
    public static CommandMessage fromProtobuf(MessageProtobuf.Command command) {
        CommandMessage model = new CommandMessage();
        model.setId(command.getId());
        model.setContent(command.getContent());
        model.setType(command.getType());
        model.setBornTime(command.getBornTime());
        model.setSeq(command.getSeq());
        return model;
    }

    public static List<CommandMessage> fromApiList(List<CommandBean.Data> list) {
        // Keeps the input order; a null list throws, and an empty list gives an empty result.
        return list.stream().map(CommandFactory::fromApi).collect(Collectors.toList());
    }

}
