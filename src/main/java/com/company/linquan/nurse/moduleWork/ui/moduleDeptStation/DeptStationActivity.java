/*
 * Builds a screen with three lists. The first is a four-column grid of seven fixed entries, each
 * of which opens another activity. The second is a horizontal strip of duty dates, and each date
 * cell holds a nested vertical list of duty time rows. The third is a vertical list of visit
 * records. onCreate fills the grid data, sets up the header, creates each RecyclerView with its
 * adapter, attaches the grid click handler and then asks a NurseServicePresenter to load data,
 * which reports back through the NurseServiceView methods implemented here. The adapters are inner
 * classes so they can read the activity's resources and screenWidth, while each holder is static
 * and receives its click listener when it is created.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleDeptStation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.DutyTimeBean;
import com.company.linquan.nurse.bean.LoginBean;
import com.company.linquan.nurse.bean.NurseServiceBean;
import com.company.linquan.nurse.bean.VoiceRecordPersonBean;
import com.company.linquan.nurse.http.JSONNurseService;
import com.company.linquan.nurse.moduleWork.ui.GroupManageActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.CommonRecyclerView;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.netease.nim.uikit.business.session.moduleHealthEdu.HealthEduListActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.QuestionnaireListActivity;

import java.util.ArrayList;

import nurse.home.NurseServicePresenter;
import nurse.home.NurseServiceView;
import nurse.view.ToastUtil;

public class DeptStationActivity extends BaseActivity implements NurseServiceView, View.OnClickListener {

    public CommonRecyclerView stationRecycler;
    public RecyclerView dutyTaskRecycler, dutyServiceRecycler;

    public StationAdapter stationAdapter;
    public DeptStationActivity.DutyDateAdapter dutyDateAdapter;
    public RecordAdapter serviceAdapter;

    /**
     * Keyed by grid position; keys must run from 0 to size-1 with no gaps, because StationAdapter
     * looks entries up with get(position).
     */
    public SparseArray<SparseArray<String>> stationItems;
    /**
     * Shared by reference with dutyDateAdapter, so it must be changed in place rather than
     * replaced.
     */
    public ArrayList<DutyDateBean> dutyDateList;
    public ArrayList<VoiceRecordPersonBean> serviceList;

    /**
     * Screen width in pixels, read once in initView and used by RecordAdapter to size avatar
     * images.
     */
    public int screenWidth;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before setContentView installs the layout, which is
        // why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_dept_station);

        // Order matters: stationItems must exist before initView builds StationAdapter from it,
        // stationAdapter must exist before setListener installs the grid handler, and data is
        // requested last, once the lists that receive it are in place.
        initStationData();
        initHead();
        initView();
        setListener();
        getData();
    }

    public final void initHead() {
        RelativeLayout relHead = (RelativeLayout)findViewById(R.id.head_layout);
        MyTextView tvTitle = relHead.findViewById(R.id.head_top_title);
        tvTitle.setText("科室工作站");
        tvTitle.setTextColor(getResources().getColor(R.color.color_0E0E0E));
        ImageView ivBack = relHead.findViewById(R.id.head_top_image);
        ivBack.setImageResource(R.mipmap.img_top_back_black);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initView() {
        // Cached for RecordAdapter.bindRecord, which scales avatar sizes from it.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        stationRecycler = (CommonRecyclerView)findViewById(R.id.dept_station_recycler);
        // Four columns, so the seven entries fill one row of four and a second row of three.
        stationRecycler.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        stationAdapter = new StationAdapter(getContext(), stationItems);
        stationRecycler.setAdapter(stationAdapter);
        stationRecycler.setItemAnimator(new DefaultItemAnimator());

        dutyTaskRecycler = (RecyclerView)findViewById(R.id.duty_task_recycler);
        dutyTaskRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A fresh empty list; the adapter keeps this same reference, which showDutyDates later
        // refills.
        dutyDateList = new ArrayList<DutyDateBean>();
        dutyDateAdapter = new DeptStationActivity.DutyDateAdapter(getContext(), dutyDateList);
        dutyTaskRecycler.setAdapter(dutyDateAdapter);
        dutyTaskRecycler.setItemAnimator(new DefaultItemAnimator());

        dutyServiceRecycler = (RecyclerView)findViewById(R.id.duty_service_recycler);
        dutyServiceRecycler.setLayoutManager(new LinearLayoutManager(this));
        serviceList = new ArrayList<VoiceRecordPersonBean>();
        serviceAdapter = new RecordAdapter(getContext(), serviceList);
        dutyServiceRecycler.setAdapter(serviceAdapter);
        dutyServiceRecycler.setItemAnimator(new DefaultItemAnimator());
        // Passes the same list the adapter already holds, so the call only triggers
        // notifyDataSetChanged.
        serviceAdapter.setList(serviceList);
    }

    // Each item: key 0 holds the title, key 1 the icon resource id as a string
    public final void initStationData() {
        // Keys set the grid order, and that order must match the switch in setListener: key 0
        // drives case 0 and key 6 drives case 6.
        stationItems = new SparseArray<SparseArray<String>>();
        SparseArray<String> item1 = new SparseArray<String>();
        item1.put(0, "医生绑定");
        // Each key-1 value is parsed back to an int by StationAdapter.bindStation and passed to
        // setImageResource, so it must stay a plain decimal integer string.
        item1.put(1, "2131624014");
        stationItems.put(0, item1);
        SparseArray<String> item2 = new SparseArray<String>();
        item2.put(0, "值班管理");
        item2.put(1, "2131624015");
        stationItems.put(1, item2);
        SparseArray<String> item3 = new SparseArray<String>();
        item3.put(0, "值班记录");
        item3.put(1, "2131624018");
        stationItems.put(2, item3);
        SparseArray<String> item4 = new SparseArray<String>();
        item4.put(0, "患者管理");
        item4.put(1, "2131624030");
        stationItems.put(3, item4);
        SparseArray<String> item5 = new SparseArray<String>();
        item5.put(0, "群组管理");
        item5.put(1, "2131624022");
        stationItems.put(4, item5);
        SparseArray<String> item6 = new SparseArray<String>();
        item6.put(0, "健康宣教");
        item6.put(1, "2131624023");
        stationItems.put(5, item6);
        SparseArray<String> item7 = new SparseArray<String>();
        item7.put(0, "问卷调查");
        item7.put(1, "2131624046");
        stationItems.put(6, item7);
    }

    public final void getData() {
        // A new presenter is made on each call; its results arrive through this activity's
        // NurseServiceView methods, of which only showDutyDates and showToast change the screen.
        new NurseServicePresenter(this).loadAudioVideoInfo();
    }

    public final void setListener() {
        // The listener is stored on the adapter and copied into each StationHolder as that holder
        // is created. Holders are created during layout after onCreate, so setting it here reaches
        // every holder. Replacing it later would not reach holders that already exist.
        stationAdapter.setItemClickListener(new DeptStationActivity.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position comes from getLayoutPosition and matches the stationItems keys; for
                // example, a tap on the third cell gives 2 and opens OnDutyInfoActivity. Positions
                // outside 0 to 6 match no case and nothing starts.
                switch (position) {
                    case 0:
                        intent.setClass(DeptStationActivity.this, DocBindActivity.class);
                        // Only this entry starts for a result, tagged with request code 1.
                        DeptStationActivity.this.startActivityForResult(intent, 1);
                        break;
                    case 1:
                        intent.setClass(DeptStationActivity.this, OnDutyManageActivity.class);
                        DeptStationActivity.this.startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(DeptStationActivity.this, OnDutyInfoActivity.class);
                        DeptStationActivity.this.startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(DeptStationActivity.this, PatientManageActivity.class);
                        DeptStationActivity.this.startActivity(intent);
                        break;
                    case 4:
                        intent.setClass(DeptStationActivity.this, GroupManageActivity.class);
                        DeptStationActivity.this.startActivity(intent);
                        break;
                    case 5:
                        intent.setClass(DeptStationActivity.this, HealthEduListActivity.class);
                        DeptStationActivity.this.startActivity(intent);
                        break;
                    case 6:
                        intent.setClass(DeptStationActivity.this, QuestionnaireListActivity.class);
                        DeptStationActivity.this.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * This and the other empty NurseServiceView methods below make the matching presenter
     * callbacks do nothing on this screen.
     */
    @Override
    public void onApplySuccess() {
    }

    @Override
    public void showLoginInfo(LoginBean bean) {
    }

    @Override
    public void showSelectedItems(SparseArray<SparseArray<String>> items) {
    }

    @Override
    public void showNurseServices(ArrayList<NurseServiceBean> list) {
    }

    @Override
    public void showNurseAskStatus(JSONNurseService status) {

    }

    @Override
    public void showDutyDates(ArrayList<DutyDateBean> list) {
        // Refills the list instance the adapter already holds instead of assigning a new one,
        // because the adapter keeps its own reference; list must not be null, since addAll would
        // throw NullPointerException.
        dutyDateList.clear();
        dutyDateList.addAll(list);
        // Rebinding every date cell also rebuilds its nested time list, as done in bindDutyDate.
        dutyDateAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(DeptStationActivity.this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public Context getContext() {
        // Returns the activity itself; the adapters inflate rows with it and bindRecord hands it
        // to Glide.
        return DeptStationActivity.this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Shared click callback for every adapter here; position is the holder's layout position,
     * which can be RecyclerView.NO_POSITION (-1) while layout is changing, so some callers check
     * for negatives.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The whole cell view is the click target, and clickListener is fixed when the holder is
     * built.
     */
    public static class StationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public MyTextView nameText;
        public OnItemClickListener clickListener;

        public StationHolder(View view, OnItemClickListener clickListener) {
            super(view);
            this.clickListener = clickListener;
            view.setOnClickListener(this);
            iconView = (ImageView)view.findViewById(R.id.grid_item_image);
            nameText = (MyTextView)view.findViewById(R.id.grid_item_name);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public class StationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public SparseArray<SparseArray<String>> stations;
        public OnItemClickListener clickListener;

        public StationAdapter(Context context, SparseArray<SparseArray<String>> stations) {
            this.context = context;
            this.stations = stations;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder captures clickListener at creation time, so it must be set before the
            // first layout; setListener does this.
            View view = LayoutInflater.from(context).inflate(R.layout.grid_item_dept_station, parent, false);
            StationHolder holder = new StationHolder(view, clickListener);
            return holder;
        }

        public final void bindStation(StationHolder holder, SparseArray<String> station) {
            // Parses the key-1 string into a resource id; a non-numeric value would throw
            // NumberFormatException here.
            holder.iconView.setImageResource(Integer.parseInt(station.get(1)));
            holder.nameText.setText(station.get(0));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof StationHolder) {
                // stations.get(position) looks up by key, so it finds an entry only when keys
                // match positions; a missing key returns null and bindStation would then fail.
                bindStation((StationHolder)holder, stations.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // size() counts stored keys, 7 here, which equals the item count only while the keys
            // are contiguous from 0.
            return stations.size();
        }

        public final void setItemClickListener(DeptStationActivity.OnItemClickListener listener) {
            this.clickListener = listener;
        }
    }

    /**
     * times and timeAdapter are replaced on every bind, so the nested click handler always works
     * on the rows of the date the cell currently shows.
     */
    public static class DutyDateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RecyclerView timeRecycler;
        public OnItemClickListener clickListener;
        public DutyTimeAdapter timeAdapter;
        public ArrayList<DutyTimeBean> times;

        public DutyDateHolder(View view, OnItemClickListener clickListener) {
            super(view);
            this.clickListener = clickListener;
            timeRecycler = (RecyclerView)view.findViewById(R.id.list_item_duty_time_recycle);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null && getLayoutPosition() >= 0) {
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * dates is the same list object as dutyDateList.
     */
    public class DutyDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<DutyDateBean> dates;
        public OnItemClickListener clickListener;

        public DutyDateAdapter(Context context, ArrayList<DutyDateBean> dates) {
            this.context = context;
            this.dates = dates;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_duty_date, parent, false);
            DeptStationActivity.DutyDateHolder holder = new DeptStationActivity.DutyDateHolder(view, clickListener);
            return holder;
        }

        public final void bindDutyDate(final DeptStationActivity.DutyDateHolder holder, final DutyDateBean date) {
            // On a null entry the recycled cell keeps whatever it showed before.
            if (date == null) return;
            // holder.times is the list returned by getDutyArray; the same reference goes to the
            // nested adapter and to the click handler below.
            holder.times = date.getDutyArray();
            // A new layout manager and adapter are created on every bind, so a recycled cell never
            // keeps the previous date's adapter.
            holder.timeRecycler.setLayoutManager(new LinearLayoutManager(DeptStationActivity.this));
            holder.timeAdapter = new DutyTimeAdapter(DeptStationActivity.this.getContext(), holder.times);
            holder.timeRecycler.setAdapter(holder.timeAdapter);
            holder.timeRecycler.setItemAnimator(new DefaultItemAnimator());
            holder.timeAdapter.setList(holder.times);
            // Single selection works by clearing every row's flag, setting the tapped one and
            // redrawing the nested list. For example, tapping index 2 of four rows leaves only
            // index 2 selected, so after notifyDataSetChanged only that row is painted with
            // color_time_bg.
            holder.timeAdapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Guards against NO_POSITION (-1), which would make get throw.
                    if (position < 0) return;
                    for (DutyTimeBean time : holder.times) {
                        time.setSelected(false);
                    }
                    // position indexes holder.times directly; this holds because the nested
                    // adapter binds times.get(position).
                    holder.times.get(position).setSelected(true);
                    holder.timeAdapter.setList(holder.times);
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DeptStationActivity.DutyDateHolder) {
                // dutyDateList changes only in showDutyDates, which notifies right after
                // refilling, so position stays within the list.
                bindDutyDate((DeptStationActivity.DutyDateHolder)holder, dates.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return dates.size();
        }
    }

    /**
     * One holder serves three row layouts that are switched by visibility; only timeLayout is
     * clickable, so only duty-info rows report taps.
     */
    public static class DutyTimeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MyTextView timeText, doctorText;
        public TextView weekText, dateText;
        public LinearLayout timeLayout, weekLayout, noInfoLayout;
        public DeptStationActivity.OnItemClickListener clickListener;

        public DutyTimeHolder(View view, DeptStationActivity.OnItemClickListener clickListener) {
            super(view);
            this.clickListener = clickListener;
            timeText = (MyTextView)view.findViewById(R.id.list_item_time);
            doctorText = (MyTextView)view.findViewById(R.id.list_item_doc);
            weekText = (TextView)view.findViewById(R.id.list_item_week);
            dateText = (TextView)view.findViewById(R.id.list_item_date);
            timeLayout = (LinearLayout)view.findViewById(R.id.layout_time);
            weekLayout = (LinearLayout)view.findViewById(R.id.layout_week);
            noInfoLayout = (LinearLayout)view.findViewById(R.id.layout_no_info);
            timeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The >= 0 check drops taps that arrive while the row has no layout position.
            if (clickListener != null && getLayoutPosition() >= 0) {
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public class DutyTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<DutyTimeBean> times;
        public DeptStationActivity.OnItemClickListener clickListener;

        public DutyTimeAdapter(Context context, ArrayList<DutyTimeBean> times) {
            super();
            this.context = context;
            this.times = times;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_duty_time, parent, false);
            DeptStationActivity.DutyTimeHolder holder = new DeptStationActivity.DutyTimeHolder(view, clickListener);
            return holder;
        }

        public final void bindDutyTime(DeptStationActivity.DutyTimeHolder holder, DutyTimeBean time) {
            if (time == null) return;
            // type picks exactly one of the three sub-layouts to show; any other value changes no
            // visibility, so a recycled row keeps its previous state.
            switch (time.getType()) {
                case "1":               // 日期
                    holder.weekLayout.setVisibility(View.VISIBLE);
                    holder.timeLayout.setVisibility(View.GONE);
                    holder.noInfoLayout.setVisibility(View.GONE);
                    holder.weekText.setText(time.getWeek());
                    holder.dateText.setText(time.getDay());
                    break;
                case "2":               // 值班信息
                    holder.weekLayout.setVisibility(View.GONE);
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    holder.noInfoLayout.setVisibility(View.GONE);
                    String mDuty = time.getDuty();
                    // Splits the duty text around its sixth character. The first line gets the
                    // first five characters, the second line a bar, and the third line everything
                    // from the seventh character on; the sixth character is dropped. For an
                    // 11-character value the first line gets characters 0 to 4 and the last line
                    // characters 6 to 10. The string needs at least six characters or substring
                    // throws StringIndexOutOfBoundsException.
                    holder.timeText.setText(mDuty.substring(0, 5)+"\n|\n"+mDuty.substring(6));
                    holder.doctorText.setText(time.getDoctorName());
                    // The background is set in both branches because holders are recycled and
                    // would otherwise keep another row's highlight.
                    if (time.isSelected()) {
                        holder.timeLayout.setBackgroundColor(getResources().getColor(R.color.color_time_bg));
                    } else {
                        holder.timeLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
                    }
                    // Resetting the flag after painting means the highlight lasts only until this
                    // row is bound again; the click handler in bindDutyDate sets it afresh just
                    // before redrawing.
                    time.setSelected(false);
                    break;
                case "3":               // 无值班信息
                    holder.weekLayout.setVisibility(View.GONE);
                    holder.timeLayout.setVisibility(View.GONE);
                    holder.noInfoLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

        public final void setItemClickListener(DeptStationActivity.OnItemClickListener listener) {
            this.clickListener = listener;
        }

        public void setList(ArrayList<DutyTimeBean> list) {
            // Replaces the reference and redraws every row; in this class it is always called with
            // the list the adapter already holds.
            this.times = list;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DeptStationActivity.DutyTimeHolder) {
                bindDutyTime((DeptStationActivity.DutyTimeHolder)holder, times.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return times.size();
        }
    }

    /**
     * Both the whole row and acceptView forward taps with the same position, so a listener can
     * tell them apart only by the view passed in.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundImageView photoView;
        public TextView nameView;
        public TextView sexView;
        public TextView tipsView;
        public TextView timeView;

        public TextView revisitView;       // 复诊标签
        public TextView acceptView;        // 接诊状态
        public DeptStationActivity.OnItemClickListener clickListener;

        public RecordViewHolder(View view, DeptStationActivity.OnItemClickListener clickListener) {
            super(view);
            this.clickListener = clickListener;
            view.setOnClickListener(this);
            photoView = (RoundImageView) view.findViewById(R.id.list_item_photo);
            photoView.setDrawCircle();
            nameView = (TextView) view.findViewById(R.id.list_item_name);
            sexView = (TextView) view.findViewById(R.id.list_item_sex);
            tipsView = (TextView) view.findViewById(R.id.tips);
            timeView = (TextView) view.findViewById(R.id.list_item_time);

            TextView moneyView = (TextView) view.findViewById(R.id.list_item_money);
            TextView stateView = (TextView) view.findViewById(R.id.list_item_state);

            revisitView = (TextView) view.findViewById(R.id.list_item_revisit);
            acceptView = (TextView) view.findViewById(R.id.accept_btn);
            acceptView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Reads the outer activity's screenWidth, which is why it is a non-static inner class.
     */
    public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<VoiceRecordPersonBean> records;
        public DeptStationActivity.OnItemClickListener clickListener;

        public RecordAdapter(Context context, ArrayList<VoiceRecordPersonBean> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_work_inquiry_record, parent, false);
            DeptStationActivity.RecordViewHolder holder = new DeptStationActivity.RecordViewHolder(view, clickListener);
            return holder;
        }

        public final void bindRecord(DeptStationActivity.RecordViewHolder holder, VoiceRecordPersonBean record) {
            if (record == null) return;
            // The avatar edge scales with screen width at 94 px per 720 px. Multiplying before
            // dividing keeps integer precision; for example, 1080 * 94 = 101520, and 101520 / 720
            // = 141 px, while a 720 px screen gives 94 px.
            int photoWidth = screenWidth*94/720;
            int photoHeight = screenWidth*94/720;
            // Glide loads the head image at that fixed size, centre-cropped into the photo view.
            Glide.with(context).load(record.getHeadUrl())
                    .apply(new RequestOptions().override(photoWidth, photoHeight).centerCrop())
                    .into(holder.photoView);
            holder.timeView.setText(record.getVisitName());
            holder.nameView.setText(record.getVisitName());
            holder.sexView.setText(String.format("%s %s岁", record.getVisitSex(), record.getVisitAge()));
            holder.revisitView.setText(record.getAccountName());
            holder.tipsView.setVisibility(View.GONE);
            // accountName must not be null here because equals is called on it; the value "1"
            // picks the 发送消息 label and any other value the accept label.
            if (record.getAccountName().equals("1")) {
                holder.acceptView.setText("发送消息");
            } else {
                holder.acceptView.setText("  接  诊  ");
            }
        }

        public void setList(ArrayList<VoiceRecordPersonBean> list) {
            // Reassigns the reference and redraws; initView passes the same list the adapter was
            // built with.
            records = list;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DeptStationActivity.RecordViewHolder) {
                bindRecord((DeptStationActivity.RecordViewHolder)holder, records.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
