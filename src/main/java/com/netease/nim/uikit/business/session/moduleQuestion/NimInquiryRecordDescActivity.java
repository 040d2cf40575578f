/*
 * Shows the details of one picture-based inquiry, with patient, status, remark text and a grid of
 * attached images. onCreate builds the header and views, asks PatientPresenterImp for the inquiry
 * named by the "inquiryId" extra, and then attaches the image-click listener. The presenter calls
 * back into reloadPicInfo. That method fills the text views, hands the file list to
 * RecordListAdapter and collects the image URLs into images. A tapped cell opens ImgActivity with
 * that URL list and the cell position, and the two buttons use the account and visit ids saved by
 * reloadPicInfo.
 */
package com.netease.nim.uikit.business.session.moduleQuestion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.moduleQuestion.implement.PatientPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.company.linquan.nurse.nim.activity.ImgActivity;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.http.FileCollectInfoBean;
import com.netease.nim.uikit.http.HealthBean;
import com.netease.nim.uikit.http.PatientBean;
import com.netease.nim.uikit.http.PatientGroupDiseaseBean;
import com.netease.nim.uikit.http.PictureFaceBean;
import com.netease.nim.uikit.http.RecipeBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

//图文问诊详情
public class NimInquiryRecordDescActivity extends AppCompatActivity implements View.OnClickListener, WorkInterface.PatientInterface {
    /**
     * accountName and visitID stay null until reloadPicInfo fills them, and onClick checks both
     * before using them.
     */
    private String inquiryId, accountName, visitID;
    private RecyclerView recordRecycler;
    private RecordListAdapter recordListAdapter;
    /**
     * Screen width in pixels, read in initView and visible to the inner adapter.
     */
    public int sw;
    private ArrayList<FileCollectInfoBean> array;
    private Dialog myDialog;
    private PatientPresenterImp presenter;
    private TextView inquiry_time, inquiry_status, pat_name, disease_remark, goto_chat_btn;
    /**
     * Holds one URL per attached file, in the same order as the adapter rows, so a grid position
     * can index straight into it inside ImgActivity.
     */
    private ArrayList<String> images = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_pic_ask_record_info);

        // initView creates the presenter and the adapter, so getData and setListener can only run
        // after it.
        initHead();
        initView();
        getData();
        setListener();
    }

    private void getData() {
        // The result does not come back here; the presenter delivers it through reloadPicInfo.
        presenter.getPictureInfo(inquiryId);
    }

    private void initHead() {
        RelativeLayout view = findViewById(R.id.head_layout);
        TextView head_top_title = view.findViewById(R.id.head_top_title);
        head_top_title.setText("患者信息");
        ImageView head_top_image = view.findViewById(R.id.head_top_image);
        head_top_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        inquiryId = getIntent().getStringExtra("inquiryId");
        inquiry_time = findViewById(R.id.inquiry_time);
        inquiry_status = findViewById(R.id.inquiry_status);
        pat_name = findViewById(R.id.pat_name);
        disease_remark = findViewById(R.id.disease_remark);
        // With a scrolling movement method, a long remark scrolls inside its own TextView instead
        // of growing the layout.
        disease_remark.setMovementMethod(ScrollingMovementMethod.getInstance());
        goto_chat_btn = findViewById(R.id.goto_chat_btn);
        sw = getContext().getResources().getDisplayMetrics().widthPixels;

        presenter = new PatientPresenterImp(this);
        recordRecycler = findViewById(R.id.list_item_img);
        // The grid shows three columns and scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);
        recordRecycler.setLayoutManager(gridLayoutManager);
        array = new ArrayList<>();
        // The adapter starts with an empty list and reloadPicInfo later swaps it through setList.
        recordListAdapter = new RecordListAdapter(getContext(), array);
        recordRecycler.setAdapter(recordListAdapter);
        recordRecycler.setItemAnimator(new DefaultItemAnimator());//添加动画
        goto_chat_btn.setOnClickListener(this);
        findViewById(R.id.layout_health).setOnClickListener(this);
    }

    private void setListener() {
        // The adapter keeps this listener and passes it to each holder in onCreateViewHolder. A
        // holder created before this call keeps a null listener and ignores taps.
        recordListAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // The position matches an index in images because both images and the adapter rows
                // come from the same file array in the same order.
                Intent intent = new Intent(NimInquiryRecordDescActivity.this, ImgActivity.class);
                intent.putStringArrayListExtra("images", images);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.goto_chat_btn) {
            // accountName is null until reloadPicInfo has run, so a tap before the data arrives
            // does nothing.
            if (accountName == null) return;
            NimUIKit.startP2PSession(this, accountName);
        } else if (id == R.id.layout_health) {
            if (visitID == null) return;
            Intent intent = new Intent();
            intent.setClass(this, HealthRecordActivity.class);
            intent.putExtra("visitId", visitID);
            startActivity(intent);
        }
    }

    @Override
    public void reloadList(ArrayList<PatientBean> array) {

    }

    @Override
    public void reloadHealth(ArrayList<HealthBean> array) {

    }

    @Override
    public void reloadPicInfo(PictureFaceBean pictureFaceBean) {
        // These two ids are what the chat button and the health-record row need in onClick.
        accountName = pictureFaceBean.getPatAccount();
        visitID = pictureFaceBean.getVisitId();
        inquiry_time.setText(pictureFaceBean.getInquiryTime());
        // The status code string picks the label text. Only codes "5" and "6" also change the text
        // colour; for example "3" sets its label and keeps the layout colour. A code outside "1"
        // to "6" leaves the label unchanged.
        switch (pictureFaceBean.getStatus()) {
            case "1":
                inquiry_status.setText("待接诊");
                break;
            case "2":
                inquiry_status.setText("咨询中");
                break;
            case "3":
                inquiry_status.setText("已完成");
                break;
            case "4":
                inquiry_status.setText("已评价");
                break;
            case "5":
                inquiry_status.setText("已取消");
                inquiry_status.setTextColor(getResources().getColor(R.color.color_grey));
                break;
            case "6":
                inquiry_status.setText("已拒诊");
                inquiry_status.setTextColor(getResources().getColor(R.color.color_red));
                break;
        }
        // Joins name, sex and age with spaces. A sex value of "1" gives 男 and any other value
        // gives 女, so "2" renders as 女, followed by the age and 岁.
        pat_name.setText(pictureFaceBean.getVisitName() + " " + (pictureFaceBean.getVisitSex().equals("1") ? "男" : "女") + " " + pictureFaceBean.getVisitAge() + "岁");
        disease_remark.setText(pictureFaceBean.getContent());
        // After this, the field and the adapter refer to the bean's list, and the URL loop walks
        // that same list in row order.
        array = pictureFaceBean.getFileArray();
        recordListAdapter.setList(array);
        for (FileCollectInfoBean bean : array) {
            images.add(bean.getFileUrl());
        }
    }

    @Override
    public void reloadPictureList(ArrayList<PictureFaceBean> array) {

    }

    @Override
    public void reloadRecipeList(ArrayList<RecipeBean> array) {

    }

    @Override
    public void reloadDisease(ArrayList<PatientGroupDiseaseBean> array) {

    }

    @Override
    public void finishActivity() {
        // The caller receives RESULT_OK with an empty intent before this screen closes.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showDialog() {
        // The loading dialog is built once and reused, so later calls only show it again.
        if (myDialog == null)
            myDialog = NimMyDialog.showLoadingDialog(this);
        myDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (myDialog != null)
            myDialog.dismiss();
    }

    @Override
    public void showToast(String string) {
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context for the presenter, the screen width lookup and
        // the adapter's inflater and Picasso.
        return this;
    }

    //图片
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        public ImageView imageView;

        /**
         * The whole cell is the click target, and the holder forwards each tap with its current
         * layout position.
         */
        public RecordViewHolder(@NonNull View itemView, OnItemClick onItemClickListener) {
            super(itemView);
            onItemClick = onItemClickListener;
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.img_item);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // The type argument is always 3 here, and the listener in setListener does not
                // read it.
                onItemClick.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }

    public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<FileCollectInfoBean> mList;
        private OnItemClick onItemClickListener;

        public RecordListAdapter(Context context, ArrayList<FileCollectInfoBean> mlist) {
            mContext = context;
            mList = mlist;
        }

        /**
         * Loads the file URL into the cell's image with Picasso. A null item leaves whatever image
         * the recycled cell already held.
         */
        private void initView(RecordViewHolder holder, FileCollectInfoBean item) {
            if (item == null)
                return;
            int realWidth = sw * 94 / 720;
            int realHeight = sw * 94 / 720;
            Picasso.with(mContext).load(item.getFileUrl()).into(holder.imageView);
        }

        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever builds RecordViewHolder, so this check always passes
            // for this adapter.
            if (holder instanceof RecordViewHolder) {
                FileCollectInfoBean item = mList.get(position);
                initView((RecordViewHolder) holder, item);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_first_inquery, parent, false);
            RecordViewHolder recordViewHolder = new RecordViewHolder(view, onItemClickListener);
            return recordViewHolder;
        }

        /**
         * Replaces the list reference instead of copying it, then redraws every row.
         */
        public void setList(ArrayList<FileCollectInfoBean> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    /**
     * The third argument lets a caller tell apart different kinds of tapped items.
     */
    public interface OnItemClick {
        void onItemClick(View view, int position, int type);
    }
}
