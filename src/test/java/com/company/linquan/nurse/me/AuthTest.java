/*
 * Drives real-name authentication through MeTestBase. User 1001 opens an existing profile that
 * stays locked until 修改 is tapped, while user 1002 starts with an empty form that is ready to
 * edit. Tests fill fields through pickers, SelectDataActivity and SelectNurseTypeActivity, and
 * supply photos through a simulated camera result and the album. They then submit and check
 * toasts, the top activity and the server store's user and pictures records. Required fields are
 * checked one at a time, since each submit stops at the first field that is missing.
 */
package com.company.linquan.nurse.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleAuth.AuthActivity;
import com.company.linquan.nurse.moduleAuth.SelectDataActivity;
import com.company.linquan.nurse.moduleHome.HomeActivity;
import com.company.linquan.nurse.moduleWork.ui.SelectNurseTypeActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Real-name authentication from the me tab: the profile loads, is edited (sex, title, hospital,
 * department, services, work start date, photos) and submitted; the fields it needs are refused
 * when missing, and the server refuses what does not fit.
 */
public class AuthTest extends MeTestBase {

    /**
     * Expects the view to exist and to be a TextView.
     */
    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    /** A new nurse's authentication screen, which opens ready to edit. */
    private void openNewNursesAuthentication() {
        openMeTab(NEW_MOBILE, "李护士");
        assertEquals("暂未实名认证，去认证", text("user_center_auth"));
        app.click("user_center_auth");
        // The form counts as ready once auth_btn is visible; for an existing profile that button
        // stays gone.
        app.waitUntil("the form", () -> app.view("auth_btn").getVisibility() == View.VISIBLE);
        assertTrue(app.top() instanceof AuthActivity);
    }

    @Test
    public void authenticationLoadsTheProfileLocked() {
        openMeTab(MOBILE, "张护士");
        app.click("已实名认证");
        app.waitUntil("the profile", () -> app.shows("林泉医院"));
        assertEquals("张护士", text("auth_name"));
        assertEquals("110101199003072345", text("auth_idCard"));
        assertEquals("女", text("auth_sex"));
        assertEquals("护士", text("auth_work_type"));
        assertEquals("主管护师", text("auth_position"));
        assertEquals("护理部", text("auth_room"));
        assertEquals("2015-07-01", text("auth_start_time"));
        assertTrue(app.shows("静脉采血"));
        assertTrue(app.shows("伤口换药"));
        assertTrue(app.shows("修改"));
        // Locked means two things: the submit button is hidden, and tapping the hospital opens no
        // picker.
        assertEquals(View.GONE, app.view("auth_btn").getVisibility());
        app.click("auth_hospital");
        assertTrue("locked: no picker opens", app.top() instanceof AuthActivity);
    }

    @Test
    public void editingFillsSexTitleHospitalDepartmentServicesAndDate() {
        openNewNursesAuthentication();
        app.click("auth_sex");
        // Confirming without turning the picker takes its default value, which is 男 for sex and 护士
        // for the title.
        app.click("确定");
        assertEquals("男", text("auth_sex"));

        app.click("auth_position");
        app.waitUntil("the title picker", () -> app.shows("确定"));
        app.click("确定");
        assertEquals("护士", text("auth_position"));

        app.click("auth_room");
        // The department needs a hospital first, so the refusal comes as a toast and no list
        // opens.
        assertEquals("请选择医院", app.latestToast());
        app.click("auth_hospital");
        assertTrue(app.top() instanceof SelectDataActivity);
        app.waitUntil("the hospitals", () -> app.shows("市第一人民医院"));
        app.click("市第一人民医院");
        assertEquals("市第一人民医院", text("auth_hospital"));
        app.click("auth_room");
        app.waitUntil("the departments", () -> app.shows("儿科"));
        // Only the chosen hospital's departments are listed.
        assertFalse("only this hospital's departments", app.shows("护理部"));
        app.click("儿科");
        assertEquals("儿科", text("auth_room"));

        app.click("选择服务");
        assertTrue(app.top() instanceof SelectNurseTypeActivity);
        app.waitUntil("the services", () -> app.shows("肌肉注射"));
        app.click("肌肉注射");
        // The second category's services appear after its category is tapped, and picks from both
        // categories are kept.
        app.click("专科护理");
        app.click("PICC维护");
        app.click("确定");
        assertTrue(app.top() instanceof AuthActivity);
        assertTrue(app.shows("肌肉注射"));
        assertTrue(app.shows("PICC维护"));

        app.click("auth_start_time");
        app.click("确定");
        // The date picker defaults to today, so the expected text is today's date formatted as
        // yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text("auth_start_time"));
    }

    @Test
    public void photosAreCompressedAndUploaded() throws Exception {
        File photo = photo("id.png", 0xCC8844);
        openNewNursesAuthentication();
        grantCameraAndStorage();
        app.click("sel_head");
        app.click("拍照");
        // The camera's part: the photo lands in the file the app named, then the camera answers.
        Files.copy(photo.toPath(), new File(((AuthActivity) app.top()).imagePath).toPath());
        shadowOf(app.top()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        // The head photo counts as uploaded once the user's headUrl is set on the server.
        app.waitUntil("the head upload", () -> user("1002").getString("headUrl") != null);
        // The four photo slots are filled in this order, and each upload is awaited by waiting
        // until its dialog closes.
        for (String slot : new String[]{"auth_image5", "auth_image6", "auth_image1", "auth_image2"}) {
            app.click(slot);
            app.click("从相册选择");
            pickFromAlbum(photo);
            app.waitUntil("the upload of " + slot, () -> app.dialogs().isEmpty());
        }
        List<JSONObject> pictures = server.store().table("pictures");
        // Only entries 4 to 7 are checked. Their fileType is i - 3, which gives 1 to 4 in the
        // upload order auth_image5, auth_image6, auth_image1, auth_image2.
        assertEquals(8, pictures.size());
        for (int i = 4; i < 8; i++) {
            assertEquals(String.valueOf(i - 3), pictures.get(i).getString("fileType"));
            // The source photo is a PNG, so a JPEG here shows that the app re-encoded it before
            // uploading.
            assertTrue(isJpeg(fetch(pictures.get(i).getString("fileUrl"))));
        }
        assertTrue(isJpeg(fetch(user("1002").getString("headUrl"))));
    }

    @Test
    public void submittingPutsTheProfileUnderReviewAndTheTabsFollow() {
        openMeTab(MOBILE, "张护士");
        app.click("已实名认证");
        app.waitUntil("the profile", () -> app.shows("林泉医院"));
        app.click("修改");
        app.click("auth_position");
        app.waitUntil("the title picker", () -> app.shows("确定"));
        app.click("确定");
        app.click("提交认证");
        waitForToast("提交成功，请等待审核");
        assertTrue(app.top() instanceof HomeActivity);
        JSONObject user = user("1001");
        // The title taken from the picker's default is stored as academicTitle 5, and checkState
        // becomes 3, which the me tab shows as under review.
        assertEquals("5", user.getString("academicTitle"));
        assertEquals("3", user.getString("checkState"));
        app.waitUntil("the me tab", () -> app.shows("实名认证审核中"));

        app.click("实名认证审核中");
        app.waitUntil("the profile", () -> app.shows("林泉医院"));
        assertEquals("护士", text("auth_position"));
        assertTrue(app.shows("您的认证资料已提交，正在审核中"));
        // While the profile is under review, the top-right menu is invisible.
        assertEquals(View.INVISIBLE, app.top().findViewById(com.company.linquan.nurse.R.id.head_top_right_menu).getVisibility());
        app.click("head_top_image");
        app.click("工作台");
        app.click("申请");
        // While authentication is under review, applying from the work tab is still refused.
        assertEquals("请先实名认证", app.latestToast());
    }

    @Test
    public void requiredFieldsAreRefusedOneByOne() {
        openNewNursesAuthentication();
        // A name made of a single space counts as missing.
        app.type("auth_name", " ");
        app.click("提交认证");
        assertEquals("请输入真实姓名", app.latestToast());
        app.type("auth_name", "李护士");
        // Seventeen characters, one short of an 18-character ID number.
        app.type("auth_idCard", "11010119950101123");
        app.click("提交认证");
        assertEquals("请输入正确的身份证格式", app.latestToast());
        app.type("auth_idCard", "110101199501011234");
        app.click("提交认证");
        assertEquals("请选择性别", app.latestToast());
        app.click("auth_sex");
        app.click("确定");
        app.click("提交认证");
        assertEquals("请选择职称", app.latestToast());
        app.click("auth_position");
        app.waitUntil("the title picker", () -> app.shows("确定"));
        app.click("确定");
        app.click("提交认证");
        assertEquals("请选择医院", app.latestToast());
        app.click("auth_hospital");
        app.waitUntil("the hospitals", () -> app.shows("林泉医院"));
        app.click("林泉医院");
        app.click("提交认证");
        assertEquals("请选择科室", app.latestToast());
        app.click("auth_room");
        app.waitUntil("the departments", () -> app.shows("护理部"));
        app.click("护理部");
        app.click("提交认证");
        // The ID card front is the first photo required, and isAuthenticat stays 0 because nothing
        // reached the server.
        assertEquals("请上传医师身份证正面", app.latestToast());
        assertEquals("0", user("1002").getString("isAuthenticat"));
    }

    @Test
    public void anIdWithALetterInTheBirthYearIsRefused() {
        openMeTab(MOBILE, "张护士");
        app.click("已实名认证");
        app.waitUntil("the profile", () -> app.shows("林泉医院"));
        app.click("修改");
        // A letter O in place of a zero in the birth year fails the format check, and the stored
        // ID stays as it was.
        app.type("auth_idCard", "110101199O03072345");
        app.click("提交认证");
        assertEquals("请输入正确的身份证格式", app.latestToast());
        assertEquals("110101199003072345", user("1001").getString("idCardNo"));
    }

    @Test
    public void theServerRefusesADepartmentOfAnotherHospital() {
        openMeTab(MOBILE, "张护士");
        app.click("已实名认证");
        app.waitUntil("the profile", () -> app.shows("林泉医院"));
        app.click("修改");
        app.click("auth_hospital");
        app.waitUntil("the hospitals", () -> app.shows("市第一人民医院"));
        app.click("市第一人民医院");
        // Changing the hospital keeps the old department, and the server refuses that pairing. The
        // screen stays open, and checkState and hospitalId keep their old values.
        app.click("提交认证");
        waitForToast("科室不存在");
        assertTrue(app.top() instanceof AuthActivity);
        assertEquals("1", user("1001").getString("checkState"));
        assertEquals("h01", user("1001").getString("hospitalId"));
    }
}
