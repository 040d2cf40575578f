/*
 * Checks the list of referrals sent to the nurse and the detail of one referral with its pictures.
 * The list opens on the last 30 days and can be narrowed through a date dialog. The rows that can
 * appear are the base class's rf02, rf03 and rf04, filtered by their send times.
 */
package referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.moduleWork.ui.AcceptRecordHistoryActivity;
import com.company.linquan.nurse.moduleWork.ui.AcceptRecordInfoActivity;
import com.company.linquan.nurse.nim.activity.ImgActivity;

import org.junit.Test;

import java.time.LocalDate;

/** The referrals the nurse received: the list over a date range, and one with its images. */
public class ReceivedReferralTest extends ReferralTestBase {

    @Test
    public void theLast30DaysAreListedAndOneShowsItsDetailAndImages() {
        open(AcceptRecordHistoryActivity.class);
        waitFor("钱患者");
        assertFalse(app.shows("暂无记录"));
        assertTrue(app.shows("孙患者") && app.shows("来源：市第一人民医院") && app.shows("发起医生：王护士长 护理部 林泉医院"));
        // 李患者 was sent 61 days ago, which is outside the default 30 days.
        assertFalse(app.shows("李患者"));
        app.click("钱患者");
        app.waitUntil("the detail", () -> app.top() instanceof AcceptRecordInfoActivity && app.shows("医保"));
        // rf02's visit date is stored as today+1, so it shows as tomorrow together with its
        // half-day range.
        assertTrue(app.shows("已支付") && app.shows(LocalDate.now().plusDays(1) + " 上午") && app.shows("糖尿病足换药"));
        RecyclerView images = (RecyclerView) app.view("list_item_img");
        // rf02 links two pictures, so the image list has two items, and tapping the second one
        // opens the viewer at 2/2.
        assertEquals(2, images.getAdapter().getItemCount());
        images.getChildAt(1).performClick();
        app.settle();
        assertTrue(app.top() instanceof ImgActivity && app.shows("2/2"));
    }

    @Test
    public void anotherDateRangeListsTheReferralsSentThen() {
        // A range from 65 to 55 days ago holds only rf04, which was sent 61 days ago.
        listRange(LocalDate.now().minusDays(65), LocalDate.now().minusDays(55));
        waitFor("李患者");
        assertFalse(app.shows("钱患者") || app.shows("孙患者"));
    }

    @Test
    public void aRangeWithNoReferralSaysSo() {
        listRange(LocalDate.now().minusDays(100), LocalDate.now().minusDays(90));
        waitFor("暂无记录");
        assertFalse(app.shows("钱患者"));
    }

    /** Opens the list (the last 30 days), then picks the range in its date dialog. */
    private void listRange(LocalDate start, LocalDate end) {
        open(AcceptRecordHistoryActivity.class);
        // Waiting for the default list ensures that the screen has loaded before its date dialog
        // is opened.
        waitFor("钱患者");
        app.click("head_top_right_img");
        // The start wheels are turned first, and then end_date is tapped so that the same wheel
        // ids set the end day.
        turnTo(start);
        app.click("end_date");
        turnTo(end);
        app.click("确定");
    }
}
