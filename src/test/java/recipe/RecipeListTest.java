/*
 * Checks the recipe list's tabs against the sample recipes. It also checks the two things the list
 * requires before a new recipe can be started: a signing certificate on the device, then a
 * personal seal in the backend's user row.
 */
package recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.company.linquan.nurse.moduleWork.ui.CreateRecipeHospitalActivity;
import com.company.linquan.nurse.moduleWork.ui.WorkRecipeActivity;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import org.junit.Test;

/** The recipe list by tab, and the certificate and seal checks before a recipe is created. */
public class RecipeListTest extends RecipeTestBase {

    @Test
    public void eachTabListsItsRecipes() {
        openRecipes();
        assertTrue(app.shows("已审核") && app.shows("被驳回") && app.shows("待签名"));
        app.click("main_head_2_txt");
        // The tab has switched once reviewed recipes are no longer listed.
        app.waitUntil("the recipes to sign", () -> !app.shows("已审核"));
        assertTrue(app.shows("开具日期：2024-05-02 10:00:00"));
        assertFalse(app.shows("开具日期：2024-05-04 09:30:00"));
        app.click("main_head_3_txt");
        app.waitUntil("the rejected recipes", () -> app.shows("查看原因"));
        assertFalse(app.shows("开具日期：2024-05-02 10:00:00"));
        assertEquals("诊断:2型糖尿病", text("list_item_ill"));
    }

    @Test
    public void creatingNeedsTheCertificateThenTheSeal() {
        logIn();
        // Starting with selectType 1 opens the list on the to-sign tab, and because openRecipes is
        // not used, no certificate has been downloaded yet.
        app.start(new Intent(app.context(), WorkRecipeActivity.class).putExtra("selectType", "1"));
        app.waitUntil("the recipes to sign", () -> app.shows("开具日期：2024-05-02 10:00:00"));
        assertFalse(app.shows("已审核") || app.shows("开具日期：2024-05-04 09:30:00"));
        app.click("线上患者");
        // The certificate check answers at once, so the toast is read without waiting.
        assertEquals("请先下载CA证书", app.latestToast());

        BJCASDK.getInstance().certDown(app.context(), "ca-1001", MOBILE, null);
        // Blanking the stamp in the store's user row makes the backend report no seal, so the next
        // click fails on the seal and not on the certificate.
        row("users", "personId", "1001").put("stampImg", "");
        app.click("住院患者");
        app.waitUntil("the seal check", () -> "请先设置个人签章".equals(app.latestToast()));
        row("users", "personId", "1001").put("stampImg", "http://127.0.0.1/upload/stamp-1001.png");
        app.click("住院患者");
        app.waitUntil("the inpatient form", () -> app.top() instanceof CreateRecipeHospitalActivity);
    }
}
