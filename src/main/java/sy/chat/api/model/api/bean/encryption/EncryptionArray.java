/*
 * A reply that holds its keys one level down, under data.list, with each entry an Encryption.Data
 * carrying a key and a version.
 */
package sy.chat.api.model.api.bean.encryption;

import java.util.List;

import sy.chat.api.model.api.bean.BaseBean;

/**
 * All message keys, the current one last.
 */
public class EncryptionArray extends BaseBean {
    private DataList data;

    public DataList getData() {
        return data;
    }

    public static class DataList {
        private List<Encryption.Data> list;

        public List<Encryption.Data> getList() {
            return list;
        }
    }
}
