/*
 * Renders a diagnosis card message. inflateContentView finds the container and the name view in
 * the diagnosis layout. bindContentView casts the message attachment to DiagnosisCardAttachment,
 * shows its diagnosis name and keeps its recipe id in a field. A tap does nothing, because
 * onItemClick has an empty body.
 */
package com.company.linquan.nurse.nim.session;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.netease.nim.uikit.business.session.viewholder.DiagnosisCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MsgViewHolderDiagnosisCard extends MsgViewHolderBase{

    public RelativeLayout layout;//整体布局
    public TextView diagnosisTV;
    private String recipeId;
    public DiagnosisCardAttachment diagnosisCardAttachment;
    public MsgViewHolderDiagnosisCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_diagnosis;
    }

    @Override
    public void inflateContentView() {
        layout = (RelativeLayout)findViewById(R.id.message_item_diagnosis_container);
        diagnosisTV = (TextView) findViewById(R.id.message_item_diagnosis_name);
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        // Throws ClassCastException if the holder is bound to a message whose attachment is not a
        // DiagnosisCardAttachment.
        diagnosisCardAttachment = (DiagnosisCardAttachment) message.getAttachment();
        diagnosisTV.setText(diagnosisCardAttachment.getDiagnosisName());
        recipeId = diagnosisCardAttachment.getRecipeId();

    }

    @Override
    public boolean isShowHeadImage() {
        // The avatar is hidden only in chat room sessions.
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    public void onItemClick() {}

    private void layoutDirection() {
    }
}
