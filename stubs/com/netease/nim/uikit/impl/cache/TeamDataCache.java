// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.team.model.Team;

/**
 * Cache of the groups the user belongs to.
 */
public class TeamDataCache {

    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    /** The cached group, or null. The stand-in SDK knows no groups, so this is always null. */
    public Team getTeamById(String id) {
        return null;
    }
}
