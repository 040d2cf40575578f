/*
 * Shows a list of schedule days, each with its time slots, in one of two modes chosen by the
 * "type" extra: "1" shows days handed in by the caller and lets the user release all of them,
 * while "2" loads a commonly used schedule through the presenter and lets the user pick days to
 * apply or edit. The activity serves as the presenter's ScheduleView, so loaded data comes back
 * through callbacks such as showReleaseList, which replaces releaseList and hands it to
 * ScheduleDateAdapter. Row taps go from ScheduleDateViewHolder through OnItemClickListener to the
 * listener built in setListener, which toggles a day's selection or opens SettingInquiryActivity.
 * initHead must run before initView, because both branch on type, and initView must create the
 * presenter before getData is called.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.company.linquan.nurse.bean.InquiryScheduleReleaseBean;
import com.company.linquan.nurse.bean.InquiryScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.InquiryScheduleTimeBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import nurse.home.ScheduleView;
import app.presenter.InquiryPresenter2;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

public class ReleaseInquiryActivity extends BaseActivity implements ScheduleView, View.OnClickListener {

    /**
     * Backing list for the day rows. ScheduleDateAdapter keeps its own reference to it, so every
     * replacement of this field is followed by dateAdapter.setList to keep the two in step.
     */
    public ArrayList<InquiryScheduleReleaseBean> releaseList = new ArrayList<>();

    /**
     * type picks the mode ("1" or "2"); fromType picks which presenter call submits the schedule
     * ("dept" or anything else).
     */
    public String type = "", fromType = "";

    public TextView titleText;

    public InquiryPresenter2 presenter;

    public RecyclerView recyclerView;

    public ScheduleDateAdapter dateAdapter;

    public String nurseId = "",scheduleId;

    public ImageView selectImage;

    public TextView releaseText;

    /**
     * Request codes for the screens opened from here; only REQUEST_CODE_REFRESH makes
     * onActivityResult reload the data.
     */
    public static int REQUEST_CODE_SETTING = 1;
    public static int REQUEST_CODE_HISTORY = 2;
    public static int REQUEST_CODE_REFRESH = 4;

    /**
     * Filled only by the select-all branch of onClick, with the schDate of each row.
     */
    public ArrayList<String> selectedDates = new ArrayList<>();
    public TextView midText;
    public ConstraintLayout topLayout;
    public LinearLayout modifyLayout;
    public LinearLayout releaseLayout;
    public LinearLayout selectAllLayout;
    /**
     * Tracks the select-all toggle. Deselecting any single row clears it, but selecting rows one
     * by one never sets it.
     */
    public boolean allSelected;

    /**
     * Created lazily on the first showDialog call and reused after that.
     */
    public Dialog loadingDialog;
    /**
     * confirmDialog and confirmDialogView are built once in initView and reused by every
     * showConfirmDialog call.
     */
    public Dialog confirmDialog;
    public View confirmDialogView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 没有标题
        super.onCreate(savedInstanceState);

        // Registers this screen with the app-wide activity list held by ExitApp.
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_release_inquiry);

        // initHead reads type from the Intent, and initView depends on that value, so this order
        // must be kept.
        initHead();

        initView();

        // Only the common-schedule mode fetches data; mode "1" shows the days it received in the
        // Intent.
        if (type.equals("2")){
            getData();
        }

        setListener();
    }

    public final void initHead() {
        // The "type" extra is required: a switch on a null String throws NullPointerException,
        // both here and in initView.
        type = getIntent().getStringExtra("type");
        // Defaults fromType to "" when the extra is missing or empty, so the later switches on it
        // never see null.
        fromType = (TextUtils.isEmpty(getIntent().getStringExtra("fromType"))) ? "" : getIntent().getStringExtra("fromType");
        Bundle bundle = getIntent().getExtras();

        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        TextView headTitle = (MyTextView) headLayout.findViewById(R.id.head_top_title);

        switch (type) {
            case "1":
                headTitle.setText("设置排班");

                // In mode "1" the caller's "dateBeans" list replaces the empty default only when
                // it is present and holds at least one entry; otherwise the screen starts with no
                // rows.
                if (bundle.getSerializable("dateBeans")!=null){
                    ArrayList<InquiryScheduleReleaseBean> beans = (ArrayList<InquiryScheduleReleaseBean>)
                            bundle.getSerializable("dateBeans");

                    if (beans.size()>0){
                        releaseList = beans;
                    }
                }
                break;
            case "2":
                headTitle.setText("常用排班");
                break;
        }

        ImageView backImage = headLayout.findViewById(R.id.head_top_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReleaseInquiryActivity.this.finish();
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    public final void initView() {
        // The confirmation dialog and its view are created here once; showConfirmDialog only fills
        // in the text and listeners each time it runs.
        confirmDialog = new Dialog(this, R.style.custom_dialog);
        confirmDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_show_confirm,null);

        DisplayMetrics dm =getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        topLayout = (ConstraintLayout) findViewById(R.id.top_layout);
        midText = (TextView) findViewById(R.id.mid_text);
        releaseLayout = (LinearLayout) findViewById(R.id.bottom_layout_release);
        modifyLayout = (LinearLayout) findViewById(R.id.bottom_layout_modify);

        findViewById(R.id.one_key_use_btn).setOnClickListener(this);

        // Mode "1" shows the top area, middle text and release bar; mode "2" hides them and shows
        // the modify bar. Any other type value leaves the layout's default visibility.
        switch (type){
            case "1":
                topLayout.setVisibility(View.VISIBLE);
                midText.setVisibility(View.VISIBLE);
                releaseLayout.setVisibility(View.VISIBLE);
                modifyLayout.setVisibility(View.GONE);
                break;
            case "2":
                topLayout.setVisibility(View.GONE);
                midText.setVisibility(View.GONE);
                releaseLayout.setVisibility(View.GONE);
                modifyLayout.setVisibility(View.VISIBLE);
                break;
        }

        // The presenter must exist before getData runs in onCreate and before any click handler
        // uses it.
        presenter = new InquiryPresenter2(this);

        recyclerView = (RecyclerView) findViewById(R.id.common_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Mode "2" starts from an empty list and is filled later by showReleaseList.
        if (type.equals("2")){
            releaseList = new ArrayList<>();
        }
        // The adapter receives the same list object as releaseList, so changes to the beans'
        // selection show up after the next setList or notify.
        dateAdapter = new ScheduleDateAdapter(getContext(),releaseList);
        recyclerView.setAdapter(dateAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        selectAllLayout = (LinearLayout) findViewById(R.id.select_all);

        releaseText = (TextView) findViewById(R.id.release_btn);
        selectAllLayout.setOnClickListener(this);
        releaseText.setOnClickListener(this);

        selectImage = (ImageView) findViewById(R.id.select);
    }

    @Override
    public void onResume() { 
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the common schedule whenever the settings screen opened with
        // REQUEST_CODE_REFRESH returns, whatever its result code. Other request codes change
        // nothing here.
        if (requestCode == REQUEST_CODE_REFRESH) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public final void getData() {
        // The loaded list is delivered back through the ScheduleView callbacks, such as
        // showReleaseList.
        presenter.findCommUsedSchList();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog() {
        // Reuses one loading dialog so repeated calls don't stack several dialogs.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Safe to call before showDialog; it does nothing if the dialog was never created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showScheduleDates(ArrayList<InquiryScheduleDateBean> dateBeans) {

    }

    @Override
    public void showScheduleDate(InquiryScheduleDateBean dateBean) {

    }

    @Override
    public void showNoSchedule() {

    }

    @Override
    public void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> areaBeans) {

    }

    @Override
    public void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> recordBeans) {

    }

    @Override
    public void showMoreHistoryRecords(ArrayList<InquiryHistoryRecordBean> recordBeans) {

    }

    @Override
    public void showReleaseList(ArrayList<InquiryScheduleReleaseBean> releseList) {
        // Marks every loaded day as used ("1") before display, so the beans already carry that
        // flag if they are later sent to the presenter or copied in the modify path.
        for (InquiryScheduleReleaseBean date:
                releseList ) {
            date.setIsUsed("1");
        }

        // Replaces the field with the delivered list and points the adapter at it, so both refer
        // to the same list again.
        this.releaseList = releseList;

        dateAdapter.setList(this.releaseList);
    }

    @Override
    public void showDutyDateList(ArrayList<DutyDateBean> beans) {

    }

    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty Intent; the caller only learns that the work finished.
        Intent resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()){
            case R.id.select_all:
                // Toggles every row. For example, with three days and allSelected false, one tap
                // selects all three and fills selectedDates with three dates; a second tap clears
                // all three flags and leaves selectedDates empty.
                if (allSelected){
                    allSelected = false;
                    selectImage.setImageResource(R.mipmap.set_inquiry_icon_default);

                    // A new list is made on both branches, so earlier dates never linger after the
                    // toggle.
                    selectedDates = new ArrayList<>();
                    for (InquiryScheduleReleaseBean date:
                            releaseList) {
                        date.setSelected(false);
                    }
                }else {
                    allSelected = true;
                    selectImage.setImageResource(R.mipmap.set_inquiry_icon_selected);

                    selectedDates = new ArrayList<>();
                    for (InquiryScheduleReleaseBean date:
                         releaseList) {
                        date.setSelected(true);
                        selectedDates.add(date.getSchDate());
                    }
                }

                // The beans are changed in place, so setList only has to rebind the rows.
                dateAdapter.setList(releaseList);
                break;
            case R.id.setting_layout:
                intent = new Intent();
                intent.setClass(ReleaseInquiryActivity.this, SettingInquiryActivity.class);
                intent.putExtra("selectType", type);
                startActivityForResult(intent, REQUEST_CODE_SETTING);
                break;
            case R.id.record_layout:
                // Both branches open the same history screen; only the request code differs
                // (SETTING for mode "1", HISTORY otherwise). Neither code triggers a reload on
                // return.
                if (type.equals("1")){
                    Intent setIntent = new Intent();
                    setIntent.setClass(ReleaseInquiryActivity.this, VoiceHistoryActivity.class);
                    setIntent.putExtra("selectType", type);
                    startActivityForResult(setIntent, REQUEST_CODE_SETTING);
                }else{
                    intent = new Intent();
                    intent.setClass(ReleaseInquiryActivity.this, VoiceHistoryActivity.class);
                    intent.putExtra("selectType", type);
                    startActivityForResult(intent, REQUEST_CODE_HISTORY);
                }
                break;
            case R.id.release_btn:
                // The release button sends every row, selected or not, unlike the one-key button,
                // which sends only the selected rows.
                JSONArray dateArray = new JSONArray();
                for (InquiryScheduleReleaseBean date:
                        releaseList ) {
                    dateArray.add( date);
                }

                // "dept" submits through addReleaseScheduling; any other fromType, including the
                // default "", goes to addOneClickSchedule.
                switch (fromType){
                    case "dept":
                        presenter.addReleaseScheduling(dateArray);
                        break;
                    default:
                        presenter.addOneClickSchedule(dateArray);
                        break;
                }
                break;
            case R.id.stop_btn:
                // The confirm button is the only path to stopFaceDiagnose; choosing cancel does
                // nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage("确定" + titleText.getText() + "该排班吗？");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                presenter.stopFaceDiagnose(scheduleId,nurseId);
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        });
                builder.show();
                break;
            case R.id.one_key_use_btn:

                // The submission runs only after the user confirms in the custom dialog. The array
                // holds just the rows whose selected flag is set; with none selected, an empty
                // array is sent.
                showConfirmDialog("确定一键录用选中排班？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONArray array = new JSONArray();
                        for (InquiryScheduleReleaseBean bean:
                                releaseList) {
                            if (bean.isSelected()){
                                array.add(bean);
                            }
                        }

                        switch (fromType){
                            case "dept":
                                presenter.addReleaseScheduling(array);
                                break;
                            default:
                                presenter.addOneClickSchedule(array);
                                break;
                        }

                        // The dialog is dismissed after the presenter call has been made, whatever
                        // that call does.
                        confirmDialog.dismiss();
                    }
                });

                break;
        }
    }
    
    public final void setListener() {
        // Handles both buttons of a day row; the view id tells them apart, and the key argument is
        // not read.
        dateAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int key) {
                // getLayoutPosition can be negative while a row is being laid out or removed; such
                // clicks are dropped.
                if (position < 0) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.modify_btn:
                        // In mode "1" the chosen row index goes back to the caller as
                        // "datePosition" and the screen closes, so the caller can edit that day
                        // itself.
                        if (type.equals("1")){
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("datePosition",position);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                        if (type.equals("2")){

                            // In mode "2" each release bean is copied into an
                            // InquiryScheduleDateBean, the type SettingInquiryActivity receives in
                            // its "dateBeans" bundle entry, and all days are sent along with the
                            // tapped position.
                            ArrayList<InquiryScheduleDateBean> dateBeans = new ArrayList<>();

                            for (int i = 0; i < releaseList.size(); i++) {
                                InquiryScheduleDateBean dateBean = new InquiryScheduleDateBean();
                                dateBean.setWeek(releaseList.get(i).getWeek());
                                dateBean.setIsSch(releaseList.get(i).getIsSch());
                                dateBean.setDay(releaseList.get(i).getDay());
                                dateBean.setIsUsed(releaseList.get(i).getIsUsed());
                                dateBean.setNurseId(releaseList.get(i).getNurseId());
                                dateBean.setSchDate(releaseList.get(i).getSchDate());
                                dateBean.setWeekDay(releaseList.get(i).getWeekDay());


                                ArrayList<InquiryScheduleTimeAreaBean> dateTimeBeans = new ArrayList<>();
                                // A day with isSch "0" gets a single placeholder slot marked
                                // isValid "0" instead of its real slots. Other days pass their own
                                // schArray list object through as-is.
                                if (dateBean.getIsSch().equals("0")){
                                    InquiryScheduleTimeAreaBean areaBean = new InquiryScheduleTimeAreaBean();
                                    areaBean.setIsValid("0");
                                    dateTimeBeans.add(areaBean);
                                    dateBean.setSchArray(dateTimeBeans);
                                }else {
                                    dateTimeBeans = releaseList.get(i).getSchArray();
                                    dateBean.setSchArray(dateTimeBeans);
                                }

                                // Each day gets exactly one service entry, with method "1",
                                // listing only the slots whose serviceMethod is "1". For example,
                                // slots with methods 1, 2 and 1 give an entry with two slots,
                                // while a day with only method 2 slots gets one placeholder slot
                                // marked isValid "0".
                                ArrayList<InquiryScheduleTimeBean> timeBeans = new ArrayList<>();
                                InquiryScheduleTimeBean timeBean = new InquiryScheduleTimeBean();

                                timeBean.setServiceMethod("1");

                                ArrayList<InquiryScheduleTimeAreaBean> onlyPictureBeans = new ArrayList<>();
                                for (int j = 0; j < releaseList.get(i).getSchArray().size(); j++) {
                                    switch (releaseList.get(i).getSchArray().get(j).getServiceMethod()){
                                        case "1":
                                            onlyPictureBeans.add(releaseList.get(i).getSchArray().get(j));
                                            break;
                                    }
                                }

                                if (onlyPictureBeans.size()<=0){
                                    InquiryScheduleTimeAreaBean areaBean = new InquiryScheduleTimeAreaBean();
                                    areaBean.setIsValid("0");
                                    onlyPictureBeans.add(areaBean);
                                }
                                timeBean.setSchArray(onlyPictureBeans);
                                timeBeans.add(timeBean);

                                dateBean.setServiceArray(timeBeans);

                                dateBeans.add(dateBean);
                            }

                            Intent setIntent = new Intent();
                            setIntent.setClass(ReleaseInquiryActivity.this, SettingInquiryActivity.class);
                            setIntent.putExtra("selectType", type);
                            setIntent.putExtra("datePosition",position);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dateBeans",dateBeans);
                            setIntent.putExtras(bundle);

                            // REQUEST_CODE_REFRESH makes onActivityResult reload the common
                            // schedule when the settings screen returns.
                            startActivityForResult(setIntent, REQUEST_CODE_REFRESH);
                        }
                        break;
                    default:
                        // Only mode "2" shows the selection icon, so only it toggles selection.
                        // Deselecting any row also clears the select-all state, while selecting a
                        // row leaves allSelected as it was.
                        if (type.equals("2")){
                            if (releaseList.get(position).isSelected()) {
                                releaseList.get(position).setSelected(false);

                                allSelected = false;

                                selectImage.setImageResource(R.mipmap.set_inquiry_icon_default);
                            } else {
                                releaseList.get(position).setSelected(true);
                            }
                        }

                        // Rebinds all rows so the changed icon appears; in mode "1" this just
                        // redraws the unchanged list.
                        dateAdapter.setList(releaseList);
                        break;
                }
            }
        });
    }

    /**
     * 显示确认的对话框
     */
    public final void showConfirmDialog(String title, View.OnClickListener listener) {

        // The same view is reused, so the previous title and positive listener are overwritten on
        // every call.
        TextView contentText = confirmDialogView.findViewById(R.id.title);
        contentText.setText(title);

        TextView positive = confirmDialogView.findViewById(R.id.positiveButton);
        positive.setOnClickListener(listener);

        TextView negative = confirmDialogView.findViewById(R.id.negativeButton);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setContentView(confirmDialogView);
        //点击页面之外，对话框不消失
        confirmDialog.setCanceledOnTouchOutside(false);
        //点击返回键，对话框消失
        confirmDialog.setCancelable(true);
        //这里改变宽
        Window mWindow = confirmDialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // The dialog is sized to 85% of the screen width; on a 1080-pixel-wide screen that is
        // (int)(1080 * 0.85) = 918 pixels.
        params.width = (int)(getResources().getDisplayMetrics().widthPixels*0.85);
        mWindow.setAttributes(params);
        confirmDialog.show();
        // The window animation is set after show(), on the window the dialog is already using.
        confirmDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Callback from row views to the activity: the clicked view, its adapter row and a key, which
     * the day and time holders always pass as 3.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int key);
    }

    /**
     * Inner (not static) class because binding reads the activity's type and resources. It keeps
     * its own list reference, which setList swaps in.
     */
    public class ScheduleDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<InquiryScheduleReleaseBean> releaseList;
        public OnItemClickListener itemClickListener;

        /**
         * The list is kept by reference, so selection changes made by the activity appear on the
         * next rebind.
         */
        public ScheduleDateAdapter(Context context,ArrayList<InquiryScheduleReleaseBean> list) {
            this.context = context;
            this.releaseList = list;
        }

        /**
         * Must be set before rows are created, because each holder captures the listener in its
         * constructor.
         */
        public final void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return releaseList.size();
        }

        @SuppressLint("ResourceAsColor")
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_common_schedule_date, parent, false);

            return new ScheduleDateViewHolder(view, itemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ScheduleDateViewHolder) {
                bindDateItem((ScheduleDateViewHolder) holder, releaseList.get(position));
            }
        }

        public void setList(ArrayList<InquiryScheduleReleaseBean> list) {
            releaseList = list;
            // Rebinds every row. Callers that change beans in place still call this to refresh the
            // icons.
            notifyDataSetChanged();
        }

        @SuppressLint("ResourceAsColor")
        public final void bindDateItem(ScheduleDateViewHolder holder, InquiryScheduleReleaseBean releaseBean) {
            // A null bean leaves the recycled holder showing whatever it last displayed.
            if (releaseBean==null) return ;

            // The selection icon is hidden in mode "1" and shows the bean's selected flag in other
            // modes.
            if (type.equals("1")){
                holder.selectImage.setVisibility(View.GONE);
            }else{
                holder.selectImage.setVisibility(View.VISIBLE);

                if (releaseBean.isSelected()) {
                    holder.selectImage.setImageResource(R.mipmap.set_inquiry_icon_selected);
                } else {
                    holder.selectImage.setImageResource(R.mipmap.set_inquiry_icon_default);
                }
            }

            // The day cell shows the week label on one line and the day on the next.
            holder.dateText.setText(releaseBean.getWeek() + "\n" + releaseBean.getDay());

            // Resets to the "has slots" look first, because holders are recycled and may still
            // carry the grey "no slots" look from another day.
            holder.timeRecycler.setVisibility(View.VISIBLE);
            holder.noTimeText.setVisibility(View.GONE);
            holder.dateText.setTextColor(getResources().getColor(R.color.color_ff1a1a1a));
            holder.dateText.setBackground(getResources().getDrawable(R.drawable.shape_schedule_date_item_no_bg));

            // A day with slots gets a new horizontal TimeAdapter on each bind. A day without slots
            // hides the slot list, shows the no-time text and greys the date cell.
            if (releaseBean.getSchArray().size()>0){
                holder.schArray = releaseBean.getSchArray();

                holder.timeRecycler.setLayoutManager(new LinearLayoutManager(ReleaseInquiryActivity.this, RecyclerView.HORIZONTAL, false));
                holder.timeAdapter = new TimeAdapter(getContext(),holder.schArray);
                holder.timeRecycler.setAdapter(holder.timeAdapter);
                holder.timeRecycler.setItemAnimator(new DefaultItemAnimator());
                holder.timeAdapter.setList(holder.schArray);
            }else {
                holder.timeRecycler.setVisibility(View.GONE);
                holder.noTimeText.setVisibility(View.VISIBLE);
                holder.dateText.setTextColor(getResources().getColor(R.color.color_808080));
                holder.dateText.setBackground(getResources().getDrawable(R.drawable.shape_schedule_date_item_bg));
            }
        }
    }

    /**
     * Static holder, so it reaches the activity only through the listener passed in. Both the
     * modify button and the selection icon report to the same callback.
     */
    public static class ScheduleDateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnItemClickListener itemClickListener;

        public TextView dateText, noTimeText;

        public ImageView modifyBtn, selectImage;

        public RecyclerView timeRecycler;

        public TimeAdapter timeAdapter;

        public ArrayList<InquiryScheduleTimeAreaBean> schArray;

        public ScheduleDateViewHolder(@NonNull View itemView, OnItemClickListener itemClickListener) {
            super(itemView);

            this.itemClickListener = itemClickListener;

            dateText = (TextView) itemView.findViewById(R.id.date);
            noTimeText = (TextView) itemView.findViewById(R.id.no_time);
            modifyBtn = (ImageView) itemView.findViewById(R.id.modify_btn);
            selectImage = itemView.findViewById(R.id.select);
            timeRecycler = (RecyclerView) itemView.findViewById(R.id.list_item_duty_time_recycle);

            modifyBtn.setOnClickListener(this);
            selectImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored when no listener was given or the row is no longer at a valid
            // position.
            if (itemClickListener != null && getLayoutPosition() >= 0) {
                itemClickListener.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Inner class for the same reason as ScheduleDateAdapter: it reads the activity's resources
     * when binding.
     */
    public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<InquiryScheduleTimeAreaBean> timeAreaList;
        public OnItemClickListener itemClickListener;

        public TimeAdapter(Context context, ArrayList<InquiryScheduleTimeAreaBean> list) {
            this.context = context;
            this.timeAreaList = list;
        }

        @Override
        public int getItemCount() {
            return timeAreaList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_release_time, parent, false);

            // Holders get whatever itemClickListener holds at creation time; TimeViewHolder drops
            // clicks when it is null.
            return new TimeViewHolder(view, itemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TimeViewHolder) {
                bindTimeItem((TimeViewHolder) holder, timeAreaList.get(position));
            }
        }

        public void setList(ArrayList<InquiryScheduleTimeAreaBean> list) {
            // Swaps the list and rebinds every slot.
            timeAreaList = list;
            notifyDataSetChanged();
        }

        public final void bindTimeItem(TimeViewHolder holder, InquiryScheduleTimeAreaBean areaBean) {
            // A null slot leaves the recycled holder's previous text in place.
            if (areaBean == null) return;

            holder.timeLayout.setVisibility(View.VISIBLE);
            // Each slot reads "start-end" from its two time strings.
            holder.timeText.setText(areaBean.getStartTimeStr() + "-" + areaBean.getEndTimeStr());
            // The service label is hidden here; the switch below only sets its text and color for
            // methods "1" (picture and text), "2" (phone) and "3" (video). Any other method keeps
            // the text left from a recycled holder.
            holder.docText.setVisibility(View.GONE);

            switch (areaBean.getServiceMethod()) {
                case "1":
                    holder.docText.setText("图文");
                    holder.docText.setTextColor(getResources().getColor(R.color.color_inquiry_picture));
                    break;
                case "2":
                    holder.docText.setText("电话");
                    holder.docText.setTextColor(getResources().getColor(R.color.color_inquiry_voice));
                    break;
                case "3":
                    holder.docText.setText("视频");
                    holder.docText.setTextColor(getResources().getColor(R.color.color_inquiry_video));
                    break;
            }
        }
    }

    /**
     * Static holder for a single time slot; the whole slot area is its click target.
     */
    public static class TimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnItemClickListener itemClickListener;

        public LinearLayout timeLayout;

        public MyTextView timeText, docText;

        public TimeViewHolder(@NonNull View itemView, OnItemClickListener itemClickListener) {
            super(itemView);

            this.itemClickListener = itemClickListener;

            timeText = (MyTextView) itemView.findViewById(R.id.list_item_time);
            docText = (MyTextView) itemView.findViewById(R.id.list_item_doc);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.layout_time);

            timeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Same guard as the day holder: no listener or a stale position means the click is
            // dropped.
            if (itemClickListener != null && getLayoutPosition() >= 0) {
                itemClickListener.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }
}
