/*
 * Renders a patient card chat message. The base holder's lifecycle takes the layout id from
 * getContentResId, then inflateContentView looks up the card views once, and bindContentView fills
 * them from the message's PatCardAttachment each time a message is bound. bindContentView styles
 * the bubble by message direction, copies name, sex, age and content into the text views, and
 * stores the inquiry id in a field. Tapping the goto view calls onItemClick, which opens
 * FirstAskActivity with that stored id, so the id belongs to the message bound last.
 */
package com.company.linquan.nurse.nim.session;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.nim.activity.FirstAskActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.PatCardAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MsgViewHolderCustom extends MsgViewHolderBase {

    public RelativeLayout layout;
    public TextView patnameTV;
    public TextView patsexTV;
    public TextView patageTV;
    public TextView patcontentTV;
    public TextView gotoDescTV;

    /**
     * Set in bindContentView and read in onItemClick; it is replaced on every rebind, so a
     * recycled holder opens the inquiry of its current message.
     */
    private String inquiryId;//问诊id
    private String visitname;//患者姓名
    private String visitsex;//患者性别
    private String visitage;//患者年龄
    private String visitdesc;//患者问诊主诉

    public MsgViewHolderCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Received cards get the left-side text background, black text and 15dp inner padding on the
     * left; sent cards get white text and the 15dp on the right, with each side converted to
     * pixels by ScreenUtil.dip2px. Both branches set the background, the four text colours and the
     * padding, so a recycled view keeps none of these from its previous message.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {//非自己
            layout.setBackgroundResource(R.drawable.nim_message_item_round_bg_text_left);
            patnameTV.setTextColor(Color.BLACK);
            patsexTV.setTextColor(Color.BLACK);
            patageTV.setTextColor(Color.BLACK);
            patcontentTV.setTextColor(Color.BLACK);
            layout.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            layout.setBackgroundResource(R.drawable.nim_message_item_round_bg_text);
            patnameTV.setTextColor(Color.WHITE);
            patsexTV.setTextColor(Color.WHITE);
            patageTV.setTextColor(Color.WHITE);
            patcontentTV.setTextColor(Color.WHITE);
            layout.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_pat_card;
    }

    @Override
    public void inflateContentView() {
        layout = (RelativeLayout)findViewById(R.id.message_item_container);
        patnameTV = (TextView) findViewById(R.id.pat_name);
        patsexTV = (TextView) findViewById(R.id.pat_sex);
        patageTV = (TextView) findViewById(R.id.pat_age);
        patcontentTV = (TextView) findViewById(R.id.pat_content);
        gotoDescTV = (TextView) findViewById(R.id.goto_desc);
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
        // The cast holds only if this holder is bound to messages whose attachment is a
        // PatCardAttachment; any other attachment type throws ClassCastException here.
        PatCardAttachment attachment = (PatCardAttachment) message.getAttachment();
        patnameTV.setText(attachment.getPatname());
        patsexTV.setText(attachment.getPatsex());
        // Appends the unit character to the raw age, so an age of "30" is shown as "30岁"; a null
        // age would be shown as "null岁" by string concatenation.
        patageTV.setText(attachment.getPatage()+"岁");
        patcontentTV.setText(attachment.getContent());

        inquiryId = attachment.getInquiryid();
        // longClickListener is inherited from the base holder and is attached to the whole card,
        // so a long press anywhere on the bubble reaches the base holder's long-click handling.
        layout.setOnLongClickListener(longClickListener);
    }

    @Override
    public boolean isShowHeadImage() {
        // Hides the avatar only in chat room sessions; every other session type shows it.
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    public void onItemClick() {
        Intent intent = new Intent(context, FirstAskActivity.class);
        intent.putExtra("inquiryId", inquiryId);
        context.startActivity(intent);
    }
}
