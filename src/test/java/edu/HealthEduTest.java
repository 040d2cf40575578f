/*
 * Exercises the health-education screens behind the workstation's 健康宣教 entry: the article list by
 * group with refresh and paging, the article detail, and HealthEduShareListActivity with its group
 * and date filters and paging. Tests change the store directly, either through loadJson or by
 * editing a stored row, and then wait for the screen to reflect it. Counts of 分享 buttons or of a
 * name stand for the number of list rows.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.nim.uikit.business.session.moduleHealthEdu.HealthEduDetailActivity;
import com.netease.nim.uikit.business.session.moduleHealthEdu.HealthEduShareListActivity;

import org.junit.Test;

import java.time.LocalDate;

/** Articles by group, reading one, and the share records with their filters and pages. */
public class HealthEduTest extends EduTestBase {

    @Test
    public void articlesByGroupAreReadAndRefreshed() {
        // Adds a group with no articles, used to check the empty list.
        server.loadJson("{\"healthEduGroups\": [{\"groupId\": \"9005\", \"groupName\": \"孕产保健\"}]}");
        station("健康宣教");
        waitFor("高血压患者的日常护理");
        // Three 分享 buttons mean three articles are listed for the default selection.
        assertEquals(3, count("分享"));
        app.click("孕产保健");
        app.waitUntil("the empty group", () -> count("分享") == 0);

        app.click("术后康复");
        waitFor("术后伤口的居家护理");
        assertFalse(app.shows("高血压患者的日常护理"));
        app.click("img_group");
        pick(0, "全部");
        app.click("确定");
        waitFor("高血压患者的日常护理");
        assertEquals(3, count("分享"));

        // Edits the first stored article's title in place. The list only shows the new title after
        // the pull-to-refresh below.
        server.store().table("healthEdus").get(0).put("title", "高血压患者的居家护理");
        app.pullToRefresh((SwipeRefreshLayout) app.view("select_refresh"));
        waitFor("高血压患者的居家护理");

        app.click("高血压患者的居家护理");
        assertTrue(app.top() instanceof HealthEduDetailActivity);
        app.waitUntil("the article", () -> "高血压患者的居家护理".equals(text("article_title")));
        assertEquals("张护士", text("article_publish_man"));
        assertTrue(text("article_content").startsWith("规律作息，低盐饮食，按时服药"));
        // The article's picture is an ImageSpan inside the content text. The wait ends when the
        // first span's drawable reaches level 1.
        app.waitUntil("the article's picture from the backend", () -> ((Spanned) ((TextView) app.view("article_content")).getText())
                .getSpans(0, text("article_content").length(), ImageSpan.class)[0].getDrawable().getLevel() == 1);
    }

    @Test
    public void articlesComePageByPage() {
        // Adds 25 articles to group 9002 with distinct minute stamps from 10:10 to 10:34, so their
        // order is fixed.
        for (int i = 0; i < 25; i++) {
            server.loadJson("{\"healthEdus\":[{\"id\":\"p" + i + "\",\"groupId\":\"9002\",\"title\":\"康复第" + i
                    + "课\",\"publishManName\":\"张护士\",\"createTime\":\"2024-01-01 10:" + (10 + i) + ":00\",\"deptWorkstationId\":\"dw01\"}]}");
        }
        station("健康宣教");
        waitFor("糖尿病患者的饮食指导");
        RecyclerView list = (RecyclerView) app.view("article_list");
        // The first page stops at 20. Scrolling to the end fetches the rest: 28 is the 25 added
        // plus the three listed before.
        assertEquals(20, list.getAdapter().getItemCount());
        app.scrollToEnd(list);
        app.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 28);
    }

    @Test
    public void shareRecordsAreFilteredByArticleGroupAndDates() {
        station("健康宣教");
        waitFor("高血压患者的日常护理");
        app.click("分享记录");
        assertTrue(app.top() instanceof HealthEduShareListActivity);
        waitFor("钱患者");
        assertEquals(2, count("张护士"));

        app.click("group_select");
        pick(0, "慢病管理");
        app.click("确定");
        app.waitUntil("the group's shares", () -> !app.shows("钱患者"));
        assertTrue(app.shows("赵患者"));

        app.click("time_select");
        // Wheel 1 is the day; it is set to the day of the date three days back.
        pick(1, String.valueOf(LocalDate.now().minusDays(3).getDayOfMonth()));
        // When three days back falls in the previous month, wheel 0 is turned as well. Its value
        // is a three-letter name built from Month.name(), so MAY becomes "May".
        if (LocalDate.now().getDayOfMonth() <= 3) {
            pick(0, LocalDate.now().minusDays(3).getMonth().name().substring(0, 1)
                    + LocalDate.now().minusDays(3).getMonth().name().substring(1, 3).toLowerCase());
        }
        app.click("确定");
        // Moving the start three days back brings in an older share, so 赵患者 appears twice.
        app.waitUntil("the older share", () -> count("赵患者") == 2);
        assertFalse(app.shows("孙患者"));

        app.click("糖尿病患者的饮食指导");
        assertTrue(app.top() instanceof HealthEduDetailActivity);
        app.waitUntil("the shared article", () -> "糖尿病患者的饮食指导".equals(text("article_title")));
    }

    @Test
    public void anArticlesRecordsAndTheNextPageAreShareRecords() {
        // Adds 22 shares of article 9102 created today at minutes 08:10 to 08:31, so the article's
        // records need a second page.
        for (int i = 0; i < 22; i++) {
            server.loadJson("{\"healthEduShares\":[{\"id\":\"s" + i + "\",\"eduId\":\"9102\",\"groupId\":\"9002\",\"title\":\"术后伤口的居家护理\","
                    + "\"patientName\":\"患者" + i + "\",\"publishManName\":\"张护士\",\"createTime\":\"today 08:" + (10 + i) + ":00\",\"deptWorkstationId\":\"dw01\"}]}");
        }
        station("健康宣教");
        waitFor("术后伤口的居家护理");
        app.click("术后康复");
        app.waitUntil("the group's articles", () -> !app.shows("高血压患者的日常护理"));
        app.click("记录");
        assertTrue(app.top() instanceof HealthEduShareListActivity);
        assertEquals("记录", text("head_top_title"));
        waitFor("钱患者");
        RecyclerView list = (RecyclerView) app.view("article_list");
        assertEquals(20, list.getAdapter().getItemCount());
        app.scrollToEnd(list);
        // 23 rows are the 22 added shares plus the existing one for 钱患者.
        app.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 23);
        // The last position must hold 患者0, the earliest added share. Another article's shares must
        // not appear.
        list.scrollToPosition(22);
        app.settle();
        assertTrue(app.shows("患者0"));
        assertFalse(app.shows("高血压患者的日常护理"));
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }
}
