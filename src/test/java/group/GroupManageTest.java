/*
 * Runs the owner's management screens for 高血压随访群 (7001), where 1001 is owner, and checks each
 * change in the server's groupMembers or groups rows. Every test enters through openGroup, so each
 * starts on the info screen with its 添加 cell showing.
 */
package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.netease.nim.uikit.common.bean.GroupMemberBean;

import org.junit.Test;

/** The owner's jobs on 高血压随访群: members, names, the announcement, managers, ownership, nicknames. */
public class GroupManageTest extends GroupTestBase {

    @Test
    public void addsDoctorsWithTheLockedAdminsAndDeletesAMember() {
        openGroup("高血压随访群(3)");
        app.click("添加");
        app.waitUntil("the doctors", () -> app.shows("王医生"));
        // The add picker leaves out doctors already in the group, so 李医生 (2001) is absent.
        assertFalse(app.shows("李医生"));
        app.click("王医生");
        // 确定(2) counts 王医生 and 陈护士长, the workstation admin the picker ticks on its own; both join
        // as members (3).
        app.click("确定(2)");
        app.waitUntil("the new members", () -> app.shows("群聊信息") && app.shows("王医生"));
        assertEquals("3", role("7001", "2002"));
        assertEquals("3", role("7001", "1007"));

        app.click("删除");
        app.waitUntil("the doctors in the group", () -> app.shows("李医生"));
        app.click("李医生");
        // The removal goes through bind_all and then 确定; afterwards 李医生's membership row is gone.
        app.click("bind_all");
        app.click("确定");
        app.waitUntil("the member list again", () -> app.shows("群聊信息") && app.shows("删除") && !app.shows("李医生"));
        assertNull(role("7001", "2001"));

        app.click("删除");
        // The delete screen also has a 患者 tab that lists the group's patients.
        app.click("患者");
        app.waitUntil("the patients in the group", () -> app.shows("赵患者"));
    }

    @Test
    public void renamesMyselfAndTheGroup() {
        openGroup("高血压随访群(3)");
        app.click("my_nickname");
        // The nickname dialog's field is a compound view, filled through typeInto.
        typeInto("group_name", "张老师");
        app.click("确定");
        app.waitUntil("my new nickname", () -> app.shows("张老师"));
        app.click("group_name_layout");
        typeInto("group_name", "高血压管理群");
        app.click("确定");
        app.waitUntil("the new name", () -> app.shows("高血压管理群"));
        // The rename is stored on the groups row, not only shown.
        assertEquals("高血压管理群", server.store().first("groups", "groupId", "7001").getString("name"));
    }

    @Test
    public void editsTheAnnouncement() {
        openGroup("高血压随访群(3)");
        app.click("群公告");
        app.click("编辑");
        app.type("announcement", "本周三停诊");
        app.click("保存");
        app.waitUntil("the info screen", () -> app.shows("群聊信息"));
        assertEquals("本周三停诊", server.store().first("groups", "groupId", "7001").getString("announcement"));
    }

    @Test
    public void addsAndRemovesAManager() {
        openGroup("高血压随访群(3)");
        app.click("群管理员");
        app.waitUntil("the managers", () -> app.shows("添加"));
        app.click("添加");
        app.waitUntil("the doctors", () -> app.shows("李医生"));
        // Only doctors are offered as managers; the group's patient 赵患者 is not listed.
        assertFalse(app.shows("赵患者"));
        app.click("李医生");
        app.click("add_manager");
        app.waitUntil("the new manager", () -> app.shows("群管理员") && app.shows("李医生"));
        assertEquals("2", role("7001", "2001"));

        app.click("删除");
        app.waitUntil("the managers to delete", () -> app.shows("李医生"));
        // The owner is not offered for removal as a manager.
        assertFalse(app.shows("张护士"));
        app.click("李医生");
        // A refresh reloads the list and drops the tick, so the next 确定 only toasts 请选择成员 and the
        // role stays 2.
        app.pullToRefresh(app.view("refresh_layout"));
        app.click("head_top_edit");
        app.click("确定");
        app.waitUntil("the answer", () -> "请选择成员".equals(app.latestToast()));
        assertEquals("the refresh cleared the tick", "2", role("7001", "2001"));
        app.click("李医生");
        app.click("head_top_edit");
        app.click("确定");
        app.waitUntil("the managers again", () -> app.shows("群管理员") && !app.shows("李医生"));
        // Removing a manager sets the role back to 3; the person stays in the group.
        assertEquals("3", role("7001", "2001"));
    }

    @Test
    public void aMemberNamedLikeAnActionCellIsOnlyAMember() {
        // Renames 李医生 to the action cell's text. The test requires that tapping 删除 leaves the info
        // screen up.
        server.store().first("groupMembers", "id", "7102").put("memberName", "删除");
        openGroup("高血压随访群(3)");
        app.click("删除");
        assertTrue(app.shows("群聊信息"));
    }

    @Test
    public void handsTheGroupToAManager() {
        // The transfer screen lists managers only, so 李医生 is first made manager (2) of 7001.
        server.store().first("groupMembers", "id", "7102").put("memberRole", "2");
        openGroup("高血压随访群(3)");
        app.click("群主管理权转让");
        app.waitUntil("the managers", () -> app.shows("李医生"));
        app.click("李医生");
        app.click("确定");
        // After the transfer 1001 is a plain member, so the transfer cell is no longer shown.
        app.waitUntil("the info screen, as a member", () -> app.shows("群聊信息") && !app.shows("群主管理权转让"));
        assertEquals("1", role("7001", "2001"));
        assertEquals("3", role("7001", "1001"));
    }

    @Test
    public void renamesAMemberAndListsAllMembers() {
        openGroup("高血压随访群(3)");
        app.click("修改群成员昵称");
        app.waitUntil("the members", () -> app.shows("李医生"));
        tapInRow("李医生", "update_member_name_layout");
        app.type("请输入成员昵称", "李主任");
        app.click("确定");
        app.waitUntil("the new nickname", () -> app.shows("李主任"));
        app.back();

        app.click("查看全部群成员");
        app.waitUntil("all members", () -> app.shows("李主任"));
        assertTrue(app.shows("群主"));
        assertTrue(app.shows("赵患者"));
        app.type("搜索", "李");
        app.waitUntil("the search", () -> !app.shows("赵患者"));
        assertTrue(app.shows("李主任"));
    }

    @Test
    public void allMembersJumpByLetter() {
        // Adds 30 patient members to 7001, ids 7510 to 7539 and memberIds 4510 to 4539, each named
        // 周 plus one character of the string; the title then reads 高血压随访群(33).
        StringBuilder more = new StringBuilder("{\"groupMembers\": [");
        for (int i = 0; i < 30; i++) {
            more.append(i > 0 ? "," : "").append("{\"id\": \"75").append(10 + i).append("\", \"groupId\": \"7001\", \"memberId\": \"45")
                    .append(10 + i).append("\", \"memberName\": \"周").append("甲乙丙丁戊己庚辛壬癸子丑寅卯辰巳午未申酉戌亥春夏秋冬东南西北".charAt(i)).append("\", \"memberRole\": \"3\", \"memberType\": \"3\"}");
        }
        server.loadJson(more.append("]}").toString());
        openGroup("高血压随访群(33)");
        app.click("查看全部群成员");
        app.waitUntil("all members", () -> app.shows("李医生"));
        ListView list = (ListView) app.view("listview");
        View bar = app.view("slide_bar");
        // The drag starts a quarter of the way down the slide bar and ends at height × 26.5/27,
        // the middle of the last of 27 equal bands. The list's first visible item must then be the
        // bean named Z.
        app.drag(bar, 0, bar.getHeight() * (26.5f / 27 - 0.25f));
        assertEquals("Z", ((GroupMemberBean) list.getItemAtPosition(list.getFirstVisiblePosition())).getMemberName());
    }
}
