// Stand-in for the DCloud mini-program SDK (a host program, not rebuilt): where a downloaded .wgt package lies.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    public String wgtPath;
}
