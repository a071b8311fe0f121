// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): the SDK's start options.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
