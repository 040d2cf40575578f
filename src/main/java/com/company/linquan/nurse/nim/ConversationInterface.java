package com.company.linquan.nurse.nim;

import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.http.JSONFirstAsk;

import java.util.ArrayList;

import base.BaseView;

/**
 * Views that app/presenter/InquiryPresenter2 drives for one consult order.
 */
public interface ConversationInterface {

    /** A screen showing one order (first-visit form): its details, and the step after accepting. */
    interface FirstAskInterface extends BaseView {
        void reloadInfo(JSONFirstAsk bean);

        void gotoRecipe(ArrayList<DiseaseBean> infoList, String recordId);
    }
}
