/*
 * View contract with no-argument reload and onSaveSuccess callbacks, plus callbacks for
 * DutyDateBean lists, one or many InquiryScheduleDateBean entries, DoctorBean lists,
 * InquiryHistoryRecordBean history and CommonScheduleTimeAreaBean time areas.
 */
package nurse.home;

import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import base.BaseView;

import java.util.ArrayList;

public interface ScheduleListView extends BaseView {
    void reload();
    void showDutyDates(ArrayList<DutyDateBean> dutyDateList);
    void showScheduleDate(InquiryScheduleDateBean bean);
    void showScheduleDates(ArrayList<InquiryScheduleDateBean> list);
    void showDoctors(ArrayList<DoctorBean> list);
    void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> list);
    void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> list);
    void onSaveSuccess();
}
