/*
 * Lets the user pick doctors and patients as group members, in one of three modes set by the
 * launching intent: extras with type "add" add members to groupId, type "del" removes members, and
 * no extras creates a new team. onCreate builds views and listeners, then setData asks
 * SelectDoctorPresenterImp for a page, and the presenter answers through reloadList, which fills
 * docList and patList and their adapters. Row taps and select-all move beans into docArraySelected
 * and patArraySelected. These are joined into allArraySelected for the count label and for the
 * confirm action (addMember, deleteMember or createTeam). The shared page counter, docPage/patPage
 * and selectType decide which request setData sends and whether reloadList replaces or appends.
 */
package com.netease.nim.uikit.business.session.moduleGroupManage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.moduleGroupManage.impl.SelectDoctorPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.bean.GroupMemberBean;
import com.netease.nim.uikit.common.util.ListUtil;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.common.view.NewRoundImageView;
import com.netease.nim.uikit.common.view.NimSearchBar;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * Serves as the presenter's view, through the reloadList, showDialog, dismissDialog, showToast,
 * gotoGroup and finishActivity callbacks, and as the click handler for the tab headers, the
 * select-all row and the confirm bar.
 */
public class SelectDocActivity extends AppCompatActivity implements WorkInterface.SelectDoctorInterface, View.OnClickListener {
    /**
     * selectType "1" means the doctor tab is shown and "2" the patient tab. groupId stays empty in
     * create mode. tId is set by gotoGroup, and a non-empty value makes onResume finish the
     * activity.
     */
    private String groupId = "", selectType = "1", tId = "";
    private TextView confirmTV;
    private ImageView selectAllIV;
    private RecyclerView docRecycler, patRecycler;
    private SwipeRefreshLayout docRefreshLayout, patRefreshLayout;
    private LinearLayout selDocLL, selDocClickLL, selPatLL, selPatClickLL, selectAllLL, createGroupLL, noRecordLine;
    private SelectDoctorPresenterImp presenter;
    /**
     * Screen width in pixels, read in initView; both adapters size avatars from it.
     */
    public int sw;
    private DocListAdapter docAdapter;
    private PatListAdapter patAdapter;
    /**
     * docList and patList hold every loaded bean per tab, and docArraySelected and
     * patArraySelected hold the selected ones. allArraySelected is rebuilt from the two
     * selections, doctors first, each time the count label or the confirm action needs it.
     */
    private ArrayList<GroupMemberBean> docList, patList, allArraySelected, docArraySelected, patArraySelected;
    /**
     * selectAll mirrors the select-all icon for the tab on screen. getPat stays true until the
     * patient tab has sent its first request.
     */
    private boolean selectAll, getPat = true;
    private String deptId;
    private NimSearchBar searchBar;
    /**
     * One dialog whose content view is swapped between the create-team and delete-confirm layouts,
     * so only one of them can show at a time.
     */
    private Dialog mDialog;
    private ConstraintLayout noRecordLayout;
    private View mDialogContentView, mDialogContentView2;
    /**
     * One page counter serves the current tab; docPage and patPage keep each tab's count while the
     * other tab is shown. Refreshes and search changes reset it to 1.
     */
    public int page = 1;
    private int docPage = 1, patPage = 1;
    private Dialog myDialog;

    /**
     * The order matters: initView creates the presenter, lists and adapters, setListener then
     * registers listeners on those adapters, and only then does setData send the first request.
     * Calling setListener earlier would dereference null adapters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_select_doctor);
        initHead();
        initView();
        setListener();
        setData();
    }

    @Override
    public void onResume() {
        // tId is set only after gotoGroup has opened the new team session, so coming back here
        // closes the picker with RESULT_OK instead of showing it again.
        if (!TextUtils.isEmpty(tId)) {
            finishActivity();
        }
        super.onResume();
    }

    public static final int DEPATE = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the title for create mode, then overrides it for the "add" or "del" type. Whenever the
     * intent carries extras, "type" must be present, because equals is called on its value. The
     * back arrow hides the keyboard and finishes without setting a result.
     */
    private void initHead() {
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        TextView headTitle = (TextView) headLayout.findViewById(R.id.head_top_title);
        headTitle.setText("创建群组");
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("type").equals("add")) {
            headTitle.setText("添加群成员");
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("type").equals("del")) {
            headTitle.setText("删除群成员");
        }
        ImageView headLeftIm = (ImageView) headLayout.findViewById(R.id.head_top_image);
        headLeftIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                finish();
            }
        });
    }

    private void initView() {
        // With no extras, groupId keeps its empty default, which setData relies on in create mode.
        if (getIntent().getExtras() != null) {
            groupId = getIntent().getExtras().getString("groupId");
        }
        mDialog = new Dialog(this, R.style.custom_dialog);
        // Both dialog layouts are inflated once here and reused by showConfirmDialog and
        // showDelConfirmDialog, so text typed into the name field survives between openings.
        mDialogContentView = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_create_team, null);
        mDialogContentView2 = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_exit_team, null);
        searchBar = (NimSearchBar) findViewById(R.id.select_search);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);
        selDocLL = (LinearLayout) findViewById(R.id.select_doc);
        // Each tab has two headers: the "click" layout is the highlighted state and the plain
        // layout is the tappable inactive one. The doctor tab starts highlighted, and only the
        // plain headers get the click listener.
        selDocLL.setVisibility(View.GONE);
        selDocClickLL = (LinearLayout) findViewById(R.id.select_doc_click);
        selDocClickLL.setVisibility(View.VISIBLE);

        selPatLL = (LinearLayout) findViewById(R.id.select_pat);
        selPatLL.setVisibility(View.VISIBLE);
        selPatClickLL = (LinearLayout) findViewById(R.id.select_pat_click);
        selPatClickLL.setVisibility(View.GONE);

        selDocLL.setOnClickListener(this);
        selPatLL.setOnClickListener(this);
        selectAllLL = (LinearLayout) findViewById(R.id.select_all);
        createGroupLL = (LinearLayout) findViewById(R.id.bind_all);
        selectAllLL.setOnClickListener(this);
        createGroupLL.setOnClickListener(this);
        confirmTV = (TextView) findViewById(R.id.confirm_txt);
        // In delete mode the confirm bar turns red and its label changes, while the same bind_all
        // click path is used.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("type").equals("del")) {
            createGroupLL.setBackgroundColor(getResources().getColor(R.color.color_red_ccfa3c55));
            confirmTV.setText("删除");
        }
        selectAllIV = (ImageView) findViewById(R.id.select);
        // The presenter receives this activity as its view and calls reloadList, showDialog and
        // the other callbacks on it.
        presenter = new SelectDoctorPresenterImp(this);
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        docArraySelected = new ArrayList<>();
        patArraySelected = new ArrayList<>();
        docList = new ArrayList<>();
        patList = new ArrayList<>();
        docRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.doc_refresh);
        docRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        patRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pat_refresh);
        patRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        docRecycler = (RecyclerView) findViewById(R.id.doc_recycler);
        docRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each adapter starts out holding the same list object as docList or patList. reloadList
        // may later replace those fields, and setList then re-points the adapter.
        docAdapter = new DocListAdapter(getContext(), docList);
        docRecycler.setAdapter(docAdapter);
        docRecycler.setItemAnimator(new DefaultItemAnimator());
        patRecycler = (RecyclerView) findViewById(R.id.pat_recycler);
        patRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        patAdapter = new PatListAdapter(getContext(), patList);
        patRecycler.setAdapter(patAdapter);
        patRecycler.setItemAnimator(new DefaultItemAnimator());
        noRecordLayout = (ConstraintLayout) findViewById(R.id.work_recipe_no_record_layout);
    }


    /**
     * Chooses the request from the mode and the tab. "add" calls getDoctor or getPat with groupId.
     * "del" calls getMemberList with "1" for doctors or "3" for patients and the page as text.
     * Create mode calls getDoctor or getPat with an empty group id. The search argument is always
     * "" because filtering is done locally on loaded beans, and results come back through
     * reloadList.
     */
    private void setData() {
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("type").equals("add")) {
            if (selectType.equals("1")) {
                presenter.getDoctor(groupId, "", page);
            } else {
                presenter.getPat(groupId, "", page);
            }
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("type").equals("del")) {
            if (selectType.equals("1")) {
                presenter.getMemberList(groupId, "", "1", page + "");
            } else {
                presenter.getMemberList(groupId, "", "3", page + "");
            }
        }

        if (getIntent().getExtras() == null) {
            if (selectType.equals("1")) {
                presenter.getDoctor("", "", page);
            } else {
                presenter.getPat("", "", page);
            }
        }

    }

    private void setListener() {
        docAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row of the list on screen (a search may have filtered it), in docList.
                position = docList.indexOf(docAdapter.mList.get(position));
                // Beans with canClick false, which reloadList locks as selected, cannot be
                // deselected one by one; tapping them only shows a toast.
                if (!docList.get(position).isCanClick()) {
                    showToast("该医生为科室工作站管理员，无法取消选中");
                } else {
                    if (docList.get(position).isSelected()) {
                        docList.get(position).setSelected(false);
                        // ArrayList.remove finds the bean through equals, which matches the same
                        // instance that was added on the earlier tap.
                        docArraySelected.remove(docList.get(position));
                    } else {
                        docList.get(position).setSelected(true);
                        docArraySelected.add(docList.get(position));
                    }
                    // The label counts both tabs: for example, 3 selected doctors and 2 selected
                    // patients show 5.
                    allArraySelected = new ArrayList<>();
                    allArraySelected.addAll(docArraySelected);
                    allArraySelected.addAll(patArraySelected);
                    confirmTV.setText("确定(" + allArraySelected.size() + ")");
                    // The bean objects are shared between docList and any filtered list, so
                    // redrawing the adapter's current list shows the new icon even while a search
                    // is active.
                    docAdapter.notifyDataSetChanged();
                }

            }
        });

        patAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // Maps the tapped row back into patList in the same way. The patient tab has no
                // locked beans, so every tap toggles.
                position = patList.indexOf(patAdapter.mList.get(position));
                if (patList.get(position).isSelected()) {
                    patList.get(position).setSelected(false);
                    patArraySelected.remove(patList.get(position));
                } else {
                    patList.get(position).setSelected(true);
                    patArraySelected.add(patList.get(position));
                }
                allArraySelected = new ArrayList<>();
                allArraySelected.addAll(docArraySelected);
                allArraySelected.addAll(patArraySelected);
                confirmTV.setText("确定(" + allArraySelected.size() + ")");
                patAdapter.notifyDataSetChanged();
            }
        });


        // Filters already loaded beans with a case-sensitive substring match: doctors by member
        // name, patients by visit name. For example, the key "ab" keeps "cab" and drops "cb".
        // Nothing is requested from the presenter here.
        searchBar.setOnEditTextDataChanged(new NimSearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextChanged() {
                // Resets paging so that the next load-more asks for page 2 again.
                page = 1;
                ArrayList<GroupMemberBean> list = new ArrayList<>();
                if (selectType.equals("1")) {
                    for (GroupMemberBean bean : docList) {
                        if (bean.getMemberName().contains(searchBar.getRequestKey())) {
                            list.add(bean);
                        }
                    }
                    // When nothing matches, the adapter keeps its previous list and the no-record
                    // view is shown, with only the current tab's refresh layout visible.
                    if (list.size() > 0) {
                        docAdapter.setList(list);
                    } else {
                        noRecordLayout.setVisibility(View.VISIBLE);
                        docRefreshLayout.setVisibility(View.VISIBLE);
                        patRefreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    for (GroupMemberBean bean : patList) {
                        if (bean.getVisitName().contains(searchBar.getRequestKey())) {
                            list.add(bean);
                        }
                    }
                    if (list.size() > 0) {
                        patAdapter.setList(list);
                    } else {
                        noRecordLayout.setVisibility(View.VISIBLE);
                        docRefreshLayout.setVisibility(View.GONE);
                        patRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTextIsEmpty() {
                page = 1;
                noRecordLayout.setVisibility(View.GONE);
                if (selectType.equals("1")) {
                    docRefreshLayout.setVisibility(View.VISIBLE);
                    patRefreshLayout.setVisibility(View.GONE);
                    docAdapter.setList(docList);
                } else {
                    docRefreshLayout.setVisibility(View.GONE);
                    patRefreshLayout.setVisibility(View.VISIBLE);
                    patAdapter.setList(patList);
                }
            }
        });

        // Pull-to-refresh requests page 1 again, and reloadList replaces the list rather than
        // appending to it and stops the spinner.
        docRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                setData();

            }
        });

        patRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                setData();
            }
        });

        // isSlidingToLast records whether the last scroll step had positive dy, which means the
        // list moved toward its end. It is checked when scrolling stops so that an upward fling
        // ending near the bottom does not load more.
        docRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isSlidingToLast = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because initView installs a LinearLayoutManager on both
                // recyclers.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的ItemPosition
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    // For example, with 20 items and last visible position 18, 18 >= 20 - 2 holds
                    // and the next page is requested. Position 17 would not trigger it.
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem >= totalItemCount - 2 && isSlidingToLast) {
                        //加载更多功能的代码
                        page = page + 1;
                        setData();
                    }

                }
            }
        });

        // Same load-more logic for patients. Both listeners share the single page counter, which
        // is why onClick saves and restores it through docPage and patPage when the tab changes.
        patRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isSlidingToLast = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的ItemPosition
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem >= totalItemCount - 2 && isSlidingToLast) {
                        //加载更多功能的代码
                        page = page + 1;
                        setData();
                    }

                }
            }
        });
    }

    /**
     * select_doc and select_pat are separate if blocks, while select_all and bind_all form one
     * if/else-if chain after them. A single click matches only one id.
     */
    @Override
    public void onClick(View view) {
        view.getId();
        int id = view.getId();
        if (id == R.id.select_doc) {
            // Saves the patient tab's page and restores the doctor tab's. For example, with
            // patients at page 3 and doctors at page 2, page becomes 2 and patPage becomes 3.
            patPage = page;
            page = docPage;
            selectType = "1";
            // The icon is recomputed from counts: it is on only when the list is non-empty and the
            // number selected equals the list size. For example, 4 of 4 gives on, and an empty
            // list gives off.
            selectAll = docList.size() > 0 && docArraySelected.size() == docList.size();
            selectAllIV.setBackgroundResource(selectAll ? R.drawable.nim_img_selected : R.drawable.nim_img_select);
            selDocLL.setVisibility(View.GONE);
            selDocClickLL.setVisibility(View.VISIBLE);
            selPatLL.setVisibility(View.VISIBLE);
            selPatClickLL.setVisibility(View.GONE);
            // With an empty list, the visibility of the layouts is left as it was.
            if (docList.size() > 0) {
                noRecordLayout.setVisibility(View.GONE);
                docRefreshLayout.setVisibility(View.VISIBLE);
                patRefreshLayout.setVisibility(View.GONE);
            }
            // Reapplies the current search to the tab being shown, with matches sorted by
            // ListUtil.sortList. When nothing matches, the full list is shown instead.
            if (!TextUtils.isEmpty(searchBar.getRequestKey())) {
                ArrayList<GroupMemberBean> list = new ArrayList<>();
                for (GroupMemberBean bean : docList) {
                    if (bean.getMemberName().contains(searchBar.getRequestKey())) {
                        list.add(bean);
                    }
                }
                if (list.size() > 0) {
                    ListUtil.sortList(list);
                    docAdapter.setList(list);
                } else {
                    docAdapter.setList(docList);
                }
            } else {
                docAdapter.setList(docList);
            }
        }
        if (id == R.id.select_pat) {
            docPage = page;
            page = patPage;
            selectType = "2";
            selectAll = patList.size() > 0 && patArraySelected.size() == patList.size();
            selectAllIV.setBackgroundResource(selectAll ? R.drawable.nim_img_selected : R.drawable.nim_img_select);
            selDocLL.setVisibility(View.VISIBLE);
            selDocClickLL.setVisibility(View.GONE);
            selPatLL.setVisibility(View.GONE);
            selPatClickLL.setVisibility(View.VISIBLE);

            // On the first visit to the patient tab, selectType is already "2", so setData
            // requests patients at patPage. Later visits only redisplay the cached patList.
            if (getPat) {
                setData();
                getPat = false;
            } else {
                if (patList.size() > 0) {
                    noRecordLayout.setVisibility(View.GONE);
                    docRefreshLayout.setVisibility(View.GONE);
                    patRefreshLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(searchBar.getRequestKey())) {
                    ArrayList<GroupMemberBean> list = new ArrayList<>();
                    for (GroupMemberBean bean : patList) {
                        if (bean.getMemberName().contains(searchBar.getRequestKey())) {
                            list.add(bean);
                        }
                    }
                    if (list.size() > 0) {
                        ListUtil.sortList(list);
                        patAdapter.setList(list);
                    } else {
                        patAdapter.setList(patList);
                    }
                } else {
                    patAdapter.setList(patList);
                }
            }
        }
        if (id == R.id.select_all) {
            if (selectType.equals("1")) {
                // Deselecting all on the doctor tab keeps the locked beans, which stay selected,
                // in a rebuilt docArraySelected and clears the rest. For example, 5 doctors with 2
                // locked leave 2 selected.
                if (selectAll) {
                    selectAll = false;
                    selectAllIV.setBackgroundResource(R.drawable.nim_img_select);
                    docArraySelected = new ArrayList<>();
                    for (GroupMemberBean bean : docList) {
                        if (!bean.isCanClick()) {
                            docArraySelected.add(bean);
                        } else {
                            bean.setSelected(false);
                        }
                    }
                } else {
                    // Selecting all rebuilds the selection from scratch, so beans that were
                    // already selected are not added twice.
                    selectAll = true;
                    selectAllIV.setBackgroundResource(R.drawable.nim_img_selected);
                    docArraySelected = new ArrayList<>();
                    for (GroupMemberBean bean : docList) {
                        bean.setSelected(true);
                        docArraySelected.add(bean);
                    }
                }
                allArraySelected = new ArrayList<>();
                allArraySelected.addAll(docArraySelected);
                allArraySelected.addAll(patArraySelected);

                confirmTV.setText("确定(" + allArraySelected.size() + ")");
                // Shows the full doctor list, which drops any filtered view left from a search.
                docAdapter.setList(docList);
            } else {
                if (selectAll) {
                    selectAll = false;
                    selectAllIV.setBackgroundResource(R.drawable.nim_img_select);
                    // Patients have no locked beans, so deselecting clears every bean and empties
                    // patArraySelected.
                    patArraySelected = new ArrayList<>();
                    for (GroupMemberBean bean : patList) {
                        bean.setSelected(false);
                    }
                } else {
                    selectAll = true;
                    selectAllIV.setBackgroundResource(R.drawable.nim_img_selected);
                    patArraySelected = new ArrayList<>();
                    for (GroupMemberBean bean : patList) {
                        bean.setSelected(true);
                        patArraySelected.add(bean);
                    }
                }
                allArraySelected = new ArrayList<>();
                allArraySelected.addAll(docArraySelected);
                allArraySelected.addAll(patArraySelected);
                confirmTV.setText("确定(" + allArraySelected.size() + ")");
                patAdapter.setList(patList);
            }
        } else if (id == R.id.bind_all) {
            // Rebuilds the combined selection at the moment the bar is tapped. The mode branches
            // below read it.
            allArraySelected = new ArrayList<>();
            allArraySelected.addAll(docArraySelected);
            allArraySelected.addAll(patArraySelected);
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("type").equals("add")) {
                // Add mode sends every selected bean from both tabs, including the locked ones
                // marked by reloadList, to the presenter with groupId.
                presenter.addMember(groupId, allArraySelected);
            }
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("type").equals("del")) {
                // Delete mode collects the id of each selected bean. The presenter receives them
                // only when the dialog's positive button is pressed, and that button also
                // dismisses the dialog.
                List ids = new ArrayList<>();
                for (GroupMemberBean bean : allArraySelected) {
                    ids.add(bean.getId());
                }

                showDelConfirmDialog("确定删除该成员吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.deleteMember(groupId, ids);
                        mDialog.dismiss();
                    }
                });

            }

            if (getIntent().getExtras() == null) {
                showConfirmDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText editText = ((EditText) mDialogContentView.findViewById(R.id.message));
                        String name = String.valueOf(editText.getText());
                        // Create mode needs at least two selected beans: for example, a single
                        // selection shows the toast. A name that is empty or equal to the hint
                        // text is also rejected, and only a valid pair closes the dialog.
                        if (allArraySelected.size() < 2) {
                            showToast("请选择至少一个群成员");
                        } else if (name.equals("") || name.equals("请输入群聊名称")) {
                            showToast("请输入群聊名称");
                        } else {
                            presenter.createTeam(editText.getText().toString(),
                                    "", allArraySelected);
                            mDialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Presenter callback for every list load. In delete mode the results for either tab arrive in
     * docArray, and both spinners stop. A page above 1 appends. Page 1 with items replaces the
     * list. Page 1 with no items shows the no-record view and hides both lists.
     */
    @Override
    public void reloadList(ArrayList<GroupMemberBean> docArray, ArrayList<GroupMemberBean> patArray, String type) {
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("type").equals("del")) {
            docRefreshLayout.setRefreshing(false);
            patRefreshLayout.setRefreshing(false);
            if (selectType.equals("1")) {
                if (page > 1) {
                    docList.addAll(docArray);
                    docAdapter.setList(docList);
                } else if (docArray.size() > 0) {
                    noRecordLayout.setVisibility(View.GONE);
                    docRefreshLayout.setVisibility(View.VISIBLE);
                    patRefreshLayout.setVisibility(View.GONE);
                    // docList now refers to the presenter's list, and setList points the adapter
                    // at it. Beans from the earlier list stay in docArraySelected until the user
                    // changes the selection.
                    docList = docArray;
                    docAdapter.setList(docList);
                } else {
                    noRecordLayout.setVisibility(View.VISIBLE);
                    docRefreshLayout.setVisibility(View.GONE);
                    patRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                if (page > 1) {
                    patList.addAll(docArray);
                    patAdapter.setList(patList);
                } else if (docArray.size() > 0) {
                    noRecordLayout.setVisibility(View.GONE);
                    docRefreshLayout.setVisibility(View.GONE);
                    patRefreshLayout.setVisibility(View.VISIBLE);
                    patList = docArray;
                    if (!TextUtils.isEmpty(searchBar.getRequestKey())) {
                        ArrayList<GroupMemberBean> list = new ArrayList<>();
                        for (GroupMemberBean bean : patList) {
                            if (bean.getMemberName().contains(searchBar.getRequestKey())) {
                                list.add(bean);
                            }
                        }
                        if (list.size() > 0) {
                            patAdapter.setList(list);
                        } else {
                            patAdapter.setList(patList);
                        }
                    } else {
                        patAdapter.setList(patList);
                    }
                } else {
                    noRecordLayout.setVisibility(View.VISIBLE);
                    docRefreshLayout.setVisibility(View.GONE);
                    patRefreshLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Outside delete mode, type says which request answered: "doc" or "pat". Page is
            // either 1 or greater, so exactly one of the two blocks below runs.
            if (page == 1) {
                if (type.equals("doc")) {
                    docRefreshLayout.setRefreshing(false);
                    // Every bean of docArray is selected and locked (canClick false) and becomes
                    // the doctor selection. patArray beans are then appended unlocked. For
                    // example, 2 doctor beans and 5 patArray beans give 7 rows, of which 2 are
                    // locked and selected.
                    docArraySelected = new ArrayList<>();
                    for (GroupMemberBean bean : docArray) {
                        bean.setSelected(true);
                        bean.setCanClick(false);
                        docArraySelected.add(bean);
                    }
                    for (GroupMemberBean bean : patArray) {
                        docArray.add(bean);
                    }
                    if (docArray.size() > 0) {
                        noRecordLayout.setVisibility(View.GONE);
                        docRefreshLayout.setVisibility(View.VISIBLE);
                        patRefreshLayout.setVisibility(View.GONE);
                        // A fresh first page always starts with the select-all icon off. The count
                        // label is recomputed from the new doctor selection plus the current
                        // patient selection.
                        selectAll = false;
                        selectAllIV.setBackgroundResource(R.drawable.nim_img_select);
                        allArraySelected = new ArrayList<>();
                        allArraySelected.addAll(docArraySelected);
                        allArraySelected.addAll(patArraySelected);
                        confirmTV.setText("确定(" + allArraySelected.size() + ")");
                        docList = docArray;
                        docAdapter.setList(docArray);

                    } else {
                        noRecordLayout.setVisibility(View.VISIBLE);
                        docRefreshLayout.setVisibility(View.GONE);
                        patRefreshLayout.setVisibility(View.GONE);
                    }
                }

                // A first patient page clears the patient selection. It unselects clickable beans
                // in the old patList before replacing patList with patArray, and recomputes the
                // label.
                if (type.equals("pat")) {
                    patRefreshLayout.setRefreshing(false);
                    if (patArray.size() > 0) {
                        noRecordLayout.setVisibility(View.GONE);
                        docRefreshLayout.setVisibility(View.GONE);
                        patRefreshLayout.setVisibility(View.VISIBLE);
                        selectAll = false;
                        selectAllIV.setBackgroundResource(R.drawable.nim_img_select);
                        patArraySelected = new ArrayList<>();
                        for (GroupMemberBean bean : patList) {
                            if (bean.isCanClick()) {
                                bean.setSelected(false);
                            }
                        }
                        allArraySelected = new ArrayList<>();
                        allArraySelected.addAll(docArraySelected);
                        allArraySelected.addAll(patArraySelected);
                        confirmTV.setText("确定(" + allArraySelected.size() + ")");
                        patList = patArray;
                        // Keeps an active search applied to the new page by member name, falling
                        // back to the full list when nothing matches.
                        if (!TextUtils.isEmpty(searchBar.getRequestKey())) {
                            ArrayList<GroupMemberBean> list = new ArrayList<>();
                            for (GroupMemberBean bean : patList) {
                                if (bean.getMemberName().contains(searchBar.getRequestKey())) {
                                    list.add(bean);
                                }
                            }
                            if (list.size() > 0) {
                                patAdapter.setList(list);
                            } else {
                                patAdapter.setList(patList);
                            }
                        } else {
                            patAdapter.setList(patList);
                        }

                    } else {
                        noRecordLayout.setVisibility(View.VISIBLE);
                        docRefreshLayout.setVisibility(View.GONE);
                        patRefreshLayout.setVisibility(View.GONE);
                    }
                }
            }

            if (page > 1) {
                if (type.equals("doc")) {
                    // Later doctor pages lock and select their docArray beans as page 1 does,
                    // append the patArray beans, and then append everything to docList. For
                    // example, 1 plus 9 beans grow docList by 10 and the selection by 1.
                    for (GroupMemberBean bean : docArray) {
                        bean.setSelected(true);
                        bean.setCanClick(false);
                        docArraySelected.add(bean);
                    }
                    for (GroupMemberBean bean : patArray) {
                        docArray.add(bean);
                    }
                    for (GroupMemberBean bean : docArray) {
                        docList.add(bean);
                    }
                    docAdapter.setList(docList);
                }

                if (type.equals("pat")) {
                    // Later patient pages append to patList, and the current search is applied
                    // again over the whole grown list.
                    for (GroupMemberBean bean : patArray) {
                        patList.add(bean);
                    }
                    if (!TextUtils.isEmpty(searchBar.getRequestKey())) {
                        ArrayList<GroupMemberBean> list = new ArrayList<>();
                        for (GroupMemberBean bean : patList) {
                            if (bean.getMemberName().contains(searchBar.getRequestKey())) {
                                list.add(bean);
                            }
                        }
                        if (list.size() > 0) {
                            patAdapter.setList(list);
                        } else {
                            patAdapter.setList(patList);
                        }
                    } else {
                        patAdapter.setList(patList);
                    }
                }
            }
        }

    }

    /**
     * Prepares the create-team dialog: the name field's hint, the confirm listener and a cancel
     * button. It then swaps in this content view and shows the dialog at 85% of the screen width,
     * for example 918 px on a 1080 px screen. Touches outside are ignored, but the back key
     * cancels.
     */
    private void showConfirmDialog(final View.OnClickListener confirmListener) {
        ((EditText) mDialogContentView.findViewById(R.id.message)).setHint("请输入群聊名称");
        ((TextView) mDialogContentView.findViewById(R.id.positiveButton)).setOnClickListener(confirmListener);
        ((TextView) mDialogContentView.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(mDialogContentView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.85);
        mDialog.getWindow().setAttributes(params);
        mDialog.show();
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Same setup as showConfirmDialog but with the delete layout and a caller-supplied title. Both
     * use mDialog, so opening one replaces the other's content.
     */
    private void showDelConfirmDialog(final String title, final View.OnClickListener confirmListener) {
        ((TextView) mDialogContentView2.findViewById(R.id.title)).setText(title);
        ((TextView) mDialogContentView2.findViewById(R.id.positiveButton)).setOnClickListener(confirmListener);
        ((TextView) mDialogContentView2.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(mDialogContentView2);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.85);
        mDialog.getWindow().setAttributes(params);
        mDialog.show();
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    @Override
    public void showDialog() {
        // The loading dialog is created on first use and reused for later requests.
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showToastLong(this, message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void gotoGroup(String tID) {
        // tId is stored before the team session starts, so that onResume finishes this activity
        // when the user comes back.
        tId = tID;
        NimUIKit.startTeamSession(this, tID);
    }

    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty intent and closes the activity.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void closeKeyboard() {
        try {
            // peekDecorView returns null while the window has no decor yet, in which case there is
            // nothing to hide. Any exception is swallowed.
            View v = getWindow().peekDecorView();
            if (null != v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    private void showKeyboard() {
        try {
            // Asks the input method to show the soft keyboard for the search bar and swallows any
            // exception.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchBar, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Row-tap callback. position is the row's index in the adapter's current list, which the
     * listeners map back into docList or patList.
     */
    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    /**
     * Doctor row views. The whole row is clickable, and a tap forwards the row's layout position
     * to the listener captured at construction.
     */
    public static class DocViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public NewRoundImageView photoIV;
        public ImageView selectIV;
        public TextView nameTV, titleTV, departTV;
        private OnItemClick onItemClick;


        public DocViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            photoIV = itemView.findViewById(R.id.list_item_photo);
            selectIV = itemView.findViewById(R.id.list_item_select);
            nameTV = itemView.findViewById(R.id.list_item_name);
            titleTV = itemView.findViewById(R.id.list_item_title);
            departTV = itemView.findViewById(R.id.list_item_depart);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                // getLayoutPosition is the index in the list the adapter last laid out, which is
                // the index setListener looks up in docAdapter.mList.
                onItemClick.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Patient row views, wired the same way as DocViewHolder.
     */
    public static class PatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public NewRoundImageView patPhotoIV;
        public ImageView patSelectIV;
        public TextView patNameTV, sexTV, ageTV;
        private OnItemClick onItemClick;


        public PatViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            patPhotoIV = itemView.findViewById(R.id.list_item_photo);
            patSelectIV = itemView.findViewById(R.id.list_item_select);
            patNameTV = itemView.findViewById(R.id.list_item_name);
            sexTV = itemView.findViewById(R.id.list_item_sex);
            ageTV = itemView.findViewById(R.id.list_item_age);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                onItemClick.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * An inner class, so that it can read sw and the launching intent. mList is either patList
     * itself or a filtered list from the search, and it is never copied.
     */
    public class PatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private OnItemClick onItemClickListener;
        private ArrayList<GroupMemberBean> mList;

        public PatListAdapter(Context context, ArrayList<GroupMemberBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.nim_list_item_select_pat, parent, false);
            // Holders capture the listener when they are created, so it has to be set before the
            // first holder is built; setListener does this during onCreate.
            PatViewHolder vh = new PatViewHolder(view, onItemClickListener);
            return vh;
        }

        private void setOnItemClickListener(OnItemClick listener) {
            onItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            initView((PatViewHolder) viewHolder, mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private void initView(PatViewHolder viewHolder, GroupMemberBean bean) {
            if (bean == null) {
                return;
            }
            // Square avatar size scaled from a 720 px design: for example, 1080 * 118 / 720 = 177
            // px with integer division.
            int width = sw * 118 / 720;
            int height = width;
            String path;
            if (!"".equals(bean.getHeadUrl())) {
                path = bean.getHeadUrl();
            } else {
                path = "";
            }
            Glide.with(mContext).load(path).apply(new RequestOptions().override(width, height).centerCrop()).into(viewHolder.patPhotoIV);
            viewHolder.sexTV.setText(bean.getSex());
            viewHolder.ageTV.setText(bean.getVisitAge() + "岁");
            viewHolder.patNameTV.setText(bean.getVisitName());
            // In delete mode the row shows the member name instead of the visit name and hides the
            // age.
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("type").equals("del")) {
                viewHolder.patNameTV.setText(bean.getMemberName());
                viewHolder.ageTV.setVisibility(View.GONE);
            }
            // The icon follows bean.isSelected alone, so every toggle needs a notify to be drawn.
            if (bean.isSelected()) {
                viewHolder.patSelectIV.setBackgroundResource(R.drawable.nim_img_selected);
            } else {
                viewHolder.patSelectIV.setBackgroundResource(R.drawable.nim_img_select);
            }
        }

        public void setList(ArrayList<GroupMemberBean> list) {
            // Stores the given list itself, so later changes to it show after the next notify.
            mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Doctor counterpart of PatListAdapter, sharing the same list rules and avatar sizing.
     */
    public class DocListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private OnItemClick onItemClickListener;
        private ArrayList<GroupMemberBean> mList;

        public DocListAdapter(Context context, ArrayList<GroupMemberBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.nim_list_item_select_doc, parent, false);
            DocViewHolder vh = new DocViewHolder(view, onItemClickListener);
            return vh;
        }

        private void setOnItemClickListener(OnItemClick listener) {
            onItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            initView((DocViewHolder) viewHolder, mList.get(position));

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private void initView(DocViewHolder viewHolder, GroupMemberBean bean) {
            if (bean == null) {
                return;
            }
            int width = sw * 118 / 720;
            int height = width;
            String path;
            if (!"".equals(bean.getHeadUrl())) {
                path = bean.getHeadUrl();
            } else {
                path = "";
            }
            Glide.with(mContext).load(path).apply(new RequestOptions().override(width, height).centerCrop()).into(
                    viewHolder.photoIV);
            // titleTV shows the department name and departTV shows the doctor title, matching the
            // ids in nim_list_item_select_doc.
            viewHolder.titleTV.setText(bean.getDepartmentName());
            viewHolder.departTV.setText(bean.getDocTitle());
            viewHolder.nameTV.setText(bean.getMemberName());
            if (bean.isSelected()) {
                viewHolder.selectIV.setBackgroundResource(R.drawable.nim_img_selected);
            } else {
                viewHolder.selectIV.setBackgroundResource(R.drawable.nim_img_select);
            }
        }

        public void setList(ArrayList<GroupMemberBean> list) {
            mList = list;
            notifyDataSetChanged();
        }
    }
}
