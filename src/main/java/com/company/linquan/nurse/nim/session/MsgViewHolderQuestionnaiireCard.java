/*
 * Renders a questionnaire card with a title and a content line. inflateContentView finds the
 * container and two text views. bindContentView styles them by message direction, stores the
 * QuestionnaireAttachment and fills both texts from it. A tap on the container calls onItemClick,
 * which opens SurveyRecordDescActivity with the stored attachment's template id, so a message must
 * be bound first.
 */
package com.company.linquan.nurse.nim.session;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.netease.nim.uikit.business.session.moduleQuestion.SurveyRecordDescActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.QuestionnaireAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MsgViewHolderQuestionnaiireCard extends MsgViewHolderBase{
    public RelativeLayout layout;
    public TextView titleTV;
    public TextView contentTV;
    public QuestionnaireAttachment questionnaireAttachment;

    public MsgViewHolderQuestionnaiireCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Received cards take messageLeftBackground from the UIKit options, black text and 15dp left
     * padding. Sent cards take messageRightBackground, white text and 15dp right padding, so the
     * card matches ordinary text bubbles on each side.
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
        return R.layout.nim_message_item_questionnaire;
    }

    @Override
    public void inflateContentView() {
        layout = (RelativeLayout) findViewById(R.id.message_item_questionnaire_container);
        // findViewById searches only this holder's inflated questionnaire view, so the pat_name
        // and pat_sex ids resolve to that layout's views, which hold the title and the content
        // here.
        titleTV = (TextView) findViewById(R.id.pat_name);
        contentTV = (TextView) findViewById(R.id.pat_sex);
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        // The tap listener covers the whole container, not just one text view.
        layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
        // Throws ClassCastException if the attachment is not a QuestionnaireAttachment; the field
        // is kept for onItemClick.
        questionnaireAttachment = (QuestionnaireAttachment) message.getAttachment();
        titleTV.setText(questionnaireAttachment.getTitle());
        contentTV.setText(questionnaireAttachment.getContent());
        // The inherited longClickListener is attached alongside the tap listener on the same
        // container.
        layout.setOnLongClickListener(longClickListener);
    }

    @Override
    public boolean isShowHeadImage() {
        // The avatar is hidden only in chat room sessions.
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    public void onItemClick() {
        // The template id comes from the attachment stored by the last bind and is passed under
        // the "templateId" extra key.
        Intent intent = new Intent();
        intent.setClass(context, SurveyRecordDescActivity.class);
        intent.putExtra("templateId", questionnaireAttachment.getTemplateId());
        context.startActivity(intent);
    }
}
