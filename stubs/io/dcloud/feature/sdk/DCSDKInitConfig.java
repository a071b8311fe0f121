// Stand-in for the DCloud mini-program SDK (a host program, not rebuilt): the SDK's start options.
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {
    public final boolean capsule;
    public final boolean enableBackground;
    public final boolean uniMPFromRecents;

    DCSDKInitConfig(Builder builder) {
        capsule = builder.capsule;
        enableBackground = builder.enableBackground;
        uniMPFromRecents = builder.uniMPFromRecents;
    }

    public static class Builder {
        boolean capsule = true;
        boolean enableBackground = true;
        boolean uniMPFromRecents = true;

        public Builder setCapsule(boolean capsule) {
            this.capsule = capsule;
            return this;
        }

        public Builder setEnableBackground(boolean enableBackground) {
            this.enableBackground = enableBackground;
            return this;
        }

        public Builder setUniMPFromRecents(boolean uniMPFromRecents) {
            this.uniMPFromRecents = uniMPFromRecents;
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig(this);
        }
    }
}
