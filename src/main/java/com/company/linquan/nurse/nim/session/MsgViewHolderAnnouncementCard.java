/*
 * Shows a group announcement chat message as a card titled 群公告 that holds the announcement text
 * and is coloured by direction. bindContentView styles the card and sets click and long-click
 * listeners on it. It then copies the group id, member role and text out of the
 * AnnouncementCardAttachment into fields. onItemClick reads those fields to pick one of two
 * announcement screens and open it.
 */
package com.company.linquan.nurse.nim.session;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.netease.nim.uikit.business.session.moduleGroupManage.GroupAnnouncementActivity;
import com.netease.nim.uikit.business.session.moduleGroupManage.GroupAnnouncementNormalActivity;
import com.netease.nim.uikit.business.session.viewholder.AnnouncementCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.AnnouncementLayout;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.visitinfo.VisitInfomation;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MsgViewHolderAnnouncementCard extends MsgViewHolderBase{

    public TextView titleTV;
    public TextView contentTV;
    public AnnouncementLayout layout;
    public LinearLayout line;
    public ImageView imageView;
    /**
     * These three fields are refreshed on each bind and read later by onItemClick, so a tap uses
     * the data of the message bound most recently.
     */
    private String groupId;
    private String memberRole;
    private String announcement;

    private int type;
    public AnnouncementCardAttachment announcementCardAttachment;

    public MsgViewHolderAnnouncementCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_announcement;
    }

    @Override
    public void inflateContentView() {
        // 初始化控件
        layout = findViewById(R.id.message_item_announcement_container);
        imageView = findViewById(R.id.imageView);
        titleTV = findViewById(R.id.textView);
        line = findViewById(R.id.line01);
        contentTV = findViewById(R.id.announce_content);
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        announcementCardAttachment=(AnnouncementCardAttachment)message.getAttachment();
        groupId=announcementCardAttachment.getGroupId();
        memberRole= announcementCardAttachment.getMemberRole();
        announcement=announcementCardAttachment.getAnnouncement();


        titleTV.setText("群公告");
        contentTV.setText(announcement);

        layout.setOnLongClickListener(longClickListener);
    }

    private void layoutDirection() {
        // Received cards get the left background, announcement_icon2, and black title, divider and
        // content. Sent cards get the right background, announcement_icon3, and white for those
        // same three views.
        if (isReceivedMessage()) {
            layout.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            imageView.setBackground(context.getResources().getDrawable(R.drawable.announcement_icon2));
            titleTV.setTextColor(Color.BLACK);
            line.setBackgroundColor(Color.BLACK);
            contentTV.setTextColor(Color.BLACK);
        } else {
            layout.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            imageView.setBackground(context.getResources().getDrawable(R.drawable.announcement_icon3));
            titleTV.setTextColor(Color.WHITE);
            line.setBackgroundColor(Color.WHITE);
            contentTV.setTextColor(Color.WHITE);
        }
        // Padding is set after the branch because it is the same for both directions: 10 dp on the
        // sides and 8 dp on top and bottom.
        layout.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
    }

    @Override
    public boolean isShowHeadImage() {
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    public void onItemClick() {
        //点击详情  跳转到群公告功能端页面
        Intent intent=new Intent();
        // Role "3" opens GroupAnnouncementNormalActivity, and any other role opens
        // GroupAnnouncementActivity. memberRole must be non-null here because equals is called on
        // it.
        if(memberRole.equals("3")){
            intent.setClass(context, GroupAnnouncementNormalActivity.class);
        }else{
            intent.setClass(context, GroupAnnouncementActivity.class );
        }
        // Both screens get the group id and the announcement text, under the keys "groupId" and
        // "announcement".
        intent.putExtra("groupId",groupId);
        intent.putExtra("announcement",announcement);
        context.startActivity(intent);
    }
}
