/*
 * Renders a closing prompt in a plain text bubble. It reuses the shared text message layout, shows
 * a fixed question instead of attachment text, and styles its single text view by message
 * direction. bindContentView also copies the recipe id, image URL, sign status, check remark and
 * id list from the FinishCardAttachment into fields. The text view's click listener calls
 * onItemClick, which has an empty body.
 */
package com.company.linquan.nurse.nim.session;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.netease.nim.uikit.business.session.viewholder.FinishCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;

public class MsgViewHolderFinishCard extends MsgViewHolderBase{

    public RelativeLayout layout;
    public FinishCardAttachment finishCardAttachment;
    public TextView patnameTV;
    public TextView patsexTV;
    public TextView patageTV;
    public TextView gotoDescTV;
    private String recipeId;
    private String imgUrl;
    private String signStatus;
    private String checkRemark;
    private ArrayList<String> uniqueIds = new ArrayList<String>();
    private int type;

    public MsgViewHolderFinishCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Only the text view is styled, because it is the only view this holder looks up. Received
     * messages take messageLeftBackground from the UIKit options, black text and 15dp left
     * padding. Sent messages take the project's round text drawable, white text and 15dp right
     * padding.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {
            gotoDescTV.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            gotoDescTV.setTextColor(Color.BLACK);
            gotoDescTV.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            gotoDescTV.setBackgroundResource(R.drawable.nim_message_item_round_bg_text);
            gotoDescTV.setTextColor(Color.WHITE);
            gotoDescTV.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public void inflateContentView() {
        // The body id belongs to the shared text message layout returned by getContentResId, so
        // this card is drawn like an ordinary text message.
        gotoDescTV = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    public void bindContentView() {
        layoutDirection();

        gotoDescTV.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
        // Throws ClassCastException if the message attachment is not a FinishCardAttachment.
        finishCardAttachment = (FinishCardAttachment) message.getAttachment();
        // The shown text is the same for every message, whatever the attachment holds.
        gotoDescTV.setText("请问您是否还有其他问题？");
        recipeId = finishCardAttachment.getRecipeId();
        imgUrl = finishCardAttachment.getImgUrl();
        signStatus = finishCardAttachment.getSignStatus();
        checkRemark = finishCardAttachment.getCheckRemark();
        // Replaces the list reference assigned at construction with the one the attachment
        // returns.
        uniqueIds = finishCardAttachment.getUniqueIdCa();
    }

    @Override
    public boolean isShowHeadImage() {
        // The avatar is hidden only in chat room sessions.
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    public void onItemClick() {
    }
}
