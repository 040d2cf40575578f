package recipe;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleWork.ui.CreateRecipeNewActivity;
import com.company.linquan.nurse.moduleWork.ui.WorkRecipeActivity;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import host.AppTestBase;

import java.io.File;

import org.junit.Before;
import org.robolectric.annotation.Config;

/**
 * The prescription tests, on the sample data (stubs/backend/sample-data.json): 张护士 (1001, with a
 * seal) and her patients 赵患者 (follow-up), 钱患者 (follow-up), 孙患者 (first visit), the inpatients
 * ZY20240001/2, the pharmacies' stock, the drug dictionary and recipes to sign, reviewed and rejected.
 */
@Config(qualifiers = "w360dp-h1800dp")
abstract class RecipeTestBase extends AppTestBase {

    @Before
    public void loadSampleData() throws Exception {
        server.reset();
        server.load(new File("stubs/backend/sample-data.json"));
        // The signing service keeps what it signed for the whole run: fresh ids keep the recipes to sign unsigned.
        for (JSONObject recipe : server.store().table("recipes")) {
            JSONArray ids = recipe.getJSONArray("uniqueIdCa");
            for (int i = 0; i < ids.size(); i++) {
                ids.set(i, ids.getString(i) + "-" + System.nanoTime());
            }
        }
    }

    /** Logs in with the signing certificate on the device, then opens the recipe list. */
    void openRecipes() {
        logIn();
        BJCASDK.getInstance().certDown(app.context(), "ca-1001", MOBILE, null);
        app.start(new Intent(app.context(), WorkRecipeActivity.class).putExtra("selectType", "0"));
        app.waitUntil("the recipes", () -> app.shows("开具日期：2024-05-02 10:00:00"));
    }

    /** From the list, past the certificate and seal checks: a recipe for an online patient. */
    void createOnline() {
        app.click("线上患者");
        app.waitUntil("the new recipe", () -> app.top() instanceof CreateRecipeNewActivity);
    }

    /** From the list: an online patient's recipe up to its drugs, with the patient's own diagnoses. */
    void openDrugsOf(String patient) {
        createOnline();
        app.click("请选择就诊人");
        app.waitUntil("the patients", () -> app.shows(patient));
        app.click(patient);
        app.waitUntil("the chosen patient", () -> app.view("select_pat") != null);
        app.click("下一步");
        app.waitUntil("the diagnoses", () -> app.shows("高血压") || app.shows("2型糖尿病"));
        app.click("下一步");
    }

    /** On the drugs screen: adds a drug from the pharmacy with its usual usage, a quantity and days. */
    void addDrug(String name, String number, String days) {
        app.click("+ 添加药品");
        app.click("选择药品");
        app.waitUntil("the stock", () -> app.shows(name));
        app.click(name);
        app.type("请输入药品数量", number);
        app.type("请输入服用天数", days);
        app.click("确定");
    }

    JSONObject row(String table, String field, String value) {
        return server.store().first(table, field, value);
    }

    String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** Taps the view with this id name in the list row that shows the given text. */
    void clickInRow(String shown, String id) {
        app.inRow(shown, id).performClick();
        app.settle();
    }

    boolean visible(String id) {
        return app.view(id) != null && app.view(id).getVisibility() == View.VISIBLE;
    }
}
