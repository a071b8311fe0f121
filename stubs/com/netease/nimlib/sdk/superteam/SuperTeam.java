// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): a super team as the server keeps it.
package com.netease.nimlib.sdk.superteam;

import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamExtensionUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

/**
 * Plain public fields with fixed defaults (member limit 2000, free verification, creation time
 * taken at construction) hold what the public SDK exposes through getters and fills from the
 * server.
 */
public class SuperTeam {
    public String id;
    public String name;
    public String icon;
    public String announcement;
    public String introduce;
    public String creator;
    public int memberCount;
    public int memberLimit = 2000;
    public VerifyTypeEnum verifyType = VerifyTypeEnum.Free;
    public long createTime = System.currentTimeMillis();
    public boolean isMyTeam;
    public String extension;
    public String extServer;
    public TeamMessageNotifyTypeEnum messageNotifyType = TeamMessageNotifyTypeEnum.All;
    public TeamInviteModeEnum teamInviteMode = TeamInviteModeEnum.Manager;
    public TeamBeInviteModeEnum teamBeInviteMode = TeamBeInviteModeEnum.NeedAuth;
    public TeamUpdateModeEnum teamUpdateMode = TeamUpdateModeEnum.Manager;
    public TeamExtensionUpdateModeEnum teamExtensionUpdateMode = TeamExtensionUpdateModeEnum.Manager;
    public boolean isAllMute;
    public TeamAllMuteModeEnum muteMode = TeamAllMuteModeEnum.Cancel;

    public SuperTeam(String id, String name, String creator) {
        this.id = id;
        this.name = name;
        this.creator = creator;
    }
}
