// Stand-in for the DCloud mini-program SDK (a host program, not rebuilt): how a mini program is opened.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public Class<?> splashClass;
    public String path;
    public JSONObject extraData;
}
