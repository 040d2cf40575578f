/*
 * Read-only screen showing one saved medical order, fetched by the id in the launching intent.
 * onCreate builds the views and an empty list adapter in initView, then getData asks the presenter
 * for the details. This order is required because getData uses the presenter created in initView.
 * The reloadAdviceDesc callback fills in the patient name and registration number and hands the
 * order's items to RecordListAdapter, which binds each AdviceInfoBean into a RecordViewHolder row.
 */
package com.netease.nim.uikit.business.session.moduleAddDocAdvice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.http.AdviceInfoBean;
import com.netease.nim.uikit.http.AdviceListBean;

import java.util.ArrayList;

/**
 * @Class: DocAdviceInfotActivity
 * @Description: 医嘱详情页面
 */
public class DocAdviceInfotActivity extends AppCompatActivity implements WorkInterface.AdviceInterface, View.OnClickListener{

    private TextView patNameTV;//患者姓名
    private TextView seekNumTV;//就诊号
    private RecyclerView recordRecycler;//医嘱列表

    public String doctorID = "";//医生id
    public String patient = "";//患者id

    public int sw;//屏幕宽度

    private AdvicePresenterImp presenter;//业务处理类
    public String adviceId = "";//医嘱id
    private RecordListAdapter adapter;//adapter适配器
    private ArrayList<AdviceInfoBean> array;//医嘱列表

    /**
     * @Title: getData
     * @Description: 获取前序页面传递的数据
     * @param: no param
     * @return: void
     */
    private void getData() {
        // getExtras() has no null check, so the launching intent must carry a bundle with the "id"
        // extra.
        adviceId = getIntent().getExtras().getString("id");//获取医嘱id
        // The name, number and list views stay empty until reloadAdviceDesc is called with the
        // result.
        presenter.getAdviceDesc(adviceId);
    }

    /**
     * @Title: initHead
     * @Description: 初始化标题部分
     * @param: no param
     * @return: void
     */
    private void initHead(){
        RelativeLayout titleLayout = findViewById(R.id.head_layout);
        TextView title = titleLayout.findViewById(R.id.head_top_title);
        title.setText("补录医嘱记录详情");
        ImageView back = titleLayout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DocAdviceInfotActivity.this.finish();
            }
        });
    }


    /**
     * @Title: initView
     * @Description: 初始化视图
     * @param: no param
     * @return: void
     */
    private void initView(){
        sw = (int)getContext().getResources().getDisplayMetrics().widthPixels;//设置屏幕宽度
        presenter = new AdvicePresenterImp(this);//业务处理类
        patNameTV = (TextView) findViewById(R.id.pat_name);//患者姓名
        seekNumTV = (TextView) findViewById(R.id.seek_num);//就诊号
        //医嘱列表
        recordRecycler = findViewById(R.id.advice_item_recycler);
        // 设置布局管理器
        recordRecycler.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false)); // 调用方法设置方向
        // Starts empty so the RecyclerView has an adapter before any data arrives; setList later
        // swaps in the fetched list.
        array = new ArrayList<>();
        adapter = new RecordListAdapter(this, array);
        recordRecycler.setAdapter(adapter);
        recordRecycler.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * @Title: finishActivity
     * @Description: 返回前页面
     * @param: no param
     * @return: void
     */
    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        // Sets RESULT_OK with no extras; the DESC handling in DocAdviceInfoActivity opens the chat
        // whatever the result code.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_doc_advice_desc);
        initHead();
        initView();
        setListener();
        getData();
    }


    /**
     * @Title: setListener
     * @Description: 设置监听事件
     * @param: no param
     * @return: void
     */
    private void setListener(){

    }


    @Override
    public void showToast(String msg) {
        ToastHelper.showToastLong(this, msg);
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void reloadAdviceList(ArrayList<AdviceListBean> list) {

    }


    /**
     * @Title: reloadAdviceDesc
     * @param: 返回的数据
     * @return: void
     * @Description: 重载医嘱详情
     */
    @Override
    public void reloadAdviceDesc(AdviceInfoBean bean) {
        patNameTV.setText(bean.getVisitName());
        seekNumTV.setText(bean.getRegId());
        // Replaces the adapter's list reference instead of filling array, so array itself stays
        // empty.
        adapter.setList(bean.getItemArray());
    }


    /**
     * Static, so it holds no reference to the activity; a click anywhere on the row goes to the
     * OnItemClick passed in at construction.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView adviceItemTV;//医嘱项
        public TextView specimenTV;//标本
        public TextView adviceNumTV;//数量
        public TextView adviceRemarkTV;//备注
        public TextView implementTimeTV;
        public TextView implementDeptTV;
        public TextView createTimeTV;

        private DocAdviceInfotActivity.OnItemClick onItemClick;

        public RecordViewHolder(View itemView, DocAdviceInfotActivity.OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);

            adviceItemTV = (TextView) itemView.findViewById(R.id.advice_item);
            specimenTV = (TextView) itemView.findViewById(R.id.specimen);
            adviceNumTV = (TextView) itemView.findViewById(R.id.advice_num);
            adviceRemarkTV = (TextView) itemView.findViewById(R.id.advice_remark);
            implementDeptTV = (TextView) itemView.findViewById(R.id.implement_dept);
            implementTimeTV = (TextView) itemView.findViewById(R.id.implement_time);
            createTimeTV = (TextView) itemView.findViewById(R.id.create_time);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                // getLayoutPosition gives the row's position as currently laid out; with no
                // listener set, the click is ignored.
                onItemClick.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Inner class tied to its activity; setList may replace mList, and getItemCount follows
     * whichever list is current.
     */
    public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<AdviceInfoBean> mList;
        private DocAdviceInfotActivity.OnItemClick onItemClickListener;

        public RecordListAdapter(Context context, ArrayList<AdviceInfoBean> mList) {
            this.mContext = context;
            this.mList = mList;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }


        /**
         * 设置列表项数据
         *
         * @param holder
         * @param appointment
         */
        private void initView(DocAdviceInfotActivity.RecordViewHolder holder, AdviceInfoBean appointment) {
            // A null entry is skipped, and the row's views are left untouched.
            if (appointment == null) {
                return;
            }
            holder.adviceItemTV.setText(appointment.getItemName());
            // A null or empty specimen or remark shows "暂无"; the other fields are shown as they
            // are.
            holder.specimenTV.setText(appointment.getSpecName() == null || appointment.getSpecName().equals("") ? "暂无" : appointment.getSpecName());
            holder.adviceNumTV.setText(appointment.getItemNum());
            holder.adviceRemarkTV.setText(appointment.getRemarks() == null || appointment.getRemarks().equals("") ? "暂无" : appointment.getRemarks());
            holder.implementDeptTV.setText(appointment.getDeptName());
            holder.implementTimeTV.setText(appointment.getExecuteTime());
            holder.createTimeTV.setText(appointment.getCreateTime());
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only creates RecordViewHolder, so this check holds for every row.
            if (holder instanceof DocAdviceInfotActivity.RecordViewHolder) {
                DocAdviceInfotActivity.RecordViewHolder recordViewHolder = (DocAdviceInfotActivity.RecordViewHolder) holder;
                initView(recordViewHolder, mList.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false, so RecyclerView adds the row itself while the parent's layout
            // params still apply.
            View view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_advice_item, parent, false);
            // Passes the listener held at creation time; holders created before
            // setOnItemClickListener keep the earlier value.
            DocAdviceInfotActivity.RecordViewHolder viewHolder = new DocAdviceInfotActivity.RecordViewHolder(view, onItemClickListener);
            return viewHolder;
        }


        public void setList(ArrayList<AdviceInfoBean> list) {
            mList = list;
            // Full refresh, since the new list may differ from the old one in any number of rows.
            notifyDataSetChanged();
        }

        private void setOnItemClickListener(DocAdviceInfotActivity.OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }


    }

    /**
     * Row click callback, receiving the clicked view and its position.
     */
    public interface OnItemClick {
        void onItemClick(View view, int i);
    }


}
