// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): a team setting's values.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    undefined, Name, ICON, Introduce, Announcement, Extension, Ext_Server_Only, VerifyType, InviteMode, BeInviteMode, TeamUpdateMode, TeamExtensionUpdateMode, AllMute, MaxMemberCount;
}
