// Stand-in for a push SDK (a cloud service, not rebuilt): vivo push's client; it refuses to start without the privacy consent.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    private static PushClient instance;
    public PushConfig config;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (!config.privacyAgreed) {
            throw new VivoPushException("privacy statement not agreed");
        }
        this.config = config;
    }
}
