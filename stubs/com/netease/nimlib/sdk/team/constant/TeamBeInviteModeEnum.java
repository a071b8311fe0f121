// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): a team setting's values.
package com.netease.nimlib.sdk.team.constant;

public enum TeamBeInviteModeEnum {
    NeedAuth, NoAuth;

    public static TeamBeInviteModeEnum typeOfValue(int value) {
        return values()[value];
    }
}
