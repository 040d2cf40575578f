/*
 * Checks the group list as 1001 sees it: paging, search, the role label, the chat link and the
 * invite code, all against the fixture plus generated groups.
 */
package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** The group list (群组管理): my groups, searched and paged, my role in each, the invite code, a group's chat. */
public class GroupListTest extends GroupTestBase {

    @Test
    public void listsMyGroupsSearchedAndPaged() {
        // Builds 20 more groups, 7110 to 7129, named 随访10群 to 随访29群, each with 1001 as owner. The
        // comma is skipped for the first entry. members opens by closing the groups array, so the
        // two join into one JSON object.
        StringBuilder more = new StringBuilder("{\"groups\": [");
        StringBuilder members = new StringBuilder("], \"groupMembers\": [");
        for (int i = 10; i < 30; i++) {
            more.append(i > 10 ? "," : "").append("{\"groupId\": \"71").append(i).append("\", \"name\": \"随访").append(i)
                    .append("群\", \"createTime\": \"2023-01-").append(i - 9).append("\"}");
            members.append(i > 10 ? "," : "").append("{\"id\": \"72").append(i).append("\", \"groupId\": \"71").append(i)
                    .append("\", \"memberId\": \"1001\", \"memberName\": \"张护士\", \"memberRole\": \"1\"}");
        }
        server.loadJson(more.append(members).append("]}").toString());
        openList();
        assertFalse(app.shows("创建群聊"));
        RecyclerView list = (RecyclerView) app.view("group_recycler");
        // 1001 is now in 23 groups, three of them from the fixture; the first page holds 20, and
        // scrolling to the end loads the other three.
        assertEquals(20, list.getAdapter().getItemCount());
        app.scrollToEnd(list);
        app.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 23);

        app.type("搜索", "康复");
        app.waitUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        // The number in the title is the member count: 术后康复群 has four rows in groupMembers.
        assertTrue(app.shows("术后康复群(4)"));
        assertFalse(app.shows("高血压随访群(3)"));
    }

    @Test
    public void showsTheInviteCodeAndOpensTheChat() {
        openList();
        // 1001 has role 2 in 7002, which the row labels 管理员.
        assertEquals("管理员", ((TextView) app.inRow("糖尿病管理群(3)", "title_name")).getText().toString());
        tapInRow("糖尿病管理群(3)", "list_item_contact");
        assertEquals("Team 7002", openedChat());
        app.back();

        tapInRow("高血压随访群(3)", "img_group_code");
        app.waitUntil("the QR code", () -> ((ImageView) app.view("me_image")).getDrawable() != null);
        assertTrue(app.shows("邀请二维码"));
    }
}
