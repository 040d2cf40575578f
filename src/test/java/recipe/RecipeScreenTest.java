/*
 * Checks a single recipe's screen in each of its states and the paths that lead from it. These are
 * signing a recipe that is waiting to be signed or one whose signing failed, viewing and modifying
 * a rejected recipe, creating an inpatient recipe by stay number, and the nurse's QR card. Each
 * test starts from the sample data reloaded by the base class, whose fresh signing ids keep the
 * recipes to sign unsigned.
 */
package recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.company.linquan.nurse.moduleWork.ui.CreateRecipeHospitalActivity;
import com.company.linquan.nurse.moduleWork.ui.CreateRecipeMedicineActivity;
import com.company.linquan.nurse.moduleWork.ui.CreateRecipeSignActivity;
import com.company.linquan.nurse.moduleWork.ui.RecipeImgActivity;
import com.company.linquan.nurse.moduleWork.ui.RecipeQRCodeActivity;
import com.company.linquan.nurse.moduleWork.ui.WorkRecipeActivity;
import com.company.linquan.nurse.nim.activity.ImgActivity;

import org.junit.Test;

/** A recipe's screen (status, rejection reason, image, modify, sign), the inpatient's recipe and the QR screen. */
public class RecipeScreenTest extends RecipeTestBase {

    @Test
    public void aRecipeToSignIsSignedFromItsScreen() {
        openRecipes();
        // The row is picked by its issue time, the same text openRecipes waits for, and its
        // goto_desc view opens the recipe's screen.
        clickInRow("开具日期：2024-05-02 10:00:00", "goto_desc");
        assertTrue(app.top() instanceof RecipeImgActivity);
        assertEquals("待签名", text("sign_status"));
        app.click("layout_sign_btn");
        // Signing returns to the list, where the recipe moves to awaiting review.
        app.waitUntil("the signature", () -> app.top() instanceof WorkRecipeActivity);
        assertEquals("签名成功", app.latestToast());
        app.waitUntil("the signed recipe", () -> app.shows("待审核"));
        assertEquals("1", row("recipes", "id", "7001").getString("status"));
    }

    @Test
    public void aRecipeWhoseSigningFailedIsSyncedAndSigned() {
        openRecipes();
        app.click("签名失败");
        assertEquals("签名失败", text("sign_status"));
        app.click("layout_sign_btn");
        app.waitUntil("the signature", () -> app.top() instanceof WorkRecipeActivity && !app.shows("签名失败"));
        assertEquals("签名成功", app.latestToast());
        assertEquals("1", row("recipes", "id", "7004").getString("status"));
        // After the sync and the signature, the failed recipe holds exactly one signing id in
        // uniqueIdCa.
        assertEquals(1, row("recipes", "id", "7004").getJSONArray("uniqueIdCa").size());
    }

    @Test
    public void aRejectedRecipeShowsWhyAndIsModifiedAndSavedAgain() {
        openRecipes();
        app.click("查看原因");
        assertEquals("被驳回", text("sign_status"));
        assertEquals("剂量超出常规用量，请核对后重新开具", text("check_remark"));
        // A rejected recipe cannot be signed from its screen, so the sign button is hidden.
        assertFalse(visible("layout_sign_btn"));
        app.click("recipeImg");
        assertTrue(app.top() instanceof ImgActivity);
        app.back();

        app.click("修改");
        app.waitUntil("the recipe's drugs", () -> app.top() instanceof CreateRecipeMedicineActivity && app.shows("二甲双胍片"));
        app.click("保存处方");
        app.waitUntil("the recipe to sign", () -> app.top() instanceof CreateRecipeSignActivity);
        assertEquals("0", row("recipes", "id", "7003").getString("status"));
        // Compare the online test, where saving a new recipe of two boxes leaves this same stock
        // at 3.
        assertEquals("5", row("drugStores", "drugId", "d002").getString("drugStockNum"));
    }

    @Test
    public void anInpatientIsLookedUpByTheNumberOfHisStay() {
        openRecipes();
        app.click("住院患者");
        app.waitUntil("the inpatient form", () -> app.top() instanceof CreateRecipeHospitalActivity);
        // A partial stay number is refused, and only the full number of the sample inpatient finds
        // the stay.
        app.type("hospital_num", "ZY2024");
        app.click("查询");
        app.waitUntil("the refusal", () -> "未查询到该住院号的住院信息".equals(app.latestToast()));
        app.type("hospital_num", "ZY20240001");
        app.click("查询");
        // The patient line joins the name, the sex and the age, with two spaces between each.
        app.waitUntil("the inpatient", () -> app.shows("周患者  男  70岁"));
        app.click("下一步");
        app.waitUntil("the stay's diagnoses", () -> app.shows("冠状动脉粥样硬化性心脏病"));
        app.click("下一步");
        addDrug("硝苯地平缓释片", "1", "30");
        app.click("保存处方");
        app.waitUntil("the recipe to sign", () -> app.top() instanceof CreateRecipeSignActivity);
        // The inpatient's recipe is stored under the stay's visit id, together with the patient's
        // name.
        assertEquals("周患者", server.store().where("recipes", r -> "3101".equals(r.getString("visitId"))).get(0).getString("visitName"));
    }

    @Test
    public void theQrScreenShowsTheNursesCard() {
        logIn();
        app.start(new Intent(app.context(), RecipeQRCodeActivity.class).putExtra("imgUrl", "http://127.0.0.1/upload/qr.png"));
        app.waitUntil("the card", () -> app.shows("张护士"));
        // The card line joins the logged-in nurse's department, title and hospital with single
        // spaces.
        assertEquals("护理部 主管护师 林泉医院", text("me_content"));
        assertEquals("处方二维码", text("head_top_title"));
    }
}
