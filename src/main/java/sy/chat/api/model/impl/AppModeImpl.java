/*
 * Supplies what BaseMode needs for each request: the host and a signed header map taken from an
 * HttpConfig, plus lazily created body and parameter builders for subclasses. getHeadMap() builds
 * a new map on every call, each with its own nonce and timestamp.
 */
package sy.chat.api.model.impl;

import java.util.HashMap;
import java.util.Map;

import sy.chat.api.config.HttpConfig;
import sy.chat.api.model.BaseMode;
import sy.chat.api.model.api.body.IBody;
import sy.chat.api.model.api.body.impl.BodyImpl;
import sy.chat.api.model.api.param.IParam;
import sy.chat.api.model.api.param.impl.ParamImpl;
import sy.chat.api.util.SignatureUtils;

/**
 * Title: AppModeImpl
 * <p>
 * Description: baseMode's implementation deploy header information
 */
public class AppModeImpl extends BaseMode {

    private final HttpConfig httpHeadConfig;
    /**
     * Created on the first getBody() call and reused afterwards; iParam works the same way through
     * getParam().
     */
    private IBody body;
    private IParam iParam;

    public AppModeImpl(final HttpConfig httpHeadConfig) {
        this.httpHeadConfig = httpHeadConfig;
    }


    public IBody getBody() {
        if (body == null) {
            body = new BodyImpl();
        }
        return body;
    }

    @Override
    public Map<String, String> getHeadMap() {
        Map<String, String> map = new HashMap<>();

        // Without a config, the headers stay empty and unsigned.
        if (httpHeadConfig == null) {
            return map;
        }

        if (httpHeadConfig.getAppId() != null && !httpHeadConfig.getAppId().isEmpty()) {
            map.put("appid", httpHeadConfig.getAppId());
        }

        map.put("platform", "2");


        String nonce = SignatureUtils.generateNonce();
        Long timestamp = SignatureUtils.generateTimestamp();
        map.put("nonce", nonce);
        map.put("timestamp", String.valueOf(timestamp));

        if (httpHeadConfig.getToken() != null && !httpHeadConfig.getToken().isEmpty()) {
            map.put("token", httpHeadConfig.getToken());
        }


        // The sign is computed over every entry put so far, including token, and is added last so
        // it is not part of its own input; a header added after this line would not be covered by
        // the sign.
        String sign = SignatureUtils.generateSign(map, httpHeadConfig.getSecret());
        map.put("sign", sign);

        return map;
    }

    public IParam getParam() {
        if (iParam == null) {
            iParam = new ParamImpl();
        }
        return iParam;
    }

    @Override
    public String getHost() {
        return httpHeadConfig.getHost();
    }

    public HttpConfig getHttpConfig() {
        return httpHeadConfig;
    }
}
