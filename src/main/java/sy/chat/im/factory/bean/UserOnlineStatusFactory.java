/*
 * Copies each user's online flags for PC, web and app clients, along with the uid, from API
 * response entries into SyUserOnlineStatus objects, one for each entry.
 */
package sy.chat.im.factory.bean;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import sy.chat.api.model.api.bean.friend.UserOnlineStatus;
import sy.chat.im.manager.data.SyUserOnlineStatus;

public class UserOnlineStatusFactory {

    public static SyUserOnlineStatus fromApi(UserOnlineStatus.Data data) {
        SyUserOnlineStatus syUserOnlineStatus = new SyUserOnlineStatus();
        syUserOnlineStatus.setPcOnline(data.getPcOnline());
        syUserOnlineStatus.setWebOnline(data.getWebOnline());
        syUserOnlineStatus.setAppOnline(data.getAppOnline());
        syUserOnlineStatus.setUid(data.getUid());
        return syUserOnlineStatus;
    }

    public static List<SyUserOnlineStatus> fromApiList(List<UserOnlineStatus.Data> list) {
        // A null list yields Collections.emptyList(), which is immutable, while a non-null list
        // gives a new list in the same order.
        if (list == null) return Collections.emptyList();
        return list.stream().map(o -> UserOnlineStatusFactory.fromApi(o)).collect(Collectors.toList());
    }

}
