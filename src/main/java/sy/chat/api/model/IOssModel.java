/*
 * Contract for object storage: fetch an upload configuration for a sign, and upload an image to an
 * upload URL under a file key with progress reports.
 */
package sy.chat.api.model;

import sy.chat.api.callback.CallBack;
import sy.chat.api.callback.ProgressCallBack;
import sy.chat.api.model.api.bean.oss.OssConfigBean;

public interface IOssModel extends IBaseMode {
    void getConfig(String sign, CallBack<OssConfigBean> callBack);

    void uploadImage(String filePath, String uploadUrl, String fileKey, ProgressCallBack<String> callBack);
}
