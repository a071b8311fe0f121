/*
 * Fetches encryption key data with GET requests, either all keys at once or one key selected by
 * version. Each reply is parsed with GsonUtil: an unparsable reply gives a constant message,
 * isSuccess false forwards the server's message, and success passes on the reply's data.
 */
package sy.chat.api.model.impl;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.api.config.HttpConfig;
import sy.chat.api.model.IEncryptionModel;
import sy.chat.api.model.api.bean.encryption.Encryption;
import sy.chat.api.model.api.bean.encryption.EncryptionArray;
import sy.chat.api.model.api.method.EncryptionMethod;
import sy.chat.api.util.GsonUtil;

/**
 * Title: EncryptionModel
 * <p>
 * Description: encryption model implementations
 */
public class EncryptionModel extends AppModeImpl implements IEncryptionModel {

    public EncryptionModel(HttpConfig httpHeadConfig) {
        super(httpHeadConfig);
    }

    /**
     * The request carries no parameter map, only the method path, and the reply's data holds the
     * key list under getList().
     */
    @Override
    public void allKey(final CallBack<List<Encryption.Data>> callBack) {
        get(EncryptionMethod.ALL_KEY.getMethod(), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                EncryptionArray encryption = GsonUtil.parseData(response, EncryptionArray.class);
                if (encryption != null) {
                    if (encryption.isSuccess()) {
                        callBack.onSuccess(encryption.getData().getList());
                    } else {
                        callBack.onFail(encryption.getMessage());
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
     * A null or empty version leaves the map from getFindKey without a version key, so the GET is
     * sent with an empty parameter map.
     */
    @Override
    public void findKey(String version, final CallBack<Encryption.Data> callBack) {
        get(EncryptionMethod.FIND_KEY.getMethod(), getParam().getFindKey(version), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                // The reply is parsed as the single-object Encryption rather than EncryptionArray,
                // so its data is one Encryption.Data.
                Encryption encryption = GsonUtil.parseData(response, Encryption.class);
                if (encryption != null) {
                    if (encryption.isSuccess()) {
                        callBack.onSuccess(encryption.getData());
                    } else {
                        callBack.onFail(encryption.getMessage());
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
}
