package nurse.home;

import com.company.linquan.nurse.bean.ChangeBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import base.BaseView;

import java.util.ArrayList;

/**
 * Inquiry history screen that receives InquiryHistoryRecordBean lists through reloadList.
 */
public interface InquiryHistoryListView extends BaseView {
    public void reloadList(ArrayList<InquiryHistoryRecordBean> list);

    /** The received referrals of ReceptionRecordPresenter.loadReceptionRecords; other lists ignore them. */
    default void reloadChangeList(ArrayList<ChangeBean> list) {
    }
}
