/*
 * Contract for fetching encryption keys, either all at once or one by key id, with each result
 * delivered through a callback.
 */
package sy.chat.api.model;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.api.bean.encryption.Encryption;

public interface IEncryptionModel extends IBaseMode {
    void allKey(CallBack<List<Encryption.Data>> callBack);

    void findKey(String keyId, CallBack<Encryption.Data> callBack);
}
