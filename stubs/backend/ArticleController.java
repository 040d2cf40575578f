// Stand-in for the REST backend (not available here): articleController (the articles of the meeting tab).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * articleController: the articles of the meeting tab. Table "articles" (id, writingsType, title,
 * publishManName, createTime, imgUrl, partContent); writingsType is the tab: "0" meetings,
 * "1" articles, "2" videos.
 */
public class ArticleController extends Handler {

    static final int PAGE_SIZE = 5;

    ArticleController(DataStore store) {
        super(store);
    }

    /** Articles of type {writingsType}, newest first, by page {page, pageSize}. */
    public JSONObject getWritingsByPage(JSONObject req) {
        final String type = required(req, "writingsType");
        List<JSONObject> rows = store.where("articles", r -> same(r, "writingsType", type));
        rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return ok("查询成功", page(rows, req, PAGE_SIZE, "id", "writingsType", "title", "publishManName",
                "createTime", "imgUrl", "partContent"));
    }
}
