/*
 * Holds the fixture and helpers the group tests share. Before each test it loads DATA into the
 * test server and clears the log. The helpers log in, walk from the workstation screen to the
 * group list or a group's info screen, and tap within list rows. They read results back: the chat
 * opened, from the UIKit log, and a member's role, from the store. Tests change rows through
 * server.store() before opening a screen.
 */
package group;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.DeptStationActivity;

import host.AppTestBase;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The group tests: 张护士 (1001, workstation dw01) owns 高血压随访群 (7001), manages 糖尿病管理群
 * (7002, owner 王护士长) and is a member of 术后康复群 (7003, owner 陈护士长, an admin of the
 * workstation, worker type 7); two doctors and three patients of the workstation.
 */
@Config(qualifiers = "w360dp-h1800dp")
abstract class GroupTestBase extends AppTestBase {

    /**
     * In groupMembers, role 1 is owner, 2 manager and 3 member. memberType is 1 for staff and
     * doctors and 3 for patients, who also carry visitName. 钱女士 (4002) is in no group and 王医生
     * (2002) only in 7002, which makes them the ones the tests add. 7002 has no publisherId and an
     * empty announcement.
     */
    static final String DATA = """
            {"users": [
              {"personId": "1003", "accountId": "nurse1003", "myName": "王护士长", "mobile": "13800000003", "idType": "22", "deptWorkstationId": "dw01"},
              {"personId": "1007", "accountId": "nurse1007", "myName": "陈护士长", "mobile": "13800000007", "idType": "7", "deptWorkstationId": "dw01"}],
             "doctors": [
              {"doctorId": "2001", "docName": "李医生", "deptName": "内科", "departmentId": "d01", "docTitle": "主任医师", "wyyID": "doc2001", "deptWorkstationId": "dw01"},
              {"doctorId": "2002", "docName": "王医生", "deptName": "外科", "departmentId": "d02", "docTitle": "主治医师", "wyyID": "doc2002", "deptWorkstationId": "dw01"}],
             "visits": [
              {"visitId": "3001", "patientId": "4001", "wyyId": "pat4001", "visitName": "赵患者", "visitSex": "1", "visitAge": "45", "deptWorkstationId": "dw01"},
              {"visitId": "3002", "patientId": "4002", "wyyId": "pat4002", "visitName": "钱女士", "visitSex": "2", "visitAge": "62", "deptWorkstationId": "dw01"},
              {"visitId": "3003", "patientId": "4003", "wyyId": "pat4003", "visitName": "孙先生", "visitSex": "1", "visitAge": "58", "deptWorkstationId": "dw01"}],
             "groups": [
              {"groupId": "7001", "name": "高血压随访群", "announcement": "每周一上午集中答疑", "publisherId": "1001", "createTime": "2024-04-01 08:00:00"},
              {"groupId": "7002", "name": "糖尿病管理群", "announcement": "", "createTime": "2024-04-15 09:00:00"},
              {"groupId": "7003", "name": "术后康复群", "announcement": "术后一周内每天记录伤口情况", "publisherId": "1007", "createTime": "2024-05-02 14:00:00"}],
             "groupMembers": [
              {"id": "7101", "groupId": "7001", "memberId": "1001", "memberAccount": "nurse1001", "memberName": "张护士", "memberRole": "1", "memberType": "1"},
              {"id": "7102", "groupId": "7001", "memberId": "2001", "memberAccount": "doc2001", "memberName": "李医生", "memberRole": "3", "memberType": "1"},
              {"id": "7103", "groupId": "7001", "memberId": "4001", "memberAccount": "pat4001", "memberName": "赵患者", "memberRole": "3", "memberType": "3", "visitName": "赵患者"},
              {"id": "7201", "groupId": "7002", "memberId": "1003", "memberAccount": "nurse1003", "memberName": "王护士长", "memberRole": "1", "memberType": "1"},
              {"id": "7202", "groupId": "7002", "memberId": "1001", "memberAccount": "nurse1001", "memberName": "张护士", "memberRole": "2", "memberType": "1"},
              {"id": "7203", "groupId": "7002", "memberId": "2002", "memberAccount": "doc2002", "memberName": "王医生", "memberRole": "3", "memberType": "1"},
              {"id": "7301", "groupId": "7003", "memberId": "1007", "memberAccount": "nurse1007", "memberName": "陈护士长", "memberRole": "1", "memberType": "1"},
              {"id": "7302", "groupId": "7003", "memberId": "1001", "memberAccount": "nurse1001", "memberName": "张护士", "memberRole": "3", "memberType": "1"},
              {"id": "7303", "groupId": "7003", "memberId": "2001", "memberAccount": "doc2001", "memberName": "李医生", "memberRole": "2", "memberType": "1"},
              {"id": "7304", "groupId": "7003", "memberId": "4003", "memberAccount": "pat4003", "memberName": "孙先生", "memberRole": "3", "memberType": "3", "visitName": "孙先生"}]}
            """;

    @Before
    public void loadGroups() {
        server.loadJson(DATA);
        // Clearing the log makes openedChat see only the sessions this test opens.
        ShadowLog.clear();
    }

    /** Logged in, the group list through the department workstation's 群组管理. */
    void openList() {
        logIn();
        app.start(new Intent(app.context(), DeptStationActivity.class));
        app.click("群组管理");
        // Waits until a row shows 群管理, the text each group row carries.
        app.waitUntil("the groups", () -> app.shows("群管理"));
    }

    /** Logged in, the info screen of a group, through its row's 群管理. */
    void openGroup(String listed) {
        openList();
        // Takes the title as the list shows it, with the member count, such as 高血压随访群(3).
        tapInRow(listed, "list_item_manage");
        // Every role's info screen shows the 添加 cell, so its appearance marks the screen as
        // loaded.
        app.waitUntil("the group's members", () -> app.shows("添加"));
    }

    /** Taps the view with this id in the list row that shows the text. */
    void tapInRow(String text, String idName) {
        // Clicks the view found by id inside the row, which picks the right row when each row has
        // the same ids; settle then lets the answer arrive.
        app.inRow(text, idName).performClick();
        app.settle();
    }

    /** Types into the field of a compound text view (the chat kit's NimDelEditText) by its id. */
    void typeInto(String idName, String text) {
        ((EditText) ((ViewGroup) app.view(idName)).getChildAt(0)).setText(text);
    }

    /** The chat the stand-in was last asked to open, as it logs it ("Team 7001"). */
    static String openedChat() {
        // Keeps the last matching log line, so after several opens the latest session wins; null
        // if none was opened.
        String opened = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NimUIKit")) {
            if (item.msg.startsWith("open session ")) {
                // A line "open session Team 7002" yields "Team 7002".
                opened = item.msg.substring("open session ".length());
            }
        }
        return opened;
    }

    String role(String groupId, String memberId) {
        for (com.alibaba.fastjson.JSONObject row : server.store().table("groupMembers")) {
            // Returns the first row for that member in that group; null means not a member.
            if (groupId.equals(row.getString("groupId")) && memberId.equals(row.getString("memberId"))) {
                return row.getString("memberRole");
            }
        }
        return null;
    }
}
