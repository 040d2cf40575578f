/*
 * Books an appointment with a higher hospital for a patient. The booking screen receives a slot as
 * JSON, and the test fills in the patient, adds pictures through the app's gallery, picks the
 * source hospital and enters the SMS code the backend sent to the patient. bookWithPatient fills
 * the form and returns the screen, and pickPictures uploads pictures through that screen. The
 * allowed flag records that the permissions were granted, so only the first pick in a test answers
 * the permission prompt.
 */
package referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleWeb.WebActivity;
import com.company.linquan.nurse.moduleWork.ui.AppointmentDocActivity;
import com.company.linquan.nurse.util.uploadImage.PlusImageActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The upward booking: patient, source hospital, reason, pictures, the patient's SMS code. */
public class UpwardBookingTest extends ReferralTestBase {

    /**
     * The slot the booking screen opens with: its doctor, time and fee fields appear on screen,
     * and its visitingCardNo is stored with the booking.
     */
    private static final String SLOT = "{\"docId\":\"2001\",\"hosId\":\"h01\",\"pbId\":\"pb01\",\"deptId\":\"d01\","
            + "\"jzDate\":\"2026-12-20\",\"jzTime\":\"09:00-09:30\",\"docName\":\"李医生\",\"hostName\":\"林泉医院\","
            + "\"deptName\":\"内科\",\"jzAddr\":\"门诊三楼\",\"into\":\"上午\",\"free\":\"20\",\"visitingCardNo\":\"JZ0001\"}";
    private static final String PATIENT_MOBILE = "13900000009";
    /**
     * JUnit creates a new instance for each test, so each test's first pick goes through the
     * permission prompt again.
     */
    private boolean allowed;

    private AppointmentDocActivity bookWithPatient() {
        open(AppointmentDocActivity.class, "jsonObject", SLOT);
        // The time shown joins the slot's date, its half-day from into and its time range, and the
        // fee is the free field with 元 appended.
        assertTrue(app.shows("李医生") && app.shows("2026-12-20 上午 09:00-09:30") && app.shows("20元"));
        app.type("pat_name_input", "郑女士");
        app.type("id_card_input", "110101195503070042");
        app.type("mobile_input", PATIENT_MOBILE);
        app.type("change_remark_input", "高血压复诊");
        return (AppointmentDocActivity) app.top();
    }

    /**
     * The add cell opens the gallery (the first time after the storage and camera permissions are
     * allowed), where n pictures are picked; they are uploaded.
     */
    private void pickPictures(AppointmentDocActivity screen, int n) throws IOException {
        // These counts are taken before the pick, so the wait below can require exactly n more
        // pictures in both the backend and the screen.
        int stored = server.store().table("pictures").size();
        int shown = screen.imgList.size();
        File[] pictures = new File[n];
        for (int i = 0; i < n; i++) {
            pictures[i] = File.createTempFile("pic", ".png");
            // Each picture is a blank 40×30 PNG written to a temporary file.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", pictures[i]);
        }
        app.gallery(pictures);
        // The add cell follows the pictures already shown, so its position equals their count.
        tapCell(shown);
        if (!allowed) {
            // The first tap only raises the permission request, so after allowing it the cell is
            // tapped again to reach the gallery.
            app.allow();
            tapCell(shown);
            allowed = true;
        }
        // stored by the backend, and each answer taken in by the screen
        app.waitUntil("the uploads", () -> server.store().table("pictures").size() == stored + n
                && screen.imgList.size() == shown + n);
    }

    private void tapCell(int position) {
        GridView grid = (GridView) app.view("gridView");
        // The cell's own view and its position are passed, so the grid's listener receives the
        // same arguments a tap would give it.
        grid.performItemClick(grid.getChildAt(position), position, position);
        app.settle();
    }

    private void pickSourceHospitalAndSendCode() {
        app.click("请选择患者来源医院");
        waitFor("市第一人民医院");
        app.click("市第一人民医院");
        app.click("获取验证码");
        waitForToast("验证码已发送");
        // Either countdown text is accepted, because a second may pass between sending the code
        // and checking the text.
        assertTrue(app.shows("59s后可重发") || app.shows("58s后可重发"));
    }

    @Test
    public void aBookingWithPicturesAndTheCodeIsMadeAndItsPageOpens() throws IOException {
        AppointmentDocActivity screen = bookWithPatient();
        pickPictures(screen, 2);
        // Two pictures plus the add cell make three cells.
        assertEquals(3, ((GridView) app.view("gridView")).getCount());
        tapCell(0);
        assertTrue(app.top() instanceof PlusImageActivity && app.shows("1/2"));
        app.click("delete_iv");
        app.click("确定");
        // Deleting in the viewer leaves one picture, so back on the form the grid holds that
        // picture and the add cell.
        assertTrue(app.shows("1/1"));
        app.click("back_iv");
        assertEquals(2, ((GridView) app.view("gridView")).getCount());
        pickSourceHospitalAndSendCode();
        app.type("msg_code_input", server.lastSmsCode(PATIENT_MOBILE));
        app.click("确定申请");
        app.waitUntil("the booking's page", () -> app.top() instanceof WebActivity);
        JSONObject booking = server.store().where("referrals", r -> "郑女士".equals(r.getString("visitName"))).get(0);
        // Only the picture left after the deletion is linked to the booking.
        assertEquals(1, booking.getJSONArray("picIds").size());
        // The id's second-to-last digit, 4, is even, so the sex is stored as 2, as it is for the
        // female patient in the data.
        assertEquals("2", booking.getString("visitSex"));
        assertEquals("h02", booking.getString("visitFromHospital"));
        assertEquals("JZ0001", booking.getString("visitingCardNo"));
        // The web page that opens is the backend's referral page for the new booking's id.
        assertEquals(server.baseUrl() + "referral/#/referralInfo?id=" + booking.getString("id"),
                app.top().getIntent().getExtras().getString("url"));
    }

    @Test
    public void aBookingNeedsTheSourceHospitalAndTheRightCode() throws IOException {
        AppointmentDocActivity screen = bookWithPatient();
        pickPictures(screen, 1);
        // A code is typed but no source hospital has been picked, so the submit stops on the
        // hospital check.
        app.type("msg_code_input", "123456");
        app.click("确定申请");
        waitForToast("请选择患者来源医院");
        pickSourceHospitalAndSendCode();
        // Whichever of the two fixed codes differs from the code actually sent is typed, so the
        // code entered is always wrong.
        String wrong = "000000".equals(server.lastSmsCode(PATIENT_MOBILE)) ? "111111" : "000000";
        app.type("msg_code_input", wrong);
        app.click("确定申请");
        waitForToast("验证码错误");
        assertTrue(app.top() instanceof AppointmentDocActivity);
        // A refused booking stores no referral for the patient.
        assertTrue(server.store().where("referrals", r -> "郑女士".equals(r.getString("visitName"))).isEmpty());
    }

    @Test
    public void anIdWithALetterForTheSexDigitIsRefused() {
        open(AppointmentDocActivity.class, "jsonObject", SLOT);
        // An X stands where the sex digit belongs, and the id is refused once the mobile number is
        // typed after it.
        app.type("id_card_input", "1101011955030700X2");
        app.type("mobile_input", PATIENT_MOBILE);
        assertEquals("请输入正确的身份证号", app.latestToast());
    }

    @Test
    public void atMostNinePicturesAreHeld() throws Exception {
        AppointmentDocActivity screen = bookWithPatient();
        pickPictures(screen, 8);
        // Eight pictures plus the add cell make nine cells.
        assertEquals(9, ((GridView) app.view("gridView")).getCount());
        Thread.sleep(800); // the gallery opens again only 800 ms (wall time) after it last opened
        pickPictures(screen, 1);
        // The ninth picture takes the add cell's place, so the grid stays at nine cells.
        assertEquals("no cell to add a tenth", 9, ((GridView) app.view("gridView")).getCount());
        tapCell(8);
        // The last cell now holds a picture, and its viewer opens at 9/9.
        app.waitUntil("the last cell's picture", () -> app.top() instanceof PlusImageActivity && app.shows("9/9"));
    }
}
