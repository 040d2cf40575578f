/*
 * Checks the actions a nurse takes on a single order, from its row on the work tab or from its
 * detail screen: assigning a nurse, confirming the patient's chosen nurse, setting out and
 * finishing, navigating with a map app, calling the patient, accepting, refusing and viewing
 * photos. Where it applies, each action is checked three ways: the confirmation text, the order's
 * status in the store, and the tab counts and rows after the list reloads. Assigner tests log in
 * through logInAsAssigner and the others through logIn. Each test waits for a tab count or a row
 * before acting.
 */
package com.company.linquan.nurse.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.company.linquan.nurse.moduleWork.ui.InquiryRecordDescActivity;
import com.company.linquan.nurse.moduleWork.ui.SelectMapActivity;
import com.company.linquan.nurse.moduleWork.ui.SelectNurseActivity;
import com.company.linquan.nurse.nim.activity.ImgActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** What a nurse does on one order: from its row on the work tab, or from its detail screen. */
public class OrderActionsTest extends OrdersTestBase {

    @Test
    public void assigningANurseMovesTheOrderToHerTab() {
        logInAsAssigner();
        waitFor("待指派(2)");
        clickInRow("钱女士", "assign_nurse");
        assertTrue(app.top() instanceof SelectNurseActivity);
        // The nurse list holds only authenticated nurses who offer the order's service; the two
        // negative checks cover each of these rules on its own.
        app.waitUntil("the nurses of 肌肉注射", () -> app.shows("刘护士"));
        assertTrue(app.shows("王护士长"));
        assertFalse("张护士 does not give injections", app.shows("张护士"));
        assertFalse("陈护士 is not authenticated", app.shows("陈护士"));

        app.click("刘护士");
        waitFor("确定将“肌肉注射患者：钱女士 女 62”\n该订单指派给“刘护士 护师”?");
        app.click("确定");
        // Waits for the picker to close rather than for a named screen, then checks the toast and
        // the store: status 2, with nurse 1004.
        app.waitUntil("back on the work tab", () -> !(app.top() instanceof SelectNurseActivity));
        assertEquals("指派成功", app.latestToast());
        assertEquals("2", order("8101").getString("status"));
        assertEquals("1004", order("8101").getString("nurseId"));
        // The assign count drops from 2 to 1 and the row leaves the list.
        waitFor("待指派(1)");
        app.waitUntil("the order off the list", () -> !app.shows("钱女士"));
    }

    @Test
    public void confirmingThePatientsChosenNurseAssignsHer() {
        logInAsAssigner();
        waitFor("待指派(2)");
        // This order already names the patient's chosen nurse, so its assign button reads 重新指派 and
        // a separate button confirms her.
        assertEquals("重新指派", inRow("赵患者", "assign_nurse"));
        clickInRow("赵患者", "sure_nurse");
        waitFor("确定将“静脉采血患者：赵患者 男 45”\n该订单指派给“张护士 主管护师”?");
        app.click("确定");
        // Confirming moves the order to the accept tab, whose count becomes 2, while the assign
        // count drops to 1.
        waitFor("待接单(2)");
        assertEquals("待指派(1)", text("main_head_1_txt"));
        assertEquals("2", order("8102").getString("status"));
    }

    @Test
    public void settingOutThenFinishingMovesTheOrderOn() {
        logIn();
        openTab("待服务", "周女士");
        assertTrue(rowShows("周女士", "finish"));
        // Before setting out, a row shows finish only for an order dated today, so the other row
        // lacks it.
        assertFalse("only today's orders can be finished before setting out", rowShows("郑先生", "finish"));
        clickInRow("周女士", "go");
        waitFor("确定将该订单状态改为“已出发”?");
        app.click("确定");
        app.waitUntil("the new state", () -> "已出发".equals(inRow("周女士", "service_state")));
        // After setting out, the stored status is 8 and the go button is gone. Finishing then
        // stores status 5 and removes the row, leaving two orders to serve.
        assertEquals("8", order("8105").getString("status"));
        assertFalse(rowShows("周女士", "go"));

        clickInRow("周女士", "finish");
        waitFor("确定将该订单状态改为“已结束”?");
        app.click("确定");
        waitFor("待服务(2)");
        app.waitUntil("the order off the list", () -> !app.shows("周女士"));
        assertEquals("5", order("8105").getString("status"));
    }

    @Test
    public void navigationOpensTheChosenMapApp() {
        logIn();
        openTab("待服务", "周女士");
        clickInRow("周女士", "nav_layout");
        assertTrue(app.top() instanceof SelectMapActivity);
        // The title is built from the order's address.
        assertEquals("导航到中关村南大街5号", text("head_top_title"));

        app.click("高德地图");
        // With no map app installed, the choice only shows a toast, and 取消 closes the chooser.
        assertEquals("您还未安装高德地图！", app.latestToast());
        app.click("取消");

        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Installing a package under the map app's name on the shadow package manager makes the
        // same choice start that app.
        shadowOf(app.context().getPackageManager()).installPackage(gaode);
        app.click("高德地图");
        Intent intent = shadowOf(app.top()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        // The started intent targets that package and carries the destination coordinates in its
        // data; the assert message prints the data on failure.
        assertTrue(intent.getDataString(), intent.getDataString().contains("dlat=39.9577&dlon=116.3264"));
    }

    @Test
    public void callingThePatientAsksForThePermissionFirst() {
        logIn();
        openTab("待服务", "周女士");
        clickInRow("周女士", "tel_layout");
        ShadowActivity home = shadowOf(app.top());
        // Without the permission, the first call asks for CALL_PHONE instead of dialing.
        ShadowActivity.PermissionsRequest request = home.getLastRequestedPermission();
        assertNotNull("the permission is asked for", request);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);

        shadowOf((Application) app.context()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is made on the shadow and the result handed to the activity as the user's
        // answer. After it, the app opens the dialer with ACTION_DIAL for the first patient.
        app.top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = home.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000004", dial.getDataString());

        // With the permission already held, the next call skips the dialer and calls directly with
        // ACTION_CALL.
        clickInRow("郑先生", "tel_layout");
        Intent call = home.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000006", call.getDataString());
    }

    @Test
    public void acceptingFromTheDetailTakesTheOrder() {
        logIn();
        waitFor("待接单(1)");
        clickInRow("孙先生", "confirm");
        assertTrue(app.top() instanceof InquiryRecordDescActivity);
        // The detail loads asynchronously, so the state text is awaited before the other fields
        // are read.
        app.waitUntil("the order", () -> "待审核".equals(text("service_state")));
        assertEquals("HN8103", text("order_id"));
        assertEquals("术后伤口换药", text("disease_remark"));
        app.click("接单");
        waitFor("确定接受该订单？");
        app.click("确定");
        app.waitUntil("the answer", () -> "接单成功".equals(app.latestToast()));
        // Accepting stores status 3. Back on the work tab, the accept count falls to 0 and the
        // service tab's count rises to 4.
        assertEquals("3", order("8103").getString("status"));

        app.back();
        waitFor("待接单(0)");
        assertEquals("待服务(4)", text("main_head_3_txt"));
    }

    @Test
    public void refusingFromTheDetailNeedsAReason() {
        logIn();
        waitFor("待接单(1)");
        clickInRow("孙先生", "nurse_service");
        app.waitUntil("the order", () -> "待审核".equals(text("service_state")));
        app.click("拒单");
        waitFor("拒单原因（必填）");
        // Confirming with an empty reason only shows a toast; the stored status stays 2.
        app.click("确定");
        assertEquals("请输入拒单原因", app.latestToast());
        assertEquals("2", order("8103").getString("status"));

        ((EditText) app.view("message")).setText("该时段已有其他订单");
        app.click("确定");
        app.waitUntil("the refused order", () -> "已拒绝".equals(text("service_state")));
        assertEquals("该时段已有其他订单", text("refuse_reason"));
        // The reason is stored with the order and shown on the detail, whose state becomes 已拒绝
        // with status 7.
        assertEquals("7", order("8103").getString("status"));
        assertEquals("该时段已有其他订单", order("8103").getString("refuseReason"));
    }

    @Test
    public void theOrdersPhotosOpenInTheViewer() {
        logIn();
        waitFor("待接单(1)");
        clickInRow("孙先生", "nurse_service");
        app.waitUntil("the order", () -> "待审核".equals(text("service_state")));
        androidx.recyclerview.widget.RecyclerView photos = (androidx.recyclerview.widget.RecyclerView) app.view("list_item_img");
        // The order has two photos. Clicking the second opens the viewer at 2/2, with the full
        // list passed in the images extra and the clicked photo at index 1.
        assertEquals(2, photos.getAdapter().getItemCount());
        photos.getChildAt(1).performClick();
        app.settle();
        assertTrue(app.top() instanceof ImgActivity);
        assertEquals("2/2", text("img_index"));
        assertEquals("http://127.0.0.1:9/f/wound-2.png",
                app.top().getIntent().getStringArrayListExtra("images").get(1));
    }
}
