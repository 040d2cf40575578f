/*
 * Renders a refusal card. inflateContentView finds a container and the content view in the refuse
 * layout. bindContentView casts the attachment to RefuseCardAttachment and shows its refusal text.
 * onItemClick has an empty body, and no click or long-click listener is attached.
 */
package com.company.linquan.nurse.nim.session;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.RefuseCardAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MsgViewHolderRefuseCard extends MsgViewHolderBase{

    public RelativeLayout layout;//整体布局
    public TextView refuseContentTV;
    public RefuseCardAttachment refuseCardAttachment;
    public MsgViewHolderRefuseCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_refuse;
    }

    @Override
    public void inflateContentView() {
        // findViewById searches only this holder's refuse layout, so this container id resolves to
        // that layout's view.
        layout = (RelativeLayout)findViewById(R.id.message_item_diagnosis_container);
        refuseContentTV = (TextView) findViewById(R.id.message_item_refuse_content);
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        // Throws ClassCastException if the attachment is not a RefuseCardAttachment.
        refuseCardAttachment = (RefuseCardAttachment) message.getAttachment();
        refuseContentTV.setText(refuseCardAttachment.getRefuseContent());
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
