/*
 * Shows one patient's details, taken from the launching Intent's extras, above a three-tab list of
 * visit, recipe and inquiry records. The records are loaded a page at a time through
 * RecordPresenter, which reports back through the RecipeView methods implemented here. The shared
 * field tabIndex decides which presenter call is made, which list the adapter counts, which row
 * layout it inflates and which screen an item tap opens. The shared field pageIndex decides
 * whether a result replaces the current list (page 1) or is appended to it (later pages). onCreate
 * must run initView before setListener and getData, because both use the views, adapter and
 * presenter that initView creates.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleDeptStation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.company.linquan.nurse.bean.InquiryRecordBean;
import com.company.linquan.nurse.bean.RecipeBean;
import com.company.linquan.nurse.bean.VisitRecordBean;
import com.company.linquan.nurse.moduleWork.ui.AddVisitActivity;
import com.company.linquan.nurse.moduleWork.ui.RecipeImgActivity;
import com.company.linquan.nurse.moduleWork.ui.RecipeQRCodeActivity;
import com.company.linquan.nurse.nim.session.activity.MessageHistoryActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import nurse.home.RecipeView;

import app.presenter.RecordPresenter;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * Acts as the presenter's view, so every load result, dialog and toast request from
 * RecordPresenter arrives here; it also handles taps on the three tab buttons.
 */
public class OnDutyPatientInfoActivity extends BaseActivity implements RecipeView, View.OnClickListener {
    
    // UI组件
    public RoundImageView patientHead;
    /**
     * Filled once in getData from Intent extras; nothing in this class changes them afterwards.
     */
    public TextView patientName, patientPhone, patientAge, patientSex;
    public TextView doctorName, doctorTitle, doctorMobile;
    public TextView askTime, replyStatus;
    
    /**
     * Each tab has an unselected layout and a selected one; for every tab, exactly one of the pair
     * is visible, and only the unselected ones carry the click listener.
     */
    public LinearLayout visitLayout, visitClickLayout;
    public LinearLayout recipeLayout, recipeClickLayout;
    public LinearLayout askLayout, askClickLayout;
    /**
     * Shown whenever the list of the current tab holds no rows, and also before the first result
     * arrives.
     */
    public LinearLayout emptyLayout;
    
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    
    // 数据
    public PatientRecordAdapter adapter;
    /**
     * Created in initView with this activity as its view, so its results come back through
     * showVisitRecords, reloadRecipeList and showInquiryRecords.
     */
    public RecordPresenter presenter;
    /**
     * Each list starts empty, is replaced by the presenter's list on page 1, and is appended to on
     * later pages; the adapter is handed the same reference after every change.
     */
    public ArrayList<VisitRecordBean> visitRecords;
    public ArrayList<RecipeBean> recipeRecords;
    public ArrayList<InquiryRecordBean> inquiryRecords;
    
    // 状态
    public String visitId = "";
    /**
     * One-based page number. A refresh or a tab change resets it to 1, and a scroll that stops
     * near the end adds 1; the result callbacks read it to choose between replacing and appending.
     */
    public int pageIndex = 1;
    /**
     * Also read by the adapter's getItemCount and onCreateViewHolder, and by the item-click
     * handler to pick the list that a position indexes.
     */
    public int tabIndex = 1; // 1:就诊 2:处方 3:询问
    /**
     * Pixel width of the display, used to scale avatar sizes from a 720-pixel-wide design.
     */
    public int screenWidth;
    /**
     * Created on first use in showDialog and reused after that.
     */
    public Dialog loadingDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: setListener attaches to the adapter, refresh
        // layout and recycler view that initView creates, and getData needs the presenter and the
        // header views.
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_on_duty_patient_info);
        
        initHead();
        initView();
        setListener();
        getData();
    }
    
    /**
     * Sets the title bar text and makes the back arrow finish the activity without setting a
     * result.
     */
    public final void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView titleText = headLayout.findViewById(R.id.head_top_title);
        titleText.setText("患者信息");
        
        ImageView backImage = headLayout.findViewById(R.id.head_top_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    public final void initView() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        
        // 初始化患者信息UI
        patientHead = findViewById(R.id.pat_head);
        patientName = findViewById(R.id.pat_name);
        patientPhone = findViewById(R.id.pat_phone);
        patientAge = findViewById(R.id.pat_age);
        patientSex = findViewById(R.id.pat_sex);
        
        // 初始化医生信息UI
        doctorName = findViewById(R.id.doc_name);
        doctorTitle = findViewById(R.id.doc_title);
        doctorMobile = findViewById(R.id.doc_mobile);
        
        // 初始化询问信息UI
        askTime = findViewById(R.id.ask_time);
        replyStatus = findViewById(R.id.is_reply);
        
        // 初始化Tab按钮
        visitLayout = findViewById(R.id.visit);
        visitClickLayout = findViewById(R.id.visit_click);
        recipeLayout = findViewById(R.id.recipe);
        recipeClickLayout = findViewById(R.id.recipe_click);
        askLayout = findViewById(R.id.ask);
        askClickLayout = findViewById(R.id.ask_click);
        emptyLayout = findViewById(R.id.no_layout);
        
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        
        // 初始化Presenter
        presenter = new RecordPresenter(this);
        
        // 设置初始状态
        visitLayout.setVisibility(View.GONE);
        visitClickLayout.setVisibility(View.VISIBLE);
        recipeLayout.setVisibility(View.VISIBLE);
        recipeClickLayout.setVisibility(View.GONE);
        askLayout.setVisibility(View.VISIBLE);
        askClickLayout.setVisibility(View.GONE);
        
        // 设置点击事件
        visitLayout.setOnClickListener(this);
        recipeLayout.setOnClickListener(this);
        askLayout.setOnClickListener(this);
        
        // 初始化刷新布局
        refreshLayout = findViewById(R.id.select_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        
        // 初始化RecyclerView
        recyclerView = findViewById(R.id.visit_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        
        visitRecords = new ArrayList<>();
        recipeRecords = new ArrayList<>();
        inquiryRecords = new ArrayList<>();
        // The adapter gets the three empty lists; which one it shows is decided at each call by
        // the activity's tabIndex, not by anything stored in the adapter.
        adapter = new PatientRecordAdapter(getContext(), visitRecords, recipeRecords, inquiryRecords);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        
        // Stays visible until a result callback finds at least one row.
        emptyLayout.setVisibility(View.VISIBLE);
    }
    
    public final void setListener() {
        // Pull-to-refresh reloads page 1 of whichever tab is current; the page-1 branch of the
        // matching result callback is what stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                switch (tabIndex) {
                    case 1: // 就诊记录
                        presenter.loadVisitRecords(visitId, "" + pageIndex);
                        break;
                    case 2: // 处方记录
                        presenter.loadRecipeList(visitId, "" + pageIndex);
                        break;
                    case 3: // 问诊记录
                        presenter.loadInquiryRecords(visitId, "" + pageIndex);
                        break;
                }
            }
        });
        
        // The holder that was tapped reports its layout position, which indexes the list of the
        // current tab; the itemType argument is not used here, because tabIndex already picks the
        // list.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int itemType) {
                Intent intent = new Intent();
                switch (tabIndex) {
                    case 1: // 就诊记录
                        intent.setClass(OnDutyPatientInfoActivity.this, AddVisitActivity.class);
                        // Sends the chosen visit's identifiers, type and remark, plus this
                        // screen's visitId, to AddVisitActivity.
                        intent.putExtra("patientId", visitRecords.get(position).getPatientID());
                        intent.putExtra("visitId", visitId);
                        intent.putExtra("name", visitRecords.get(position).getVisitName());
                        intent.putExtra("id", visitRecords.get(position).getId());
                        intent.putExtra("typeId", visitRecords.get(position).getVisitType());
                        intent.putExtra("remark", visitRecords.get(position).getVisitRemark());
                        startActivity(intent);
                        break;
                    case 2: // 处方记录
                        // A recipe whose sign flag is "1" opens the image screen together with its
                        // signing status, check remark and the uniqueIdCa list; any other value
                        // opens the QR code screen with the image URL and the patient's mobile.
                        if (recipeRecords.get(position).getRecipeSign().equals("1")) {
                            intent.setClass(OnDutyPatientInfoActivity.this, RecipeImgActivity.class);
                            intent.putExtra("recipeId", recipeRecords.get(position).getId());
                            intent.putExtra("imgUrl", recipeRecords.get(position).getImgUrl());
                            intent.putExtra("signStatus", recipeRecords.get(position).getSignStatusStr());
                            intent.putExtra("checkRemark", recipeRecords.get(position).getCheckRemark());
                            intent.putStringArrayListExtra("uniqueIdCa", recipeRecords.get(position).getUniqueIdCa());
                        } else {
                            intent.putExtra("imgUrl", recipeRecords.get(position).getImgUrl());
                            intent.putExtra("patMobile", recipeRecords.get(position).getPatientMobile());
                            intent.setClass(OnDutyPatientInfoActivity.this, RecipeQRCodeActivity.class);
                        }
                        startActivity(intent);
                        break;
                    case 3: // 问诊记录
                        // Opens the chat history with the patient's account as a one-to-one (P2P)
                        // session.
                        MessageHistoryActivity.start(getContext(),
                                inquiryRecords.get(position).getPatAccount(),
                                SessionTypeEnum.P2P);
                        break;
                }
            }
        });
        
        // 设置RecyclerView滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set on every onScrolled call, so it holds the direction of the most recent scroll
            // step when scrolling comes to rest.
            public boolean mScrollDown = false;
            
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only when scrolling has stopped, the last visible row is within
                    // the last two positions, and the last step moved down. Example: with 20 rows,
                    // a last visible position of 18 meets 18 >= 20 - 2.
                    if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 2) {
                        if (mScrollDown) {
                            // pageIndex is raised before the request, so when the callback runs it
                            // sees a value above 1 and appends instead of replacing.
                            pageIndex++;
                            switch (tabIndex) {
                                case 1: // 就诊记录
                                    presenter.loadVisitRecords(visitId, "" + pageIndex);
                                    break;
                                case 2: // 处方记录
                                    presenter.loadRecipeList(visitId, "" + pageIndex);
                                    break;
                                case 3: // 问诊记录
                                    presenter.loadInquiryRecords(visitId, "" + pageIndex);
                                    break;
                            }
                        }
                    }
                }
            }
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive only when the content moves toward its end; a zero or upward step
                // clears the flag, so settling after an upward scroll does not load a page.
                if (dy > 0) {
                    mScrollDown = true;
                } else {
                    mScrollDown = false;
                }
            }
        });
    }
    
    public final void getData() {
        // 设置患者头像
        int width = screenWidth * 112 / 720;
        int height = screenWidth * 112 / 720;
        Glide.with(this)
                .load(getIntent().getStringExtra("patHead"))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(patientHead);
        
        // All of the patient, doctor and inquiry header text comes straight from extras that the
        // launching screen supplies.
        patientName.setText(getIntent().getStringExtra("patName"));
        patientPhone.setText(getIntent().getStringExtra("patMobile"));
        patientAge.setText(getIntent().getStringExtra("patAge") + "岁");
        patientSex.setText(getIntent().getStringExtra("patSex"));
        
        doctorName.setText(getIntent().getStringExtra("docName"));
        doctorTitle.setText(getIntent().getStringExtra("docTitle"));
        doctorMobile.setText(getIntent().getStringExtra("docMobile"));
        
        askTime.setText(getIntent().getStringExtra("lastInquiryTime"));
        replyStatus.setText(getIntent().getStringExtra("isReply"));
        
        // visitId must be set before the first load, because every presenter call sends it; this
        // first request is page 1 of the visit tab, matching the initial tabIndex.
        visitId = getIntent().getStringExtra("visitId");
        presenter.loadVisitRecords(visitId, "" + pageIndex);
    }
    
    @Override
    public void onClick(View view) {
        // Each tab branch sets tabIndex before its load, so the result callback and the adapter
        // both read the new tab. It also resets the page to 1, swaps the tab looks and requests
        // the first page.
        switch (view.getId()) {
            case R.id.visit: // 就诊记录
                tabIndex = 1;
                pageIndex = 1;
                visitLayout.setVisibility(View.GONE);
                visitClickLayout.setVisibility(View.VISIBLE);
                recipeLayout.setVisibility(View.VISIBLE);
                recipeClickLayout.setVisibility(View.GONE);
                askLayout.setVisibility(View.VISIBLE);
                askClickLayout.setVisibility(View.GONE);
                presenter.loadVisitRecords(visitId, "" + pageIndex);
                break;
            case R.id.recipe: // 处方记录
                tabIndex = 2;
                pageIndex = 1;
                visitLayout.setVisibility(View.VISIBLE);
                visitClickLayout.setVisibility(View.GONE);
                recipeLayout.setVisibility(View.GONE);
                recipeClickLayout.setVisibility(View.VISIBLE);
                askLayout.setVisibility(View.VISIBLE);
                askClickLayout.setVisibility(View.GONE);
                presenter.loadRecipeList(visitId, "" + pageIndex);
                break;
            case R.id.ask: // 问诊记录
                tabIndex = 3;
                pageIndex = 1;
                visitLayout.setVisibility(View.VISIBLE);
                visitClickLayout.setVisibility(View.GONE);
                recipeLayout.setVisibility(View.VISIBLE);
                recipeClickLayout.setVisibility(View.GONE);
                askLayout.setVisibility(View.GONE);
                askClickLayout.setVisibility(View.VISIBLE);
                presenter.loadInquiryRecords(visitId, "" + pageIndex);
                break;
        }
        // The rows shown belong to the tab left: new holders of the chosen tab's layout replace them.
        recyclerView.setAdapter(adapter);
    }
    
    // RecipeView接口实现
    @Override
    public void showVisitRecords(ArrayList<VisitRecordBean> recordList) {
        // Page 1 replaces the list and stops the refresh spinner. Setting the adapter again drops
        // rows whose holders may have been inflated for another tab's layout.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            // From here on, visitRecords refers to the presenter's list object, and later pages
            // are added into that same object.
            visitRecords = recordList;
            adapter.setList(visitRecords);
            recyclerView.setAdapter(adapter);
        }
        // Later pages append. Example: 10 rows on page 1 and 10 more on page 2 give 20 rows, and
        // the adapter is refreshed with the whole list.
        if (pageIndex > 1) {
            for (VisitRecordBean bean : recordList) {
                visitRecords.add(bean);
            }
            adapter.setList(visitRecords);
        }
        // The empty view reflects the whole accumulated list, not just the page that just arrived.
        if (visitRecords.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void showInquiryRecords(ArrayList<InquiryRecordBean> recordList) {
        // Same replace-or-append rule as for visits, applied to the inquiry list and the adapter's
        // setInquiryList.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            inquiryRecords = recordList;
            adapter.setInquiryList(inquiryRecords);
            recyclerView.setAdapter(adapter);
        }
        if (pageIndex > 1) {
            for (InquiryRecordBean bean : recordList) {
                inquiryRecords.add(bean);
            }
            adapter.setInquiryList(inquiryRecords);
        }
        if (inquiryRecords.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void reloadRecipeList(ArrayList<RecipeBean> recipeList) {
        // Same replace-or-append rule as for visits, applied to the recipe list and the adapter's
        // setRecipeList.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            recipeRecords = recipeList;
            adapter.setRecipeList(recipeRecords);
            recyclerView.setAdapter(adapter);
        }
        if (pageIndex > 1) {
            for (RecipeBean bean : recipeList) {
                recipeRecords.add(bean);
            }
            adapter.setRecipeList(recipeRecords);
        }
        if (recipeRecords.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void showDialog() {
        // Only one dialog is ever created, so repeated load requests show that same dialog again.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }
    
    @Override
    public void dismissDialog() {
        // Does nothing if showDialog has never run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    
    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }
    
    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty Intent to whichever screen started this one.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
    
    @Override
    public Context getContext() {
        // Used as the context for the adapter, the item-click navigation and Glide requests.
        return this;
    }
    
    /**
     * 患者记录适配器
     */
    public class PatientRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter holds one list per tab but only counts, creates and binds rows for the tab
         * named by the enclosing activity's tabIndex.
         */
        public Context context;
        public OnItemClickListener itemClickListener;
        public ArrayList<VisitRecordBean> visitList;
        public ArrayList<RecipeBean> recipeList;
        public ArrayList<InquiryRecordBean> inquiryList;
        
        public PatientRecordAdapter(Context context, ArrayList<VisitRecordBean> visits,
                                    ArrayList<RecipeBean> recipes, ArrayList<InquiryRecordBean> inquiries) {
            this.context = context;
            this.visitList = visits;
            this.recipeList = recipes;
            this.inquiryList = inquiries;
        }
        
        /**
         * Replaces the list reference and redraws every row; the two setters below do the same for
         * their own lists.
         */
        public void setList(ArrayList<VisitRecordBean> list) {
            this.visitList = list;
            notifyDataSetChanged();
        }
        
        public void setRecipeList(ArrayList<RecipeBean> list) {
            this.recipeList = list;
            notifyDataSetChanged();
        }
        
        public void setInquiryList(ArrayList<InquiryRecordBean> list) {
            this.inquiryList = list;
            notifyDataSetChanged();
        }
        
        public final void setItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }
        
        @Override
        public int getItemCount() {
            // Reads the activity's current tab, so a tab change alters the count even before new
            // data arrives; any value outside 1 to 3 gives no rows.
            switch (tabIndex) {
                case 1: return visitList.size();
                case 2: return recipeList.size();
                case 3: return inquiryList.size();
                default: return 0;
            }
        }
        
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Chooses the list by the holder's class rather than by tabIndex; a holder's class was
            // fixed by the tab that was current when it was created.
            if (holder instanceof VisitViewHolder) {
                VisitViewHolder visitHolder = (VisitViewHolder) holder;
                VisitRecordBean bean = visitList.get(position);
                bindVisitItem(visitHolder, bean);
            }
            
            if (holder instanceof RecipeViewHolder) {
                RecipeViewHolder recipeHolder = (RecipeViewHolder) holder;
                RecipeBean bean = recipeList.get(position);
                bindRecipeItem(recipeHolder, bean);
            }
            
            if (holder instanceof InquiryViewHolder) {
                InquiryViewHolder inquiryHolder = (InquiryViewHolder) holder;
                InquiryRecordBean bean = inquiryList.get(position);
                bindInquiryItem(inquiryHolder, bean);
            }
        }
        
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is not used; the row layout follows tabIndex at the moment the holder is
            // created, and each new holder receives the click listener held at that moment.
            switch (tabIndex) {
                case 1: // 就诊记录
                    View visitView = LayoutInflater.from(context)
                            .inflate(R.layout.list_item_patient_visit, parent, false);
                    return new VisitViewHolder(visitView, itemClickListener);
                case 2: // 处方记录
                    View recipeView = LayoutInflater.from(context)
                            .inflate(R.layout.list_item_patient_recipe, parent, false);
                    return new RecipeViewHolder(recipeView, itemClickListener);
                case 3: // 问诊记录
                    View inquiryView = LayoutInflater.from(context)
                            .inflate(R.layout.list_item_patient_ask, parent, false);
                    return new InquiryViewHolder(inquiryView, itemClickListener);
                default:
                    return null;
            }
        }
        
        public final void bindVisitItem(VisitViewHolder holder, VisitRecordBean bean) {
            if (bean == null) return;
            
            // Row avatars use a 134-pixel design size; on a 1080-pixel screen, 1080 * 134 / 720 =
            // 201.
            int width = screenWidth * 134 / 720;
            int height = screenWidth * 134 / 720;
            Glide.with(getContext())
                    .load(bean.getPatientHeadUrl())
                    .apply(new RequestOptions().override(width, height).centerCrop())
                    .into(holder.imageView);
            
            holder.timeView.setText(bean.getCreateTime());
            
            // 设置问诊类型文本
            switch (bean.getVisitType()) {
                case "1":
                    holder.visitTypeView.setText("图文问诊");
                    break;
                case "2":
                    holder.visitTypeView.setText("语音问诊");
                    break;
                case "3":
                    holder.visitTypeView.setText("视频问诊");
                    break;
                case "4":
                    holder.visitTypeView.setText("预约面诊");
                    break;
            }
            
            holder.nameView.setText(bean.getVisitName());
            holder.diseaseView.setText(bean.getVisitRemark());
        }
        
        public final void bindRecipeItem(RecipeViewHolder holder, RecipeBean bean) {
            if (bean == null) return;
            
            // Shows the creation time, doctor name and sign status on a single line, separated by
            // spaces.
            holder.recipeText.setText(bean.getCreateTime() + " " +
                    bean.getDoctorName() + " " +
                    bean.getSignStatus());
        }
        
        public final void bindInquiryItem(InquiryViewHolder holder, InquiryRecordBean bean) {
            if (bean == null) return;
            
            // Uses the same 134/720 avatar scaling as the visit rows.
            int width = screenWidth * 134 / 720;
            int height = screenWidth * 134 / 720;
            Glide.with(getContext())
                    .load(bean.getPatientHeadUrl())
                    .apply(new RequestOptions().override(width, height).centerCrop())
                    .into(holder.imageView);
            
            holder.timeView.setText(bean.getCreateTime());
            // The doctor's name and title are joined with a "|"; the order id and amount get fixed
            // text and currency prefixes.
            holder.doctorView.setText(bean.getDoctorName() + "|" + bean.getDocTitle());
            holder.nameView.setText(bean.getVisitName());
            holder.orderIdText.setText("订单号：" + bean.getOrderId());
            holder.amountView.setText("¥" + bean.getAmount());
        }
    }
    
    /**
     * 就诊记录ViewHolder
     */
    public static class VisitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views are looked up once in the constructor and reused every time the holder is rebound.
         */
        public RoundImageView imageView;
        public MyTextView timeView, visitTypeView, nameView, diseaseView;
        public OnItemClickListener itemClickListener;
        
        /**
         * The listener is captured when the holder is created, so setItemClickListener must run
         * before any rows appear; setListener calls it before getData starts the first load.
         */
        public VisitViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            this.itemClickListener = listener;
            itemView.setOnClickListener(this);
            
            imageView = itemView.findViewById(R.id.list_item_person_image);
            timeView = itemView.findViewById(R.id.list_item_time);
            visitTypeView = itemView.findViewById(R.id.list_item_visit_type);
            nameView = itemView.findViewById(R.id.list_item_name);
            diseaseView = itemView.findViewById(R.id.list_item_disease_desc);
        }
        
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Passes the layout position and the type value 3; the activity's handler relies
                // on the position and tabIndex, not on the type.
                itemClickListener.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }
    
    /**
     * 处方记录ViewHolder
     */
    public static class RecipeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MyTextView recipeText;
        public OnItemClickListener itemClickListener;
        
        /**
         * Recipe rows have a single text view, which bindRecipeItem fills.
         */
        public RecipeViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            this.itemClickListener = listener;
            itemView.setOnClickListener(this);
            
            recipeText = itemView.findViewById(R.id.list_item_txt);
        }
        
        @Override
        public void onClick(View v) {
            // Same report as the visit holder: layout position with type 3.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }
    
    /**
     * 询问记录ViewHolder
     */
    public static class InquiryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundImageView imageView;
        public MyTextView timeView, doctorView, nameView, orderIdText, amountView;
        public OnItemClickListener itemClickListener;
        
        /**
         * Looks up the avatar, doctor, name, time, amount and order-id views used by
         * bindInquiryItem.
         */
        public InquiryViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            this.itemClickListener = listener;
            itemView.setOnClickListener(this);
            
            imageView = itemView.findViewById(R.id.list_item_person_image);
            doctorView = itemView.findViewById(R.id.list_item_doc);
            nameView = itemView.findViewById(R.id.list_item_name);
            timeView = itemView.findViewById(R.id.list_item_time);
            amountView = itemView.findViewById(R.id.list_item_money);
            orderIdText = itemView.findViewById(R.id.order_id);
        }
        
        @Override
        public void onClick(View v) {
            // Same report as the other holders: layout position with type 3.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }
    
    /**
     * 点击事件监听器
     */
    public interface OnItemClickListener {
        /**
         * Implemented in setListener; the position indexes the list of the current tab.
         */
        void onItemClick(View view, int position, int type);
    }
}
