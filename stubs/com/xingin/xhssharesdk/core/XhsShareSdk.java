// Stand-in for the Xiaohongshu share SDK (a share service, not rebuilt): it registers the app with its key and keeps the notes it receives.
package com.xingin.xhssharesdk.core;

import android.content.Context;

import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class XhsShareSdk {
    public static String registeredKey;
    public static final List<XhsNote> sharedNotes = new ArrayList<>();

    public static void registerApp(Context context, String appKey, XhsShareGlobalConfig config, XhsShareRegisterCallback callback) {
        if (appKey == null || appKey.isEmpty()) {
            callback.onError(-1, "empty app key", null);
            return;
        }
        registeredKey = appKey;
        callback.onSuccess();
    }

    /** Takes the note and answers the share session's id. */
    public static String shareNote(Context context, XhsNote note) {
        if (registeredKey == null) {
            throw new IllegalStateException("registerApp first");
        }
        sharedNotes.add(note);
        return UUID.randomUUID().toString();
    }
}
