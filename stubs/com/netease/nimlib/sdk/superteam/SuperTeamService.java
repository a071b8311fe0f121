// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): the super-team service.
package com.netease.nimlib.sdk.superteam;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Declares the super-team calls; all of them except queryMutedTeamMembers answer through an
 * InvocationFuture, and this interface adds no behaviour of its own.
 */
public interface SuperTeamService {
    InvocationFuture<List<SuperTeam>> queryTeamList();

    InvocationFuture<List<SuperTeam>> queryTeamListById(List<String> teamIds);

    InvocationFuture<SuperTeam> queryTeam(String teamId);

    InvocationFuture<SuperTeam> searchTeam(String teamId);

    InvocationFuture<List<String>> searchTeamIdByName(String name);

    InvocationFuture<List<SuperTeam>> searchTeamsByKeyword(String keyword);

    InvocationFuture<List<SuperTeamMember>> queryMemberList(String teamId);

    InvocationFuture<List<SuperTeamMember>> queryMemberListByPage(String teamId, int offset, int limit);

    InvocationFuture<SuperTeamMember> queryTeamMember(String teamId, String account);

    List<SuperTeamMember> queryMutedTeamMembers(String teamId);

    InvocationFuture<List<SuperTeamMember>> addManagers(String teamId, List<String> accounts);

    InvocationFuture<List<SuperTeamMember>> removeManagers(String teamId, List<String> accounts);

    InvocationFuture<List<SuperTeamMember>> transferTeam(String teamId, String account, boolean quit);

    InvocationFuture<Void> removeMembers(String teamId, List<String> accounts);

    InvocationFuture<Void> muteTeamMembers(String teamId, ArrayList<String> accounts, boolean mute);

    InvocationFuture<Void> muteAllTeamMember(String teamId, boolean mute);

    InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType);

    InvocationFuture<Void> updateMyTeamNick(String teamId, String nick);

    InvocationFuture<Void> updateMemberNick(String teamId, String account, String nick);

    InvocationFuture<Void> updateMyMemberExtension(String teamId, String extension);

    InvocationFuture<Void> quitTeam(String teamId);

    InvocationFuture<Void> declineInvite(String teamId, String inviter, String reason);

    InvocationFuture<Void> updateTeamFields(String teamId, Map<TeamFieldEnum, Serializable> fields);
}
