/*
 * Shows one patient's name and phone above a three-tab record list (consults, prescriptions,
 * return visits) that is filled page by page. Intent extras supply the patient and a visitId.
 * getData starts the first consult query, and each tab header resets pageIndex to 1 before asking
 * InquiryPresenter2 or RecipePresenter2 for page one. Results arrive through the RecipeView
 * callbacks, which replace the list on page 1 or append on later pages, then toggle the empty
 * view. One adapter reads tabType to decide which list to count and bind, and a scroll listener
 * advances pageIndex to fetch the next page near the bottom.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nurse.view.ToastUtil;
import nurse.view.DialogUtil;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.InquiryRecordBean;
import com.company.linquan.nurse.bean.RecipeBean;
import com.company.linquan.nurse.bean.VisitRecordBean;
import com.company.linquan.nurse.nim.session.activity.MessageHistoryActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.netease.nim.uikit.business.session.moduleQuestion.NimInquiryRecordDescActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import nurse.home.RecipeView;

import app.presenter.RecipePresenter2;
import app.presenter.InquiryPresenter2;

/**
 * Both presenters receive this activity in their constructors, so the three result callbacks and
 * the dialog and toast hooks all land here.
 */
public class MyPatientInfoActivity extends BaseActivity implements RecipeView, View.OnClickListener{
    private TextView patientName,patientPhone;
    /**
     * Filled from the "visitId" extra in getData and passed as the filter to every record query.
     */
    private String visitId = "";
    /**
     * One-based page of the current tab: 1 means the next result replaces the list, and anything
     * higher means it is appended. Each tab click resets it and the scroll listener increments it.
     */
    private int pageIndex = 1;
    /**
     * Created lazily on the first showDialog and reused after that.
     */
    private Dialog loadingDialog;
    private InquiryPresenter2 visitPresenter;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private PatientRecordAdapter adapter;
    //处方
    private ArrayList<RecipeBean> recipes;
    //问诊
    private ArrayList<InquiryRecordBean> inquiryRecords;
    //复诊
    private ArrayList<VisitRecordBean> visitRecords;
    private RecipePresenter2 recipePresenter;
    /**
     * The adapter reads this on every count and bind, and the item-click and scroll handlers read
     * it too, so it must change before adapter.notifyDataSetChanged is called.
     */
    private int tabType = 1;//1：问诊记录；2：处方记录；3：复诊记录
    private LinearLayout head1Layout,head2Layout,head3Layout;
    private TextView head1Text,head2Text,head3Text;
    private LinearLayout head1Image,head2Image,head3Image;
    /**
     * Zero-based twin of tabType used only for header styling; for example, the prescription tab
     * has tabType 2 and selectedIndex 1.
     */
    private  int selectedIndex = 0;
    private int screenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must create the views, presenters and adapter before setListener
        // attaches to them and before getData writes the patient fields and sends the first query.
        super.onCreate(savedInstanceState);
        // Registers this activity with the ExitApp singleton.
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_patient_info);
        initHead();
        initView();
        setListener();
        getData();
    }

    /**
     * Titles the shared header 患者信息 (patient information) and makes its image close the screen.
     */
    private void initHead() {
        RelativeLayout layout = findViewById(R.id.head_layout);
       MyTextView headTitle = layout.findViewById(R.id.head_top_title);
        headTitle.setText("患者信息");
        ImageView imageView = layout.findViewById(R.id.head_top_image);
        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }});
    }

    /**
     * Reads patName, patMobile and visitId from the launching intent, then requests inquiry
     * records for the current pageIndex with an empty second argument. It runs at startup and
     * again from the third tab.
     */
    private void getData() {
        patientName.setText(getIntent().getStringExtra("patName"));
        patientPhone.setText(getIntent().getStringExtra("patMobile"));
        // getStringExtra returns null if the extra is absent; whatever it returns is passed to
        // every later query.
        visitId = getIntent().getStringExtra("visitId");
        visitPresenter.findInquiryRecord(visitId,"" ,pageIndex);
    }

    private void  initView(){
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        head1Layout = findViewById(R.id.main_head_1_layout);
        head2Layout = findViewById(R.id.main_head_2_layout);
        head3Layout = findViewById(R.id.main_head_3_layout);
        head1Text = findViewById(R.id.main_head_1_txt);
        head2Text = findViewById(R.id.main_head_2_txt);
        head3Text = findViewById(R.id.main_head_3_txt);
        head1Image = findViewById(R.id.main_head_1_image);
        head2Image = findViewById(R.id.main_head_2_image);
        head3Image = findViewById(R.id.main_head_3_image);
        // Styles the headers for index 0 so the consult tab looks selected at launch, matching the
        // initial tabType of 1.
        updateTabStyle(selectedIndex);

        patientName = findViewById(R.id.pat_name);
        patientPhone = findViewById(R.id.pat_phone);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        visitPresenter = new InquiryPresenter2(this);
        recipePresenter = new RecipePresenter2(this);
        recyclerView = findViewById(R.id.visit_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter starts with the same three empty lists as the fields; later callbacks swap
        // both the field and the adapter's reference to the returned list.
        visitRecords = new ArrayList<>();
        recipes = new ArrayList<>();
        inquiryRecords = new ArrayList<>();
        adapter = new PatientRecordAdapter(getContext(), inquiryRecords,recipes,visitRecords);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator()); // 设置item增加和删除时的动画
        emptyLayout = findViewById(R.id.no_layout);
        // Stays visible until a callback reports a non-empty list.
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        head1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting to page 1 before querying makes the callback replace rather than
                // append. The immediate notifyDataSetChanged makes the adapter recount under the
                // new tabType, so it shows whatever that tab last held until the reply arrives.
                tabType = 1;
                pageIndex = 1;
                selectedIndex = 0;
                updateTabStyle(0);
                adapter.notifyDataSetChanged();
                visitPresenter.findInquiryRecord(visitId,"",pageIndex);
            }
        });

        head2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabType = 2;
                pageIndex = 1;
                selectedIndex = 1;
                updateTabStyle(1);
                adapter.notifyDataSetChanged();
                // Argument order differs from the inquiry query: the page comes first, then
                // visitId.
                recipePresenter.loadRecipes(pageIndex,visitId,"");
            }
        });
        head3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabType = 3;
                pageIndex = 1;
                selectedIndex = 2;
                updateTabStyle(2);
                adapter.notifyDataSetChanged();
                // Reuses getData, which rewrites the patient fields and queries inquiry records
                // again; for tabType 3 the adapter counts and binds inquiryList.
                getData();
            }
        });

        // The second parameter carries the tapped row's adapter position and is used as the index
        // into the current tab's list. The holder always passes 3 as the third parameter, and this
        // handler does not read it.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int dataType) {
                    Intent intent = new Intent();
                switch (tabType){
                    case 1:
                        intent.setClass(MyPatientInfoActivity.this, NimInquiryRecordDescActivity.class);
                        intent.putExtra("inquiryId", inquiryRecords.get(viewType).getId());
                        startActivity(intent);
                        break;
                    case 2:
                        // When getRecipeSign() equals "1", the row opens RecipeImgActivity with
                        // the id, image URL, sign status, remark and uniqueIdCa list. Otherwise it
                        // opens RecipeQRCodeActivity with the image URL and patient mobile.
                        if (recipes.get(viewType).getRecipeSign().equals("1")){
                            intent.setClass(MyPatientInfoActivity.this, RecipeImgActivity.class);
                            intent.putExtra("recipeId", recipes.get(viewType).getId());
                            intent.putExtra("imgUrl", recipes.get(viewType).getImgUrl());
                            intent.putExtra("signStatus", recipes.get(viewType).getSignStatusStr());
                            intent.putExtra("checkRemark", recipes.get(viewType).getCheckRemark());
                            intent.putStringArrayListExtra("uniqueIdCa", recipes.get(viewType).getUniqueIdCa());

                        }else {
                            intent.putExtra("imgUrl", recipes.get(viewType).getImgUrl());
                            intent.putExtra("patMobile", recipes.get(viewType).getPatientMobile());
                            intent.setClass(MyPatientInfoActivity.this, RecipeQRCodeActivity.class);
                        }
                        startActivity(intent);
                        break;
                    case 3:
                        // Opens the P2P message history for the patient account of the consult at
                        // that position.
                        MessageHistoryActivity.start(getContext(), inquiryRecords.get(viewType).getPatAccount(), SessionTypeEnum.P2P);
                        break;
                }
            }
        });

        // Fetches the next page when scrolling stops within two rows of the end after a downward
        // movement. For example, with 20 items, a last visible position of 18 gives 18 >= 18 and
        // fires, while 17 does not.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            // Holds the direction of the latest onScrolled delta. A zero or upward delta clears
            // it, so a scroll whose final step moves up does not trigger loading.
            private boolean scrollingDown = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    if (lastVisibleItem >= totalItemCount - 2 && scrollingDown) { // 当接近列表底部时触发加载更多

                        // pageIndex is incremented before the request so the callback appends.
                        // Only tabs 1 and 2 have a case here, so on tab 3 the counter advances but
                        // no request is sent.
                        pageIndex++;
                        switch (tabType){
                            case 1:
                                visitPresenter.findInquiryRecord(visitId,"",pageIndex);
                                break;
                            case 2:
                                recipePresenter.loadRecipes(pageIndex,visitId,"");
                                break;
                        }
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 根据 dy 确定滑动时的滑动方向
                if(dy > 0){
                    scrollingDown = true;
                }else{
                    scrollingDown = false;
                }
            }
        });
    }

    /**
     * Does nothing if showDialog was never called.
     */
    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message,  Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null){
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Returns RESULT_OK with an empty intent to the caller before closing.
     */
    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }

    /**
     * On page 1 the returned list object itself becomes the field and the adapter list, so later
     * pages append into that same object. Pages after 1 copy each item in and notify the adapter;
     * for example, page 1 with 10 items followed by page 2 with 10 items leaves 20 rows. The empty
     * view follows the merged size.
     */
    @Override
    public void reloadRecipeList(ArrayList<RecipeBean> recipeList) {
        if (pageIndex == 1){
            recipes = recipeList;
            adapter.setRecipeList(recipes);
            recyclerView.setAdapter(adapter);
        }
        if (pageIndex > 1){
            for(int i = 0; i<recipeList.size(); i++) {
                recipes.add(recipeList.get(i));
            }
            adapter.setRecipeList(recipes);
        }
        if (recipes.size()<1){
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field, so the field is reached through this; the replace-or-append
     * rule matches reloadRecipeList.
     */
    @Override
    public void showInquiryRecords(ArrayList<InquiryRecordBean> inquiryRecords) {
        if (pageIndex == 1)
        {
            this.inquiryRecords = inquiryRecords;
            adapter.setList(this.inquiryRecords);
            recyclerView.setAdapter(adapter);
        }
        if (pageIndex > 1){
            for(int i = 0; i<inquiryRecords.size(); i++) {
                this.inquiryRecords.add(inquiryRecords.get(i));
            }
            adapter.setList(this.inquiryRecords);
        }
        if (this.inquiryRecords.size()<1){
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            emptyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Applies the same replace-or-append rule to the visit list. The adapter stores this list, but
     * its count and binding for tabType 3 use inquiryList.
     */
    @Override
    public void showVisitRecords(ArrayList<VisitRecordBean> visitRecord) {
        if (pageIndex == 1)
        {
            visitRecords = visitRecord;
            adapter.setVisitList(visitRecords);
            recyclerView.setAdapter(adapter);
        }
        if (pageIndex > 1){
            for(int i = 0; i<visitRecord.size(); i++) {
                visitRecords.add(visitRecord.get(i));
            }
            adapter.setVisitList(visitRecords);
            recyclerView.setAdapter(adapter);
        }
        if (visitRecords.size()<1){
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Row tap callback, implemented in setListener and handed to each holder when the holder is
     * created.
     */
    public interface OnItemClickListener {
        // 自定义的方法，用于处理点击事件
        void onItemClick(View itemView, int viewType, int dataType);
    }

    /**
     * Inner rather than static so it can read the activity's tabType. Every row uses the same
     * list_item_patient_ask layout and InquiryItemHolder; the tab only changes which list is
     * counted and which bind method fills the four text fields.
     */
    class PatientRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        Context context;
        private OnItemClickListener listener;
        //处方
        private ArrayList<RecipeBean> recipeList;
        //问诊
        private ArrayList<InquiryRecordBean> inquiryList;
        //复诊
        private ArrayList<VisitRecordBean> visitList;

        public PatientRecordAdapter(Context context, ArrayList<InquiryRecordBean> list,
                                    ArrayList<RecipeBean> recipeList,
                                    ArrayList<VisitRecordBean> visitList) {
            this.context = context;
            this.inquiryList = list;
            this.recipeList = recipeList;
            this.visitList = visitList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_patient_ask, parent, false);
            // The holder captures the listener at creation, so a holder made before
            // setItemClickListener would keep a null listener and ignore taps.
            return  new InquiryItemHolder(view, this.listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only tabType values 1 to 3 bind data; any other value leaves the row as inflated.
            switch (tabType){
                case 1:
                    InquiryItemHolder inquiryHolder = (InquiryItemHolder) holder;
                    InquiryRecordBean inquiryBean = inquiryList.get(position);
                    bindInquiry(inquiryHolder, inquiryBean);
                    break;
                case 2:
                    InquiryItemHolder recipeHolder = (InquiryItemHolder) holder;
                    RecipeBean recipeBean = recipeList.get(position);
                    bindRecipe(recipeHolder, recipeBean);
                    break;
                case 3:
                    // The return-visit tab lists the patient's consults (getData), each to its chat.
                    bindInquiry((InquiryItemHolder) holder, inquiryList.get(position));
                    break;
            }
        }

        /**
         * Prefixes the time with a label chosen by getInqMethod: "1" image-text, "2" phone, "3"
         * video. Any other value leaves the time text untouched, so a recycled row keeps its
         * previous text there.
         */
        private void bindInquiry(InquiryItemHolder holder, InquiryRecordBean inquiryRecordBean) {
            if(inquiryRecordBean == null)
                return;
            switch (inquiryRecordBean.getInqMethod()){
                case "1":
                    holder.timeText.setText("图文：" + inquiryRecordBean.getInquiryTime());
                    break;
                case "2":
                    holder.timeText.setText("电话：" + inquiryRecordBean.getInquiryTime());
                    break;
                case "3":
                    holder.timeText.setText("视频：" + inquiryRecordBean.getInquiryTime());
                    break;
            }
            holder.purposeText.setText("复诊目的：" + inquiryRecordBean.getInqPurpose() );
            holder.statusText.setText("问诊状态：" + inquiryRecordBean.getInquirystatus());
            holder.diagnosisText.setText("诊断结果：" + inquiryRecordBean.getInquirystatus());
        }

        /**
         * Maps the prescription's creation date, diagnosis, drug name and status onto the same
         * four fields used for consults.
         */
        private void bindRecipe(InquiryItemHolder holder, RecipeBean recipeBean) {
            if (recipeBean == null)
                return;
            holder.timeText.setText("开具日期：" + recipeBean.getCreateTime());
            holder.purposeText.setText("诊断：" + recipeBean.getDiagnosis());
            holder.statusText.setText("用药：" + recipeBean.getDrugName());
            holder.diagnosisText.setText("处方状态：" + recipeBean.getRecipeStatus());
        }

        private void bindVisit(InquiryItemHolder holder, VisitRecordBean visitBean) {
            if(visitBean == null){
                return;
            }
            int imgHeight = screenWidth*134/720;
            int imgWidth = screenWidth*134/720;

        }

        /**
         * Returns 0 for any tabType outside 1 to 3. Tabs 1 and 3 both count inquiryList.
         */
        @Override
        public int getItemCount() {
            int number = 0;
            switch (tabType){
                case 1:
                    number = inquiryList.size();
                    break;
                case 2:
                    number = recipeList.size();
                    break;
                case 3:
                    number = inquiryList.size();
                    break;
            }
            return number;
        }

        /**
         * Swaps the reference without copying, so the adapter and the activity share one list.
         * notifyDataSetChanged then redraws every row.
         */
        public void setList(ArrayList<InquiryRecordBean> list) {
            inquiryList = list;
            notifyDataSetChanged();
        }

        /**
         * Private, but the enclosing activity can still call it because the adapter is a nested
         * class.
         */
        private void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setRecipeList(ArrayList<RecipeBean> recipes) {
            recipeList=recipes;
            notifyDataSetChanged();
        }

        public void setVisitList(ArrayList<VisitRecordBean> list) {
            visitList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * ViewHolder 是一个列表项（item）的缓存容器，它持有与列表项中的 UI 元素相关的引用
     */
    static class InquiryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Looked up once per holder so binding only sets text and never searches the view tree.
         */
        private MyTextView timeText, purposeText, statusText, diagnosisText;
        private OnItemClickListener listener;

        /**
         * The holder registers itself as the row's click handler and forwards taps to the supplied
         * listener.
         */
        public InquiryItemHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;

            itemView.setOnClickListener(this);
            timeText = itemView.findViewById(R.id.ask_time);
            purposeText = itemView.findViewById(R.id.ask_purpose);
            statusText = itemView.findViewById(R.id.ask_status);
            diagnosisText = itemView.findViewById(R.id.ask_diagnosis);

        }

        @Override
        public void onClick(View view) {
            if (this.listener != null) {
                // getLayoutPosition gives the row's position in the latest layout, which the
                // activity uses as the list index; the constant 3 fills the dataType slot.
                listener.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * First resets all three headers to the plain color, 15sp size, non-bold text and a hidden
     * indicator. It then highlights the header at index 0 to 2 with the click color, fake bold
     * text and a visible indicator. Any other index leaves all three headers plain.
     */
    private void updateTabStyle(int index) {
        head1Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_color));
        head2Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_color));
        head3Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_color));

        // 1. 将所有的字体大小改为15sp
        head1Text.setTextSize(15);
        head2Text.setTextSize(15);
        head3Text.setTextSize(15);

        // 2. 将所有的字体改为正常字体
        TextPaint tp1 = head1Text.getPaint();
        tp1.setFakeBoldText(false);
        TextPaint tp2 = head2Text.getPaint();
        tp2.setFakeBoldText(false);
        TextPaint tp3 = head3Text.getPaint();
        tp3.setFakeBoldText(false);

        // Hiding every indicator before the switch ensures that at most one is visible afterwards.
        head1Image.setVisibility(View.GONE);
        head2Image.setVisibility(View.GONE);
        head3Image.setVisibility(View.GONE);

        switch (index) {
            case 0:
                head1Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_click_color));
                // 4. 将点击的标签字体改为粗体
                TextPaint tp = head1Text.getPaint();
                tp.setFakeBoldText(true);
                head1Image.setVisibility(View.VISIBLE);
                break;
            case 1:
                head2Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_click_color));
                // 4. 将点击的标签字体改为粗体
                tp = head2Text.getPaint();
                tp.setFakeBoldText(true);
                head2Image.setVisibility(View.VISIBLE);
                break;
            case 2:
                head3Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_click_color));
                // 4. 将点击的标签字体改为粗体
                tp = head3Text.getPaint();
                tp.setFakeBoldText(true);
                head3Image.setVisibility(View.VISIBLE);
                break;
        }
    }
}
