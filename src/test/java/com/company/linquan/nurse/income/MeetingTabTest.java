/*
 * Tests home's meeting tab against eight seeded articles: one of writingsType 0, six of type 1 and
 * one of type 2. The tabs 学术会议, 文章 and 视频 select among these types. The tab opens on the type 1
 * articles, newest first, five to a page. More pages are requested by dragging the horizontal card
 * list leftward. Tests count adapter items and read the latest toast.
 */
package com.company.linquan.nurse.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import host.AppTestBase;

import org.junit.Before;
import org.junit.Test;

/**
 * Home's meeting tab: the article list of each tab, paged five at a time as the cards are swiped
 * on, and pulled down to refresh.
 */
public class MeetingTabTest extends AppTestBase {

    @Before
    public void articles() {
        JSONArray articles = new JSONArray();
        articles.add(article("m1", "0", "护理学术年会", "2026-12-10 09:00:00"));
        // Keeping i at 6 or below means the prefixed 0 gives a two-digit day; 护理文章6 is the newest.
        for (int i = 1; i <= 6; i++) {
            articles.add(article("a" + i, "1", "护理文章" + i, "2026-12-0" + i + " 10:00:00"));
        }
        articles.add(article("v1", "2", "洗手六步法视频", "2026-12-05 10:00:00"));
        JSONObject data = new JSONObject();
        data.put("articles", articles);
        server.loadJson(data.toJSONString());
    }

    private static JSONObject article(String id, String type, String title, String time) {
        JSONObject a = new JSONObject();
        a.put("id", id);
        a.put("writingsType", type);
        a.put("title", title);
        a.put("publishManName", "护理部");
        a.put("createTime", time);
        a.put("imgUrl", "");
        a.put("partContent", title + "的摘要");
        return a;
    }

    private RecyclerView list() {
        return (RecyclerView) app.view("meeting_recycler");
    }

    private void openMeetingTab() {
        logIn();
        app.click("会议");
        app.waitUntil("the articles", () -> app.shows("护理文章6"));
    }

    @Test
    public void theArticlesTabShowsItsNewestArticlesFirst() {
        openMeetingTab();
        // Five of the six type 1 articles fill the first page, and the type 0 article is absent.
        assertEquals(5, list().getAdapter().getItemCount());
        assertTrue(app.shows("护理文章6的摘要"));
        assertTrue(app.shows("2026-12-06 10:00:00"));
        assertFalse(app.shows("护理学术年会"));
    }

    @Test
    public void eachTabShowsItsOwnArticles() {
        openMeetingTab();
        app.click("学术会议");
        app.waitUntil("the meetings", () -> app.shows("护理学术年会"));
        assertEquals(1, list().getAdapter().getItemCount());
        app.click("视频");
        app.waitUntil("the videos", () -> app.shows("洗手六步法视频"));
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void swipingToTheEndLoadsTheNextPage() {
        openMeetingTab();
        // Each drag moves the cards 80% of the list width to the left, for at most six tries,
        // stopping once the sixth item arrives.
        for (int i = 0; i < 6 && list().getAdapter().getItemCount() < 6; i++) {
            app.drag(list(), -list().getWidth() * 0.8f, 0);
        }
        assertEquals(6, list().getAdapter().getItemCount());
        // Page 1 again, after a tab: the list starts over.
        app.click("文章");
        app.waitUntil("the first page", () -> list().getAdapter().getItemCount() == 5);
    }

    @Test
    public void aPageThatFailsIsToldAndAskedForAgain() {
        // The next page's answer can't be read, as an answer broken on the way.
        JSONObject oldest = server.store().first("articles", "id", "a1");
        // With an object in place of its title string, the page holding a1, the oldest article,
        // can't be read, while the first page, which lacks a1, still loads.
        oldest.put("title", JSONObject.parseObject("{\"text\":\"护理文章1\"}"));
        openMeetingTab();
        for (int i = 0; i < 6 && !"网络请求失败".equals(app.latestToast()); i++) {
            app.drag(list(), -list().getWidth() * 0.8f, 0);
        }
        assertEquals("网络请求失败", app.latestToast());
        assertEquals(5, list().getAdapter().getItemCount());
        // Restoring the string title lets the next swipe load the same page, so a failed page is
        // requested again rather than skipped.
        oldest.put("title", "护理文章1");
        app.drag(list(), -list().getWidth() * 0.8f, 0);
        app.waitUntil("the next page", () -> list().getAdapter().getItemCount() == 6);
        assertTrue(app.shows("护理文章1"));
    }

    @Test
    public void pullingDownShowsNewArticlesAndStopsTheSpinner() {
        openMeetingTab();
        // The article is inserted after the first load, so only the pull to refresh can bring it
        // in.
        server.store().insert("articles", article("a7", "1", "新发布的文章", "2026-12-15 10:00:00"));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) app.view("meeting_refresh");
        app.pullToRefresh(refresh);
        app.waitUntil("the new article", () -> app.shows("新发布的文章"));
        assertFalse(refresh.isRefreshing());
        // The list stays visible after the refresh ends.
        assertEquals(View.VISIBLE, list().getVisibility());
    }
}
