/*
 * Wraps the friend and online-status requests. Most methods send a POST built by getBody(); the
 * friend list instead uses a GET with a ParamImpl map. Each method parses the raw reply into a
 * bean with GsonUtil and reports through the caller's callback. Transport failures are forwarded
 * unchanged, a reply that will not parse gives a constant parse-failure message, and a parsed bean
 * whose isSuccess is false mostly forwards the server's message.
 */
package sy.chat.api.model.impl;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.api.config.HttpConfig;
import sy.chat.api.model.IContactModel;
import sy.chat.api.model.api.bean.BaseBean;
import sy.chat.api.model.api.bean.friend.FriendBean;
import sy.chat.api.model.api.bean.friend.UserOnlineStatus;
import sy.chat.api.model.api.bean.friend.UserOnlineStatusArray;
import sy.chat.api.model.api.method.ContactMethod;
import sy.chat.api.util.GsonUtil;

/**
 * Title: ContactModelImpl
 * <p>
 * Description: contacts interface implementation
 */
public class ContactModelImpl extends AppModeImpl implements IContactModel {

    public ContactModelImpl(HttpConfig httpHeadConfig) {
        super(httpHeadConfig);
    }

    @Override
    public void addContactInfo(final String friendId, final CallBack<Boolean> callBack) {
        // addFriendInfo always gets 1 as its second argument, so callers cannot choose that value.
        post(ContactMethod.ADD_FRIEND.getMethod(), getBody().addFriendInfo(friendId, 1), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                BaseBean baseBean = GsonUtil.parseData(response, BaseBean.class);
                // There are three outcomes: a null bean means the text could not be parsed,
                // isSuccess false passes the server's message on, and success reports true without
                // any data.
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFail(baseBean.getMessage());
                    }
                } else {
                    callBack.onFail("数据解析失败！");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    @Override
    public void deleteContactInfo(String friendId, final CallBack<Boolean> callBack) {
        // The payload comes from getFriendInfo, the same builder getContactInfo uses, so the two
        // requests differ only in the method path.
        post(ContactMethod.DELETE_FRIEND.getMethod(), getBody().getFriendInfo(friendId), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                BaseBean baseBean = GsonUtil.parseData(response, BaseBean.class);
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFail(baseBean.getMessage());
                    }
                } else {
                    callBack.onFail("数据解析失败！");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    @Override
    public void editContactInfo(String friendId, String remark, final CallBack<Boolean> callBack) {
        post(ContactMethod.UPDATE_FRIEND.getMethod(), getBody().updateFriendInfo(friendId, remark), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                // This reply is handled exactly like addContactInfo's: only isSuccess decides
                // between true and the server's message.
                BaseBean baseBean = GsonUtil.parseData(response, BaseBean.class);
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFail(baseBean.getMessage());
                    }
                } else {
                    callBack.onFail("数据解析失败！");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    /**
     * This is the only GET here: the user id goes out as a query map under the key userId from
     * ParamImpl.getFriendData, not in a request body.
     */
    @Override
    public void getAllContactList(String userId, final CallBack<List<FriendBean.Data>> callBack) {
        get(ContactMethod.FRIEND_LIST.getMethod(), getParam().getFriendData(userId), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                FriendBean baseBean = GsonUtil.parseData(response, FriendBean.class);
                // A parse failure and isSuccess false both end in the same constant message, so
                // the server's own message is not passed on here.
                if (baseBean != null && baseBean.isSuccess()) {
                    callBack.onSuccess(baseBean.getData().getResults());
                } else {
                    callBack.onFail("数据解析失败！");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    @Override
    public void getContactInfo(String friendId, final CallBack<FriendBean.Data> callBack) {
        post(ContactMethod.USER_INFO.getMethod(), getBody().getFriendInfo(friendId), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                // The reply is parsed as the nested FriendBean.FriendInfo, whose data is a single
                // FriendBean.Data rather than a results list.
                FriendBean.FriendInfo baseBean = GsonUtil.parseData(response, FriendBean.FriendInfo.class);
                if (baseBean != null && baseBean.isSuccess()) {
                    callBack.onSuccess(baseBean.getData());
                } else {
                    callBack.onFail("数据解析失败！");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    @Override
    public void isOnline(final String userId, final CallBack<UserOnlineStatus.Data> callBack) {
        post(ContactMethod.USER_IS_ONLINE.getMethod(), getBody().isOnline(userId), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                // The three-way handling matches addContactInfo, except that success returns the
                // status data object instead of true.
                UserOnlineStatus baseBean = GsonUtil.parseData(response, UserOnlineStatus.class);
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        UserOnlineStatus.Data data = baseBean.getData();
                        // The queried userId is written into the returned data, so the caller
                        // receives it as uid whatever the reply held.
                        data.setUid(userId);
                        callBack.onSuccess(data);
                    } else {
                        callBack.onFail(baseBean.getMessage());
                    }
                } else {
                    callBack.onFail("数据解析失败！");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    @Override
    public void isOnlineBatch(List<String> userId, final CallBack<List<UserOnlineStatus.Data>> callBack) {
        // The whole id list goes into a single request through isOnlineBatch.
        post(ContactMethod.USER_IS_ONLINE_BATCH.getMethod(), getBody().isOnlineBatch(userId), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                UserOnlineStatusArray baseBean = GsonUtil.parseData(response, UserOnlineStatusArray.class);
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        // callBack is null-checked on this path, so with a null callback the
                        // parsed reply goes unreported.
                        if (callBack != null) {
                            // The statuses are handed on as the reply gives them, without the uid
                            // stamping that isOnline does.
                            final List<UserOnlineStatus.Data> dataList = baseBean.getData().getList();
                            callBack.onSuccess(dataList);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFail(baseBean.getMessage());
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail("数据解析失败！");
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }
}
