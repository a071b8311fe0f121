// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): a team setting's values.
package com.netease.nimlib.sdk.team.constant;

public enum TeamExtensionUpdateModeEnum {
    Manager, All;

    public static TeamExtensionUpdateModeEnum typeOfValue(int value) {
        return values()[value];
    }
}
