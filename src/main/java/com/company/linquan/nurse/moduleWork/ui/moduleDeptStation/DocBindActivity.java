/*
 * Shows a paged list of doctors that can be bound to or unbound from the department workstation
 * account, with two header tabs that choose the list mode sent to the presenter ("1" for the first
 * tab, "2" for the second). Loading and binding go through DoctorBindPresenter, and the
 * DoctorSelectView callbacks here receive the results: showDoctorList replaces or extends the
 * loaded list, while showAllDoctors and showSelectData open pickers that filter that list locally.
 * The fields page, mode, keyword, deptId, titleId, bindMode and selectedDoctorIds are shared by
 * the listeners, the adapter's bindView and those callbacks, so page is always set before getData
 * runs and showDoctorList uses it to tell a fresh load from an appended page. In bind mode rows
 * show a checkbox and collect ids for one batch bind; otherwise each row shows a single bind or
 * unbind button.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleDeptStation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.bean.SelectDataBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.company.linquan.nurse.view.SearchBar;

import java.util.ArrayList;
import java.util.List;

import nurse.home.DoctorSelectView;

import app.presenter.DoctorBindPresenter;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * Implements DoctorSelectView so presenter results land in the show methods below, and
 * View.OnClickListener so the filter, bind-mode and select-all controls all share the onClick
 * switch.
 */
public class DocBindActivity extends BaseActivity implements DoctorSelectView, View.OnClickListener{

    /**
     * Every doctor loaded so far, across pages; the adapter may be showing a filtered sublist
     * instead, so click positions index adapter.doctors, not this list.
     */
    public ArrayList<DoctorBean> doctors;
    /**
     * Ids handed to presenter.bindDoctors; this class replaces the list with a new one rather than
     * clearing it, so a list already passed to the presenter is not emptied afterwards by this
     * class.
     */
    public ArrayList<String> selectedDoctorIds = new ArrayList<>();
    /**
     * bindMode is true while the multi-select bar is shown and drives the row layout in bindView;
     * allSelected remembers the state of the select-all toggle.
     */
    public boolean bindMode,allSelected;
    /**
     * tab is the highlighted header index (0 or 1); page is 1-based and page 1 means replace the
     * list rather than append; screenWidth in pixels sizes the avatars.
     */
    public int tab = 0,page = 1,screenWidth;
    /**
     * An empty deptId or titleId means no filter, matching the 全部 entry in the pickers; keyword is
     * sent with the next getData.
     */
    public String keyword = "",mode = "1",deptId = "",titleId = "";

    public LinearLayout headLayout1,headLayout2,headImage1,headImage2;
    public LinearLayout selectLayout,deptSelectLayout,titleSelectLayout,bindMoreLayout,bindMoreCancelLayout,selectBindLayout;
    public LinearLayout selectAllLayout,bindAllLayout;
    public TextView headText1,headText2,deptNameView,titleNameView;
    public ImageView selectAllIcon;
    public RecyclerView doctorListView;
    public SwipeRefreshLayout refreshLayout;
    public SearchBar searchBar;
    public DoctorAdapter adapter;
    public DoctorBindPresenter presenter;

    /**
     * One confirmDialog is reused for every confirmation; loadingDialog stays null until
     * showDialog first creates it.
     */
    public Dialog confirmDialog,loadingDialog;
    public View confirmView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_doc_bind);

        // initView must run before setListener because the listeners attach to views and the
        // adapter it creates, and getData runs last because it needs the presenter built in
        // initView.
        initHead();
        initView();
        setListener();
        getData();
    }

    public final void initHead(){
        RelativeLayout layout = findViewById(R.id.head_layout);
        ((MyTextView)layout.findViewById(R.id.head_top_title)).setText("医生绑定");
        layout.findViewById(R.id.head_top_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without setting a result, unlike finishActivity, which reports RESULT_OK.
                finish();
            }
        });
    }

    public final void initView(){
        // The dialog and its content view are built once here; showConfirmDialog only swaps the
        // message and button listeners on each use.
        confirmDialog = new Dialog(this, R.style.custom_dialog);
        confirmView = LayoutInflater.from(this).inflate(R.layout.dialog_show_confirm, null);
        // Read before any row binds, since bindView derives the avatar size from it.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        searchBar = findViewById(R.id.select_search);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar);

        headLayout1 = findViewById(R.id.main_head_1_layout);
        headLayout2 = findViewById(R.id.main_head_2_layout);
        headText1 = findViewById(R.id.main_head_1_txt);
        headText2 = findViewById(R.id.main_head_2_txt);

        headImage1 = findViewById(R.id.main_head_1_image);
        headImage2 = findViewById(R.id.main_head_2_image);

        // Needs the header text and image views found just above; tab is 0 at this point, so the
        // first tab starts highlighted.
        updateTabStyle(tab);

        selectLayout = findViewById(R.id.layout_select);
        // The department and title filter row starts hidden; only the second tab's click shows it.
        selectLayout.setVisibility(View.GONE);

        deptSelectLayout = findViewById(R.id.dept_select);
        titleSelectLayout = findViewById(R.id.title_select);
        deptSelectLayout.setOnClickListener(this);
        titleSelectLayout.setOnClickListener(this);

        deptNameView = findViewById(R.id.dept_name);
        titleNameView = findViewById(R.id.title_name);

        bindMoreLayout = findViewById(R.id.bind_more);
        bindMoreCancelLayout = findViewById(R.id.bind_more_cancel);
        // Matches the initial bindMode of false: the enter button is shown and the cancel button
        // and batch bar are hidden.
        bindMoreLayout.setVisibility(View.VISIBLE);
        bindMoreCancelLayout.setVisibility(View.GONE);
        bindMoreLayout.setOnClickListener(this);
        bindMoreCancelLayout.setOnClickListener(this);

        selectBindLayout = findViewById(R.id.select_bind_layout);
        selectBindLayout.setVisibility(View.GONE);

        selectAllLayout = findViewById(R.id.select_all);
        bindAllLayout = findViewById(R.id.bind_all);
        selectAllLayout.setOnClickListener(this);
        bindAllLayout.setOnClickListener(this);

        selectAllIcon = findViewById(R.id.select);

        // Created before getData runs in onCreate, since every load goes through it.
        presenter = new DoctorBindPresenter(this);

        refreshLayout = findViewById(R.id.select_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));

        doctorListView = findViewById(R.id.select_recycler);
        doctorListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        doctors = new ArrayList<>();
        // At first the adapter holds the same list object as doctors; later setList calls may
        // point it at a filtered list or at a list returned by showDoctorList.
        adapter = new DoctorAdapter(getContext(),doctors);
        doctorListView.setAdapter(adapter);
        doctorListView.setItemAnimator(new DefaultItemAnimator());
    }

    public final void setListener(){
        headLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to the first tab also leaves bind mode, drops any selection and hides
                // the filter row, then reloads page 1 in mode "1".
                tab = 0;
                updateTabStyle(tab);
                page = 1;
                mode = "1";
                selectLayout.setVisibility(View.GONE);
                selectedDoctorIds = new ArrayList<>();
                bindMode = false;
                bindMoreLayout.setVisibility(View.VISIBLE);
                bindMoreCancelLayout.setVisibility(View.GONE);
                selectBindLayout.setVisibility(View.GONE);
                getData();
            }
        });

        headLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second tab only changes the mode and shows the filter row; bindMode and
                // selectedDoctorIds keep their current values.
                page = 1;
                tab = 1;
                updateTabStyle(tab);
                mode = "2";
                selectLayout.setVisibility(View.VISIBLE);
                getData();
            }
        });

        searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged() {
                // The search filters locally: only doctors already loaded are matched, by a
                // case-sensitive substring of getDocName, and no request is sent, although keyword
                // is kept for the next getData. For example, with loaded names "Li Ming" and "Wang
                // Li", typing "Li" keeps both rows and "li" keeps neither.
                keyword = searchBar.getRequestKey();
                page = 1;
                ArrayList<DoctorBean> list = new ArrayList<>();
                for(int i = 0;i < doctors.size();i ++){
                    if(doctors.get(i).getDocName().contains(keyword)){
                        list.add(doctors.get(i));
                    }
                }
                adapter.setList(list);
            }
            @Override
            public void onTextIsEmpty() {
                // Clearing the text puts the full loaded list back into the adapter.
                keyword = "";
                page = 1;
                adapter.setList(doctors);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1; the spinner is stopped in showDoctorList
                // when a page-1 result arrives.
                page = 1;
                getData();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The holder forwards the clicked view itself, so the id tells the bind button,
                // the unbind button and a tap on the row apart.
                switch (view.getId()){
                    case R.id.bind_btn:
                        // 绑定
                        showConfirmDialog("该医生个人账号确定绑定该科室工作站主账号？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A single bind reuses selectedDoctorIds: it adds this one id,
                                // sends the list, then swaps in a new empty list. The position
                                // indexes adapter.doctors, so the id belongs to the row actually
                                // shown even under a filter.
                                selectedDoctorIds.add(adapter.doctors.get(position).getDoctorId());
                                presenter.bindDoctors(selectedDoctorIds);
                                selectedDoctorIds = new ArrayList<>();
                                confirmDialog.dismiss();
                            }
                        });
                        break;
                    case R.id.unbind_btn:
                        //解绑
                        showConfirmDialog("该医生个人账号确定解绑该科室工作站主账号？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Unbinding sends only the one id and does not touch
                                // selectedDoctorIds.
                                presenter.unbindDoctor(adapter.doctors.get(position).getDoctorId());
                                confirmDialog.dismiss();
                            }
                        });
                        break;
                    default:
                        // In bind mode a tap toggles the row. Deselecting any row also clears
                        // allSelected and resets the select-all icon; for example, after
                        // select-all over 5 doctors, one tap leaves 4 ids and an unchecked icon.
                        if(bindMode){
                            if(adapter.doctors.get(position).isSelected()){
                                adapter.doctors.get(position).setSelected(false);
                                // Removes only the first matching id string from the list.
                                selectedDoctorIds.remove(adapter.doctors.get(position).getDoctorId());
                                allSelected = false;
                                selectAllIcon.setBackgroundResource(R.drawable.nim_img_select);
                            }else{
                                adapter.doctors.get(position).setSelected(true);
                                selectedDoctorIds.add(adapter.doctors.get(position).getDoctorId());
                            }
                        }else{
                            // Outside bind mode a row tap clears every selection flag and starts a
                            // new id list.
                            for(DoctorBean bean:doctors){
                                bean.setSelected(false);
                            }
                            selectedDoctorIds = new ArrayList<>();
                        }
                        // Redraws from doctors, the full loaded list, so any filter from the
                        // search bar or a picker is replaced by the full list.
                        adapter.setList(doctors);
                        break;
                }
            }
        });

        doctorListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records the direction of the most recent scroll, so loading more only follows a
            // downward scroll and not a scroll back up.
            public boolean canLoadMore = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int totalCount = layoutManager.getItemCount();
                // When scrolling stops with the last visible item within the final two positions,
                // the next page is requested. For example, with 20 items and item 18 last visible,
                // 18 >= 20 - 2 holds and page goes from 1 to 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastPosition >= totalCount -2) {
                        if(canLoadMore){
                            page = page + 1;
                            getData();
                        }
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward the end of the list.
                if (dy > 0) {
                    canLoadMore = true;
                } else {
                    canLoadMore = false;
                }
            }
        });
    }

    /**
     * Sends all current filter state; each caller sets page first, because showDoctorList decides
     * between replacing and appending from it.
     */
    public final void getData(){
        presenter.loadDoctors(mode,keyword,deptId,titleId,page);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_select:
                // 选择医学职称
                presenter.loadAcademicTitles();
                break;
            case R.id.dept_select:
                // 选择科室
                presenter.loadDepartments();
                break;
            case R.id.bind_more:
                // 更多操作,启动多项选择框
                bindMode = true;
                bindMoreLayout.setVisibility(View.GONE);
                bindMoreCancelLayout.setVisibility(View.VISIBLE);
                selectBindLayout.setVisibility(View.VISIBLE);
                page = 1;
                getData();
                break;
            case R.id.bind_more_cancel:
                // 取消操作,隐藏多项选择框,同时清空selectedDoctorIds
                selectedDoctorIds = new ArrayList<>();
                bindMode = false;
                bindMoreLayout.setVisibility(View.VISIBLE);
                bindMoreCancelLayout.setVisibility(View.GONE);
                selectBindLayout.setVisibility(View.GONE);
                page = 1;
                getData();
                break;
            case R.id.select_all:
                // 全选,如果已经全选则批量取消全选,反之批量全选
                if(allSelected){
                    allSelected = false;
                    selectAllIcon.setBackgroundResource(R.drawable.nim_img_select);
                    selectedDoctorIds = new ArrayList<>();
                    for(DoctorBean bean:doctors){
                        bean.setSelected(false);
                    }
                }else{
                    allSelected = true;
                    selectAllIcon.setBackgroundResource(R.drawable.nim_img_selected);
                    selectedDoctorIds = new ArrayList<>();
                    for(DoctorBean bean:doctors){
                        bean.setSelected(true);
                        selectedDoctorIds.add(bean.getDoctorId());
                    }
                }
                adapter.setList(doctors);
                break;
            case R.id.bind_all:
                // 批量绑定selectedDoctorIds中的医生
                showConfirmDialog("所选医生个人账号确定批量绑定该科室工作站主账号？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the current selectedDoctorIds; unlike a single bind, the list is
                        // not replaced after sending, so the selection stays as it is.
                        presenter.bindDoctors(selectedDoctorIds);
                        confirmDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    public final void updateTabStyle(int index){
        // 先把两个标题恢复为未选中样式
        headText1.setTextColor(ContextCompat.getColor(getContext(),R.color.meeting_color));
        headText2.setTextColor(ContextCompat.getColor(getContext(),R.color.meeting_color));
        headText1.setTextSize(15);
        headText2.setTextSize(15);
        TextPaint textPaint1 = headText1.getPaint();
        textPaint1.setFakeBoldText(false);
        TextPaint textPaint2 = headText2.getPaint();
        textPaint2.setFakeBoldText(false);
        headImage1.setVisibility(View.GONE);
        headImage2.setVisibility(View.GONE);
        switch (index){
            case 0:
                headText1.setTextColor(ContextCompat.getColor(getContext(),R.color.meeting_click_color));
                headText1.setTextSize(18);
                textPaint1.setFakeBoldText(true);
                headImage1.setVisibility(View.VISIBLE);
                break;
            case 1:
                headText2.setTextColor(ContextCompat.getColor(getContext(),R.color.meeting_click_color));
                headText2.setTextSize(18);
                textPaint2.setFakeBoldText(true);
                headImage2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDoctorList(ArrayList<DoctorBean> doctorList) {
        // A page-1 result replaces doctors with the returned list object, so the activity and the
        // adapter then share it, and it also stops the refresh spinner.
        if(page == 1){
            refreshLayout.setRefreshing(false);
            doctors = doctorList;
            adapter.setList(doctorList);
        }
        // Later pages are appended to doctors and the full list is shown again, which replaces any
        // local filter on screen; a page value below 1 would match neither branch.
        if(page > 1){
            for(DoctorBean bean:doctorList){
                doctors.add(bean);
            }
            adapter.setList(doctors);
        }
    }

    @Override
    public void showAllDoctors(final ArrayList<DoctorBean> doctorList) {
        // The picker's index 0 is the 全部 entry, so a chosen index options1 maps to doctorList
        // index options1 - 1. For example, picking the third entry (options1 = 2) uses
        // doctorList.get(1).
        final List<String> items = new ArrayList<>();
        items.add("全部");
        for(int i = 0;i < doctorList.size();i ++){
            items.add(doctorList.get(i).getMyname());
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if(items.get(options1).equals("全部")){
                    deptId = "";
                    deptNameView.setText("全部");
                    adapter.setList(doctors);
                }else{
                    deptNameView.setText(doctorList.get(options1 - 1).getMyname());
                    deptId = doctorList.get(options1 - 1).getId();
                    // 本地筛选
                    ArrayList<DoctorBean> list = new ArrayList<>();
                    for(int i = 0;i < doctors.size();i ++){
                        // Filters the loaded doctors by whether their department name contains the
                        // chosen name; deptId is only stored here for the next request.
                        if(doctors.get(i).getDeptName().contains(doctorList.get(options1 - 1).getMyname())){
                            list.add(doctors.get(i));
                        }
                    }
                    adapter.setList(list);
                }
                // Resets page but sends no request, so the stored deptId takes effect only on the
                // next getData.
                page = 1;
            }
        }).build();
        pickerView.setPicker(items);
        pickerView.show();
    }

    @Override
    public void showSelectData(final ArrayList<SelectDataBean> data) {
        // Built like the department picker: 全部 sits at index 0, so the chosen title is
        // data.get(options1 - 1).
        final List<String> items = new ArrayList<>();
        items.add("全部");
        for(int i = 0;i < data.size();i ++){
            items.add(data.get(i).getIdVal());
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if(items.get(options1).equals("全部")){
                    titleId = "";
                    titleNameView.setText("全部");
                    adapter.setList(doctors);
                }else{
                    titleNameView.setText(data.get(options1 - 1).getIdVal());
                    titleId = data.get(options1 - 1).getId();
                    // 本地筛选
                    ArrayList<DoctorBean> list = new ArrayList<>();
                    for(int i = 0;i < doctors.size();i ++){
                        // Filters the loaded doctors by whether their title contains the chosen
                        // label; titleId is kept for the next request.
                        if(doctors.get(i).getDocTitle().contains(data.get(options1 - 1).getIdVal())){
                            list.add(doctors.get(i));
                        }
                    }
                    adapter.setList(list);
                }
                // As with the department picker, no request is sent here, so titleId applies on
                // the next getData.
                page = 1;
            }
        }).build();
        pickerView.setPicker(items);
        pickerView.show();
    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        // Returns RESULT_OK with an empty intent to the calling screen.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void showDialog() {
        // Created lazily on first use and then reused for every later load.
        if(loadingDialog == null){
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
    }

    @Override
    public void showNoData() {
        // Reloads from page 1.
        page = 1;
        getData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A non-static inner class, so bindView reads the activity's bindMode, mode and screenWidth
     * directly; its own doctors list may be a filtered copy or the same object as the activity's.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        public Context context;
        public ArrayList<DoctorBean> doctors;
        public OnItemClickListener itemClickListener;

        public DoctorAdapter(Context context, ArrayList<DoctorBean> doctors){
            this.context = context;
            this.doctors = doctors;
        }

        public final void setItemClickListener(OnItemClickListener itemClickListener){
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return doctors.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if(viewHolder instanceof DoctorViewHolder){
                bindView((DoctorViewHolder)viewHolder,doctors.get(i));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_select_doc_bind,parent,false);
            return new DoctorViewHolder(view,itemClickListener);
        }

        public final void bindView(DoctorViewHolder viewHolder, DoctorBean bean) {
            if(bean == null){
                return;
            }
            // The avatar edge scales a 118 px size from a 720 px-wide layout to the real screen;
            // integer math multiplies first, so on a 1080 px screen 1080 * 118 / 720 = 177 px.
            int photoWidth = screenWidth * 118 / 720;
            RequestOptions options = new RequestOptions()
                    .override(photoWidth,photoWidth)
                    .centerCrop();
            Glide.with(context).load(bean.getHeadurl()).apply(options).into(viewHolder.photoView);
            viewHolder.nameView.setText(bean.getDocName());
            viewHolder.titleView.setText(bean.getDocTitle());
            viewHolder.departmentView.setText(bean.getDeptName());
            viewHolder.phoneView.setText(bean.getMobile());
            // A sex value other than 男 or 女 hides the icon, which keeps recycled rows from showing
            // a stale icon.
            if(bean.getSex().equals("男")){
                viewHolder.sexIcon.setVisibility(View.VISIBLE);
                viewHolder.sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.male));
            }else{
                if(bean.getSex().equals("女")){
                    viewHolder.sexIcon.setVisibility(View.VISIBLE);
                    viewHolder.sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.female));
                }else{
                    viewHolder.sexIcon.setVisibility(View.GONE);
                }
            }

            viewHolder.selectIcon.setVisibility(View.GONE);
            // In bind mode only the checkbox shows, with its drawable taken from the row's
            // selected flag; otherwise mode "1" rows show the unbind button and any other mode
            // shows the bind button.
            if(bindMode){
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
                viewHolder.bindButton.setVisibility(View.GONE);
                viewHolder.unbindButton.setVisibility(View.GONE);
                if(bean.isSelected()){
                    viewHolder.selectIcon.setBackgroundResource(R.drawable.nim_img_selected);
                }else{
                    viewHolder.selectIcon.setBackgroundResource(R.drawable.nim_img_select);
                }
            }else{
                viewHolder.selectIcon.setVisibility(View.GONE);
                if(mode.equals("1")){
                    viewHolder.bindButton.setVisibility(View.GONE);
                    viewHolder.unbindButton.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.bindButton.setVisibility(View.VISIBLE);
                    viewHolder.unbindButton.setVisibility(View.GONE);
                }
            }
        }

        public void setList(ArrayList<DoctorBean> doctors){
            // Keeps the given list by reference, so later changes to that list show on the next
            // notify; notifyDataSetChanged redraws every row.
            this.doctors = doctors;
            notifyDataSetChanged();
        }
    }

    /**
     * Static, so it holds no activity state; the row, its bind button and its unbind button all
     * report to the one listener with the clicked view, and the listener tells them apart by id.
     */
    public static class DoctorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public RoundImageView photoView;
        public MyTextView nameView,titleView,departmentView,phoneView,bindButton,unbindButton;
        public ImageView sexIcon,selectIcon;

        public OnItemClickListener itemClickListener;
        public DoctorViewHolder(View itemView,OnItemClickListener itemClickListener) {
            super(itemView);
            // The listener is captured per holder when the holder is created, so
            // setItemClickListener only affects holders created after it is called.
            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);

            photoView = itemView.findViewById(R.id.list_item_photo);
            photoView.setDrawCircle();
            nameView = itemView.findViewById(R.id.list_item_name);
            sexIcon = itemView.findViewById(R.id.list_item_sex);
            titleView = itemView.findViewById(R.id.list_item_title);
            departmentView = itemView.findViewById(R.id.list_item_depart);
            phoneView = itemView.findViewById(R.id.list_item_phone);
            bindButton = itemView.findViewById(R.id.bind_btn);
            unbindButton = itemView.findViewById(R.id.unbind_btn);
            bindButton.setOnClickListener(this);
            unbindButton.setOnClickListener(this);

            selectIcon = itemView.findViewById(R.id.list_item_select);
        }

        @Override
        public void onClick(View view) {
            if(itemClickListener != null){
                // The layout position is the row's position as last laid out, which is what
                // adapter.doctors is indexed by in the click handler.
                itemClickListener.onItemClick(view,this.getLayoutPosition());
            }
        }
    }

    /**
     * Receives the clicked view, either the row or one of its buttons, along with the row
     * position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    /**
     * Reuses one dialog and one view, so each call replaces the positive listener and only the
     * latest action runs; the negative button only dismisses. The window is 85% of the screen
     * width, for example 918 px on a 1080 px screen; the dialog can be dismissed with back but not
     * by touching outside, and its animation is set after show.
     */
    public final void showConfirmDialog(String msg,View.OnClickListener onClickListener){
        ((TextView)confirmView.findViewById(R.id.title)).setText(msg);
        ((TextView)confirmView.findViewById(R.id.positiveButton)).setOnClickListener(onClickListener);
        ((TextView)confirmView.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setContentView(confirmView);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(true);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
        lp.width = (int)(getResources().getDisplayMetrics().widthPixels * 0.85);
        confirmDialog.getWindow().setAttributes(lp);
        confirmDialog.show();
        confirmDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }
}
