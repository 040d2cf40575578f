/*
 * Drives the recipe drug screens the way a nurse does, through the launched app and against the
 * backend replacement, reaching a patient's recipe with helpers from the recipe test base. The
 * first test adds one drug, then tries three more that are each refused for a different reason.
 * The second test covers the dictionary's frequencies, the stock limit, removing a drug and what
 * removal frees up. Each check reads the screen text, the latest toast or the top activity after a
 * click.
 */
package recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.company.linquan.nurse.moduleWork.ui.AddDrugsActivity;
import com.company.linquan.nurse.moduleWork.ui.CreateRecipeMedicineActivity;
import com.company.linquan.nurse.moduleWork.ui.SelectDrugActivity;
import com.company.linquan.nurse.moduleWork.ui.SelectDrugEatUnitActivity;

import org.junit.Test;

/** The drugs of a recipe: one pharmacy and one type, the stock, the dictionary, and removing a drug. */
public class DrugRulesTest extends RecipeTestBase {

    @Test
    public void laterDrugsKeepToTheFirstOnesPharmacyAndType() {
        openRecipes();
        openDrugsOf("赵患者");
        addDrug("二甲双胍片", "1", "7");
        app.click("+ 添加药品");
        app.click("选择药品");
        app.waitUntil("the stock", () -> app.shows("复方丹参滴丸"));
        app.click("复方丹参滴丸");
        // 复方丹参滴丸 is of another type than the first drug, so the dialog appears; confirming keeps
        // the drug picker open for the next search.
        assertTrue(app.screen(), app.shows("成药类型的药暂不支持与西药、成药或草药在同一张处方内出现，但可以通过开具多张处方来实现。"));
        app.click("确定");
        app.type("搜索", "奥美拉唑");
        app.waitUntil("the other pharmacy's drug", () -> app.shows("城东社区药房"));
        app.click("奥美拉唑肠溶胶囊");
        assertTrue(app.shows("同一张处方暂不支持选择多家药房的药，但可以通过开具多张处方来实现。"));
        app.click("确定");
        app.type("搜索", "阿莫西林");
        app.waitUntil("the drug out of stock", () -> app.shows("库存量：0盒"));
        // A stock of 0 is refused by toast alone, and the picker stays on top.
        app.click("阿莫西林胶囊");
        assertEquals("该药品暂无库存余量", app.latestToast());
        assertTrue(app.top() instanceof SelectDrugActivity);
    }

    @Test
    public void theQuantityIsCheckedAgainstTheStockAndTheUsageComesFromTheDictionary() {
        openRecipes();
        openDrugsOf("钱患者");
        app.click("+ 添加药品");
        app.click("选择药品");
        app.waitUntil("the stock", () -> app.shows("库存量：5盒"));
        app.click("二甲双胍片");
        assertEquals("每日两次", text("add_drugs_time"));
        app.click("add_drugs_time");
        assertTrue(app.top() instanceof SelectDrugEatUnitActivity);
        app.waitUntil("the frequencies", () -> app.shows("每日三次"));
        // The frequency picker lists frequencies only, not the route 口服.
        assertFalse(app.shows("口服"));
        app.click("每日三次");
        assertEquals("每日三次", text("add_drugs_time"));
        app.type("请输入药品数量", "6");
        app.type("请输入服用天数", "10");
        app.click("确定");
        // A quantity of 6 against a stock of 5 is refused, and the add screen stays on top.
        assertEquals("药品库存不足", app.latestToast());
        assertTrue(app.top() instanceof AddDrugsActivity);
        // 10000000000 is past the int maximum of 2147483647.
        app.type("请输入药品数量", "10000000000");
        app.click("确定");
        assertEquals("a quantity past the int range is short of stock too", "药品库存不足", app.latestToast());
        app.type("请输入药品数量", "5");
        app.click("确定");
        assertTrue(app.top() instanceof CreateRecipeMedicineActivity);
        assertEquals("用法用量:口服,每日三次,服用10天", text("drug_use"));

        clickInRow("二甲双胍片", "close_btn");
        assertTrue(app.shows("确定删除该药品？"));
        app.click("确定");
        assertFalse(app.shows("二甲双胍片"));
        app.click("保存处方");
        assertEquals("请选择药品", app.latestToast());
        app.click("+ 添加药品");
        app.click("选择药品");
        // With the first drug gone the recipe holds no pharmacy, so the other pharmacy's drug is
        // now taken.
        app.type("搜索", "奥美拉唑");
        app.waitUntil("the other pharmacy's drug", () -> app.shows("城东社区药房"));
        app.click("奥美拉唑肠溶胶囊");
        assertTrue(app.top() instanceof AddDrugsActivity);
    }
}
