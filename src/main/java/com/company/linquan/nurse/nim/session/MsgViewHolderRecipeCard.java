/*
 * Renders a recipe card whose visible content comes from its layout. Only the container and the
 * goto view are looked up. bindContentView copies the recipe id, image URL, sign status, check
 * remark and id list from the RecipeCardAttachment into fields. Tapping the goto view calls
 * onItemClick, which hands those values to ARouter to open the screen at the path
 * "/app2/RecipeImgActivity".
 */
package com.company.linquan.nurse.nim.session;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.RecipeCardAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class MsgViewHolderRecipeCard extends MsgViewHolderBase{

    public RelativeLayout layout;
    public RecipeCardAttachment adviceCardAttachment;
    public TextView patnameTV;
    public TextView patsexTV;
    public TextView patageTV;
    public TextView gotoDescTV;
    private String recipeId;
    private String imgUrl;
    private String signStatus;
    private String checkRemark;
    /**
     * Replaced in bindContentView by the attachment's list, which onItemClick passes on as a
     * string array list.
     */
    private ArrayList<String> uniqueIds = new ArrayList<String>();
    private int type;

    public MsgViewHolderRecipeCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Both directions use the same custom round background, so sent and received recipe cards look
     * alike.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {//非自己
            layout.setBackgroundResource(R.drawable.nim_message_item_round_bg_custom);
        } else {
            layout.setBackgroundResource(R.drawable.nim_message_item_round_bg_custom);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_recipe;
    }

    @Override
    public void inflateContentView() {
        layout = (RelativeLayout)findViewById(R.id.message_item_recipe_container);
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
        // Throws ClassCastException if the attachment is not a RecipeCardAttachment.
        adviceCardAttachment = (RecipeCardAttachment) message.getAttachment();
        // These five values are captured at bind time, so a tap sends the values of the message
        // bound last.
        recipeId = adviceCardAttachment.getRecipeId();
        imgUrl = adviceCardAttachment.getImgUrl();
        signStatus = adviceCardAttachment.getSignStatus();
        checkRemark = adviceCardAttachment.getCheckRemark();
        uniqueIds = adviceCardAttachment.getUniqueIdCa();
        layout.setOnLongClickListener(longClickListener);
    }

    @Override
    public boolean isShowHeadImage() {
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    public void onItemClick() {
        // ARouter resolves the path string to a registered destination at runtime, so the path and
        // the extra keys recipeId, imgUrl, signStatus, checkRemark and uniqueIdCa must match what
        // the receiving screen reads.
        ARouter.getInstance().build("/app2/RecipeImgActivity").withString("recipeId", recipeId)
                .withString("imgUrl", imgUrl).withString("signStatus", signStatus)
                .withString("checkRemark", checkRemark).withStringArrayList("uniqueIdCa", uniqueIds).navigation();
    }
}
