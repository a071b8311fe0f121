// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): the super-team service over
// teams and members kept in memory, for the account that seed() logs in. Owners and managers may
// manage; others get 802. An unknown team is 803, a non-member 804.
package com.netease.nimlib.sdk.superteam;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamExtensionUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK's service, which answers asynchronously after a server round trip, each call here
 * changes only these in-memory maps and builds a finished future whose setCallback answers at once
 * on the caller's thread. No observer events are sent for team or member changes.
 */
public final class MemorySuperTeamService implements SuperTeamService {
    public static final int NO_PERMISSION = 802;
    public static final int TEAM_NOT_EXIST = 803;
    public static final int NOT_MEMBER = 804;
    public static final MemorySuperTeamService INSTANCE = new MemorySuperTeamService();

    private final Map<String, SuperTeam> teams = new LinkedHashMap<>();
    private final Map<String, Map<String, SuperTeamMember>> members = new LinkedHashMap<>();
    public final List<String> declined = new ArrayList<>();
    private String account;

    /** Logs in as account and replaces every team with one team of the given members, the first its owner. */
    public synchronized void seed(String account, String teamId, String name, String... memberAccounts) {
        if (!account.equals(this.account)) {
            teams.clear();
            members.clear();
            this.account = account;
        }
        teams.put(teamId, new SuperTeam(teamId, name, memberAccounts[0]));
        Map<String, SuperTeamMember> list = new LinkedHashMap<>();
        for (String member : memberAccounts) {
            list.put(member, new SuperTeamMember(teamId, member, list.isEmpty() ? TeamMemberType.Owner : TeamMemberType.Normal));
        }
        members.put(teamId, list);
        refresh(teamId);
    }

    private void refresh(String teamId) {
        SuperTeam team = teams.get(teamId);
        team.memberCount = members.get(teamId).size();
        team.isMyTeam = members.get(teamId).containsKey(account);
    }

    private List<SuperTeam> mine() {
        List<SuperTeam> list = new ArrayList<>();
        for (SuperTeam team : teams.values()) {
            if (team.isMyTeam) list.add(team);
        }
        return list;
    }

    /** 0 when the team exists and the account may act in the role asked, else the failure code. */
    private int check(String teamId, boolean manage) {
        if (!teams.containsKey(teamId)) return TEAM_NOT_EXIST;
        SuperTeamMember me = members.get(teamId).get(account);
        if (me == null) return NOT_MEMBER;
        return manage && me.type == TeamMemberType.Normal ? NO_PERMISSION : 0;
    }

    private boolean isOwner(String teamId) {
        return members.get(teamId).get(account).type == TeamMemberType.Owner;
    }

    private static <T> InvocationFuture<T> done(int code, T result) {
        return code == 0 ? InvocationFuture.success(result) : InvocationFuture.failure(code);
    }

    @Override
    public synchronized InvocationFuture<List<SuperTeam>> queryTeamList() {
        return InvocationFuture.success(mine());
    }

    @Override
    public synchronized InvocationFuture<List<SuperTeam>> queryTeamListById(List<String> teamIds) {
        List<SuperTeam> list = new ArrayList<>();
        for (SuperTeam team : mine()) {
            if (teamIds.contains(team.id)) list.add(team);
        }
        return InvocationFuture.success(list);
    }

    @Override
    public synchronized InvocationFuture<SuperTeam> queryTeam(String teamId) {
        return done(check(teamId, false), teams.get(teamId));
    }

    @Override
    public synchronized InvocationFuture<SuperTeam> searchTeam(String teamId) {
        return done(teams.containsKey(teamId) ? 0 : TEAM_NOT_EXIST, teams.get(teamId));
    }

    @Override
    public synchronized InvocationFuture<List<String>> searchTeamIdByName(String name) {
        List<String> ids = new ArrayList<>();
        for (SuperTeam team : mine()) {
            if (team.name.equals(name)) ids.add(team.id);
        }
        return InvocationFuture.success(ids);
    }

    @Override
    public synchronized InvocationFuture<List<SuperTeam>> searchTeamsByKeyword(String keyword) {
        List<SuperTeam> list = new ArrayList<>();
        for (SuperTeam team : mine()) {
            if (team.name.contains(keyword)) list.add(team);
        }
        return InvocationFuture.success(list);
    }

    @Override
    public synchronized InvocationFuture<List<SuperTeamMember>> queryMemberList(String teamId) {
        int code = check(teamId, false);
        return done(code, code == 0 ? new ArrayList<>(members.get(teamId).values()) : null);
    }

    @Override
    public synchronized InvocationFuture<List<SuperTeamMember>> queryMemberListByPage(String teamId, int offset, int limit) {
        int code = check(teamId, false);
        if (code != 0) return InvocationFuture.failure(code);
        List<SuperTeamMember> all = new ArrayList<>(members.get(teamId).values());
        return InvocationFuture.success(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
    }

    @Override
    public synchronized InvocationFuture<SuperTeamMember> queryTeamMember(String teamId, String account) {
        int code = check(teamId, false);
        SuperTeamMember member = code == 0 ? members.get(teamId).get(account) : null;
        return done(code == 0 && member == null ? NOT_MEMBER : code, member);
    }

    @Override
    public synchronized List<SuperTeamMember> queryMutedTeamMembers(String teamId) {
        List<SuperTeamMember> list = new ArrayList<>();
        if (check(teamId, false) == 0) {
            for (SuperTeamMember member : members.get(teamId).values()) {
                if (member.isMute) list.add(member);
            }
        }
        return list;
    }

    private InvocationFuture<List<SuperTeamMember>> setType(String teamId, List<String> accounts, TeamMemberType from, TeamMemberType to) {
        int code = check(teamId, true);
        if (code == 0 && !isOwner(teamId)) code = NO_PERMISSION;
        if (code != 0) return InvocationFuture.failure(code);
        List<SuperTeamMember> changed = new ArrayList<>();
        for (String account : accounts) {
            SuperTeamMember member = members.get(teamId).get(account);
            if (member == null) return InvocationFuture.failure(NOT_MEMBER);
            if (member.type == from) {
                member.type = to;
                changed.add(member);
            }
        }
        return InvocationFuture.success(changed);
    }

    @Override
    public synchronized InvocationFuture<List<SuperTeamMember>> addManagers(String teamId, List<String> accounts) {
        return setType(teamId, accounts, TeamMemberType.Normal, TeamMemberType.Manager);
    }

    @Override
    public synchronized InvocationFuture<List<SuperTeamMember>> removeManagers(String teamId, List<String> accounts) {
        return setType(teamId, accounts, TeamMemberType.Manager, TeamMemberType.Normal);
    }

    @Override
    public synchronized InvocationFuture<List<SuperTeamMember>> transferTeam(String teamId, String account, boolean quit) {
        int code = check(teamId, true);
        if (code == 0 && !isOwner(teamId)) code = NO_PERMISSION;
        SuperTeamMember next = code == 0 ? members.get(teamId).get(account) : null;
        if (code == 0 && next == null) code = NOT_MEMBER;
        if (code != 0) return InvocationFuture.failure(code);
        SuperTeamMember me = members.get(teamId).get(this.account);
        me.type = TeamMemberType.Normal;
        next.type = TeamMemberType.Owner;
        teams.get(teamId).creator = account;
        if (quit) {
            members.get(teamId).remove(this.account);
            refresh(teamId);
        }
        List<SuperTeamMember> changed = new ArrayList<>();
        changed.add(next);
        changed.add(me);
        return InvocationFuture.success(changed);
    }

    @Override
    public synchronized InvocationFuture<Void> removeMembers(String teamId, List<String> accounts) {
        int code = check(teamId, true);
        if (code != 0) return InvocationFuture.failure(code);
        for (String account : accounts) {
            SuperTeamMember member = members.get(teamId).get(account);
            if (member == null) return InvocationFuture.failure(NOT_MEMBER);
            if (member.type != TeamMemberType.Normal && !isOwner(teamId) || member.type == TeamMemberType.Owner) {
                return InvocationFuture.failure(NO_PERMISSION);
            }
        }
        for (String account : accounts) {
            members.get(teamId).remove(account).isInTeam = false;
        }
        refresh(teamId);
        return InvocationFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeamMembers(String teamId, ArrayList<String> accounts, boolean mute) {
        int code = check(teamId, true);
        if (code != 0) return InvocationFuture.failure(code);
        for (String account : accounts) {
            SuperTeamMember member = members.get(teamId).get(account);
            if (member == null) return InvocationFuture.failure(NOT_MEMBER);
            member.isMute = mute;
        }
        return InvocationFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> muteAllTeamMember(String teamId, boolean mute) {
        int code = check(teamId, true);
        if (code == 0) {
            teams.get(teamId).isAllMute = mute;
            teams.get(teamId).muteMode = mute ? TeamAllMuteModeEnum.MuteNormal : TeamAllMuteModeEnum.Cancel;
        }
        return done(code, null);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        int code = check(teamId, false);
        if (code == 0) teams.get(teamId).messageNotifyType = notifyType;
        return done(code, null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateMyTeamNick(String teamId, String nick) {
        return updateMemberNick(teamId, account, nick);
    }

    @Override
    public synchronized InvocationFuture<Void> updateMemberNick(String teamId, String account, String nick) {
        int code = check(teamId, !account.equals(this.account));
        SuperTeamMember member = code == 0 ? members.get(teamId).get(account) : null;
        if (code == 0 && member == null) code = NOT_MEMBER;
        if (code == 0) member.teamNick = nick;
        return done(code, null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateMyMemberExtension(String teamId, String extension) {
        int code = check(teamId, false);
        if (code == 0) members.get(teamId).get(account).extension = extension;
        return done(code, null);
    }

    @Override
    public synchronized InvocationFuture<Void> quitTeam(String teamId) {
        int code = check(teamId, false);
        if (code == 0 && isOwner(teamId)) code = NO_PERMISSION;
        if (code == 0) {
            members.get(teamId).remove(account);
            refresh(teamId);
        }
        return done(code, null);
    }

    @Override
    public synchronized InvocationFuture<Void> declineInvite(String teamId, String inviter, String reason) {
        int code = teams.containsKey(teamId) ? 0 : TEAM_NOT_EXIST;
        // The refusal is only recorded in declined; the SDK sends it through the server to the
        // inviter.
        if (code == 0) declined.add(teamId + "/" + inviter + "/" + reason);
        return done(code, null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateTeamFields(String teamId, Map<TeamFieldEnum, Serializable> fields) {
        int code = check(teamId, true);
        if (code != 0) return InvocationFuture.failure(code);
        SuperTeam team = teams.get(teamId);
        for (Map.Entry<TeamFieldEnum, Serializable> field : fields.entrySet()) {
            Object value = field.getValue();
            switch (field.getKey()) {
                case Name: team.name = (String) value; break;
                case ICON: team.icon = (String) value; break;
                case Introduce: team.introduce = (String) value; break;
                case Announcement: team.announcement = (String) value; break;
                case Extension: team.extension = (String) value; break;
                case VerifyType: team.verifyType = (VerifyTypeEnum) value; break;
                case InviteMode: team.teamInviteMode = (TeamInviteModeEnum) value; break;
                case BeInviteMode: team.teamBeInviteMode = (TeamBeInviteModeEnum) value; break;
                case TeamUpdateMode: team.teamUpdateMode = (TeamUpdateModeEnum) value; break;
                case TeamExtensionUpdateMode: team.teamExtensionUpdateMode = (TeamExtensionUpdateModeEnum) value; break;
                case MaxMemberCount: team.memberLimit = (Integer) value; break;
                default: return InvocationFuture.failure(414);
            }
        }
        return InvocationFuture.success(null);
    }
}
