/*
 * Lists a nurse's inquiry history for a date range, one page at a time, in a RecyclerView.
 * onCreate builds the header and the list, sets a default range ending today, and asks
 * ReceptionRecordPresenter for page 1. The presenter answers through reloadList, which replaces
 * the list on page 1 and appends to it on later pages. Pull-to-refresh and the date picker reset
 * pageIndex to 1, while a downward scroll that stops near the end bumps it and fetches the next
 * page. Row taps pass from the view holder through the adapter's listener into onItemClick, which
 * opens a chat or the inquiry detail depending on the record's status.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.DateRangePickerDialog;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.moduleQuestion.NimInquiryRecordDescActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import nurse.home.InquiryHistoryListView;
import app.presenter.ReceptionRecordPresenter;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

public class NurseAskHistoryActivity extends BaseActivity implements InquiryHistoryListView, View.OnClickListener {


    //下拉刷新相关
    public RecyclerView recyclerView;
    /**
     * Keeps its own reference to the record list, which setList swaps. After reloadList handles
     * page 1, the adapter and the activity's records field point to the same list object.
     */
    public AskHistoryAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout emptyLayout;
    /**
     * 1-based page number sent with every request. reloadList reads it to decide whether a
     * response replaces the list (page 1) or is appended to it (above 1).
     */
    public int pageIndex = 1;
    public ReceptionRecordPresenter presenter;
    /**
     * Rows currently shown. reloadList replaces this reference with the page-1 list it receives,
     * and later pages are appended to that same list.
     */
    public ArrayList<InquiryHistoryRecordBean> records;
    /**
     * Range bounds as yyyy-MM-dd strings, set first by initView and afterwards by the date picker
     * or a returned filter result.
     */
    public String startDate ="";
    public String endDate ="";
    /**
     * Display width in pixels, read in initView and used by bindItem to size the avatars.
     */
    public int screenWidth =0;
    public String keyword = "";
    public String nurseId = "";
    public Dialog loadingDialog;

    public DateRangePickerDialog datePicker;

    /**
     * Request code that onActivityResult checks for a returned date filter.
     */
    public static int requestFilter = 4;

    /**
     * Request code used when the inquiry detail is opened from a pending row.
     */
    public static int requestInquiryDesc =2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_work_change_history);
        // Order matters: initView creates the presenter and the adapter, and getData and
        // setListener both use them.
        initHead();
        initView();
        getData();
        setListener();
    }

    public final void initView(){
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter = new ReceptionRecordPresenter(this);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // End is formatted before the Calendar is moved back, so it stays today while start
        // becomes 30 days earlier.
        endDate = simpleDateFormat.format(c.getTime());
        //deafult filter would be past one month
        c.add(Calendar.DAY_OF_MONTH,-30);
        startDate = simpleDateFormat.format(c.getTime());
        emptyLayout = findViewById(R.id.no_layout1);
        refreshLayout= findViewById(R.id.work_change_record_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this,R.color.base_red_color));
        //设置布局
        recyclerView = (RecyclerView) findViewById(R.id.work_change_record_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with this empty list, and the first reloadList replaces it.
        records = new ArrayList<>();
        adapter = new AskHistoryAdapter(getContext(),records);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The back arrow finishes the screen, and the right-hand image opens the date range picker.
     */
    public final void initHead(){
        RelativeLayout headView = (RelativeLayout)findViewById(R.id.layout_head);
        MyTextView title = headView.findViewById(R.id.head_top_title);
        title.setText("历史记录");
        ImageView backIcon = headView.findViewById(R.id.head_top_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyTextView fontRightIcon = headView.findViewById(R.id.head_top_right_text);
        fontRightIcon.setText("日期");
        ImageView rightIcon = headView.findViewById(R.id.head_top_right_img);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPicker();
            }
        });
    }

    /**
     * Routes a row click. A negative position is ignored; getLayoutPosition returns -1 when the
     * holder is not laid out. On the accept button, status "2" opens a peer-to-peer chat with the
     * patient's account, and status "1" opens the inquiry detail for a result under
     * requestInquiryDesc. Other statuses do nothing on the button. A click anywhere else on the
     * row opens the same detail screen without expecting a result. The type argument is not read.
     */
    private void onItemClick(View itemView, int position, int type){
        if (position < 0){
            return;
        }
        if (itemView.getId() == R.id.accept_btn){
            //发送信息 联系患者
            if (records.get(position).getStatus().equals("2")){
                NimUIKit.startP2PSession(this,records.get(position).getPatAccount());
            }
            //接诊
            if (records.get(position).getStatus().equals("1")){
                Intent hsIntent = new Intent();
                hsIntent.putExtra("inquiryId", records.get(position).getId());
                hsIntent.setClass(this, NimInquiryRecordDescActivity.class);
                this.startActivityForResult(hsIntent,requestInquiryDesc);
            }
        }else {
            Intent hsIntent = new Intent();
            hsIntent.putExtra("inquiryId", records.get(position).getId());
            hsIntent.setClass(this, NimInquiryRecordDescActivity.class);
            startActivity(hsIntent);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the filter request code, a null intent changes nothing. pageIndex is reset to 1
        // before the extras are checked. If either date is missing, a toast is shown and the old
        // range stays. Only when both dates are present are they stored and page 1 reloaded.
        if (requestCode == requestFilter) {
            //筛选返回
            if (data == null) {
                return;
            }
            pageIndex = 1;
            if (data.getStringExtra("startDate") == null) {
                showToast("未选择开始时间");
                return;
            }
            if (data.getStringExtra("endDate") == null) {
                showToast("未选择结束时间");
                return;
            } else {
                startDate = data.getStringExtra("startDate");
                endDate = data.getStringExtra("endDate");
                getData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Wires the three inputs that drive loading: row clicks, pull-to-refresh and scroll-to-end
     * paging.
     */
    public final void setListener(){
        adapter.attachItemClickListener((itemView,position,type)->{
            onItemClick(itemView,position,type);
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 so that reloadList replaces the list instead of
                // appending to it.
                pageIndex = 1;
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers the direction of the last onScrolled call. Paging then fires only after a
            // downward scroll, not when the user scrolls up into the end region.
            public boolean scrollingDown = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page once scrolling stops with one of the last two items visible.
                // For example, with 20 items a last visible index of 18 meets 18 >= 20 - 2, so the
                // next page is requested. Each such stop increments pageIndex, even if the
                // previous page came back empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 2
                        && scrollingDown) {
                    pageIndex += 1;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    scrollingDown = true;
                } else {
                    scrollingDown = false;
                }
            }
        });
    }

    @Override
    public void finishActivity() {
        Intent backintent = new Intent();
        setResult(RESULT_OK, backintent);
        finish();
    }

    @Override
    public void reloadList(ArrayList<InquiryHistoryRecordBean> pdList) {
        if (pageIndex == 1){
            if (pdList.size()<=0){
                emptyLayout.setVisibility(View.VISIBLE);
            }else {
                emptyLayout.setVisibility(View.GONE);
            }
            refreshLayout.setRefreshing(false);
            // Because pdList is assigned here, later pages are appended to the very list the
            // presenter handed over.
            this.records= pdList;
            adapter.setList(pdList);
        }
        if (pageIndex > 1){
            for (InquiryHistoryRecordBean record : pdList){
                records.add(record);
            }
            adapter.setList(records);
        }
    }

    @Override
    public void showDialog() {
        // The loading dialog is built once on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // The null check covers a dismiss that arrives before any showDialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        return this;
    }
    /**
     * Sends the current nurseId, date range, keyword and page to the presenter, and the results
     * come back through reloadList.
     */
    public final void getData() {
        presenter.loadVoiceRecords(nurseId,startDate,endDate,keyword,pageIndex);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Builds a new picker on each call, with pattern yyyy-MM-dd to match the strings initView
     * produces. Only a confirmed range matters, because the per-change callback does nothing.
     */
    public final void showFilterPicker() {
        datePicker = new DateRangePickerDialog(this);
        // 设置年限
        datePicker.setYearLimit(2);
        datePicker.setTitle("筛选");
        datePicker.setDateType(DateType.TYPE_YMD);
        datePicker.setPattern("yyyy-MM-dd");
        datePicker.setOnChangeListener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date selectDate) {
            }
        });
        datePicker.setOnRangeListener(new DateRangePickerDialog.DateRangeSureListener() {
            @Override
            public void onSure(String begin, String end) {
                // Confirming resets to page 1 and loads the new range, which is the same request
                // getData would send.
                pageIndex = 1;
                startDate = begin;
                endDate = end;
                presenter.loadVoiceRecords(nurseId,startDate,endDate,keyword,pageIndex);
            }
        });
        datePicker.show();
    }

    /**
     * Holds one inquiry row. The whole row and the accept button both report to the same listener
     * with type 3 and getLayoutPosition, so onItemClick tells them apart by the clicked view's id.
     */
    public static class AskHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public RoundImageView photoView;
        public TextView nameText;
        public TextView sexText;
        public TextView timeText;
        public TextView moneyText;
        public TextView stateText;
        public ColorStateList stateDefaultColors;
        public TextView revisitText;
        public ImageView moreIcon;

        public TextView acceptButton;
        public TextView tipsText;
        public WorkInquiryActivity.OnItemClickListener itemClickListener;

        public AskHistoryViewHolder(View v , WorkInquiryActivity.OnItemClickListener itemClickListener) {
            super(v);
            this.itemClickListener = itemClickListener;
            v.setOnClickListener(this);
            photoView = (RoundImageView)v.findViewById(R.id.list_item_photo);
            photoView.setDrawCircle();
            moreIcon = (ImageView)v.findViewById(R.id.image_more);
            nameText = (TextView)v.findViewById(R.id.list_item_name);
            sexText = (TextView)v.findViewById(R.id.list_item_sex);
            tipsText  = (TextView)v.findViewById(R.id.tips);
            timeText = (TextView)v.findViewById(R.id.list_item_time);
            moneyText = (TextView)v.findViewById(R.id.list_item_money);
            stateText = (TextView)v.findViewById(R.id.list_item_state);
            // The state label's original colors are saved here. bindItem recolors the label for
            // some statuses and must restore these colors when the holder is reused for another
            // row.
            stateDefaultColors = stateText.getTextColors();
            revisitText = (TextView)v.findViewById(R.id.list_item_revisit);
            acceptButton = (TextView)v.findViewById(R.id.accept_btn);
            acceptButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null){
                itemClickListener.onItemClick(v,getLayoutPosition(),3);
            }
        }
    }

    /**
     * A non-static inner class, so bindItem can read the activity's screenWidth and resources.
     */
    public class AskHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<InquiryHistoryRecordBean> records;
        public WorkInquiryActivity.OnItemClickListener itemClickListener;

        public AskHistoryAdapter(Context context, ArrayList<InquiryHistoryRecordBean> records) {
            this.context = context;
            this.records = records;
        }

        /**
         * Each holder copies the listener in its constructor. Any holder created before this call
         * keeps a null listener and ignores clicks.
         */
        public final void  attachItemClickListener(WorkInquiryActivity.OnItemClickListener itemClickListener){
            this.itemClickListener = itemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_work_inquiry_record,parent,false);
            RecyclerView.ViewHolder viewHolder = new AskHistoryViewHolder(v, itemClickListener);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
            // Only AskHistoryViewHolder rows are bound, and onCreateViewHolder makes only that
            // type.
            if (h instanceof AskHistoryViewHolder) {
                InquiryHistoryRecordBean queue = records.get(i);
                bindItem((AskHistoryViewHolder) h, queue);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the adapter's own list reference, which setList replaces.
            return records.size();
        }

        /**
         * Fills a recycled row. A null record leaves the holder untouched.
         */
        public final void bindItem(final AskHistoryViewHolder holder, InquiryHistoryRecordBean mItem) {
            if (mItem == null){
                return;
            }
            // 设置姓名 sex age
            int width = screenWidth *94/720;
            int height = screenWidth *94/720;
            Glide.with(context).load(mItem.getPatientHeadUrl()).apply(new RequestOptions()
                    .override(width, height).centerCrop()).into(holder.photoView);
            holder.nameText.setText(mItem.getVisitName());
            // Sex code "1" shows 男, "2" shows 女 and anything else shows 未知, each followed by the
            // age and 岁. For example, sex "2" with age "30" gives "女 30岁".
            switch (mItem.getVisitSex()) {
                case "1":
                    holder.sexText.setText("男"+" "+mItem.getVisitAge()+"岁");
                    break;
                case "2":
                    holder.sexText.setText("女"+" "+mItem.getVisitAge()+"岁");
                    break;
                default:
                    holder.sexText.setText("未知"+" "+mItem.getVisitAge()+"岁");
                    break;
            }

            holder.revisitText.setText("复诊目的："+mItem.getInqPurpose());

            // Resets every toggled view before the status switch: button hidden, more icon shown,
            // tips hidden and default state color. Holders are reused and would otherwise keep the
            // previous row's look.
            holder.acceptButton.setVisibility(View.VISIBLE);
            holder.moreIcon.setVisibility(View.GONE);
            holder.acceptButton.setVisibility(View.GONE);
            holder.tipsText.setVisibility(View.GONE);
            holder.moreIcon.setVisibility(View.VISIBLE);
            holder.stateText.setTextColor(holder.stateDefaultColors);
            // 状态：1-待接诊，2-咨询中，3-已完成，4-已评价，5-已取消，6-已拒绝，7-已接诊
            switch (mItem.getStatus()){
                // Statuses 1 and 2 show the action button in place of the more icon, and
                // onItemClick acts on the button only for these two.
                case "1":{
                    holder.acceptButton.setText("  接  诊  ");
                    holder.acceptButton.setVisibility(View.VISIBLE);
                    holder.moreIcon.setVisibility(View.GONE);
                    holder.stateText.setText("待接诊");
                    break;
                }
                case "2":{
                    holder.acceptButton.setText("发送消息");
                    holder.tipsText.setVisibility(View.GONE);
                    holder.acceptButton.setVisibility(View.VISIBLE);
                    holder.moreIcon.setVisibility(View.GONE);
                    holder.stateText.setText("咨询中");
                    break;
                }
                // Finished, rated, cancelled and refused rows keep the button hidden and only
                // recolor the state label.
                case "3":{
                    holder.stateText.setText("已完成");
                    holder.stateText.setTextColor(getResources().getColor(R.color.black));
                    break;
                }
                case "4":{
                    holder.stateText.setText("已评价");
                    holder.stateText.setTextColor(getResources().getColor(R.color.black));
                    break;
                }
                case "5":{
                    holder.stateText.setText("已取消");
                    holder.stateText.setTextColor(getResources().getColor(R.color.color_grey));
                    break;
                }
                case "6":{
                    holder.stateText.setText("已拒绝");
                    holder.stateText.setTextColor(getResources().getColor(R.color.color_red));
                    break;
                }
                case "7":{
                    holder.stateText.setText("已接诊");
                    break;
                }
            }
            holder.timeText.setText(mItem.getInquiryTime());
            // The revisit purpose set above and the amount are hidden on every row in this list.
            holder.revisitText.setVisibility(View.GONE);
            holder.moneyText.setVisibility(View.GONE);
        }
        /**
         * Replaces the list reference and redraws every row. After appending to the current list,
         * pass that same list to refresh it.
         */
        public void setList(ArrayList<InquiryHistoryRecordBean> records) {
            this.records = records;
            notifyDataSetChanged();
        }
    }
}
