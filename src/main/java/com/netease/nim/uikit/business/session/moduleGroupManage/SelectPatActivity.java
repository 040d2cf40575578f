/*
 * Shows a list of members fetched through SelectDoctorPresenterImp for the group id passed in the
 * intent, lets the user tick entries, and sends the ticked set to presenter.addMember when the
 * add_manager layout is tapped. onCreate reads the group id, builds the views and the presenter,
 * then requests page one; the presenter answers through reloadList, which rebuilds doclist, passes
 * it to ListUtil.sortList and hands it to MyAdapter. The search bar filters doclist locally by
 * name, and the slide bar jumps to the row named by the touched letter. Selection lives both in
 * each bean's selected flag and in docArraySelected, which onItemClick and onClick keep in step.
 */
package com.netease.nim.uikit.business.session.moduleGroupManage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleGroupManage.impl.SelectDoctorPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.bean.GroupMemberBean;
import com.netease.nim.uikit.common.util.ListUtil;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.common.util.SlideBar;
import com.netease.nim.uikit.common.view.NewRoundImageView;
import com.netease.nim.uikit.common.view.NimSearchBar;

import java.util.ArrayList;
import java.util.List;

public class SelectPatActivity extends AppCompatActivity implements WorkInterface.SelectDoctorInterface, SlideBar.OnTouchAssortListener, AdapterView.OnItemClickListener, View.OnClickListener {
    public static final int DEPATE = 3;
    private MyAdapter adapter;
    private LinearLayout addMemberLL;
    private LinearLayout confirmTV;
    private String deptId;
    /**
     * Beans the user has ticked, in tick order; this exact list is what the confirm tap passes to
     * addMember.
     */
    private ArrayList<GroupMemberBean> docArraySelected;
    private Dialog mDialog;
    private View mDialogContentView;
    /**
     * Raw beans received from the presenter; later pages are appended here and doclist is rebuilt
     * from it.
     */
    private ArrayList<GroupMemberBean> mList;
    private ListView mListView;
    private SlideBar mSlideBar;
    private Dialog myDialog;
    private ConstraintLayout noRecordLayout;
    private String groupId = "";

    /**
     * Screen width in pixels, read once in initView and used by the adapter to scale avatars.
     */
    public int sw;
    private SelectDoctorPresenterImp presenter;
    /**
     * Full, unfiltered member list; the adapter starts on this object and reloadList refills it in
     * place, while searches show separate filtered copies.
     */
    public ArrayList<GroupMemberBean> doclist = new ArrayList<>();
    private boolean selectAll;
    private ImageView selectAllIV;
    private LinearLayout selectAllLL;

    private NimSearchBar searchBar;
    /**
     * Page number sent with getPat; reloadList replaces the list when it is 1 and appends when it
     * is greater.
     */
    public int page = 1;

    /**
     * Call order matters: initHead reads groupId before setData sends it, and initView creates the
     * presenter and adapter that setListener and setData use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_add_manager);

        initHead();
        initView();
        setListener();
        setData();
    }

    private void setData() {
        // Results arrive asynchronously through reloadList, with the current search text sent as
        // the key.
        presenter.getPat(groupId, searchBar.getRequestKey(), page);
    }

    private void setListener() {
        searchBar.setOnEditTextDataChanged(new NimSearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextChanged() {
                // Resetting the page makes the next reloadList replace rather than append.
                page = 1;

                // Case-sensitive substring match on memberName over the full doclist; for example,
                // key "Li" keeps "Li Ming" but not "li ming".
                ArrayList<GroupMemberBean> docList = new ArrayList<>();
                for (GroupMemberBean doctorItem : doclist) {
                    if (doctorItem.getMemberName().contains(searchBar.getRequestKey())) {
                        docList.add(doctorItem);
                    }
                }
                // With no match the list is hidden and the adapter keeps whatever it showed
                // before.
                if (docList.size() > 0) {
                    noRecordLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    ListUtil.sortList(docList);
                    adapter.setList(docList);
                } else {
                    noRecordLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextIsEmpty() {
                // Clearing the text restores the full doclist without a new request.
                page = 1;
                noRecordLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                adapter.setList(doclist);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = view.getLastVisiblePosition();      //获取当前屏幕最后Item的position
                    int totalItemCount = view.getCount();        //获取Adapter中所有Item的总数

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    private void initView() {
        // The dialog and its content view are built once here and reused by showConfirmDialog.
        mDialog = new Dialog(SelectPatActivity.this, R.style.custom_dialog);
        mDialogContentView = LayoutInflater.from(SelectPatActivity.this).inflate(R.layout.nim_dialog_show_confirm_create_team, null);

        searchBar = findViewById(R.id.select_search);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);

        presenter = new SelectDoctorPresenterImp(this);

        Resources resources = getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        sw = dm.widthPixels;

        mSlideBar = findViewById(R.id.slide_bar);
        mList = new ArrayList<GroupMemberBean>();
        docArraySelected = new ArrayList<>();

        mListView = findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);

        // The adapter holds the doclist object itself, so in-place changes to doclist show after
        // notifyDataSetChanged.
        adapter = new MyAdapter(SelectPatActivity.this, doclist);
        mListView.setAdapter(adapter);

        noRecordLayout = findViewById(R.id.work_recipe_no_record_layout);

        mSlideBar.setOnTouchAssortListener(this);

        confirmTV = findViewById(R.id.add_manager);
        confirmTV.setOnClickListener(this);
    }

    private void initHead() {
        // The launching intent must carry extras; getExtras() returns null when there are none,
        // and the call would then throw.
        groupId = getIntent().getExtras().getString("groupId");

        RelativeLayout headTitle = findViewById(R.id.head_layout);
        TextView textView = headTitle.findViewById(R.id.head_top_title);
        textView.setText("添加群成员");
        ImageView headImageBtn = headTitle.findViewById(R.id.head_top_image);
        // The back image closes the screen without setting a result.
        headImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Jumps to the first row whose name equals the touched letter; -1 means no such row, so the
     * list stays where it is.
     */
    @Override
    public void onTouchAssortListener(String assort) {
        int selectIndex = getSelectIndex(assort);
        if (selectIndex != -1) {
            mListView.setSelection(selectIndex);
        }
    }

    /**
     * Builds two row kinds from item_type: 0 is a letter header, anything else a selectable member
     * row. A new row view is inflated on every getView call.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<GroupMemberBean> mData;

        public MyAdapter(Context mContext, List<GroupMemberBean> data) {
            this.mContext = mContext;
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mData.get(position) == null) {
                return null;
            }
            int ItemType = mData.get(position).getItem_type();

            String title = mData.get(position).getMemberName();
            View view;
            // Header rows show memberName as their title, which is the text getSelectIndex
            // compares letters against.
            if (ItemType == 0) {
                //首字母字符
                view = View.inflate(mContext, R.layout.nim_item_list_character, null);
                TextView tvTitle = view.findViewById(R.id.tv_item_character);
                tvTitle.setText(title);
            } else {
                view = View.inflate(mContext, R.layout.nim_list_item_select_pat, null);
                NewRoundImageView photo = view.findViewById(R.id.list_item_photo);
                ImageView isSelect = view.findViewById(R.id.list_item_select);
                TextView nameTv = view.findViewById(R.id.list_item_name);
                TextView sexTv = view.findViewById(R.id.list_item_sex);
                TextView ageTv = view.findViewById(R.id.list_item_age);

                int usWidth = 118;
                // Scales a 118 px size laid out for a 720 px-wide screen to the real width; with
                // sw = 1080 this gives 1080 * 118 / 720 = 177. Multiplying before dividing keeps
                // integer division from truncating early.
                int photoWidth = (int) ((sw * usWidth) / 720);

                String photoUrl = "";
                if (!"".equals(mData.get(position).getHeadUrl())) {
                    photoUrl = (mData.get(position).getHeadUrl());
                }

                Glide.with(mContext).load(photoUrl).apply(
                        new RequestOptions().override(photoWidth, photoWidth).centerCrop()).into(photo);
                sexTv.setText(mData.get(position).getSex());
                ageTv.setText(mData.get(position).getVisitAge() + "岁");
                nameTv.setText(mData.get(position).getMemberName());

                // The tick icon follows the bean's selected flag, so toggling a flag and notifying
                // the adapter redraws it.
                if (mData.get(position).isSelected()) {
                    isSelect.setBackgroundResource(R.drawable.nim_img_selected);
                } else {
                    isSelect.setBackgroundResource(R.drawable.nim_img_select);
                }
            }
            return view;
        }

        /**
         * Swaps in the given list object itself, not a copy, and triggers a redraw.
         */
        public void setList(ArrayList<GroupMemberBean> doclist) {
            this.mData = doclist;
            notifyDataSetChanged();
        }
    }

    /*从list中判断是否存在某一符合需求的字符串，以便实现A-Z索引的跳转*/
    private int getSelectIndex(String key) {
        // Linear scan over whichever list the adapter currently holds, full or filtered, with an
        // exact equals on memberName.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((GroupMemberBean) adapter.getItem(i)).getMemberName().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * On page 1 a non-empty result replaces everything and an empty one shows the no-record layout
     * and returns; on later pages the new items are appended to mList. In both cases doclist is
     * rebuilt with every bean copied as item type 1, keeping its selected and canClick flags.
     */
    @Override
    public void reloadList(ArrayList<GroupMemberBean> data, ArrayList<GroupMemberBean> docList, String url) {

        if(page == 1){
            if(docList.size()>0){
                noRecordLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // mList takes the presenter's list object, so later pages are appended to that
                // same list.
                mList = docList;
                // Clearing in place keeps the adapter's reference valid until setList is called
                // again.
                doclist.clear();
                for (int i = 0; i < mList.size(); i++) {
                    GroupMemberBean doctorItem = new GroupMemberBean(mList.get(i).getMemberName(), mList.get(i).getId(), mList.get(i).getGroupId(), mList.get(i).getMemberId(), mList.get(i).getMemberAccount(), mList.get(i).getMemberRole(), mList.get(i).getIsMute(), mList.get(i).getMemberType(), mList.get(i).getHeadUrl(), mList.get(i).getDepartmentName(), mList.get(i).getSex(), mList.get(i).getDocTitle(), mList.get(i).getVisitAge(), mList.get(i).getVisitName(), mList.get(i).isSelected(), mList.get(i).isCanClick(), 1);
                    doclist.add(doctorItem);
                }
                ListUtil.sortList(doclist);
                adapter.setList(doclist);
            }else{
                noRecordLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                return;
            }
        }

        // A later page with no items still rebuilds and re-sorts the same entries.
        if(page>1){
            for (int i = 0; i < docList.size(); i++) {
                mList.add(docList.get(i));
            }
            doclist.clear();
            for (int i = 0; i < mList.size(); i++) {
                GroupMemberBean doctorItem = new GroupMemberBean(mList.get(i).getMemberName(), mList.get(i).getId(), mList.get(i).getGroupId(), mList.get(i).getMemberId(), mList.get(i).getMemberAccount(), mList.get(i).getMemberRole(), mList.get(i).getIsMute(), mList.get(i).getMemberType(), mList.get(i).getHeadUrl(), mList.get(i).getDepartmentName(), mList.get(i).getSex(), mList.get(i).getDocTitle(), mList.get(i).getVisitAge(), mList.get(i).getVisitName(), mList.get(i).isSelected(), mList.get(i).isCanClick(), 1);
                doclist.add(doctorItem);
            }
            ListUtil.sortList(doclist);
            adapter.setList(doclist);
        }
    }

    @Override
    public void showToast(String str) {

    }

    @Override
    public void showDialog() {
        // The loading dialog is created on first use and reused afterwards.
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


    /**
     * Fills the shared content view as a nickname prompt; the positive button runs the caller's
     * listener and the negative button only dismisses.
     */
    private void showConfirmDialog(View.OnClickListener onClickListener) {
        EditText editText = mDialogContentView.findViewById(R.id.message);
        editText.setHint("请输入成员昵称");

        TextView title = mDialogContentView.findViewById(R.id.title);
        title.setText("成员昵称");
        TextView postiveBU = mDialogContentView.findViewById(R.id.positiveButton);
        postiveBU.setOnClickListener(onClickListener);
        TextView negativeBtn = mDialogContentView.findViewById(R.id.negativeButton);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(mDialogContentView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // The dialog is 85 percent of the screen width, for example 918 px on a 1080 px screen.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        mDialog.getWindow().setAttributes(params);
        mDialog.show();
        // Window animations are set after show() on the same window.
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty intent so the caller can tell the screen finished this
        // way and not through the back image.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void gotoGroup(String groupId) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter's current list, so in a filtered view the toggle changes
        // the same bean object that doclist holds.
        GroupMemberBean doctorItem = (GroupMemberBean) parent.getItemAtPosition(position);

        // Only type-1 rows toggle; header rows and other types do nothing.
        switch (doctorItem.getItem_type()) {
            case 1:
                if (doctorItem.isSelected()) {
                    doctorItem.setSelected(false);
                    // remove(Object) takes out the first element equal to this bean, keeping the
                    // list in step with the flag.
                    docArraySelected.remove(doctorItem);
                } else {
                    doctorItem.setSelected(true);
                    docArraySelected.add(doctorItem);
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Either branch starts docArraySelected afresh. Deselecting clears the flag only on beans
        // with canClick set, while selecting marks and adds every bean in doclist.
        if (v.getId() == R.id.select_all) {
            if (selectAll) {
                selectAll = false;
                selectAllIV.setBackgroundResource(R.drawable.nim_img_select);
                docArraySelected = new ArrayList<>();
                for (GroupMemberBean department : doclist) {
                    if (department.isCanClick()) {
                        department.setSelected(false);
                    }
                }
            } else {
                selectAll = true;
                selectAllIV.setBackgroundResource(R.drawable.nim_img_selected);
                docArraySelected = new ArrayList<>();
                for (GroupMemberBean department : doclist) {
                    department.setSelected(true);
                    docArraySelected.add(department);
                }
            }
            // Points the adapter back at the full doclist, which also ends any search filter
            // shown.
            adapter.setList(doclist);
        }

        if (v.getId() == R.id.add_manager) {
            // Sends the current selection with the group id; the outcome comes back through the
            // presenter's callbacks.
            presenter.addMember(groupId, docArraySelected);
        }
    }
}
