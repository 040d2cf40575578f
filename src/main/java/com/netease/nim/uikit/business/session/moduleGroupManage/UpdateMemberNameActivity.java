/*
 * Shows a group's members in a sorted, letter-indexed list, filters it locally as the user types,
 * and lets the user rename a member through a dialog. onCreate reads the group id, builds the
 * views, attaches the search listener and then asks GroupInfoPresenterImp for the members; the
 * presenter answers through the GroupInfoInterface callbacks implemented here, chiefly
 * reloadMemberList. That callback copies the members into doclist, the shared list that both the
 * adapter and the search filter read. A single Dialog and content view are built once and reused
 * for every rename, and reloadInfo re-requests the member list from the presenter.
 */
package com.netease.nim.uikit.business.session.moduleGroupManage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.netease.nim.uikit.business.session.moduleGroupManage.impl.GroupInfoPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.bean.DocPatGroupBean;
import com.netease.nim.uikit.common.bean.GroupAnnouncementBean;
import com.netease.nim.uikit.common.bean.GroupMemberBean;
import com.netease.nim.uikit.common.util.ListUtil;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.common.util.SlideBar;
import com.netease.nim.uikit.common.view.NewRoundImageView;
import com.netease.nim.uikit.common.view.NimSearchBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view interface so its results arrive here, plus the SlideBar listener
 * for letter jumps and the list's item-click listener.
 */
public class UpdateMemberNameActivity extends AppCompatActivity implements WorkInterface.GroupInfoInterface, SlideBar.OnTouchAssortListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    private MyAdapter adapter;
    private SlideBar mSlideBar;
    private GroupInfoPresenterImp presenter;
    private ListView mListView;

    /**
     * Holds the last non-empty list handed to reloadMemberList; doclist below holds the copies
     * actually displayed.
     */
    private ArrayList<GroupMemberBean> mList;
    private ConstraintLayout noRecordLayout;
    private Dialog myDialog;

    /**
     * Full, sorted member list; the adapter first holds this very instance, and the search filter
     * always reads from it, so filtering never loses members.
     */
    public ArrayList<GroupMemberBean> doclist = new ArrayList<>();

    /**
     * Sent as a string with each member request; this class only ever sets it to 1.
     */
    public int page=1;
    /**
     * Screen width in pixels, used to size avatars in proportion to the display.
     */
    public int sw;

    private NimSearchBar searchBar;
    private String groupId="";
    /**
     * Built once in initView and reused by every rename; because the content view is shared,
     * nothing here clears the EditText between openings.
     */
    private Dialog mDialog;
    private View mDialogContentView;
    private TextView confirmTV;
    private String deptId;
    public static final int DEPATE = 3;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_update_member_name);
        initHead();
        initView();
        setListener();
        setData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initHead() {
        // The launching Intent must carry extras; getExtras() returns null otherwise and this line
        // throws.
        groupId=getIntent().getExtras().getString("groupId");
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        TextView headTitle = (TextView) headLayout.findViewById(R.id.head_top_title);
        headTitle.setText("修改成员昵称");
        ImageView headLeft= (ImageView) headLayout.findViewById(R.id.head_top_image);
        headLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        mDialog = new Dialog(this, R.style.custom_dialog);
        mDialogContentView = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_create_team, null);
        searchBar = (NimSearchBar) findViewById(R.id.select_search);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);

        // The presenter receives this activity as its view, so its callbacks below run against
        // these fields.
        presenter=new GroupInfoPresenterImp(this);
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        mSlideBar = (SlideBar) findViewById(R.id.slide_bar);
        mList = new ArrayList<>();

        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        adapter = new MyAdapter(this, doclist);
        mListView.setAdapter(adapter);
        noRecordLayout = findViewById(R.id.work_recipe_no_record_layout);

        mSlideBar.setOnTouchAssortListener(this);
    }

    private void setData() {
        // The current search text goes along as the request key, with the page number as a string
        // such as "1".
        presenter.getMemberList(groupId,searchBar.getRequestKey(),"",""+page);
    }

    private void setListener() {
        searchBar.setOnEditTextDataChanged(new NimSearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextChanged() {
                // Filtering is local: each entry of doclist whose name contains the typed text
                // (case-sensitive) goes into a new list, and no new request is made.
                page=1;
                ArrayList<GroupMemberBean> mdoclist = new ArrayList<>();
                for (int i = 0; i < doclist.size(); i++) {
                    if (doclist.get(i).getMemberName().contains(searchBar.getRequestKey())) {
                        mdoclist.add(doclist.get(i));
                    }

                }
                if(mdoclist.size()>0) {
                    noRecordLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // Only the filtered copy is sorted and shown; doclist stays intact so an
                    // emptied search box can restore it.
                    ListUtil.sortList(mdoclist);
                    adapter.setList(mdoclist);
                }
                else{
                    // With no match the list is hidden but the adapter keeps its previous data.
                    noRecordLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTextIsEmpty() {
                page=1;
                noRecordLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);

                // Points the adapter back at the full list when the search text is cleared.
                adapter.setList(doclist);

            }
        });
    }

    /**
     * Creates a fresh row view on every call rather than reusing convertView; entries of item type
     * 0 render as section headers showing their name, every other type as a member row.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<GroupMemberBean> mData;

        public MyAdapter(Context mContext, List<GroupMemberBean> mData) {
            this.mContext = mContext;
            this.mData = mData;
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
            View view = null;

            if (mData.get(position) != null) {
                int type = mData.get(position).getItem_type();

                String memberName = mData.get(position).getMemberName();

                switch (type) {
                    case 0: //表示这项是子标题（A,B,C,D...）
                        view = View.inflate(mContext, R.layout.nim_item_list_character, null);
                        TextView tvItemCharacter = view.findViewById(R.id.tv_item_character);
                        tvItemCharacter.setText(memberName);
                        break;
                    default: //表示这项是成员
                        view = View.inflate(mContext, R.layout.nim_list_item_update_member_name, null);

                        NewRoundImageView listItemPhoto = view.findViewById(R.id.list_item_photo);
                        TextView listMemberName = view.findViewById(R.id.list_item_name);
                        TextView memberRole=view.findViewById(R.id.member_role);
                        LinearLayout updateMemberNameLayout=view.findViewById(R.id.update_member_name_layout);
                        // Integer math scales the avatar to the screen, e.g. a 1080 px wide screen
                        // gives 1080 * 118 / 720 = 177 px square.
                        int width = sw * 118 / 720;

                        // An empty head URL leaves strUrl as ""; any other value is passed to
                        // Glide as is.
                        String strUrl="";
                        if (!"".equals(mData.get(position).getHeadUrl())){
                            strUrl=mData.get(position).getHeadUrl();
                        }

                        Glide.with(mContext).load(strUrl)
                                .apply(new RequestOptions().override(width, width).centerCrop())
                                .into(listItemPhoto);
                        listMemberName.setText(mData.get(position).getMemberName());
                        // Role codes "1", "2" and "3" get labels; any other code leaves the label
                        // text from the layout.
                        switch (mData.get(position).getMemberRole()){
                            case "1":
                                memberRole.setText("群主");
                                break;

                            case "2":
                                memberRole.setText("管理员");
                                break;

                            case "3":
                                memberRole.setText("普通成员");
                                break;


                        }

                        // The click handler captures this row's position, so the dialog's confirm
                        // button renames the member shown in this row.
                        updateMemberNameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showConfirmDialog(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                       EditText et_input = mDialogContentView.findViewById(R.id.message);

                                       String memberName=String.valueOf(et_input.getText());
                                       // Rejects an empty entry and also one equal to the hint
                                       // text.
                                       if(memberName.equals("")||memberName.equals("请输入成员昵称")){
                                           showToast("请输入成员昵称");
                                       }
                                       else {
                                           // Sends the member id, group id and new name to the
                                           // presenter, then hides the keyboard before dismissing
                                           // so it does not stay over the list.
                                           presenter.updateMemberName(mData.get(position).getMemberId(), groupId, et_input.getText().toString());
                                           closeKeyboard();
                                           mDialog.dismiss();
                                       }
                                    }
                                });

                            }
                        });

                        // Ordinary members show no role badge; owners and admins get different
                        // backgrounds.
                        if(mData.get(position).getMemberRole().equals("3")){
                            memberRole.setVisibility(View.GONE);
                        }
                        if(mData.get(position).getMemberRole().equals("1")){
                            memberRole.setBackgroundResource(R.drawable.nim_shape_base_btn_style);
                        }

                        if(mData.get(position).getMemberRole().equals("2")){
                            memberRole.setBackgroundResource(R.drawable.nim_shape_base_btn_role_style);
                        }

                        break;
                }
            }
            return view;
        }

        /**
         * Replaces the adapter's list reference without copying it, so later changes to the passed
         * list appear after the next notify.
         */
        public void setList(ArrayList<GroupMemberBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onTouchAssortListener(String pinyin) {

        // The SlideBar reports a letter; the list scrolls to the first entry named exactly that
        // letter, and with no such entry it stays where it is.
        int index = getSelectIndex(pinyin);
        if (index != -1) {
            mListView.setSelection(index);
        }

    }

    /**
     * 在数据源中查找特定的首个字符串出现的下标
     *
     * @param pinyin
     * @return
     */
    private int getSelectIndex(String pinyin) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Searches the adapter's current list, so while a filter is active only the filtered
            // entries are searched.
            if (((GroupMemberBean) adapter.getItem(i)).getMemberName().equals( pinyin)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * listView的点击监听</br>
     * 注意: 在这个里面，如果之前不设置mListView.setOnItemClickListener(this)就不会有回调的
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Header rows do nothing; tapping a member row swaps the adapter back to the full doclist,
        // though the search bar text stays as typed.
        GroupMemberBean bn = (GroupMemberBean) parent.getItemAtPosition(position);
        int type = bn.getItem_type();
        switch (type) {
            case 0: //对于子标题不执行操作
                break;

            case 1: //成员项
                adapter.setList(doclist);
                break;
        }
    }

    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty Intent to the caller before closing.
        Intent intent=new Intent();
       setResult(RESULT_OK,intent);
        finish();
    }

    private void closeKeyboard() {
        try {
            // peekDecorView returns null if the window decor does not exist yet, in which case
            // there is no keyboard to hide; any exception is swallowed.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }
    private void showKeyboard() {
        try {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.showSoftInput(searchBar, 0);
        } catch (Exception e) {
        }
    }
    /**
     * dialog显示的内容
     */
    private void showConfirmDialog(View.OnClickListener listener) {

        // Listeners are rebound on every opening because the confirm action differs per row.
        EditText et_input = mDialogContentView.findViewById(R.id.message);
        et_input.setHint("请输入成员昵称");
        TextView tvTitle = mDialogContentView.findViewById(R.id.title);
        tvTitle.setText("成员昵称");
        TextView positiveButton = mDialogContentView.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(listener);
        TextView negativeButton=mDialogContentView.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(mDialogContentView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // The dialog takes 85% of the screen width, e.g. 1080 px gives 918 px.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        mDialog.getWindow().setAttributes(params);
        mDialog.show();
        // The animation style is applied after show().
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);


    }

    /**
     * 重新加载成员列表
     */
    @Override
    public void reloadInfo(DocPatGroupBean info) {
        // Ignores the passed info and re-requests the member list with the current search text and
        // page.
        setData();
    }

    @Override
    public void reloadAnnouncement(GroupAnnouncementBean info) {

    }

    @Override
    public void reloadMemberList(ArrayList<GroupMemberBean> doclist) {

        // An empty result shows the no-record layout and leaves the previous doclist untouched.
        if (doclist.size() > 0) {
            noRecordLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mList = doclist;

            this.doclist.clear();
            for (int i = 0; i < mList.size(); i++) {
                // The displayed list is filled with fresh copies rather than the presenter's
                // beans; the constructor's trailing argument is 1, the value onItemClick handles
                // as a member row.
                GroupMemberBean bn = new GroupMemberBean(mList.get(i).getMemberName(),mList.get(i).getId(),mList.get(i).getGroupId(),
                        mList.get(i).getMemberId(),mList.get(i).getMemberAccount(),mList.get(i).getMemberRole(),
                        mList.get(i).getIsMute(),mList.get(i).getMemberType(),mList.get(i).getHeadUrl(),
                        mList.get(i).getDepartmentName(),mList.get(i).getSex(),mList.get(i).getDocTitle(),
                        mList.get(i).getVisitAge(),mList.get(i).getVisitName(),mList.get(i).isSelected(),mList.get(i).isCanClick(),1);
                this.doclist.add(bn);

            }

            // Sorted in place, then the adapter is pointed at doclist again in case a search
            // filter had replaced it.
            ListUtil.sortList(this.doclist);
            adapter.setList(this.doclist);

        }
        else {
            noRecordLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public void showDialog() {
        // The loading dialog is created lazily on first use and the same instance is reused
        // afterwards.
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void onClick(View v) {
    }
}
