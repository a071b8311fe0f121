// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): a team setting's values.
package com.netease.nimlib.sdk.team.constant;

public enum TeamInviteModeEnum {
    Manager, All;

    public static TeamInviteModeEnum typeOfValue(int value) {
        return values()[value];
    }
}
