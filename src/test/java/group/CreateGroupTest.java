/*
 * Drives group creation end to end against the test server. Each test sets up users or
 * departments, taps through the screens by their shown texts and ids, then checks the stored
 * groups and members through role, and the chat that opened through openedChat. The first two
 * tests enter from the group list, where worker type 7 puts the create button; the last two start
 * SelectDoctorActivity directly after logIn.
 */
package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleAuth.SelectDataActivity;
import com.company.linquan.nurse.nim.activity.SelectDoctorActivity;

import org.junit.Test;

/** Creating a group: from the group list (workstation admins, worker type 7; the others see no 创建群聊) and on the company's screen. */
public class CreateGroupTest extends GroupTestBase {

    @Test
    public void anAdminCreatesAGroupOfDoctorsAndPatientsAndItsChatOpens() {
        // 1001 is the fixture's nurse. Giving her worker type 7 makes her, with 1007 from DATA,
        // one of two workstation admins, so the picker opens at 确定(2).
        server.store().first("users", "personId", "1001").put("idType", "7");
        openList();
        app.click("创建群聊");
        app.waitUntil("the doctors", () -> app.shows("王医生"));
        assertTrue(app.shows("确定(2)"));
        app.click("陈护士长");
        // A ticked admin stays ticked; tapping one only shows this toast.
        assertEquals("该医生为科室工作站管理员，无法取消选中", app.latestToast());
        app.type("搜索", "李");
        app.waitUntil("the search", () -> !app.shows("王医生"));
        app.click("李医生");
        // Clearing the search brings the full doctor list back before the patients tab. Ticks made
        // under the search are kept, hence 确定(4): two admins, 李医生 and 钱女士.
        app.type("搜索", "");
        app.click("患者");
        app.waitUntil("the patients", () -> app.shows("钱女士"));
        app.click("钱女士");
        app.click("确定(4)");
        app.click("确定");
        // Confirming with an empty name is refused with this toast.
        assertEquals("请输入群聊名称", app.latestToast());
        app.type("请输入群聊名称", "慢病随访群");
        app.click("确定");
        app.waitUntil("the new group's chat", () -> openedChat() != null);

        JSONObject group = server.store().first("groups", "name", "慢病随访群");
        assertEquals("Team " + group.getString("groupId"), openedChat());
        String id = group.getString("groupId");
        // The creator becomes owner (1), and the other admin and both picked people are plain
        // members (3). 王医生 was never ticked, so he has no row.
        assertEquals("1", role(id, "1001"));
        assertEquals("3", role(id, "1007"));
        assertEquals("3", role(id, "2001"));
        assertEquals("3", role(id, "4002"));
        assertNull(role(id, "2002"));
    }

    @Test
    public void aGroupNeedsAMemberBesidesTheAdmins() {
        // With 1007 gone, 1001 is the only admin, so the picker opens at 确定(1) with just the
        // creator ticked.
        server.store().table("users").removeIf(u -> "1007".equals(u.getString("personId")));
        server.store().first("users", "personId", "1001").put("idType", "7");
        openList();
        app.click("创建群聊");
        app.waitUntil("the doctors", () -> app.shows("王医生"));
        app.click("确定(1)");
        app.type("请输入群聊名称", "空群");
        app.click("确定");
        assertEquals("请选择至少一个群成员", app.latestToast());
        // No group row is stored when the creator would be the only member.
        assertNull(server.store().first("groups", "name", "空群"));
    }

    @Test
    public void theCompanyScreenCreatesANamedGroupOfTickedDoctors() {
        logIn();
        app.start(new Intent(app.context(), SelectDoctorActivity.class));
        app.waitUntil("the doctors", () -> app.shows("王医生"));
        assertTrue(app.shows("L"));
        app.click("李医生");
        app.click("王医生");
        app.click("confirm_btn");
        // As on the list's path, confirming without a name only toasts; both taps go to the same
        // confirm_btn.
        assertEquals("请输入群组名称", app.latestToast());
        app.type("请输入群组名称", "会诊群");
        app.click("confirm_btn");
        app.waitUntil("the group", () -> server.store().first("groups", "name", "会诊群") != null);

        String id = server.store().first("groups", "name", "会诊群").getString("groupId");
        assertEquals("1", role(id, "1001"));
        assertEquals("3", role(id, "2001"));
        assertEquals("3", role(id, "2002"));
        assertEquals("创建成功", app.latestToast());
        // Success toasts and closes the picker.
        assertFalse(app.top() instanceof SelectDoctorActivity);
    }

    @Test
    public void theCompanyScreenFiltersTheDoctorsByDepartment() {
        // Two departments of one hospital. The fixture puts 李医生 in d01 and 王医生 in d02, so picking
        // 外科 must drop the first and keep the second.
        server.loadJson("{\"hospitals\":[{\"hospitalId\":\"h01\",\"hospitalName\":\"林泉医院\"}],"
                + "\"departments\":[{\"departmentId\":\"d01\",\"departmentName\":\"内科\",\"hospitalId\":\"h01\"},"
                + "{\"departmentId\":\"d02\",\"departmentName\":\"外科\",\"hospitalId\":\"h01\"}]}");
        logIn();
        app.start(new Intent(app.context(), SelectDoctorActivity.class));
        app.waitUntil("the doctors", () -> app.shows("李医生"));
        app.click("select_department");
        // select_department opens SelectDataActivity. Its pick comes back to the doctor screen as
        // an activity result, which sets the label.
        assertTrue(app.top() instanceof SelectDataActivity);
        app.waitUntil("the hospital's departments", () -> app.shows("外科"));
        app.click("外科");
        assertTrue(app.top() instanceof SelectDoctorActivity);
        assertEquals("外科", ((TextView) app.view("select_department")).getText().toString());
        app.waitUntil("外科's doctors", () -> !app.shows("李医生"));
        assertTrue(app.shows("王医生"));
    }
}
