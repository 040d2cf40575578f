/*
 * Runs a nurse's patient management screen with two tabs: a paged list of the nurse's own patients
 * in a RecyclerView, and patients in recovery grouped by disease in an ExpandableListView.
 * onCreate builds the header, views and listeners, then asks PatientPresenter for page 1 of the
 * first tab. Loaded data comes back through the PatientGroupView callbacks reloadPatList and
 * reloadGroupList. The shared fields tabType, pageNo, groupPageNo, selectedGroup and
 * groupLoadPending tie each request to the list that should get its rows, so they are set before
 * the presenter call that depends on them. The inner adapter and view holder draw patient rows and
 * pass taps back to the activity through OnItemClickListener.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleDeptStation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.bean.PatientGroupDiseaseBean;
import com.company.linquan.nurse.moduleWork.ui.PatientListActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.company.linquan.nurse.view.SearchBar;
import com.netease.nim.uikit.business.session.moduleQuestion.PatientAskInfoActivity;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import nurse.home.PatientGroupView;
import app.presenter.PatientPresenter;
import nurse.view.DialogUtil;
import nurse.view.PatientGroupAdapter;
import nurse.view.ToastUtil;

/**
 * @类描述：病人管理页面（就诊中病人列表、康复中病人(按照疾病分组)）
 */
public class PatientManageActivity extends BaseActivity implements PatientGroupView, View.OnClickListener {

    /**
     * Created in initView, so setListener and getData may only run after initView has run.
     */
    public PatientPresenter presenter;

    /**
     * Built on the first showDialog call and reused after that; until then dismissDialog does
     * nothing.
     */
    public Dialog dialog;

    //（一）搜索模块
    public SearchBar searchBar;

    //（二）大标签页
    public LinearLayout mainHead1Layout, mainHead2Layout;
    public TextView mainHead1Text, mainHead2Text;
    public LinearLayout mainHead1Image, mainHead2Image;
    /**
     * Container for the recovery tab; selectTab shows it for tab 1 and hides it for tab 0.
     */
    public ConstraintLayout reAskPatLayout;


    //（三）就诊中病人列表
    public RecyclerView patientRecycler;
    /**
     * Rows of the first tab. A page-1 result replaces this reference with the incoming list, so
     * the adapter and the item click handler read the same object.
     */
    public ArrayList<PatientBean> patientList;
    public PatientAdapter patientAdapter;

    /**
     * Tapping it opens PatientListActivity with an empty icdId, handled in onClick below.
     */
    public LinearLayout multipleDiseaseLayout;

    //（四）康复中病人列表
    public ArrayList<PatientGroupDiseaseBean> groupList;
    public ExpandableListView reAskPatListView;
    /**
     * Bound to the initial empty groupList; reloadGroupList later hands it each new list through
     * setGroups.
     */
    public PatientGroupAdapter groupAdapter;

    //（五）变量参数
    public int screenWidth;
    /**
     * searchKey holds the last text read from the search bar and is reused by paging requests, so
     * later pages keep the same filter. tabType is what reloadPatList checks to choose a target
     * list.
     */
    public String diagnosisId = "1", searchKey = "", tabType = "1";  //tabType='1':我的患者  tabType='2':康复中病人
    /**
     * pageNo pages the first tab. groupPageNo pages only the group at selectedGroup and is shared
     * by all groups, which is why expanding a group resets it.
     */
    public int pageNo = 1, groupPageNo = 1;   //就诊中、康复中 分页从1开始
    public int selectedTab = 0;
    /**
     * Set when a group is expanded, then read by the scroll listener and by reloadPatList to pick
     * the group that gets rows.
     */
    public int selectedGroup = 0;     //列表中被点击的分组
    /**
     * Set just before each loadPatientsByIcd call and cleared when reloadPatList uses the result
     * on tab "2". A result that arrives on tab "2" while this is false is ignored, for example one
     * from a search-triggered loadMyPatients.
     */
    private boolean groupLoadPending = false;


    //----------页面初始化-----------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_patient_manage);
        // Order matters: initView creates the presenter, adapters and list views that setListener
        // and getData dereference.
        initHead();
        initView();
        setListener();
        // The first load runs with pageNo 1 and an empty key, so reloadPatList replaces the list
        // instead of appending.
        getData(searchKey);
    }

    /**
     * 初始化标题栏
     */
    public final void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView title = headLayout.findViewById(R.id.head_top_title);
        title.setText("患者管理");
        ImageView backView = headLayout.findViewById(R.id.head_top_image);
        // Back only finishes and sets no result, unlike finishActivity.
        backView.setOnClickListener(v -> finish());
    }

    /**
     * 初始化页面组件
     */
    public final void initView() {
        // Read by bindItem to scale avatar size to the screen.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        presenter = new PatientPresenter(this);

        //（二）搜索模块
        mainHead1Layout = findViewById(R.id.main_head_1_layout);
        mainHead2Layout = findViewById(R.id.main_head_2_layout);
        mainHead1Text = findViewById(R.id.main_head_1_txt);
        mainHead2Text = findViewById(R.id.main_head_2_txt);
        mainHead1Image = findViewById(R.id.main_head_1_image);
        mainHead2Image = findViewById(R.id.main_head_2_image);
        searchBar = findViewById(R.id.search_bar);
        // The style drawable is applied through SearchBar's own setter.
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);    //设置样式
        multipleDiseaseLayout = findViewById(R.id.multiple_disease_pat);
        multipleDiseaseLayout.setOnClickListener(this);

        //（四）康复中病人列表
        reAskPatListView = findViewById(R.id.re_ask_pat_list_view);
        groupList = new ArrayList<>();
        groupAdapter = new PatientGroupAdapter(groupList, this);
        reAskPatListView.setAdapter(groupAdapter);
        // Removes the built-in expand arrow; onGroupClick swaps the row's img_arrow image instead.
        reAskPatListView.setGroupIndicator(null);

        //（三）就诊中病人列表
        patientRecycler = findViewById(R.id.ask_pat_recycler);
        patientRecycler.setLayoutManager(new LinearLayoutManager(PatientManageActivity.this, LinearLayoutManager.VERTICAL, false));
        patientList = new ArrayList<>();
        // getContext() returns this activity, so rows inflate with the activity's theme.
        patientAdapter = new PatientAdapter(getContext(), patientList);
        patientRecycler.setAdapter(patientAdapter);
        patientRecycler.setItemAnimator(new DefaultItemAnimator());
        reAskPatLayout = findViewById(R.id.re_ask_pat_layout);

        //（五）初始化页签状态
        selectTab(selectedTab);
    }

    /**
     * 初始化事件监听
     */
    public final void setListener() {
        // The pageNo reset and the tabType change both happen before getData, so the result
        // replaces patientList instead of being appended to old rows.
        mainHead1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNo = 1;
                selectedTab = 0;
                selectTab(0);
                tabType = "1";
                getData(searchKey);
            }
        });

        // Loads only the disease groups. Patients of a group are fetched later, when it is
        // expanded.
        mainHead2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNo = 1;
                selectedTab = 1;
                selectTab(1);
                tabType = "2";
                presenter.loadAllDiseaseGroups();   //加载病人分组
            }
        });

        // Each text change restarts paging at page 1 with the new key.
        searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged() {
                searchKey = searchBar.getRequestKey();
                pageNo = 1;
                getData(searchKey);
            }

            // Empty-text notifications trigger no reload here.
            @Override
            public void onTextIsEmpty() {
            }
        });

        //（五）就诊中病人
        patientAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int from) {
                // position is the holder's layout position and indexes patientList, the same list
                // the adapter shows. The two branches send different extras: tab "1" sends the
                // visit sex and puts the head URL under "patDiagnosis", while tab "2" sends the
                // sex string plus doctor fields.
                if (tabType.equals("1")) {     //我的患者病人
                    Intent intent = new Intent(PatientManageActivity.this, PatientAskInfoActivity.class);
                    intent.putExtra("patDiagnosis", patientList.get(position).getPatientHeadUrl());
                    intent.putExtra("patName", patientList.get(position).getVisitName());
                    intent.putExtra("patSex", patientList.get(position).getVisitSex());
                    intent.putExtra("patAge", patientList.get(position).getVisitAge());
                    intent.putExtra("patMobile", patientList.get(position).getVisitMobile());
                    intent.putExtra("visitId", patientList.get(position).getVisitId());
                    startActivity(intent);
                }
                if (tabType.equals("2")) {     //康复中病人
                    Intent intent = new Intent(PatientManageActivity.this, OnDutyPatientInfoActivity.class);
                    intent.putExtra("patHead", patientList.get(position).getPatientHeadUrl());
                    intent.putExtra("patName", patientList.get(position).getVisitName());
                    intent.putExtra("patSex", patientList.get(position).getVisitSexStr());
                    intent.putExtra("patAge", patientList.get(position).getVisitAge());
                    intent.putExtra("docName", patientList.get(position).getDoctorName());
                    intent.putExtra("docTitle", patientList.get(position).getDocTitle());
                    intent.putExtra("docMobile", patientList.get(position).getDoctorMobile());
                    intent.putExtra("lastInquiryTime", patientList.get(position).getCreateTime());
                    intent.putExtra("isReply", patientList.get(position).getIsReply());
                    intent.putExtra("patMobile", patientList.get(position).getPatientMobile());
                    intent.putExtra("visitId", patientList.get(position).getVisitId());
                    startActivity(intent);
                }
            }
        });

        //（五）康复中病人
        reAskPatListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // view is the tapped group header, and img_arrow is looked up in that header's
                // layout.
                ImageView imgIndicator = view.findViewById(R.id.img_arrow);
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                    imgIndicator.setImageResource(R.mipmap.icon_arrow_left);
                } else {
                    // Expanding a group restarts its paging, so the next result replaces that
                    // group's children instead of being appended.
                    groupPageNo = 1;    //分页加载 从第一页开始
                    selectedGroup = groupPosition;
                    imgIndicator.setImageResource(R.mipmap.icon_arrow_down);
                    //展开分组：需要调用接口加载组内中病人信息
                    groupLoadPending = true;
                    // selectedGroup and groupLoadPending are already set here, so when the result
                    // arrives reloadPatList writes it into this group.
                    presenter.loadPatientsByIcd(groupList.get(groupPosition).getIcdid(), groupPageNo + "");
                }
                // Returning true consumes the click, so the list does not expand by itself. The
                // group expands in reloadPatList once its first page has been stored.
                return true;
            }
        });

        reAskPatListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reads from groupList at the tapped positions, the same data groupAdapter
                // received through setGroups.
                Intent intent = new Intent(PatientManageActivity.this, OnDutyPatientInfoActivity.class);
                intent.putExtra("patHead", groupList.get(groupPosition).getPatientList().get(childPosition).getPatientHeadUrl());
                intent.putExtra("patName", groupList.get(groupPosition).getPatientList().get(childPosition).getVisitName());
                intent.putExtra("patSex", groupList.get(groupPosition).getPatientList().get(childPosition).getVisitSexStr());
                intent.putExtra("patAge", groupList.get(groupPosition).getPatientList().get(childPosition).getVisitAge());
                intent.putExtra("docName", groupList.get(groupPosition).getPatientList().get(childPosition).getDoctorName());
                intent.putExtra("docTitle", groupList.get(groupPosition).getPatientList().get(childPosition).getDocTitle());
                intent.putExtra("docMobile", groupList.get(groupPosition).getPatientList().get(childPosition).getDoctorMobile());
                intent.putExtra("lastInquiryTime", groupList.get(groupPosition).getPatientList().get(childPosition).getCreateTime());
                intent.putExtra("isReply", groupList.get(groupPosition).getPatientList().get(childPosition).getIsReply());
                intent.putExtra("patMobile", groupList.get(groupPosition).getPatientList().get(childPosition).getPatientMobile());
                intent.putExtra("visitId", groupList.get(groupPosition).getPatientList().get(childPosition).getVisitId());
                startActivity(intent);
                // Returning true marks the child click as handled.
                return true;
            }
        });

        reAskPatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount() counts group headers plus the children of expanded groups, so
                    // this fires when the last row of the whole list is visible. It then requests
                    // the next page for selectedGroup, only while that group is expanded.
                    if (view.getLastVisiblePosition() == view.getCount() - 1
                            && reAskPatListView.isGroupExpanded(selectedGroup)) {
                        //列表显示到了最底部，开始加载更多
                        groupPageNo = groupPageNo + 1;
                        // Each idle stop at the bottom requests one more page. For example, after
                        // page 1 the first stop asks for page 2, and reloadPatList appends those
                        // rows to the group.
                        groupLoadPending = true;
                        presenter.loadPatientsByIcd(groupList.get(selectedGroup).getIcdid(), groupPageNo + "");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Loads the next page of the first tab when scrolling stops near the end after a downward
        // scroll. For example, with 20 items and last visible index 18, 18 >= 20 - 2 holds, so
        // page 2 is requested.
        patientRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tracks the direction of the latest scroll step; a dy of 0 or less counts as not
            // scrolling down.
            public boolean isScrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 2 && isScrollingDown) {
                        //列表显示到了最底部，开始加载更多
                        pageNo = pageNo + 1;
                        // getData sends the updated pageNo, and reloadPatList appends because
                        // pageNo is now above 1.
                        getData(searchKey);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isScrollingDown = true;
                } else {
                    isScrollingDown = false;
                }
            }
        });
    }


    //--------接口数据获取-----------

    /**
     * 获取页面数据
     */
    public final void getData(String searchKey) {
        // Sends the pageNo field together with the given key. Called on start, on a tab 0 click,
        // on a search change and when paging.
        presenter.loadMyPatients(pageNo, searchKey);
    }


    //---------页面操作----------

    /**
     * 处理顶部页签切换
     * @param index 页签序号
     */
    public final void selectTab(int index) {
        // Both headers are first reset to the unselected style and then only the chosen one is
        // highlighted; an index other than 0 or 1 leaves both unselected and the list visibility
        // unchanged.
        mainHead1Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_color));
        mainHead2Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_color));
        // The one-argument setTextSize takes scaled pixels (sp), so 15 here and 18 for the
        // selected tab are sp sizes.
        mainHead1Text.setTextSize(15);
        mainHead2Text.setTextSize(15);
        TextPaint paint1 = mainHead1Text.getPaint();
        // Bold is simulated on the paint, so the same font is kept.
        paint1.setFakeBoldText(false);
        TextPaint paint2 = mainHead2Text.getPaint();
        paint2.setFakeBoldText(false);
        mainHead1Image.setVisibility(View.GONE);
        mainHead2Image.setVisibility(View.GONE);
        switch (index) {
            case 0:     //就诊中病人
                mainHead1Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_click_color));
                mainHead1Text.setTextSize(18);
                paint1.setFakeBoldText(true);
                mainHead1Image.setVisibility(View.VISIBLE);
                // Switching tabs also swaps the visible list, so only one list shows at a time.
                patientRecycler.setVisibility(View.VISIBLE);
                reAskPatLayout.setVisibility(View.GONE);
                break;
            case 1:     //康复中病人
                mainHead2Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_click_color));
                mainHead2Text.setTextSize(18);
                paint2.setFakeBoldText(true);
                mainHead2Image.setVisibility(View.VISIBLE);
                patientRecycler.setVisibility(View.GONE);
                reAskPatLayout.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // Only multiple_disease_pat registers this listener in this class; any other id falls to
        // the empty default.
        switch (v.getId()) {
            case R.id.multiple_disease_pat:     //点击‘多类型疾病病人’
                Intent multipleIntent = new Intent();
                // An empty icdId plus the "from" tag are passed to PatientListActivity.
                multipleIntent.putExtra("icdId", "");
                multipleIntent.putExtra("from", "PatientManageActivity");
                multipleIntent.setClass(PatientManageActivity.this, PatientListActivity.class);
                startActivity(multipleIntent);
                break;
            default:
        }
    }

    //---------接口回调重载-----------

    @Override
    public void reloadPatList(ArrayList<PatientBean> list) {
        // Results land here for both tabs, and tabType decides which list gets them. On tab "1",
        // page 1 replaces patientList with the incoming list so item clicks read the same list the
        // adapter shows, and later pages are appended to it. On tab "2", while a group request is
        // pending, the rows go into the child list of the group at selectedGroup, with the same
        // replace-or-append rule keyed on groupPageNo.
        if (tabType.equals("1")) {  //状态-病人管理中‘我的患者’
            // Page 1 adopts the incoming list object itself, so the next pages are appended to the
            // same list the adapter holds.
            if (pageNo == 1) {
                patientList = list;
                patientAdapter.setList(list);
            }
            if (pageNo > 1) {
                // Later pages are added one by one to patientList, and setList then refreshes the
                // whole data set.
                for (PatientBean nurse : list) {
                    patientList.add(nurse);
                }
                patientAdapter.setList(patientList);
            }

        }
        if (tabType.equals("2") && groupLoadPending) {  //状态-病人管理中‘康复中病人’
            groupLoadPending = false;
            // groupPageNo chooses between replace and append, with the same rule as pageNo on tab
            // "1".
            if (groupPageNo == 1) {
                groupList.get(selectedGroup).setPatientList(list);
                groupAdapter.setGroups(groupList);
                // The expansion happens here because onGroupClick consumed the click without
                // expanding the group.
                reAskPatListView.expandGroup(selectedGroup);
            }
            // Appending relies on the child list that a page-1 result stored for this group
            // earlier.
            if (groupPageNo > 1) {
                for (PatientBean nurse : list) {
                    groupList.get(selectedGroup).getPatientList().add(nurse);
                }
                groupAdapter.setGroups(groupList);
            }
        }

    }

    @Override
    public void reloadGroupList(ArrayList<PatientGroupDiseaseBean> list) {
        // Replaces the reference that the click listeners read, so group and child positions
        // follow the new list.
        groupList = list;
        groupAdapter.setGroups(groupList);
    }

    @Override
    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createLoadingDialog(this);
        }
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        // Messages are shown briefly through ToastUtil.
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, used for colors, layout inflation and Glide.
        return this;
    }

    @Override
    public void finishActivity() {
        // Reports RESULT_OK with an empty intent before closing.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK return for request code 1 reloads the disease groups; all other results go
        // to the superclass only.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                presenter.loadAllDiseaseGroups();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Declared as an inner class so bindItem can read the activity's screenWidth.
     */
    public class PatientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<PatientBean> patients;
        public OnItemClickListener itemClickListener;

        //-------PatientAdapter-------

        public PatientAdapter(Context context, ArrayList<PatientBean> list) {
            this.context = context;
            // Keeps the given list by reference; setList swaps it for the list reloadPatList
            // passes.
            this.patients = list;
        }

        public final void setItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_patient, parent, false);
            // The listener is copied into each holder when it is created. setItemClickListener
            // must therefore run before the first row is created, which onCreate ensures by
            // calling setListener before getData.
            return new PatientViewHolder(view, itemClickListener);
        }

        @Override
        public int getItemCount() {
            return patients.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only PatientViewHolder rows are bound; any other holder type stays as it is.
            if (holder instanceof PatientViewHolder) {
                PatientBean bean = patients.get(position);
                bindItem((PatientViewHolder) holder, bean);
            }
        }

        public final void bindItem(PatientViewHolder holder, PatientBean bean) {
            // A null bean leaves the holder's views as they were.
            if (bean == null) {
                return;
            }
            // Scales a 118-pixel size defined for a 720-pixel-wide screen. On a 1080-pixel screen,
            // 118 * 1080 / 720 = 177 pixels, and multiplying before dividing keeps integer
            // precision.
            int pictureWidth = 118 * screenWidth / 720;
            // Glide loads the avatar at that square size and center-crops it into the round image
            // view.
            Glide.with(context).load(bean.getPatientHeadUrl()).apply(new RequestOptions().override(pictureWidth, pictureWidth).centerCrop()).into(holder.photoView);
            PatientViewHolder.getNameView(holder).setText(bean.getVisitName());
            // Shows the sex string and age joined by a space, followed by the age unit.
            PatientViewHolder.getAgeView(holder).setText(bean.getVisitSexStr() + " " + bean.getVisitAge() + "岁");
            PatientViewHolder.getMobileView(holder).setText(bean.getVisitMobile());
        }

        public void setList(ArrayList<PatientBean> list) {
            // notifyDataSetChanged redraws every row, because the whole list may have changed.
            this.patients = list;
            this.notifyDataSetChanged();
        }

    }

    /**
     * Declared static, so it reaches data only through its own fields and the listener passed to
     * it.
     */
    public static class PatientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RoundImageView photoView;
        public MyTextView nameView, ageView, mobileView;

        public OnItemClickListener itemClickListener;

        public PatientViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            itemClickListener = listener;
            // The whole row is clickable, and a tap goes to onClick below.
            itemView.setOnClickListener(this);
            photoView = itemView.findViewById(R.id.list_item_photo);
            nameView = itemView.findViewById(R.id.list_item_name);
            ageView = itemView.findViewById(R.id.list_item_age);
            mobileView = itemView.findViewById(R.id.list_item_mobile);
        }

        /**
         * These static accessors return the holder's fields unchanged.
         */
        public static MyTextView getNameView(PatientViewHolder holder) {
            return holder.nameView;
        }

        public static MyTextView getAgeView(PatientViewHolder holder) {
            return holder.ageView;
        }

        public static MyTextView getMobileView(PatientViewHolder holder) {
            return holder.mobileView;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Reports the layout position and a fixed "from" value of 3; the listener set in
                // setListener does not read "from".
                itemClickListener.onItemClick(v, getLayoutPosition(), 3);
            }
        }

    }

    /**
     * Implemented in setListener to open the detail screen for the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int from);
    }

}
