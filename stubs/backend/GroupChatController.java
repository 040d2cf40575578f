// Stand-in for the REST backend (not available here): groupChatController (doctor-patient group
// chats).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * groupChatController. Tables "groups" (groupId, name, headUrl, announcement, publishTime,
 * publisherId, ownerId, createTime) and "groupMembers" (id, groupId, memberId, memberAccount,
 * memberName, memberRole "1" owner/"2" manager/"3" member, memberType "1" doctor or nurse/"3" patient, isMute, headUrl,
 * departmentName, docTitle, sex, visitAge, visitName). Members are named by memberId (the
 * doctor/person id) or by their account (memberAccount); "ids" lists are member row ids.
 * Candidates come from "users" (nurses; idType "7" are the workstation's admins), "doctors" and
 * "visits" (patients, by their deptWorkstationId). A group's chat (NIM team) id is its groupId.
 */
public class GroupChatController extends Handler {

    static final int PAGE_SIZE = 20;
    /** A page of members without a pageSize holds a whole group (a chat team has at most 200). */
    static final int MEMBER_PAGE_SIZE = 200;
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
        return ok("查询成功", page(rows, req, MEMBER_PAGE_SIZE, MEMBER_FIELDS));
    }

    /** The group {groupId} as member {memberId} sees it (own name and role included). */
    public JSONObject findGroupInfo(JSONObject req) {
        JSONObject group = group(req);
        JSONObject info = summary(group);
        String groupId = group.getString("groupId");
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

    /** Groups that {memberId} is in, by a part of their name, newest first, paged; memberRole is named (群主, 管理员, 普通成员). */
    public JSONObject findGroupList(JSONObject req) {
        final String me = required(req, "memberId");
        final String name = str(req, "name");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject group : store.where("groups", g -> name.isEmpty() || str(g, "name").contains(name))) {
            JSONObject mine = member(group.getString("groupId"), me);
            if (mine != null) {
                JSONObject row = summary(group);
                row.put("memberName", str(mine, "memberName"));
                row.put("memberRole", roleName(str(mine, "memberRole")));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return ok("查询成功", page(rows, req, PAGE_SIZE));
    }

    /**
     * Doctors of workstation {deptWorkstationId} not yet in {groupId} (none given: a new group), by a
     * part of the name: "table" the station's doctors, paged; on page 1 "manageArray" the station's
     * admins, the asking nurse {id} first, who are always in a group made there.
     */
    public JSONObject findGroupDoctor(JSONObject req) {
        final String station = station(req);
        final String groupId = str(req, "groupId");
        final String name = str(req, "memberName");
        final String me = str(req, "id");
        List<JSONObject> admins = new ArrayList<>();
        if (str(req, "page").equals("1") || str(req, "page").isEmpty()) {
            for (JSONObject u : store.where("users", u -> same(u, "deptWorkstationId", station)
                    && (same(u, "personId", me) || same(u, "idType", "7")))) {
                JSONObject row = candidate(u.getString("personId"), str(u, "accountId"), str(u, "myName"), "1", u);
                row.put("departmentName", str(u, "departmentName"));
                row.put("docTitle", str(u, "academicTitleName"));
                if (member(groupId, row.getString("memberId")) == null) {
                    admins.add(same(u, "personId", me) ? 0 : admins.size(), row);
                }
            }
        }
        List<JSONObject> doctors = new ArrayList<>();
        for (JSONObject d : store.where("doctors", d -> same(d, "deptWorkstationId", station)
                && str(d, "docName").contains(name) && member(groupId, d.getString("doctorId")) == null)) {
            JSONObject row = candidate(d.getString("doctorId"), str(d, "wyyID"), str(d, "docName"), "1", d);
            row.put("departmentName", str(d, "deptName"));
            row.put("docTitle", str(d, "docTitle"));
            doctors.add(row);
        }
        JSONObject data = page(doctors, req, PAGE_SIZE);
        data.put("manageArray", admins);
        return ok("查询成功", data);
    }

    /** Patients of workstation {deptWorkstationId} not yet in {groupId}, by a part of the name, paged. */
    public JSONObject findGroupPatient(JSONObject req) {
        final String station = station(req);
        final String groupId = str(req, "groupId");
        final String name = str(req, "memberName");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : store.where("visits", v -> same(v, "deptWorkstationId", station)
                && str(v, "visitName").contains(name) && member(groupId, str(v, "wyyId")) == null)) {
            JSONObject row = candidate(str(v, "patientId"), str(v, "wyyId"), str(v, "visitName"), "3", v);
            row.put("visitName", str(v, "visitName"));
            row.put("visitAge", str(v, "visitAge"));
            row.put("sex", sexName(str(v, "visitSex")));
            rows.add(row);
        }
        JSONObject data = page(rows, req, PAGE_SIZE);
        data.put("manageArray", new JSONArray());
        return ok("查询成功", data);
    }

    /**
     * A new group {name} of the people in memberList (the first doctor, the asking nurse, owns it),
     * or, as the company's screen asks, {tname} owned by account {owner} with the accounts of
     * {members} (comma-separated). Answers data.tid, the new group's chat id.
     */
    public JSONObject createGroup(JSONObject req) {
        String name = str(req, req.containsKey("tname") ? "tname" : "name");
        if (name.isEmpty()) {
            return fail("请输入群聊名称");
        }
        List<JSONObject> people = new ArrayList<>();
        if (req.containsKey("memberList")) {
            JSONArray list = req.getJSONArray("memberList");
            for (int i = 0; list != null && i < list.size(); i++) {
                people.add(person(list.getJSONObject(i).getString("memberAccount")));
            }
        } else {
            people.add(person(required(req, "owner")));
            for (String account : str(req, "members").split(",")) {
                if (!account.trim().isEmpty()) {
                    people.add(person(account.trim()));
                }
            }
        }
        if (people.size() < 2 || !"1".equals(people.get(0).getString("memberType"))) {
            return fail("请选择至少一个群成员");
        }
        String groupId = store.newId();
        JSONObject group = new JSONObject(true);
        group.put("groupId", groupId);
        group.put("name", name);
        group.put("headUrl", "");
        group.put("announcement", "");
        group.put("ownerId", people.get(0).getString("memberId"));
        group.put("createTime", now());
        store.insert("groups", group);
        for (JSONObject p : people) {
            if (member(groupId, p.getString("memberId")) == null) {
                addMember(groupId, p, p == people.get(0) ? OWNER : MEMBER);
            }
        }
        JSONObject data = new JSONObject();
        data.put("tid", groupId);
        return ok("创建成功", data);
    }

    /** Member {ownerId} of {groupId} brings in the people of memberList (by their accounts). */
    public JSONObject addGroupEntry(JSONObject req) {
        String groupId = group(req).getString("groupId");
        requiredMember(groupId, required(req, "ownerId"));
        JSONArray list = req.getJSONArray("memberList");
        if (list == null || list.isEmpty()) {
            return fail("请选择成员");
        }
        List<JSONObject> people = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            people.add(person(list.getJSONObject(i).getString("memberAccount")));
        }
        for (JSONObject p : people) {
            if (member(groupId, p.getString("memberId")) == null) {
                addMember(groupId, p, MEMBER);
            }
        }
        return ok("添加成功");
    }

    /** Owner or manager {ownerId} removes the members {ids}; the owner, and managers for a manager, stay. */
    public JSONObject kickGroup(JSONObject req) {
        String groupId = group(req).getString("groupId");
        JSONObject me = requiredMember(groupId, required(req, "ownerId"));
        if (!isManaging(me)) {
            return fail("只有群主和管理员可以删除成员");
        }
        JSONArray ids = req.getJSONArray("ids");
        if (ids == null || ids.isEmpty()) {
            return fail("请选择成员");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            JSONObject row = store.first("groupMembers", "id", ids.getString(i));
            if (row == null || !same(row, "groupId", groupId)) {
                return fail("该成员不在群内");
            }
            if (row == me || OWNER.equals(str(row, "memberRole")) || (!OWNER.equals(str(me, "memberRole")) && isManaging(row))) {
                return fail("不能删除群主或管理员");
            }
            rows.add(row);
        }
        store.table("groupMembers").removeAll(rows);
        return ok("删除成功");
    }

    /** The QR code (imgUrl) that invites to {groupId}, for its member {memberId}. */
    public JSONObject getGroupQRCode(JSONObject req) {
        JSONObject group = group(req);
        requiredMember(group.getString("groupId"), required(req, "memberId"));
        if (Uploads.get(str(group, "qrCodeUrl")) == null) {
            group.put("qrCodeUrl", Uploads.save("group-" + group.getString("groupId") + ".png",
                    UserDoctorInfoController.qrCode("joinGroup?groupId=" + group.getString("groupId"))));
        }
        JSONObject reply = ok("查询成功");
        reply.put("imgUrl", group.getString("qrCodeUrl"));
        return reply;
    }

    private JSONObject summary(JSONObject group) {
        String groupId = group.getString("groupId");
        JSONObject info = pick(group, "groupId", "name", "headUrl", "announcement", "publishTime", "createTime");
        info.put("currentMemberNum", String.valueOf(members(groupId).size()));
        JSONObject owner = ownerOf(groupId);
        info.put("ownerName", owner == null ? "" : str(owner, "memberName"));
        return info;
    }

    private String station(JSONObject req) {
        String station = str(req, "deptWorkstationId");
        if (station.isEmpty()) {
            throw new Refusal("非科室工作站成员无法拉人进群");
        }
        return station;
    }

    private static JSONObject candidate(String id, String account, String name, String type, JSONObject from) {
        JSONObject row = new JSONObject(true);
        row.put("memberId", id);
        row.put("memberAccount", account);
        row.put("memberName", name);
        row.put("memberType", type);
        row.put("headUrl", str(from, from.containsKey("headurl") ? "headurl" : "headUrl"));
        row.put("sex", sexName(str(from, "sex")));
        return row;
    }

    /** A nurse, doctor or patient by chat account, as a member row to be; refused when unknown. */
    private JSONObject person(String account) {
        if (account == null || account.trim().isEmpty()) {
            throw new Refusal("用户不存在");
        }
        JSONObject u = store.first("users", "accountId", account);
        if (u != null) {
            JSONObject row = candidate(u.getString("personId"), account, str(u, "myName"), "1", u);
            row.put("departmentName", str(u, "departmentName"));
            row.put("docTitle", str(u, "academicTitleName"));
            return row;
        }
        JSONObject d = store.first("doctors", "wyyID", account);
        if (d != null) {
            JSONObject row = candidate(d.getString("doctorId"), account, str(d, "docName"), "1", d);
            row.put("departmentName", str(d, "deptName"));
            row.put("docTitle", str(d, "docTitle"));
            return row;
        }
        JSONObject v = store.first("visits", "wyyId", account);
        if (v == null) {
            throw new Refusal("用户不存在: " + account);
        }
        JSONObject row = candidate(str(v, "patientId"), account, str(v, "visitName"), "3", v);
        row.put("visitName", str(v, "visitName"));
        row.put("visitAge", str(v, "visitAge"));
        row.put("sex", sexName(str(v, "visitSex")));
        return row;
    }

    private void addMember(String groupId, JSONObject person, String role) {
        JSONObject row = new JSONObject(true);
        row.put("id", store.newId());
        row.put("groupId", groupId);
        row.putAll(person);
        row.put("memberRole", role);
        row.put("isMute", "0");
        store.insert("groupMembers", row);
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

    /** A role code as its name, as the app's members screens show it; anything else as it is. */
    static String roleName(String code) {
        return OWNER.equals(code) ? "群主" : MANAGER.equals(code) ? "管理员" : MEMBER.equals(code) ? "普通成员" : code;
    }
}
