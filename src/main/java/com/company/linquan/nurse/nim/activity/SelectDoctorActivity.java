/*
 * Lets the user pick doctors, name a new group and submit it. On start it asks
 * SelectDoctorPresenterImp for doctors. The presenter calls back into reloadList, which rebuilds
 * the shared doclist that MyAdapter draws. Tapping a doctor row toggles it and records its WYY ID
 * in docIDS. docIDS outlives later reloads, so picking a department through SelectDataActivity and
 * onActivityResult refilters the list without losing earlier choices. The confirm button joins the
 * chosen IDs and asks the presenter to create the group; on success the presenter calls
 * finishActivity, which returns RESULT_OK.
 */
package com.company.linquan.nurse.nim.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.moduleAuth.SelectDataActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.SlideBar;
import com.company.linquan.nurse.view.DelEditText;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import config.PrefKeys;
import nurse.home.DoctorListBasicView;
import nurse.view.DialogUtil;
import nurse.view.DoctorIndexer;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

public class SelectDoctorActivity extends BaseActivity implements DoctorListBasicView,SlideBar.OnTouchAssortListener, ListView.OnItemClickListener, View.OnClickListener{
    private SelectDoctorPresenterImp presenter;
    private MyAdapter adapter;
    private ListView mListView;
    /**
     * Last list received from the presenter; reloadList copies its entries into doclist rather
     * than showing this list directly.
     */
    private ArrayList<DoctorBean> mList;
    private SlideBar mSlideBar;
    /**
     * Display list shared by reference with MyAdapter and scanned by getSelectIndex. reloadList
     * clears and refills it in place, and every setList call passes this same object, so adapter
     * and field stay on one list.
     */
    public ArrayList<DoctorBean> doclist = new ArrayList<DoctorBean>();

    private ConstraintLayout noRecordLayout;
    private LinearLayout noRecordLine;
    private Dialog myDialog;
    /**
     * Screen width in pixels, read once in initView and used by MyAdapter to size avatars.
     */
    public int sw;
    private DelEditText teamNameET;
    private MyTextView deptTV,confirmTV;

    private String deptId,docIdList;
    /**
     * WYY IDs of the chosen doctors in the order they were picked; it is kept across reloads so
     * selections carry over when the department filter changes.
     */
    private ArrayList<String> docIDS;
    /**
     * Request code for the department picker; onActivityResult only acts on results carrying this
     * code together with RESULT_OK.
     */
    public static final int DEPATE = 3;


    /**
     * Linear scan for the first row whose name equals the letter from the slide bar. MyAdapter
     * shows a type 0 row's name as its header text, so a letter matches such a row when its name
     * is that letter. Returns -1 when nothing matches.
     */
    private int getSelectIndex(String word) {
        for (int i = 0; i < doclist.size(); i++) {
            if (doclist.get(i).getMyname().equals(word)) {
                return i;
            }
        }
        return -1;
    }

    private void initHead() {
        RelativeLayout headView = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView title = (MyTextView)headView.findViewById(R.id.head_top_title);
        title.setText("创建群组");
        ImageView back = (ImageView)headView.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Creates the presenter, the selection list and the adapter over doclist, and points the list,
     * slide bar, department field and confirm button listeners at this activity.
     */
    private void initView(){
        presenter = new SelectDoctorPresenterImp(this);
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        mSlideBar = (SlideBar) findViewById(R.id.slide_bar);
        mList = new ArrayList<DoctorBean>();
        docIDS = new ArrayList<String>();
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        // The adapter holds the same doclist object, so later in-place edits to doclist only need
        // a redraw.
        adapter = new MyAdapter(this, doclist);
        mListView.setAdapter(adapter);
        noRecordLayout = (ConstraintLayout)findViewById(R.id.work_recipe_no_record_layout);
        noRecordLine = (LinearLayout)findViewById(R.id.line3);
        mSlideBar.setOnTouchAssortListener(this);

        deptTV = (MyTextView) findViewById(R.id.select_department);
        deptTV.setHint("选择科室进行筛选");
        deptTV.setGravity(Gravity.RIGHT);
        deptTV.setOnClickListener(this);

        teamNameET = (DelEditText)findViewById(R.id.setting_team_name);
        teamNameET.setHint("请输入群组名称");
        teamNameET.setGravity(Gravity.RIGHT);

        confirmTV = (MyTextView) findViewById(R.id.confirm_btn);
        confirmTV.setOnClickListener(this);
    }

    private void setData(){
        // The first request sends an empty department ID, since no department has been chosen yet.
        presenter.getDoctor("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The layout must be set before initHead and initView look up their views. initView must
        // run before setData, because setData uses the presenter that initView creates.
        setContentView(R.layout.activity_select_doctor);
        initHead();
        initView();
        setData();
    }

    @Override
    public void reloadList(ArrayList<DoctorBean> list) {
        if (list.size() > 0) {
            noRecordLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mList = list;
            doclist.clear();
            for (int i = 0; i < mList.size(); i++) {
                // item type 1 marks a doctor row
                DoctorBean patientBean = new DoctorBean(mList.get(i).getMyname(), mList.get(i).getId(), mList.get(i).getMobile(), mList.get(i).getDepartmentid(), mList.get(i).getDepartmentName(),mList.get(i).getAcademicTitleName(),mList.get(i).getWyyID(),mList.get(i).getHeadurl(), 1);
                // Restores selection by WYY ID, so a doctor chosen under one department is still
                // marked when the list is reloaded for another.
                patientBean.setSelected(docIDS.contains(patientBean.getWyyID()));
                doclist.add(patientBean);
            }

            // Runs after all copies are added so the grouping sees the complete display list; the
            // adapter then redraws whatever doclist now holds.
            DoctorIndexer.groupByInitial(doclist);

            adapter.setList(doclist);
        } else {
            noRecordLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onTouchAssortListener(String assort) {
        int index = getSelectIndex(assort);
        if (index != -1) {
            mListView.setSelection(index);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoctorBean item = (DoctorBean) parent.getItemAtPosition(position);
        if (item.getItem_type() == 1) {

            if(item.isSelected()){
                item.setSelected(false);
                docIDS.remove(item.getWyyID());
            }else{
                item.setSelected(true);
                docIDS.add(item.getWyyID());
            }
            // Passes the same list object, so this just triggers notifyDataSetChanged to redraw
            // the check icons.
            adapter.setList(doclist);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(SelectDoctorActivity.this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog() {
        if (myDialog == null) {
            myDialog = DialogUtil.createLoadingDialog(this);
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
    public void finishActivity() {
        Intent intent = new Intent();

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Draws doclist with one of two layouts per row, chosen by item type. Any type other than 0
     * gets a doctor row with avatar, name, two text fields and a selection icon. A new view is
     * inflated on every getView call.
     */
    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<DoctorBean> mData;

        public MyAdapter(Context context, List<DoctorBean> doctorBeen) {
            this.mContext = context;
            this.mData = doctorBeen;
        }


        /**
         * Replaces the backing list and redraws.
         */
        public void setList(ArrayList<DoctorBean> doctorBeen) {
            this.mData = doctorBeen;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            if (mData.get(position) == null){
                return null;
            }
            int itemViewType = mData.get(position).getItem_type();
            View view;
            String mName = mData.get(position).getMyname();

            // item type 0 is an index letter header
            if (itemViewType == 0) {
                view = View.inflate(mContext, R.layout.item_list_character, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_item_character);
                tv_name.setText(mName);

            } else {

                view = View.inflate(mContext, R.layout.list_item_select_doc, null);
                RoundImageView list_item_photo = (RoundImageView)view.findViewById(R.id.list_item_photo);
                list_item_photo.setDrawCircle();
                ImageView selected = (ImageView)view.findViewById(R.id.list_item_select);
                MyTextView list_item_name = (MyTextView)view.findViewById(R.id.list_item_name);
                MyTextView list_item_title = (MyTextView)view.findViewById(R.id.list_item_title);
                MyTextView list_item_depart = (MyTextView)view.findViewById(R.id.list_item_depart);
                // Avatar edge scales with screen width at 118 px per 720 px. On a 1080 px wide
                // screen, 1080 * 118 / 720 = 177 px; integer arithmetic drops any remainder.
                int photoWidth = (int)(sw * 118 / 720);
                String url = "";
                // An empty head URL stays an empty string for Glide; any other value is appended
                // to the image base URL.
                if(!"".equals(mData.get(position).getHeadurl())){
                    url = PrefKeys.IMAGE_BASE_URL+mData.get(position).getHeadurl();
                }

                Glide.with(mContext).load(url).apply(new RequestOptions().override(photoWidth,photoWidth).centerCrop()).into(list_item_photo);

                list_item_title.setText(mData.get(position).getDepartmentName());
                list_item_depart.setText(mData.get(position).getAcademicTitleName());
                list_item_name.setText(mData.get(position).getMyname());
                // The icon mirrors the row's selection flag, which onItemClick toggles.
                if(mData.get(position).isSelected()){
                    selected.setBackgroundResource(R.drawable.nim_img_selected);
                }else{
                    selected.setBackgroundResource(R.drawable.nim_img_select);
                }
            }
            return view;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DEPATE && resultCode == RESULT_OK){
            deptTV.setText(data.getExtras().getString("name"));
            String idd = deptId = data.getExtras().getString("id");
            presenter.getDoctor(String.valueOf(idd));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The department field picks one of the signed-in hospital's departments (DEPATE).
        if(v.getId() == R.id.select_department){
            Intent intent = new Intent(this, SelectDataActivity.class);
            intent.putExtra("hosId", SpUtil.getString(this, PrefKeys.CONFIG_NAME, PrefKeys.HOSPITAL_ID));
            intent.putExtra("type", 3);
            startActivityForResult(intent, DEPATE);
        }
        if(v.getId() == R.id.confirm_btn){
            // Only the group name is required. With no doctors chosen, the member string sent is
            // empty.
            if(TextUtils.isEmpty(teamNameET.getText())){
                showToast("请输入群组名称");
                return;
            }


            // Joins docIDS with commas and no trailing comma. For example, ["a","b","c"] gives
            // "a,b,c", and a single ID gives just that ID.
            docIdList = "";
            for (int i =0;i<docIDS.size();i++){
                if(i == docIDS.size() - 1){
                    docIdList += docIDS.get(i);
                }else{
                    docIdList += docIDS.get(i)+ ",";
                }
            }
            // The signed-in account is sent as owner. The presenter's success callback ends this
            // screen through finishActivity.
            presenter.createTeam(teamNameET.getText(),UserInfoBean.getInstance().getAccountID(),docIdList);
        }
    }
}
