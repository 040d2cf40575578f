/*
 * View contract sharing ScheduleListView's callbacks for schedule dates, time areas and history.
 * It adds InquiryScheduleReleaseBean lists, a separate showMoreHistoryRecords list, a no-argument
 * showNoSchedule, and duty dates through showDutyDateList rather than showDutyDates.
 */
package nurse.home;

import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.company.linquan.nurse.bean.InquiryScheduleReleaseBean;
import base.BaseView;

import java.util.ArrayList;

public interface ScheduleView extends BaseView {
    void showScheduleDate(InquiryScheduleDateBean bean);
    void showScheduleDates(ArrayList<InquiryScheduleDateBean> list);
    void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> list);
    void showReleaseList(ArrayList<InquiryScheduleReleaseBean> list);
    void showMoreHistoryRecords(ArrayList<InquiryHistoryRecordBean> list);
    void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> list);
    void showNoSchedule();
    void showDutyDateList(ArrayList<DutyDateBean> list);
}
