/*
 * Holds a group list: the outer bean's DataList wraps a list of Data entries, and each entry has
 * only a group name and an outGroupId, a subset of the fields in GroupDetailBean.Data.
 */
package sy.chat.api.model.api.bean.group;

import java.util.List;

import sy.chat.api.model.api.bean.BaseBean;

public class GroupBean extends BaseBean {

    /**
     * Public, unlike the private data fields of the sibling beans, so it can be read and replaced
     * directly as well as through the accessors.
     */
    public DataList data;

    public DataList getData() {
        return data;
    }

    public void setData(DataList data) {
        this.data = data;
    }

    public static class Data {

        private String groupName;

        private String outGroupId;

        public String getGroupName() {
            return groupName;
        }

        public String getOutGroupId() {
            return outGroupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setOutGroupId(String outGroupId) {
            this.outGroupId = outGroupId;
        }

    }

    public static class DataList{
        private List<Data> groupList;

        public List<Data> getGroupList(){
            return groupList;
        }

        public void setGroupList(List<Data> groupList){this.groupList = groupList;}
    }

}
