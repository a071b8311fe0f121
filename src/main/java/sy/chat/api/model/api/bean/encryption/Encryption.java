/*
 * A reply whose data is one message key paired with its version string. Data is also the element
 * type of EncryptionArray's list.
 */
package sy.chat.api.model.api.bean.encryption;

import sy.chat.api.model.api.bean.BaseBean;

/**
 * One message key and its version.
 */
public class Encryption extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String version;
        private String key;

        public String getVersion() {
            return version;
        }

        public String getKey() {
            return key;
        }
    }
}
