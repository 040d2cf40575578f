/*
 * Renders a chat message that carries an AdviceCardAttachment as a bubble with a link to a detail
 * screen. inflateContentView finds the container and link views. bindContentView styles the bubble
 * by message direction, wires the link click and the container long-click, and caches the
 * attachment. onItemClick later reads the inquiry id from that cached attachment to start the
 * detail activity.
 */
package com.company.linquan.nurse.nim.session;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.netease.nim.uikit.business.session.moduleAddDocAdvice.DocAdviceInfotActivity;
import com.netease.nim.uikit.business.session.viewholder.AdviceCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MsgViewHolderAdviceCard extends MsgViewHolderBase{

    public RelativeLayout layout;
    public TextView gotoDescTV;
    public TextView patageTV;
    public TextView patsexTV;
    public TextView patnameTV;
    private String visitage;
    private String visitsex;
    private String visitname;

    private String visitdesc;
    private String inquiryId;

    private int type;
    public AdviceCardAttachment adviceCardAttachment;

    public MsgViewHolderAdviceCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_advice;
    }

    @Override
    public void inflateContentView() {
        // 初始化控件
        layout = findViewById(R.id.message_item_advice_container);
        gotoDescTV = findViewById(R.id.goto_desc);
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        gotoDescTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        // The attachment is cached in a field because onItemClick runs later, on a tap, and needs
        // it then.
        adviceCardAttachment=(AdviceCardAttachment)message.getAttachment();

        layout.setOnLongClickListener(longClickListener);
    }

    private void layoutDirection() {
        // Received messages use the left background with padding of 15 dp left and 10 dp right.
        // Sent messages use the right background with the sides swapped, 10 dp left and 15 dp
        // right. Top and bottom are 8 dp in both cases.
        if (isReceivedMessage()) {
            layout.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            layout.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            layout.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            layout.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    @Override
    public boolean isShowHeadImage() {
        // Head images appear in every session type except chat rooms.
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    public void onItemClick() {
        //点击详情  跳转到医嘱详情页面
        Intent intent=new Intent();
        intent.setClass(context, DocAdviceInfotActivity.class);
        // The detail screen receives the inquiry id under the extra key "id".
        intent.putExtra("id",adviceCardAttachment.getInquiryid());
        context.startActivity(intent);
    }
}
