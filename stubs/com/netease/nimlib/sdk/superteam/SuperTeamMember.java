// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): a member of a super team.
package com.netease.nimlib.sdk.superteam;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

public class SuperTeamMember {
    public final String tid;
    public final String account;
    public TeamMemberType type;
    public String teamNick;
    public boolean isInTeam = true;
    public String extension;
    public boolean isMute;
    public long joinTime = System.currentTimeMillis();
    public String invitorAccid;

    public SuperTeamMember(String tid, String account, TeamMemberType type) {
        this.tid = tid;
        this.account = account;
        this.type = type;
    }
}
