/*
 * Shows a paged list of reception records for a date range, 30 days ending today by default.
 * getData hands the current type, dates, extra filters and page to ReceptionRecordPresenter, which
 * answers through reloadChangeList. That method replaces the rows when page is 1 and appends them
 * otherwise. Pull-to-refresh, the date dialog and a filter result reset page to 1, and scrolling
 * down near the end increments it. changeList is shared by reference with RecordAdapter, and
 * tapping a row opens AcceptRecordInfoActivity with that row's id.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.ChangeBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.DateRangePickerDialog;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import androidx.core.content.ContextCompat;
import config.PrefKeys;
import nurse.home.InquiryHistoryListView;
import app.presenter.ReceptionRecordPresenter;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

public class AcceptRecordHistoryActivity extends BaseActivity implements InquiryHistoryListView, View.OnClickListener{
    /**
     * 1-based page index. reloadChangeList reads it to choose between replacing and appending, so
     * it must be set before getData runs.
     */
    private int page=1;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The adapter holds this same instance, so it is changed in place (clear and addAll) and never
     * reassigned.
     */
    private  ArrayList<ChangeBean> changeList;
    private RecyclerView recyclerView;
    private RecordAdapter adapter;
    private String type="2";
    private ReceptionRecordPresenter presenter;
    public Dialog loadingDialog;
    /**
     * Request code matched in onActivityResult before it reads the date extras.
     */
    public  static int REQUEST_FILTER=4;
    /**
     * Dates are "yyyy-MM-dd" strings. initView overwrites both with the default range before the
     * first load.
     */
    private String startDate="";
    private String endDate="";

    /**
     * Empty here and passed through unchanged on every load.
     */
    private String extraFilterOne="";
    private String extraFilterTwo="";
    private DateRangePickerDialog filterDialog;

    /**
     * Read by RecordAdapter to size the avatar images.
     */
    private int screenWidth;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==REQUEST_FILTER){
            if (data == null) {
                return;
            }
            // page is reset before the date checks. A result missing either date shows a toast and
            // returns without a reload.
            page=1;
            if (data.getStringExtra("startDate") == null) {
                showToast("未选择开始时间");
                return;
            }
            if (data.getStringExtra("endDate") == null) {
                showToast("未选择结束时间");
                return;
            }
            startDate=data.getStringExtra("startDate");
            endDate=data.getStringExtra("endDate");
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Must run before setContentView for the window feature to apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_work_change_history);
        initHead();
        // initView creates the presenter and default dates that getData uses. setListener needs
        // the adapter and views that initView builds.
        initView();
        getData();
        setListener();
    }
    private void initHead() {
        RelativeLayout layoutView = this.findViewById(R.id.layout_head);
        ((MyTextView) layoutView.findViewById(R.id.head_top_title)).setText("接诊记录");
        ((ImageView) layoutView.findViewById(R.id.head_top_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        MyTextView filterView = (MyTextView) layoutView.findViewById(R.id.head_top_right_text);
        filterView.setText("日期");
        ImageView netIcon = (ImageView) layoutView.findViewById(R.id.head_top_right_img);
        netIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
    }
    private void initView(){
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter=new ReceptionRecordPresenter(this);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        endDate = sf.format(calendar.getTime());
        // Calendar.add rolls across month and year boundaries, so the range always spans 30 days
        // back from today, 31 calendar days inclusive.
        calendar.add(Calendar.DAY_OF_MONTH,-30);
        startDate = sf.format(calendar.getTime());

        LinearLayout linearLayout1=(LinearLayout)findViewById(R.id.no_layout1);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.work_change_record_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.base_red_color));
        recyclerView=(RecyclerView)findViewById(R.id.work_change_record_recycler) ;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        changeList=new ArrayList<ChangeBean>();
        adapter = new RecordAdapter(getContext(), changeList);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    private void getData() {
       // Reads the fields as they are now, so callers set page and dates first.
       presenter.loadReceptionRecords(type,startDate,endDate,extraFilterOne,extraFilterTwo,page);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
           default:
                break;
        }
    }

    private void setListener(){
        adapter.storeItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(AcceptRecordHistoryActivity.this, AcceptRecordInfoActivity.class);
                // position indexes changeList, which is the adapter's own list, so the row and the
                // bean match.
                intent.putExtra("referralID", changeList.get(position).getId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                page=1;
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the most recent onScrolled call. Load-more only fires after downward
            // movement, not when the user drags back up to the end.
            boolean scrolledDown = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // Recycle view scrolling down...
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
                // Load-more needs three things: the list is idle, the last visible index is within
                // two of the end, and the last scroll was downward. For example, with 20 items and
                // last visible index 18, 18 >= 18 holds and page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition()>=layoutManager.getItemCount()-2&& scrolledDown) {
                    // load more data
                    page++;
                    getData();
                }
            }
        });
    }
    private void showFilterDialog() {
        // A new dialog is built on each tap. Only the confirm callback changes state; date-change
        // events are ignored.
        filterDialog = new DateRangePickerDialog(this);
        filterDialog.setYearLimit(2);
        filterDialog.setTitle("筛选");
        filterDialog.setDateType(DateType.TYPE_YMD);
        filterDialog.setPattern("yyyy-MM-dd");
        filterDialog.setOnChangeListener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {
                // do nothing
            }
        });
        filterDialog.setOnRangeListener(new DateRangePickerDialog.DateRangeSureListener(){
            @Override
            public void onSure(String startDateStr, String endDateStr) {
                // Resetting page to 1 makes reloadChangeList replace the rows rather than append
                // to them.
                page=1;
                startDate=startDateStr;
                endDate=endDateStr;
                presenter.loadReceptionRecords(type,startDate,endDate,extraFilterOne,extraFilterTwo,page);
            }
        });
        filterDialog.show();
    }
    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty intent to the caller, then closes.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog() {
        // The loading dialog is created on first use and reused afterwards.
        if (loadingDialog == null)
        {
            loadingDialog =  DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void reloadList(ArrayList<InquiryHistoryRecordBean> list) {

    }

    @Override
    public void reloadChangeList(ArrayList<ChangeBean> list) {
        // Page 1 replaces the rows (暂无记录 when there are none); later pages append to them.
        refreshLayout.setRefreshing(false);
        // Only a first-page response can show or hide the empty view. Later empty pages leave it
        // as it is.
        if (page == 1) {
            changeList.clear();
            findViewById(R.id.no_layout1).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // On later pages rows accumulate. For example, 20 existing rows plus a 10-row page gives
        // 30.
        changeList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * An inner, non-static class so it can read screenWidth from the activity.
     */
    public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context context;
        private ArrayList<ChangeBean> items;
        private OnItemClickListener itemClickListener;

        public RecordAdapter(Context context,ArrayList<ChangeBean> items) {
            this.context = context;
            this.items = items;
        }
        /**
         * Must be called before view holders are created, because onCreateViewHolder hands the
         * current listener to each new holder.
         */
        private void storeItemClickListener(OnItemClickListener listener){
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
            if(viewHolder instanceof RecordViewHolder) {
                bindRecord((RecordViewHolder) viewHolder, items.get(position));
            }
        }

        private void bindRecord(RecordViewHolder viewHolder,ChangeBean bean){
            if(null == bean){ return;}
            // Scales 94 px on a 720 px-wide screen to other widths using integer division. For
            // example, at 1080 px, 1080*94/720 = 141 px.
            int headSize = (screenWidth *94)/720;
            // The stored head path is prefixed with the image base URL. A failed load shows the
            // default doctor head.
            Glide.with(context)
                    .load(PrefKeys.IMAGE_BASE_URL +bean.getDoctorHeadUrl())
                    .apply(new RequestOptions().override(headSize, headSize).error(R.mipmap.img_doc_head_default).centerCrop())
                    .into(viewHolder.headImage);
            viewHolder.registerInfo.setText("挂号信息："+bean.getToTimeStr());
            viewHolder.changeState.setVisibility(View.GONE);
            viewHolder.doctorName.setText(bean.getVisitName());
            String gender="";
            // Sex code "1" maps to 男 and "2" to 女. Any other value leaves gender empty, so the
            // text starts with a space before the age.
            if ("1".equals(bean.getVisitSex()))
                gender="男";
            else if ("2".equals(bean.getVisitSex()))
                gender="女";
            viewHolder.doctorTitle.setText(gender+" "+bean.getVisitAge()+"岁");
            viewHolder.hospitalName.setText("来源："+bean.getVisitFromHospital());
            viewHolder.patientInfo.setText("发起医生："+bean.getDoctorName()+" "+bean.getDeptName()+" "+bean.getHospitalName());
            viewHolder.formHospital.setVisibility(View.GONE);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int listItemViewType){
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_change_record_up_down,viewGroup,false);
            // Each holder keeps the listener that was set when it was created.
            return new RecordViewHolder(view, itemClickListener);

        }



    }
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public OnItemClickListener listener;
        public RoundImageView headImage;
        public TextView registerInfo;
        public TextView changeState;
        public TextView doctorName;
        public TextView doctorTitle;
        public TextView hospitalName;
        public TextView patientInfo;
        public TextView formHospital;


        public RecordViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            headImage=(RoundImageView)itemView.findViewById(R.id.list_item_doc_head);
            headImage.setDrawCircle();
            registerInfo=(TextView)itemView.findViewById(R.id.register_info);
            changeState=(TextView)itemView.findViewById(R.id.change_state);
            doctorName=(TextView)itemView.findViewById(R.id.list_item_doc_name);
            doctorTitle=(TextView)itemView.findViewById(R.id.list_item_doc_title);
            hospitalName=(TextView)itemView.findViewById(R.id.list_item_hos_name);
            patientInfo=(TextView)itemView.findViewById(R.id.list_item_pat);
            formHospital=(TextView)itemView.findViewById(R.id.list_item_form_hos);
        }

        @Override
        public void onClick(View view) {
            if (listener != null){
                // Reports the layout position, which setListener uses as an index into changeList.
                listener.onItemClick(view, getLayoutPosition());
            }
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
