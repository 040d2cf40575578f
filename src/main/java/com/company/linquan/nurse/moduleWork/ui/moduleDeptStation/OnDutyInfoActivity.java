/*
 * Shows a paged list of doctors' on-duty records that can be filtered by doctor, title and a start
 * and end date. The filter values and the current page live in fields, and every data request
 * passes them to `DeptWorkPresenter.loadDeptWorkSituation`. Rows come back through
 * `showDoctorList`, which replaces the list on page 1 and appends to it on later pages. Picking a
 * filter resets the page to 1 and reloads, while scrolling down near the end asks for the next
 * page. Tapping a row opens `PatientListOfDocActivity` with that row's `DoctorBean`.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleDeptStation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.codbking.widget.OnSureLisener;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.bean.SelectDataBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.PickTimeDialog;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import androidx.core.content.ContextCompat;
import nurse.home.DoctorListView;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import app.presenter.DeptWorkPresenter;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * Acts as the presenter's view: the presenter drives the loading dialog, toasts and list updates
 * through the overridden callbacks below.
 */
public class OnDutyInfoActivity extends BaseActivity implements DoctorListView, View.OnClickListener {
    //屏幕的宽度
    private     int                    screenWidth;

    /**
     * Created lazily on the first showDialog and reused afterwards.
     */
    private     Dialog                 loadingDialog;

    //选择框的控件
    private LinearLayout searchAllLayout;
    private LinearLayout titleSelectLayout;
    private LinearLayout docSelectLayout;
    private LinearLayout startSelectLayout;
    private LinearLayout endSelectLayout;

    //选择框上显示内容的控件
    private TextView doctorNameView;
    private TextView titleNameView;
    private TextView startTimeView;
    private TextView endTimeView;

    private SwipeRefreshLayout refreshLayout;
    //列表展示
    private RecyclerView recyclerView;
    /**
     * Holds the rows that item clicks read by position, so it must always be the same list the
     * adapter displays.
     */
    private ArrayList<DoctorBean> doctorList;
    private DoctorAdapter adapter;

    //请求的参数
    private DeptWorkPresenter presenter;
    /**
     * One-based page index sent with every request; showDoctorList checks it to decide between
     * replacing and appending rows.
     */
    private int                  pageNo     = 1;
    /**
     * An empty string in any of these four filter fields means that filter is not applied.
     */
    private String               doctorId   = "";
    private String               titleId    = "";
    private String               startTime  = "";
    private String               endTime    = "";

    //时间选择器的选择方式，开始还是结束时间
    private PickTimeDialog datePicker;
    /**
     * Set to 1 for the start-date picker or 2 for the end-date picker before showDatePicker opens,
     * so the shared confirm callback knows which field to fill.
     */
    private int            pickerType;
    /**
     * Keeps the chosen start date as a Date so the end-date check can compare actual dates rather
     * than strings.
     */
    private Date startDate;
    private Date endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);

        // The layout must be set first, because every findViewById in initHead and initView
        // depends on it.
        setContentView(R.layout.activity_doc_on_duty_info);

        initHead();
        // initView has to run before setListener, since setListener attaches listeners to
        // refreshLayout, adapter and recyclerView, which initView creates.
        initView();
        setListener();
        // Loads page 1 with no filters applied, because every filter field starts empty.
        getData();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  //下拉刷新
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads from the first page, so showDoctorList replaces the
                // rows instead of appending.
                pageNo  = 1;
                getData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {  //列表的点击事件
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Reads doctorList at the clicked position; this works because showDoctorList
                // keeps doctorList and the adapter's list as the same object.
                bundle.putSerializable("docInfo", doctorList.get(position));
                intent.putExtras(bundle);
                intent.setClass(OnDutyInfoActivity.this, PatientListOfDocActivity.class);
                startActivity(intent);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {  //列表的滑动事件
            // Records the direction of the latest scroll movement, so that only a downward drag
            // can trigger loading more.
            private boolean canLoadMore = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Treats the list as at the bottom once scrolling stops and the last visible index
                // is within two of the end. For example, with 20 items the check passes when index
                // 18 or 19 is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) { //判断滑动到底部
                    //确定是否加载更多数据
                    if (canLoadMore) {       //加载更多数据
                        // Moves to the next page; showDoctorList sees pageNo above 1 and appends
                        // the new rows.
                        pageNo++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when the content scrolls toward the end of the list.
                if (dy > 0) {   //向下滚动
                    canLoadMore = true;
                } else {
                    canLoadMore = false;  //向上滚动或静止
                }
            }
        });
    }

    private void initView() {
        new Dialog( this, R.style.custom_dialog);
        final View view = LayoutInflater.from( this ).inflate( R.layout.dialog_show_confirm, null );
        DisplayMetrics metrics      = getContext().getResources().getDisplayMetrics();
        // Screen width in pixels, used later as the base for the avatar size.
        screenWidth                 = metrics.widthPixels;

        searchAllLayout     = findViewById(R.id.search_all);
        titleSelectLayout   = findViewById(R.id.title_select);
        docSelectLayout     = findViewById(R.id.doc_select);
        startSelectLayout   = findViewById(R.id.start_select);
        endSelectLayout     = findViewById(R.id.end_select);

        searchAllLayout.setOnClickListener(this);
        titleSelectLayout.setOnClickListener(this);
        docSelectLayout.setOnClickListener(this);
        startSelectLayout.setOnClickListener(this);
        endSelectLayout.setOnClickListener(this);

        doctorNameView      = findViewById(R.id.doc_name);
        titleNameView       = findViewById(R.id.title_name);
        startTimeView       = findViewById(R.id.start_time);
        endTimeView         = findViewById(R.id.end_time);

        // The presenter gets this activity as its view, so its results arrive through the
        // callbacks implemented below.
        presenter           = new DeptWorkPresenter(this);

        refreshLayout   = findViewById(R.id.select_refresh);
        int     color   = ContextCompat.getColor( this, R.color.base_red_color );
        // Tints the refresh spinner with the app's red base color.
        refreshLayout.setColorSchemeColors( color );

        recyclerView = findViewById(R.id.select_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(OnDutyInfoActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);  //设置RecycleView的布局为线性布局

        // Starts empty so getItemCount returns 0 until the first response arrives.
        doctorList  = new ArrayList<>();
        adapter     = new DoctorAdapter(getContext(), doctorList);
        recyclerView.setAdapter(adapter);   //绑定适配器
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onClick(View view) {
        // Each filter button either reloads directly or opens a picker; a choice made in a picker
        // then triggers the actual reload.
        switch (view.getId()) {
            case R.id.search_all:   //刷新，清除所有的条件查询所有数据
                doctorId     = "";
                titleId      = "";
                startTime    = "";
                endTime      = "";
                pageNo       = 1 ;
                // Puts the default placeholder labels back so the header matches the cleared
                // filters.
                doctorNameView.setText("医生");
                titleNameView.setText("职称");
                startTimeView.setText("开始时间");
                endTimeView.setText("结束时间");
                // Does the same as getData, called after all filters and the page have been reset.
                presenter.loadDeptWorkSituation(doctorId, titleId, startTime, endTime, pageNo);
                break;

            case R.id.title_select:     //选择职称
                presenter.loadAcademicTitles();
                break;

            case R.id.doc_select:       //选择医生
                // Only requests the doctor options; nothing is reloaded until a doctor is picked.
                presenter.loadDoctorList( "1", "", "", "", 0 );
                break;

            case R.id.start_select:     //选择开始时间
                pickerType = 1;
                showDatePicker();
                break;

            case R.id.end_select:       //选择结束时间
                pickerType = 2;
                showDatePicker();
                break;

        }
    }

    //选择时间弹框
    private void showDatePicker() {
        datePicker = new PickTimeDialog(this);
        // Limits the year range to 5 and offers year, month and day only, which matches the
        // yyyy-MM-dd string sent to the server.
        datePicker.setYearLimit(5);
        datePicker.setTitle("选择时间");
        datePicker.setDateType(DateType.TYPE_YMD);
        datePicker.setPattern("yyyy-MM-dd");

        // The listener does nothing; only a confirmed choice changes any state.
        datePicker.setOnChangeListener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date selectDate) {
            }
        });

        datePicker.setOnSureListener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Formats the date as zero-padded yyyy-MM-dd, so comparing the strings gives the
                // same order as the dates. For example, "2023-09-30" sorts before "2023-10-01".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String showTime = sdf.format(date);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Any accepted date restarts paging at page 1, so the new result replaces the
                // list.
                pageNo  = 1;
                if(pickerType == 1) {
                    // A start date after the current end date is rejected and leaves the old start
                    // date in place. No end date yet (empty string) means there is no limit.
                    if(!"".equals(endTime) && showTime.compareTo(endTime) > 0) {
                        showToast("开始时间不能大于结束时间");
                    }else {
                        startDate = date;
                        startTime = showTime;
                        startTimeView.setText(startTime);
                        getData();
                    }
                }

                if(pickerType == 2) {
                    // endDate is set before the check, but endTime and the label change only if
                    // the date is not before startDate.
                    endDate = date;
                    // A date equal to the start date is accepted, because after() is strict.
                    if(startDate != null && startDate.after(endDate)) {
                        showToast("开始时间不能大于结束时间");
                    }else {
                        endTime = showTime;
                        endTimeView.setText(endTime);
                        getData();
                    }
                }
            }
        });

        datePicker.show();
    }

    private void getData() {
        presenter.loadDeptWorkSituation(doctorId, titleId, startTime, endTime, pageNo);
    }

    /**
     * Callback for row taps; the adapter passes it on to every view holder it creates.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //列表展示的适配器
    private class DoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context            context;
        /**
         * Shares its list with the activity's doctorList; setList swaps in a new list and redraws
         * everything.
         */
        private ArrayList<DoctorBean> doctors;
        private OnItemClickListener itemClickListener;

        private DoctorAdapter(Context context, ArrayList<DoctorBean> doctors) {
            this.context    = context;
            this.doctors    = doctors;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View           view     = inflater.inflate(R.layout.list_item_select_doc_on_duty, parent, false);
            // The listener is passed in when the holder is built, so holders created before
            // setOnItemClickListener keep a null listener and ignore taps.
            DoctorViewHolder holder = new DoctorViewHolder(view, itemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only DoctorViewHolder rows are bound; the adapter never creates any other holder
            // type.
            if(holder instanceof DoctorViewHolder) {
                DoctorViewHolder viewHolder = (DoctorViewHolder) holder;
                DoctorBean       result     = doctors.get(position);

                bindViewHolder(viewHolder, result);
            }
        }

        @Override
        public int getItemCount() {
            return doctors.size();
        }

        private void setList(ArrayList<DoctorBean> doctors){
            this.doctors = doctors;
            // Redraws every row, since the list may have been replaced or had rows appended.
            notifyDataSetChanged();
        }

        private void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        private void bindViewHolder(DoctorViewHolder viewHolder, DoctorBean result) {
            // A null entry leaves the recycled row showing whatever it displayed before.
            if(result == null){
                return;
            }
            // Scales a 118-pixel avatar from a 720-pixel-wide design to the real screen using
            // integer math. For example, 1080 × 118 / 720 = 177 pixels square.
            int     width = screenWidth * 118 / 720;
            // Glide loads the head image, resized to the computed square and center-cropped into
            // the round avatar view.
            Glide.with(context).load(result.getHeadurl())
                    .apply(new RequestOptions().override(width, width).centerCrop())
                    .into(viewHolder.photoView);

            viewHolder.nameView.setText(result.getDoctorName());
            viewHolder.titleView.setText(result.getDocTitle());

            String depart = result.getDeptName();
            viewHolder.departView.setText(result.getDeptName());

            String phone = result.getMobile();
            viewHolder.phoneView.setText(result.getDoctorMobile());

            // Visibility is reset before the check because recycled rows may have hidden the icon
            // for an earlier doctor.
            viewHolder.sexView.setVisibility(View.VISIBLE);
            // Shows the male or female icon for "男" or "女"; any other value hides the icon.
            if(result.getDoctorSex().equals("男")){  //性别显示逻辑
                viewHolder.sexView.setImageDrawable(getResources().getDrawable(R.drawable.male));
            }else if(result.getDoctorSex().equals("女")){
                viewHolder.sexView.setImageDrawable(getResources().getDrawable(R.drawable.female));
            }else {
                viewHolder.sexView.setVisibility(View.GONE);
            }

            // Adds the "人" unit after the patient count.
            viewHolder.peopleNumView.setText(result.getPatientCount()+"人");  //接诊统计显示内容
            viewHolder.createTimeView.setText(result.getDutyTime());          //值班时间显示内容
        }
    }

    /**
     * Static nested class, so it holds no reference to the activity; it gets its listener through
     * the constructor.
     */
    private static class DoctorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundImageView photoView;
        private MyTextView nameView;
        private ImageView  sexView;
        private MyTextView titleView;
        private MyTextView departView;
        private MyTextView phoneView;

        //接诊统计
        private MyTextView peopleNumView;
        //值班时间
        private MyTextView createTimeView;

        private OnItemClickListener listener;

        private DoctorViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);
            photoView       = itemView.findViewById(R.id.list_item_photo);
            // Sets the avatar view to draw as a circle.
            photoView.setDrawCircle();
            nameView        = itemView.findViewById(R.id.list_item_name);
            sexView         = itemView.findViewById(R.id.list_item_sex);
            titleView       = itemView.findViewById(R.id.list_item_title);
            departView      = itemView.findViewById(R.id.list_item_depart);
            phoneView       = itemView.findViewById(R.id.list_item_phone);
            peopleNumView   = itemView.findViewById(R.id.people_num);
            createTimeView  = itemView.findViewById(R.id.create_time);
        }

        @Override
        public void onClick(View view) {
            // Reports the holder's current layout position, which the activity uses to index
            // doctorList.
            if (listener != null) listener.onItemClick(view, getLayoutPosition());
        }
    }

    @Override
    public void showDialog() {
        // Builds the loading dialog only once and shows the same instance again on later calls.
        if(loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog( this );
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Does nothing if showDialog never ran.
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        // Returns RESULT_OK with an empty intent before closing, for whoever started this screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public Context getContext() {
        return this;
    }


    @Override
    public void showDoctorList(ArrayList<DoctorBean> doctorBeans) {
        // Page 1 replaces the rows with the received list and also stops the pull-to-refresh
        // spinner.
        if(pageNo == 1) {
            refreshLayout.setRefreshing(false);
            // doctorList now refers to the received list itself, so later pages append to that
            // same object.
            this.doctorList = doctorBeans;
            adapter.setList(doctorBeans);
        }

        // Later pages append to the list already shown; an empty page adds nothing.
        if(pageNo > 1) {
            for(DoctorBean bean:doctorBeans) {
                doctorList.add(bean);
            }
            adapter.setList(doctorList);
        }
    }

    @Override
    public void showOtherDoctors(final ArrayList<DoctorBean> selectData) {
        final List<String> options = new ArrayList<>();
        // Index 0 is the "全部" (all) entry, so picker index i maps to selectData[i - 1]. For
        // example, index 2 picks selectData.get(1).
        options.add("全部");
        for(int i = 0; i<selectData.size(); i++) {
            options.add(selectData.get(i).getDocName());
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Choosing "全部" clears the doctor filter and shows "全部" on the label.
                if(options.get(options1).equals("全部")){
                    doctorId     = "";
                    doctorNameView.setText("全部");
                }else {
                    doctorNameView.setText(selectData.get(options1-1).getDocName());
                    doctorId = selectData.get(options1-1).getDoctorId();
                }
                // Any selection restarts at page 1 and reloads with the new doctor filter.
                pageNo       = 1 ;
                getData();
            }
        }).build();
        pickerView.setPicker(options);
        pickerView.show();
    }

    @Override
    public void showSelectData(final ArrayList<SelectDataBean> selectData) {
        final List<String> options = new ArrayList<>();
        // Index 0 is again "全部", so picker index i maps to selectData[i - 1]. Each option shows
        // the item's getIdVal text, while its getId is what goes into the request.
        options.add("全部");
        for(int i = 0; i<selectData.size(); i++) {
            options.add(selectData.get(i).getIdVal());
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Choosing "全部" clears the title filter so every title is matched.
                if(options.get(options1).equals("全部")){
                    titleNameView.setText("全部");
                    titleId      = "";
                }else {
                    titleNameView.setText(selectData.get(options1-1).getIdVal());
                    titleId = selectData.get(options1-1).getId();
                }
                // Restarts at page 1 and reloads with the chosen title.
                pageNo       = 1 ;
                getData();
            }
        }).build();
        pickerView.setPicker(options);
        pickerView.show();
    }

    private void initHead() {
        // The header lives in a separate head_layout, so its views are looked up inside that
        // layout.
        RelativeLayout layout    = findViewById(R.id.head_layout);
        MyTextView     titleName = layout.findViewById(R.id.head_top_title);
        titleName.setText("值班情况");
        ImageView back = layout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without setting a result, unlike finishActivity.
                finish();
            }
        });
    }
}
