/*
 * Uploads a local image to object storage in two chained requests. getConfig first posts to the
 * OSS_CONFIG endpoint for the upload policy, signature, access id, host and callback. Only when
 * that succeeds does uploadImage build form parameters with getParam() and send the file with
 * uploadOssFile. Upload progress is relayed to the caller. The final reply must parse into an
 * OssStatus with status "OK" before the caller receives the public URL. Failures at each stage
 * reach onFail with a prefix that names the stage.
 */
package sy.chat.api.model.impl;

import java.util.Map;

import sy.chat.api.callback.CallBack;
import sy.chat.api.callback.ProgressCallBack;
import sy.chat.api.config.HttpConfig;
import sy.chat.api.model.IOssModel;
import sy.chat.api.model.api.bean.oss.OssConfigBean;
import sy.chat.api.model.api.bean.oss.OssStatus;
import sy.chat.api.model.api.method.AuthMethod;
import sy.chat.api.model.api.param.Param;
import sy.chat.api.util.GsonUtil;

public class OssModelImpl extends AppModeImpl implements IOssModel {
    public OssModelImpl(HttpConfig config) {
        super(config);
    }

    @Override
    public void getConfig(String dir, CallBack<OssConfigBean> configCallBack) {
        // The config reply counts as success as soon as it parses; unlike the other models, no
        // isSuccess flag is checked here.
        post(AuthMethod.OSS_CONFIG.getMethod(), getBody().getOssUploadUrl(dir, ""), new CallBack() {
            @Override
            public void onSuccess(Object json) {
                OssConfigBean ossConfigBean = GsonUtil.parseData(json, OssConfigBean.class);
                if (ossConfigBean != null) {
                    configCallBack.onSuccess(ossConfigBean);
                } else {
                    configCallBack.onFail("oss 配置信息获取失败！");
                }
            }

            @Override
            public void onFail(String m) {
                configCallBack.onFail(m);
            }
        });
    }

    @Override
    public void uploadImage(String imagePath, String directory, String name, ProgressCallBack<String> callBack) {
        // The object key joins directory and name with no separator, so directory "img/" and name
        // "a.png" give "img/a.png", the same path used later in the URL.
        String path = directory + name;
        getConfig(directory, new CallBack<OssConfigBean>() {
            @Override
            public void onFail(String m) {
                // Failures while fetching the config get the config-stage prefix, and the file is
                // never sent.
                if (callBack != null){
                    callBack.onFail("获取配置信息失败："+m);
                }
            }

            @Override
            public void onSuccess(OssConfigBean ossConfigBean) {
                // The host is captured here so the upload callback can build the final URL from
                // it.
                String host = ossConfigBean.getHost();
                Param uploadParam = getParam().getUploadParam(name, path,
                        ossConfigBean.getPolicy(),
                        ossConfigBean.getAccessid(),
                        "200",
                        ossConfigBean.getSignature(),
                        ossConfigBean.getCallback());
                // Progress values are passed through unchanged, and every relay to the caller is
                // guarded by a null check on callBack.
                uploadOssFile(ossConfigBean.getHost(), imagePath, uploadParam, new ProgressCallBack<Object>() {
                    @Override
                    public void onFail(String m) {
                        if (callBack != null){
                            callBack.onFail("上传失败："+m);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (callBack != null) {
                            callBack.onProgress(progress);
                        }
                    }

                    @Override
                    public void onSuccess(Object json) {
                        OssStatus status = GsonUtil.parseData(json, OssStatus.class);
                        if (status != null){
                            // Only the exact string "OK" counts as success; any other status fails
                            // with the whole raw reply appended to the message.
                            if (status.getStatus().equals("OK")){
                                // For example, host "h", directory "img/" and name "a.png" give
                                // "h/img/a.png".
                                String url = host + "/" + directory + name;
                                if (callBack != null){
                                    callBack.onSuccess(url);
                                }
                            }else {
                                if (callBack != null){
                                    callBack.onFail("上传失败:"+json);
                                }
                            }
                        }else {
                            if (callBack != null){
                                callBack.onFail("上传失败！");
                            }
                        }
                    }
                });
            }
        });
    }
}
