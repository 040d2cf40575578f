// Stand-in for the REST backend (not available here): groupChatController (doctor-patient group
// chats).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * groupChatController. Tables "groups" (groupId, name, headUrl, announcement, publishTime,
 * publisherId, ownerId, createTime) and "groupMembers" (id, groupId, memberId, memberAccount,
 * memberName, memberRole "1" owner/"2" manager/"3" member, memberType, isMute, headUrl,
 * departmentName, docTitle, sex, visitAge, visitName). Members are named by memberId (the
 * doctor/person id) or by their account (memberAccount); "ids" lists are member row ids.
 */
public class GroupChatController extends Handler {

    static final int PAGE_SIZE = 20;
    static final String OWNER = "1";
    static final String MANAGER = "2";
    static final String MEMBER = "3";

    private static final String[] MEMBER_FIELDS = {"id", "groupId", "memberId", "memberAccount", "memberName",
            "memberRole", "memberType", "isMute", "headUrl", "departmentName", "docTitle", "sex", "visitAge", "visitName"};

    GroupChatController(DataStore store) {
        super(store);
    }

    /** Owner and managers of {groupId}, optionally by a part of the name (memberName). */
    public JSONObject findGroupManageList(JSONObject req) {
        final String groupId = group(req).getString("groupId");
        final String name = str(req, "memberName");
        List<JSONObject> rows = store.where("groupMembers", r -> same(r, "groupId", groupId)
                && (same(r, "memberRole", OWNER) || same(r, "memberRole", MANAGER))
                && (name.isEmpty() || str(r, "memberName").contains(name)));
        rows.sort((a, b) -> str(a, "memberRole").compareTo(str(b, "memberRole")));
        return ok("查询成功", page(rows, req, PAGE_SIZE, MEMBER_FIELDS));
    }

    /** Members of {groupId}, filtered by memberName (part), memberType and memberRole when given. */
    public JSONObject findGroupMemberList(JSONObject req) {
        final String groupId = group(req).getString("groupId");
        final String name = str(req, "memberName");
        final String type = str(req, "memberType");
        final String role = str(req, "memberRole");
        List<JSONObject> rows = store.where("groupMembers", r -> same(r, "groupId", groupId)
                && (name.isEmpty() || str(r, "memberName").contains(name))
                && (type.isEmpty() || same(r, "memberType", type))
                && (role.isEmpty() || same(r, "memberRole", role)));
        return ok("查询成功", page(rows, req, PAGE_SIZE, MEMBER_FIELDS));
    }

    /** The group {groupId} as member {memberId} sees it (own name and role included). */
    public JSONObject findGroupInfo(JSONObject req) {
        JSONObject group = group(req);
        JSONObject info = pick(group, "groupId", "name", "headUrl", "announcement", "publishTime", "createTime");
        String groupId = group.getString("groupId");
        info.put("currentMemberNum", String.valueOf(members(groupId).size()));
        JSONObject owner = ownerOf(groupId);
        info.put("ownerName", owner == null ? "" : str(owner, "memberName"));
        JSONObject me = member(groupId, str(req, "memberId"));
        if (me != null) {
            info.put("memberName", str(me, "memberName"));
            info.put("memberRole", str(me, "memberRole"));
        }
        return ok("查询成功", info);
    }

    /** Member {memberId} leaves {groupId}; the owner has to hand the group over first. */
    public JSONObject leaveGroup(JSONObject req) {
        String groupId = group(req).getString("groupId");
        JSONObject me = requiredMember(groupId, required(req, "memberId"));
        if (OWNER.equals(str(me, "memberRole"))) {
            return fail("群主不能退出群聊，请先转让群主");
        }
        store.table("groupMembers").remove(me);
        return ok("已退出群聊");
    }

    /** Member {memberId} of {groupId} gets the group nickname {memberName}. */
    public JSONObject updateTeamNick(JSONObject req) {
        String groupId = group(req).getString("groupId");
        JSONObject member = requiredMember(groupId, required(req, "memberId"));
        member.put("memberName", required(req, "memberName"));
        return ok("修改成功");
    }

    /** The owner {ownerId} hands {groupId} over to member {memberId}; the old owner becomes a member. */
    public JSONObject changeOwner(JSONObject req) {
        JSONObject group = group(req);
        String groupId = group.getString("groupId");
        JSONObject owner = requiredMember(groupId, required(req, "ownerId"));
        if (!OWNER.equals(str(owner, "memberRole"))) {
            return fail("只有群主可以转让群");
        }
        JSONObject next = member(groupId, str(req, "memberId"));
        if (next == null) {
            next = member(groupId, str(req, "memberAccount"));
        }
        if (next == null) {
            return fail("该成员不在群内");
        }
        if (next == owner) {
            return fail("您已是群主");
        }
        owner.put("memberRole", MEMBER);
        next.put("memberRole", OWNER);
        group.put("ownerId", str(next, "memberId"));
        return ok("转让成功");
    }

    /** The owner {ownerId} makes the members {ids} managers. */
    public JSONObject addGroupManager(JSONObject req) {
        return setRole(req, MANAGER, "设置成功");
    }

    /** The owner {ownerId} turns the managers {ids} back into members. */
    public JSONObject removeGroupManager(JSONObject req) {
        return setRole(req, MEMBER, "移除成功");
    }

    /** The announcement of {groupId} with its publisher. */
    public JSONObject findGroupAnnouncement(JSONObject req) {
        JSONObject group = group(req);
        JSONObject out = pick(group, "groupId", "name", "announcement", "publishTime");
        JSONObject publisher = member(group.getString("groupId"), str(group, "publisherId"));
        if (publisher != null) {
            out.put("memberName", str(publisher, "memberName"));
            out.put("memberRole", str(publisher, "memberRole"));
            out.put("headUrl", str(publisher, "headUrl"));
        }
        return ok("查询成功", out);
    }

    /** Owner or manager {memberId} publishes {announcement} in {groupId}. */
    public JSONObject updateGroupAnnouncement(JSONObject req) {
        JSONObject group = group(req);
        JSONObject me = requiredMember(group.getString("groupId"), required(req, "memberId"));
        if (!isManaging(me)) {
            return fail("只有群主和管理员可以发布群公告");
        }
        group.put("announcement", str(req, "announcement"));
        group.put("publishTime", now());
        group.put("publisherId", str(me, "memberId"));
        return ok("发布成功");
    }

    /** Owner or manager {memberId} renames {groupId} to {name}. */
    public JSONObject updateGroupName(JSONObject req) {
        JSONObject group = group(req);
        JSONObject me = requiredMember(group.getString("groupId"), required(req, "memberId"));
        if (!isManaging(me)) {
            return fail("只有群主和管理员可以修改群名称");
        }
        group.put("name", required(req, "name"));
        return ok("修改成功");
    }

    private JSONObject setRole(JSONObject req, String role, String done) {
        String groupId = group(req).getString("groupId");
        JSONObject owner = requiredMember(groupId, required(req, "ownerId"));
        if (!OWNER.equals(str(owner, "memberRole"))) {
            return fail("只有群主可以设置管理员");
        }
        JSONArray ids = req.getJSONArray("ids");
        if (ids == null || ids.isEmpty()) {
            return fail("请选择成员");
        }
        for (int i = 0; i < ids.size(); i++) {
            JSONObject row = store.first("groupMembers", "id", ids.getString(i));
            if (row == null || !same(row, "groupId", groupId) || OWNER.equals(str(row, "memberRole"))) {
                return fail("成员不存在或不可设置");
            }
        }
        for (int i = 0; i < ids.size(); i++) {
            store.first("groupMembers", "id", ids.getString(i)).put("memberRole", role);
        }
        return ok(done);
    }

    private JSONObject group(JSONObject req) {
        JSONObject group = store.first("groups", "groupId", required(req, "groupId"));
        if (group == null) {
            throw new Refusal("群不存在");
        }
        return group;
    }

    private List<JSONObject> members(final String groupId) {
        return store.where("groupMembers", r -> same(r, "groupId", groupId));
    }

    private JSONObject ownerOf(String groupId) {
        for (JSONObject row : members(groupId)) {
            if (OWNER.equals(str(row, "memberRole"))) {
                return row;
            }
        }
        return null;
    }

    /** The member of a group named by member id or account, or null. */
    private JSONObject member(String groupId, String who) {
        if (who.isEmpty()) {
            return null;
        }
        for (JSONObject row : members(groupId)) {
            if (same(row, "memberId", who) || same(row, "memberAccount", who)) {
                return row;
            }
        }
        return null;
    }

    private JSONObject requiredMember(String groupId, String who) {
        JSONObject row = member(groupId, who);
        if (row == null) {
            throw new Refusal("您不是该群成员");
        }
        return row;
    }

    private static boolean isManaging(JSONObject member) {
        return OWNER.equals(str(member, "memberRole")) || MANAGER.equals(str(member, "memberRole"));
    }
}
