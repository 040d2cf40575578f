/*
 * Renders a health education card with an image, a title and a summary. inflateContentView finds
 * the container, the image and two text views. bindContentView styles the bubble by direction,
 * loads the attachment's image with Glide, fills the texts and stores the HealthEduAttachment in a
 * field. A tap on the container calls onItemClick, which reads that stored attachment to open
 * HealthEduDetailActivity, so a message must have been bound before any click.
 */
package com.company.linquan.nurse.nim.session;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.netease.nim.uikit.business.session.moduleHealthEdu.HealthEduDetailActivity;
import com.netease.nim.uikit.business.session.viewholder.HealthEduAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MsgViewHolderHealthEduCard extends MsgViewHolderBase{

    public RelativeLayout layout;
    public ImageView healthEduIV;
    public TextView titleTV;
    public TextView contentTV;
    public HealthEduAttachment healthEduAttachment;
    public MsgViewHolderHealthEduCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Uses the UIKit option backgrounds, messageLeftBackground for received and
     * messageRightBackground for sent, so the card matches ordinary text bubbles. Text turns black
     * or white, and the 15dp padding goes on the left for received messages and on the right for
     * sent ones.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {//接受消息
            layout.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            titleTV.setTextColor(Color.BLACK);
            contentTV.setTextColor(Color.BLACK);
            layout.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {//发出消息
            layout.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            titleTV.setTextColor(Color.WHITE);
            contentTV.setTextColor(Color.WHITE);
            layout.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_health_edu;
    }

    @Override
    public void inflateContentView() {
        layout = (RelativeLayout) findViewById(R.id.message_item_health_edu_container);
        healthEduIV = findViewById(R.id.message_item_health_edu_image);
        titleTV = findViewById(R.id.message_item_health_edu_title);
        contentTV = findViewById(R.id.message_item_health_edu_desc);
    }

    @Override
    public void bindContentView() {
        layoutDirection();

        // The listener covers the whole container, so a tap on the image or on either text opens
        // the detail screen.
        layout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
        // Throws ClassCastException if the attachment is not a HealthEduAttachment; the field
        // keeps the value onItemClick needs.
        healthEduAttachment = (HealthEduAttachment) message.getAttachment();
        // Glide ties the load to healthEduIV, so binding a recycled holder starts a new request
        // for the same view. centerCrop fills the view's bounds and trims whatever overflows them.
        Glide.with(context)
                .load(healthEduAttachment.getImage())
                .apply(new RequestOptions().centerCrop())
                .into(healthEduIV);
        titleTV.setText(healthEduAttachment.getTitle());
        contentTV.setText(healthEduAttachment.getContent());

        // The inherited longClickListener is attached to the same container that handles taps.
        layout.setOnLongClickListener(longClickListener);
    }

    @Override
    public boolean isShowHeadImage() {
        // The avatar is hidden only in chat room sessions.
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    public void onItemClick() {
        // The education id is read from the attachment stored by the last bind and passed under
        // the "eduId" extra key.
        Intent intent = new Intent();
        intent.setClass(context, HealthEduDetailActivity.class);
        intent.putExtra("eduId", healthEduAttachment.getEduId());
        context.startActivity(intent);
    }
}
