/*
 * Shows a service charge message as a card. The card has a service image, the service name, the
 * nurse name and title, several fees, and an optional nested list of consumables.
 * inflateContentView finds the views once and builds a vertical RecyclerView backed by a
 * ConsumeListAdapter over an empty list. bindContentView then fills the fields from the
 * ConsumeCardAttachment. It either hides the consumables block or hands the attachment's list to
 * the adapter. The nested adapter and holder render one row per ConsumeBean in 10 sp text. Tapping
 * the card runs an empty onItemClick.
 */
package com.company.linquan.nurse.nim.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.netease.nim.uikit.business.session.viewholder.ConsumeCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.http.ConsumeBean;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;

public class MsgViewHolderConsumeCard extends MsgViewHolderBase{

    public RelativeLayout layout;
    public ImageView expense_image;
    public TextView service_name;
    public TextView service_amount;
    public TextView nurse_name_title;
    public TextView tans_amount;
    public TextView consume_amount;
    public TextView all_amount;
    public ConsumeCardAttachment consumeCardAttachment;
    /**
     * Starts as the empty list the adapter is built with, and on bind it is replaced by the
     * attachment's list.
     */
    public ArrayList<ConsumeBean> arrayConsume;
    public LinearLayout layout_consume;
    public RecyclerView consume_recycler;
    public ConsumeListAdapter consumeListAdapter;

    public MsgViewHolderConsumeCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_consume;
    }

    @Override
    public void inflateContentView() {
        // 初始化控件
        layout = findViewById(R.id.message_item_consume_container);
        expense_image = findViewById(R.id.expense_image);
        service_name = findViewById(R.id.service_name);
        nurse_name_title = findViewById(R.id.nurse_name_title);
        service_amount = findViewById(R.id.service_amount);
        tans_amount = findViewById(R.id.tans_amount);
        consume_amount = findViewById(R.id.consume_amount);
        all_amount = findViewById(R.id.all_amount);
        layout_consume = findViewById(R.id.layout_consume);
        consume_recycler = findViewById(R.id.use_package_recycler);
        consume_recycler.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter needs a non-null list from the start because getItemCount calls size on it
        // before any bind.
        arrayConsume = new ArrayList<>();
        consumeListAdapter = new ConsumeListAdapter(context,arrayConsume);
        consume_recycler.setAdapter(consumeListAdapter);
        consume_recycler.setItemAnimator(new DefaultItemAnimator());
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

        layout.setOnLongClickListener(longClickListener);
        consumeCardAttachment=(ConsumeCardAttachment)(message.getAttachment());

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The image side is 158/720 of the screen width. For a 1080 px screen that gives
        // 1080*158/720 = 237 px. Multiplying first matters because 158/720 alone is 0 in integer
        // math, and the result is truncated.
        int imageWidth=width*158/720;

        // Glide loads the service image into a square of that side and centre-crops it to fill the
        // square.
        Glide.with(context)
                .load(consumeCardAttachment.getServiceUrl())
                .apply(new RequestOptions().override(imageWidth,imageWidth).centerCrop())
                .into(expense_image);
        service_name.setText(consumeCardAttachment.getServiceName());
        // Fees are shown exactly as the attachment gives them, with a ¥ prefix and no formatting.
        service_amount.setText("¥"+consumeCardAttachment.getServiceFee());
        nurse_name_title.setText(consumeCardAttachment.getNurseName()+" "+consumeCardAttachment.getAcademicTitleName());
        tans_amount.setText("¥"+consumeCardAttachment.getTrafficFee());
        all_amount.setText("¥"+consumeCardAttachment.getTotalFee());
        // A null, empty or exactly "0" consumable fee shows 暂无 and hides the list. A value such as
        // "0.00" does not equal "0", so it still shows the fee and the list.
        if(TextUtils.isEmpty(consumeCardAttachment.getConsumableFee()) || consumeCardAttachment.getConsumableFee().equals("0")){
            consume_amount.setText("暂无");
            layout_consume.setVisibility(View.GONE);
        }else{
            consume_amount.setText("¥"+consumeCardAttachment.getConsumableFee());
            layout_consume.setVisibility(View.VISIBLE);
            // The attachment's list replaces the adapter's list. setList calls
            // notifyDataSetChanged so every row redraws.
            arrayConsume=consumeCardAttachment.getConsList();
            consumeListAdapter.setList(arrayConsume);
        }
    }

    private void layoutDirection() {
        isReceivedMessage();
    }

    @Override
    public boolean isShowHeadImage() {
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    public void onItemClick() {

    }

    public interface OnItemClick {
        void onItemClick(View view, int position, int flag);
    }


    /**
     * Keeps a reference to the list it is given, without copying it. setList swaps that reference
     * and refreshes every row.
     */
    public class ConsumeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ConsumeBean> mList;
        private com.company.linquan.nurse.moduleWork.ui.InquiryRecordDescActivity.OnItemClickListener onItemClickListener;
        private Context mContext;

        public ConsumeListAdapter(Context context, ArrayList<ConsumeBean> list) {
            mContext = context;
            mList = list;
        }

        /**
         * A null entry returns early, so the recycled row keeps whatever it showed before. The
         * count and price are turned into text by string concatenation.
         */
        private void initView(ConsumeViewHolder holder, ConsumeBean info) {
            if (info == null) return;
            holder.consume_name.setText(info.getConsumableName());
            holder.consume_name.setTextSize(10);
            holder.standard.setText(info.getStandard());
            holder.standard.setTextSize(10);
            holder.consume_num.setText(info.getConsNumber()+"");
            holder.consume_num.setTextSize(10);
            holder.price.setText(info.getPrice()+"");
            holder.price.setTextSize(10);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View sView = LayoutInflater.from(mContext).inflate(R.layout.list_item_consume, parent, false);
            // Each holder is given the adapter's current click listener field.
            ConsumeViewHolder rh = new ConsumeViewHolder(sView, onItemClickListener);
            return rh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Only ConsumeViewHolder instances are filled from the list entry at that position.
            if (viewHolder instanceof ConsumeViewHolder) {
                ConsumeBean info =  mList.get(i);
                initView((ConsumeViewHolder) viewHolder, info);
            }
        }

        public void setList(ArrayList<ConsumeBean> list){
            mList=list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private void setOnItemClickListener(com.company.linquan.nurse.moduleWork.ui.InquiryRecordDescActivity.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    /**
     * Looks up the four row text views once. On a tap it forwards the view, its layout position
     * and a fixed flag of 3 to the listener.
     */
    public static class ConsumeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private com.company.linquan.nurse.moduleWork.ui.InquiryRecordDescActivity.OnItemClickListener onItemClick;
        public TextView consume_name;
        public TextView standard;
        public TextView consume_num;
        public TextView price;

        public ConsumeViewHolder(View itemView, com.company.linquan.nurse.moduleWork.ui.InquiryRecordDescActivity.OnItemClickListener itemClick) {
            super(itemView);
            onItemClick = itemClick;
            itemView.setOnClickListener(this);
            consume_name = itemView.findViewById(R.id.consume_name);
            standard = itemView.findViewById(R.id.standard);
            consume_num = itemView.findViewById(R.id.consume_num);
            price = itemView.findViewById(R.id.price);
        }

        @Override
        public void onClick(View v) {
            // A tap is ignored when no listener was given to the holder.
            if (onItemClick == null) return;
            onItemClick.onItemClick(v, getLayoutPosition(), 3);
        }
    }
}
