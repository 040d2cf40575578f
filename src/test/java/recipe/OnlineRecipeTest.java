/*
 * Takes an online patient's prescription through the app and checks both the screens and the rows
 * the test backend stores. The first test refuses a first-visit patient, adds a diagnosis to the
 * visit's own, adds a drug, and then saves and signs the recipe. The second test checks that a
 * visit's own diagnoses cannot be removed or added twice, while added ones can be removed. Both
 * tests start from the list that the base class opens.
 */
package recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleWork.ui.CreateRecipeSignActivity;
import com.company.linquan.nurse.moduleWork.ui.RecipeImgActivity;
import com.company.linquan.nurse.moduleWork.ui.SearchDiseaseActivity;
import com.company.linquan.nurse.moduleWork.ui.WorkRecipeActivity;

import org.junit.Test;

/** A recipe for an online patient: the patient, the diagnoses, the drugs, saving, signing and showing it. */
public class OnlineRecipeTest extends RecipeTestBase {

    @Test
    public void anOnlineRecipeIsSavedSignedAndShown() {
        openRecipes();
        createOnline();
        app.click("请选择就诊人");
        app.waitUntil("the patients", () -> app.shows("孙患者"));
        app.click("孙患者");
        // 孙患者 is the first-visit patient in the sample data, so picking that patient raises this
        // toast and leaves the picker open for another choice.
        app.waitUntil("the refusal", () -> "首诊患者不能开具处方".equals(app.latestToast()));
        app.click("赵患者");
        app.waitUntil("the chosen patient", () -> app.shows("赵患者") && app.view("select_pat") != null);
        assertEquals("赵患者", text("select_pat"));
        app.click("下一步");
        app.waitUntil("the visit's diagnoses", () -> app.shows("高血压"));
        addDiagnosis("2型糖尿病");
        app.click("下一步");
        addDrug("二甲双胍片", "2", "7");
        // The item line is built from the quantity and the days passed to addDrug, and the drug's
        // usual usage comes from the pharmacy.
        assertEquals("数量：2盒", text("drug_number"));
        assertEquals("用法用量:口服,每日两次,服用7天", text("drug_use"));

        app.click("保存处方");
        app.waitUntil("the recipe to sign", () -> app.top() instanceof CreateRecipeSignActivity);
        // The saved recipe is found by its visit and its drug, because the test has no id for it.
        JSONObject recipe = server.store().where("recipes", r -> "3001".equals(r.getString("visitId"))
                && "二甲双胍片".equals(r.getString("drugName"))).get(0);
        assertEquals("0", recipe.getString("status"));
        // The diagnoses are stored as one string, joined by 、, with the visit's own diagnosis
        // first and the added one after it.
        assertEquals("高血压、2型糖尿病", recipe.getString("diagnosis"));
        assertEquals("2", recipe.getJSONArray("drugArray").getJSONObject(0).getString("drugNumber"));
        assertEquals("3", row("drugStores", "drugId", "d002").getString("drugStockNum"));

        app.click("签名");
        app.waitUntil("the signed recipe", () -> app.top() instanceof RecipeImgActivity);
        assertEquals("待审核", text("sign_status"));
        // This reads the row object that was fetched before signing, so it passes only if the
        // store updates that same object in place.
        assertEquals("1", recipe.getString("status"));
        app.back();
        app.waitUntil("the list again", () -> app.top() instanceof WorkRecipeActivity && app.shows("待审核"));
    }

    private void addDiagnosis(String name) {
        app.click("+ 添加诊断");
        assertTrue(app.top() instanceof SearchDiseaseActivity);
        // Only the name without its first character is typed, so 慢性胃炎 becomes 性胃炎 and the match
        // must come from a search on part of the name.
        app.type("搜索", name.substring(1));
        // The search counts as done once this dictionary entry disappears, so the name searched
        // for must not match that entry itself.
        app.waitUntil("the search", () -> !app.shows("冠状动脉粥样硬化性心脏病"));
        app.click(name);
        app.waitUntil("the added diagnosis", () -> app.shows(name));
    }

    @Test
    public void diagnosesAreAddedOnceAndRemoved() {
        openRecipes();
        createOnline();
        app.click("请选择就诊人");
        app.waitUntil("the patients", () -> app.shows("钱患者"));
        app.type("搜索", "钱");
        app.waitUntil("the search", () -> !app.shows("赵患者"));
        app.click("钱患者");
        app.waitUntil("the chosen patient", () -> app.view("select_pat") != null);
        app.click("下一步");
        app.waitUntil("the visit's diagnoses", () -> app.shows("2型糖尿病"));
        // The visit's own diagnosis shows no remove button.
        assertFalse(visible("close_btn"));
        app.click("+ 添加诊断");
        app.waitUntil("the dictionary", () -> app.shows("慢性胃炎"));
        app.click("2型糖尿病");
        // Picking a diagnosis that is already on the recipe only raises this toast.
        assertEquals("已有该疾病，请勿重复选择", app.latestToast());
        addDiagnosis("慢性胃炎");
        clickInRow("慢性胃炎", "close_btn");
        assertFalse(app.shows("慢性胃炎"));
        assertTrue(app.shows("2型糖尿病"));
    }
}
