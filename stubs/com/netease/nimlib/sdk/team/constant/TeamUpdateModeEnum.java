// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): a team setting's values.
package com.netease.nimlib.sdk.team.constant;

public enum TeamUpdateModeEnum {
    Manager, All;

    public static TeamUpdateModeEnum typeOfValue(int value) {
        return values()[value];
    }
}
