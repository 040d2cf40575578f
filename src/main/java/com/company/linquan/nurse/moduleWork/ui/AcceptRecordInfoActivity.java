/*
 * Shows the details of one accepted record, whose id arrives in the "referralID" extra. onCreate
 * builds the views and image grid, then asks ReferralPresenter2 for the record. The presenter's
 * showChangeAccept callback fills the text fields, swaps the grid's list and collects the picture
 * URLs. Tapping an image opens ImgActivity with all URLs and the tapped index. The back image and
 * finishActivity both return RESULT_OK with isFromDesc set to "1".
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.ChangeAcceptImgUpBean;
import com.company.linquan.nurse.bean.ChangeBean;
import com.company.linquan.nurse.bean.FileCollectInfoBean;
import com.company.linquan.nurse.nim.activity.ImgActivity;
import com.company.linquan.nurse.nim.activity.SpaceItemDecoration;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import nurse.home.ChangeView;
import app.presenter.ReferralPresenter2;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

public class AcceptRecordInfoActivity extends BaseActivity implements View.OnClickListener, ChangeView {
    private ReferralPresenter2 presenter;
    private TextView payTypeView;
    private TextView payStateView;
    private TextView reportTimeView;
    private TextView hospitalView;
    private TextView deptView;
    private TextView doctorView;
    private TextView titleView;
    private TextView patientView;
    private TextView sexView;
    private TextView mobileView;
    private TextView fromHospitalView;
    private TextView idCardView;
    private TextView remarkView;
    private ArrayList<FileCollectInfoBean> picList;
    private RecyclerView imageRecycler;
    private ImageAdapter imageAdapter;
    public Dialog loadingDialog;
    /**
     * Filled in showChangeAccept in the same order as picList, so a tapped grid position is also a
     * valid index here.
     */
    private ArrayList<String> picUrls=new ArrayList<String>();
    private int screenWidth;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // initView must come before getData, because it creates the presenter. setListener needs
        // the adapter that initView creates.
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_accept_record_info);
        initHead();
        initData();
        initView();
        getData();
        setListener();
    }

    private void initHead() {
        RelativeLayout layoutView = this.findViewById(R.id.head_layout);
        ((MyTextView) layoutView.findViewById(R.id.head_top_title)).setText("接诊详情");
        ((ImageView) layoutView.findViewById(R.id.head_top_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Same result extra that finishActivity sets, so the caller sees the same result
                // either way.
                intent.putExtra("isFromDesc","1");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    private void initData(){
    }
    private void initView(){
        presenter=new ReferralPresenter2(this);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        payTypeView = findViewById(R.id.pay_type);
        payStateView = findViewById(R.id.pay_state);
        reportTimeView = findViewById(R.id.report_time);
        hospitalView = findViewById(R.id.select_hos);
        deptView = findViewById(R.id.dept_name);
        doctorView = findViewById(R.id.doc_name);
        titleView = findViewById(R.id.doc_title);
        patientView = findViewById(R.id.select_pat);
        sexView = findViewById(R.id.sex);
        mobileView = findViewById(R.id.pat_mobile);
        fromHospitalView = findViewById(R.id.visit_from_hos);
        idCardView = findViewById(R.id.id_card);
        imageRecycler=(RecyclerView)findViewById(R.id.list_item_img) ;
        // Three columns, vertical, not reversed.
        GridLayoutManager gridLayoutManager= new GridLayoutManager(this, 3,GridLayoutManager.VERTICAL,false);
        imageRecycler.setLayoutManager(gridLayoutManager);
        picList=new ArrayList<FileCollectInfoBean>();
        imageAdapter = new ImageAdapter(getContext(), picList);
        imageRecycler.setAdapter(imageAdapter);
        imageRecycler.setItemAnimator(new DefaultItemAnimator());
        imageRecycler.addItemDecoration(new SpaceItemDecoration(10,3));
        remarkView=(TextView)findViewById(R.id.change_remark);
        // Lets the remark text scroll inside its own bounds. touchListener keeps the parent from
        // taking those drags.
        remarkView.setMovementMethod(ScrollingMovementMethod.getInstance());
        remarkView.setOnTouchListener(touchListener);
    }
    // Keeps the parent from intercepting touches so the remark text can scroll by itself
    private View.OnTouchListener touchListener=new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN and MOVE block the parent from intercepting; UP hands interception back.
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }else if(event.getAction()==MotionEvent.ACTION_MOVE){
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }else if(event.getAction()==MotionEvent.ACTION_UP){
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false leaves the event unconsumed, so the TextView still scrolls.
            return false;
        }
    };

    private void setListener() {
        imageAdapter.storeItemClickListener(new OnImageClickListener() {
            @Override
            public void onItemClick(View view, int position, int typeCode) {
                Intent intent=new Intent(AcceptRecordInfoActivity.this,ImgActivity.class);
                // Sends the whole URL list and the tapped index. typeCode is not used.
                intent.putStringArrayListExtra("images",picUrls);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
    }
    private void getData(){
        Intent intent=getIntent();
        // The id comes from the list screen's row click and is passed through unchanged.
        presenter.acceptReferral(intent.getStringExtra("referralID"));
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null)
        {
            loadingDialog =  DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showChange(ChangeBean bean) {

    }
    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("isFromDesc","1");
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void showChangeAccept(ChangeBean bean, ChangeAcceptImgUpBean bean2) {
        // With no record nothing is filled. bean2 is read only after this check.
        if (null==bean) return;
        payTypeView.setText(bean.getPayType());
        payStateView.setText(bean.getPayState());
        reportTimeView.setText(bean.getRegister());
        hospitalView.setText(bean.getVisitFromHospital());
        deptView.setText(bean.getFromDeptName());
        doctorView.setText(bean.getFromDoctorName());
        titleView.setText(bean.getFromAcademicTitle());
        patientView.setText(bean.getVisitName());
        sexView.setText(bean.getVisitSex());
        mobileView.setText(bean.getVisitMobile());
        fromHospitalView.setText(bean.getVisitFromHospital());
        idCardView.setText(bean.getVisitIdCardNo());
        // Swaps in the response's list, because the adapter was built with a different empty
        // instance.
        picList=bean2.getPicTable();
        imageAdapter.setList(picList);
        for (FileCollectInfoBean fileBean:picList){
            picUrls.add(fileBean.getPicUrl());
        }
        remarkView.setText(bean2.getToRemark());
    }

    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<FileCollectInfoBean> pictures;
        private OnImageClickListener itemClickListener;

        public ImageAdapter(Context context,ArrayList<FileCollectInfoBean> pictures) {
            this.context = context;
            this.pictures = pictures;
        }
        private void storeItemClickListener(OnImageClickListener listener){
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
            if(viewHolder instanceof ImageViewHolder) {
                bindImage((ImageViewHolder) viewHolder, pictures.get(position));
            }
        }

        private void bindImage(ImageViewHolder viewHolder,FileCollectInfoBean bean){
            if(null == bean){ return;}
            // Same scaling as the history list's avatars. For example, on a 720 px screen the
            // image is decoded at 94 by 94 px.
            int imgSize = (screenWidth *94)/720;
            // The URL is loaded as received, without a base prefix and without an error
            // placeholder.
            Glide.with(context)
                    .load(bean.getPicUrl())
                    .apply(new RequestOptions().override(imgSize, imgSize).centerCrop())
                    .into(viewHolder.imageView);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int listItemViewType){
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_first_inquery,viewGroup,false);
            return new ImageViewHolder(view, itemClickListener);

        }

        /**
         * Replaces the reference and redraws every cell.
         */
        public  void setList(ArrayList<FileCollectInfoBean> list){
            this.pictures=list;
            this.notifyDataSetChanged();
        }

    }
    public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public OnImageClickListener listener;
        public ImageView imageView;


        public ImageViewHolder(@NonNull View itemView, final OnImageClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            imageView=(ImageView)itemView.findViewById(R.id.img_item);

        }

        @Override
        public void onClick(View view) {
            if (listener != null){
                // Always passes 3 as the type, and the listener in setListener ignores it.
                listener.onItemClick(view, getLayoutPosition(),3);
            }
        }
    }
    public interface OnImageClickListener{
        void onItemClick(View view, int position,int type);
    }


}
