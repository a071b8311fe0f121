// Stand-in for a push SDK (a cloud service, not rebuilt): vivo push's options.
package com.vivo.push;

public class PushConfig {
    public final boolean privacyAgreed;

    PushConfig(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }

    public static class Builder {
        private boolean agree;

        public Builder agreePrivacyStatement(boolean agree) {
            this.agree = agree;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(agree);
        }
    }
}
