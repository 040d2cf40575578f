/*
 * Checks, for each role 1001 holds in the fixture, what the group's info screen offers and what
 * the server lets through: owner of 7001, manager of 7002, member of 7003.
 */
package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What the owner (1), a manager (2) and a member (3) may do on a group's info screen. */
public class GroupRolesTest extends GroupTestBase {

    @Test
    public void theOwnerManagesAllButCannotLeave() {
        openGroup("高血压随访群(3)");
        assertTrue(app.shows("群主管理权转让"));
        assertTrue(app.shows("修改群成员昵称"));
        assertTrue(app.shows("删除"));
        app.click("删除并退出");
        // The owner cannot leave: the toast answers and the role stays 1.
        assertEquals("请先将群管理权转让给其他管理员", app.latestToast());
        assertEquals("1", role("7001", "1001"));
    }

    @Test
    public void aManagerRemovesMembersButNotTheOwner() {
        openGroup("糖尿病管理群(3)");
        assertFalse(app.shows("群主管理权转让"));
        assertTrue(app.shows("修改群成员昵称"));
        app.click("删除");
        app.waitUntil("the members", () -> app.shows("王护士长"));
        app.click("王护士长");
        app.click("bind_all");
        app.click("确定");
        assertEquals("不能删除群主或管理员", app.latestToast());
        // A protected member among the ticks blocks the whole removal.
        assertEquals("1", role("7002", "1003"));

        // Tapping 王护士长 again unticks her, so only 王医生 is removed.
        app.click("王护士长");
        app.click("王医生");
        app.click("bind_all");
        app.click("确定");
        app.waitUntil("the member list again", () -> app.shows("群聊信息") && !app.shows("王医生"));
        assertNull(role("7002", "2002"));
    }

    @Test
    public void aMemberReadsTheAnnouncementAddsPatientsAndLeaves() {
        openGroup("术后康复群(4)");
        assertFalse(app.shows("群主管理权转让"));
        assertFalse(app.shows("修改群成员昵称"));
        assertFalse(app.shows("删除"));

        app.click("群公告");
        app.waitUntil("the announcement", () -> app.shows("术后一周内每天记录伤口情况"));
        // 7003's announcement shows its publisher (1007, 陈护士长), and a member gets no 编辑.
        assertTrue(app.shows("陈护士长"));
        assertFalse(app.shows("编辑"));
        app.back();
        app.waitUntil("the members again", () -> app.shows("添加"));
        app.click("添加");
        app.waitUntil("the patients", () -> app.shows("钱女士"));
        // Patients already in the group, here 孙先生, are not offered.
        assertFalse(app.shows("孙先生"));
        app.click("钱女士");
        app.click("add_manager");
        app.waitUntil("the new member", () -> app.shows("群聊信息") && app.shows("钱女士"));
        assertEquals("3", role("7003", "4002"));

        app.click("删除并退出");
        app.click("确定");
        // Leaving returns to the group list without 术后康复群, which after the add would read (5).
        app.waitUntil("the group list", () -> app.shows("高血压随访群(3)") && !app.shows("术后康复群(5)"));
        assertNull(role("7003", "1001"));
    }
}
