/*
 * Runs a screen where a doctor narrows a patient list by one or more diseases, picks patients, and
 * shares a question template with them. A presenter built with this activity as its view does the
 * requests, and the activity reacts through the PatientInterface callbacks, with reloadDisease
 * showing disease matches and reloadList showing patients. Two horizontal strips mirror the
 * current choices: patSelList for patients and diseaseSelList for diseases. Patients are linked
 * across lists by visitId, and each list row's selected flag must be kept in step with patSelList.
 * The four adapters share one OnItemClick interface, and each row reports its own view so a close
 * icon can be told apart from a row tap.
 */
package com.netease.nim.uikit.business.session.moduleQuestion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleQuestion.implement.PatientPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.common.view.NimRoundImageView;
import com.netease.nim.uikit.common.view.NimSearchBar;
import com.netease.nim.uikit.http.HealthBean;
import com.netease.nim.uikit.http.PatientBean;
import com.netease.nim.uikit.http.PatientGroupDiseaseBean;
import com.netease.nim.uikit.http.PictureFaceBean;
import com.netease.nim.uikit.http.RecipeBean;

import java.util.ArrayList;

public class PatientMultiDiseaseListActivity extends AppCompatActivity implements WorkInterface.PatientInterface,View.OnClickListener {

    /**
     * recyclerView shows patients and diseaseRecycler shows disease search hits, and the callbacks
     * show only one of the two at a time.
     */
    private RecyclerView recyclerView, diseaseRecycler;

    private MyListAdapter diseaseAdapter;

    private LinearLayout bindAllLL;
    private LinearLayout selectAllBindLL;
    /**
     * Patient rows as last loaded, and the list patAdapter is bound to; reloadList replaces it on
     * a first page and appends to it otherwise.
     */
    private ArrayList<PatientBean> array = new ArrayList<>();
    private ArrayList<PatientGroupDiseaseBean> diseaseBeans = new ArrayList<>();

    /**
     * Public state fields; of these, only templateId, sw and page are read by the shown methods.
     */
    public String doctorID = "";

    public String icdId = "";
    /**
     * Screen width in pixels, set in initView and used by the adapters to size avatars.
     */
    public int sw;
    public String icdName = "";
    public String templateId = "";

    public String keyWords = "";
    /**
     * Page number sent with every patient request; reloadList appends when it is above 1 and
     * replaces the list otherwise.
     */
    public int page = 1;
    private NimSearchBar searchBar;
    private RecyclerView selPatRecycler;
    private RecyclerView selDiseaseRecycler;
    private PatListAdapter patAdapter;
    /**
     * Patients the user has picked, shown in the horizontal strip and sent by the bind-all button.
     */
    private ArrayList<PatientBean> patSelList;
    private SelPatAdapter selPatAdapter;
    /**
     * Diseases the user has picked; their icdIds become the filter for the patient search.
     */
    private ArrayList<PatientGroupDiseaseBean> diseaseSelList;
    private SelDiseaseAdapter selDiseaseAdapter;
    private LinearLayout search_disease_layout;
    private ArrayList<String> icdIdList;
    private PatientPresenterImp presenter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout selectAllLL;
    private ImageView selectAllIV;
    private Dialog myDialog;

    /**
     * Tracks the select-all toggle so each tap flips between selecting every loaded patient and
     * clearing them all.
     */
    private boolean selectAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_patient_list_multi);
        // Order matters: initView creates the adapters that setListener attaches to, and the
        // initial load needs the presenter that initView builds.
        initHead();
        initView();
        setListener();
        getData1();
    }

    private void initHead() {
        // Needs the launching intent to carry extras; templateId is later sent by the bind-all
        // button.
        templateId = getIntent().getExtras().getString("templateId");
        RelativeLayout header_layout = (RelativeLayout) findViewById(R.id.head_layout);
        ((TextView) header_layout.findViewById(R.id.head_top_title)).setText("我的患者");
        ((ImageView) header_layout.findViewById(R.id.head_top_image))
                .setOnClickListener((v) -> finish());
    }

    private void initView() {
        // Avatar sizes are derived from this width in the adapters.
        sw = this.getContext().getResources().getDisplayMetrics().widthPixels;
        // The presenter gets this activity as its view and calls back into the reload and dialog
        // methods.
        presenter = new PatientPresenterImp(this);
        searchBar = (NimSearchBar) findViewById(R.id.search_bar);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);

        selPatRecycler = (RecyclerView) findViewById(R.id.selected_pat_recycler);
        selPatRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        patSelList = new ArrayList<>();
        selPatAdapter = new SelPatAdapter(getContext(), patSelList);
        selPatRecycler.setAdapter(selPatAdapter);
        selPatRecycler.setItemAnimator(new DefaultItemAnimator());

        recyclerView = (RecyclerView) findViewById(R.id.member_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        patAdapter = new PatListAdapter(getContext(), array);
        recyclerView.setAdapter(patAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        diseaseRecycler = (RecyclerView) findViewById(R.id.disease_list_recycler);
        diseaseRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        diseaseAdapter = new MyListAdapter(getContext(), diseaseBeans);
        diseaseRecycler.setAdapter(diseaseAdapter);
        diseaseRecycler.setItemAnimator(new DefaultItemAnimator());

        selDiseaseRecycler = (RecyclerView) findViewById(R.id.selected_disease_recycler);
        selDiseaseRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        diseaseSelList = new ArrayList<>();
        selDiseaseAdapter = new SelDiseaseAdapter(getContext(), diseaseSelList);
        selDiseaseRecycler.setAdapter(selDiseaseAdapter);
        selDiseaseRecycler.setItemAnimator(new DefaultItemAnimator());
        search_disease_layout=(LinearLayout) findViewById(R.id.search_disease_layout);
        // Both result lists start hidden; the first reloadList or reloadDisease callback decides
        // which one appears.
        search_disease_layout.setVisibility(View.GONE);

        findViewById(R.id.search_btn).setOnClickListener(this);
        recyclerView.setVisibility(View.GONE);
        selectAllBindLL =  findViewById(R.id.select_bind_layout);
        selectAllBindLL.setVisibility(View.GONE);
        selectAllLL = findViewById(R.id.select_all);
        bindAllLL = findViewById(R.id.bind_all);
        selectAllLL.setOnClickListener(this);
        bindAllLL.setOnClickListener(this);
        selectAllIV = findViewById(R.id.select);
    }

    private void setListener() {
        // Typing switches the screen to disease search, and clearing the text restores the patient
        // list as last loaded.
        searchBar.setOnEditTextDataChanged(new NimSearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextChanged() {
                // Each text change starts a new disease-group query with the current keywords; the
                // results land in reloadDisease.
                keyWords = searchBar.getRequestKey();
                getData();
            }

            @Override
            public void onTextIsEmpty() {
                recyclerView.setVisibility(View.VISIBLE);
                diseaseRecycler.setVisibility(View.GONE);
                search_disease_layout.setVisibility(View.GONE);
                patAdapter.setList(array);
            }
        });
        // Tapping a disease hit appends it to the chosen strip. Each tap appends one entry, even
        // for a disease already chosen.
        diseaseAdapter.setOnItemClickListener((view, position) -> {
            search_disease_layout.setVisibility(View.VISIBLE);
            diseaseSelList.add(diseaseBeans.get(position));
            selDiseaseAdapter.setList(diseaseSelList);
        });
        // Toggles a patient. The flag on the row and membership in patSelList are changed together
        // so both lists stay consistent.
        patAdapter.setOnItemClickListener((view, position) -> {
            if(array.get(position).isSelected()){
                array.get(position).setSelected(false);
                // Removal uses the list's equals on the same object that was added from array.
                patSelList.remove(array.get(position));
            }else{
                array.get(position).setSelected(true);
                patSelList.add(array.get(position));
            }
            patAdapter.setList(array);
            selPatAdapter.setList(patSelList);
        });
        // Only the close icon removes a chip; a tap elsewhere on the chip falls through with no
        // effect.
        selPatAdapter.setOnItemClickListener((view, position) -> {
            if(view.getId()==R.id.close_btn){
                // The matching row is cleared by visitId before the removal, because the removal
                // shifts positions and get(position) would no longer point at this chip.
                for(PatientBean bean : array){
                    if(bean.getVisitId().equals(patSelList.get(position).getVisitId())){
                        bean.setSelected(false);
                    }
                }
                patSelList.remove(position);

                selPatAdapter.setList(patSelList);
                patAdapter.setList(array);
            }
        });
        // Removing a chosen disease only updates the strip; the patient list is not re-queried
        // until the search button is pressed.
        selDiseaseAdapter.setOnItemClickListener((view, position) -> {
            if(view.getId()==R.id.close_btn){
                diseaseSelList.remove(position);
                selDiseaseAdapter.setList(diseaseSelList);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rebuilds the disease filter from the chosen strip on each press, so removed chips drop
        // out of the next query.
        if(v.getId() == R.id.search_btn){
            icdIdList = new ArrayList<>();
            for(PatientGroupDiseaseBean bean : diseaseSelList){
                icdIdList.add(bean.getIcdId());
            }
            presenter.getMultiDiseasePat(icdIdList,page);
        }
        // Select-all works only on the rows now loaded in array. Either branch replaces patSelList
        // with a fresh list, so choices made for patients not in array are dropped.
        if (v.getId()==R.id.select_all){
            if(selectAll){
                selectAll=false;
                selectAllIV.setBackgroundResource(R.drawable.nim_img_select);
                patSelList=new ArrayList<>();
                for(PatientBean bean: array){
                    bean.setSelected(false);
                }
            }
            else{
                selectAll=true;
                selectAllIV.setBackgroundResource(R.drawable.nim_img_selected);
                patSelList=new ArrayList<>();
                for(PatientBean bean: array){
                    bean.setSelected(true);
                    patSelList.add(bean);
                }
            }
            // selPatAdapter must be handed the new list because patSelList was replaced and the
            // adapter still holds the old one.
            patAdapter.setList(array);
            selPatAdapter.setList(patSelList);

        }
        // Sends the chosen patients as a JSON array along with the template id taken from the
        // intent.
        if (v.getId()==R.id.bind_all){
            JSONArray jsonArray=new JSONArray();
            for(PatientBean priBean : patSelList){
                jsonArray.add(priBean);
            }
            presenter.shareQuestion(templateId,jsonArray);
        }
    }

    @Override
    public void finishActivity() {
        Intent in = new Intent();
        setResult(RESULT_OK, in);
        finish();
    }

    @Override
    public void reloadHealth(ArrayList<HealthBean> list) {

    }

    @Override
    public void reloadPictureList(ArrayList<PictureFaceBean> list) {

    }

    @Override
    public void reloadRecipeList(ArrayList<RecipeBean> list) {

    }

    @Override
    public void reloadDisease(ArrayList<PatientGroupDiseaseBean> diseaseBeans) {
        recyclerView.setVisibility(View.GONE);
        diseaseRecycler.setVisibility(View.VISIBLE);
        search_disease_layout.setVisibility(View.VISIBLE);
        this.diseaseBeans = diseaseBeans;
        diseaseAdapter.setList(diseaseBeans);
    }

    @Override
    public void reloadList(ArrayList<PatientBean> array) {
        recyclerView.setVisibility(View.VISIBLE);
        diseaseRecycler.setVisibility(View.GONE);
        search_disease_layout.setVisibility(View.GONE);
        if(patSelList.size()>0){
            for(PatientBean bean : array){
                for(PatientBean bean1 : patSelList){
                    if(bean.getVisitId().equals(bean1.getVisitId())){
                        bean.setSelected(true);
                    }
                }
            }

        }
        // Page above 1 appends to the current list; page 1 swaps in the new list so
        // diseaseBeans-style replacement also covers the patient list.
        if (page > 1) {
            for (PatientBean bean : array) {
                this.array.add(bean);
                patAdapter.setList(this.array);
            }
        } else {
            this.array = array;
            patAdapter.setList(array);
        }
    }

    @Override
    public void reloadPicInfo(PictureFaceBean pictureFaceBean) {

    }

    @Override
    public void showDialog() {
        if(myDialog==null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Safe to call before any showDialog, since the null check skips the dismiss.
        if(myDialog!=null) {
            myDialog.dismiss();
        }
    }

    private void getData() {
        // Reads icdId from the extras again on each search; the query itself uses only "0" and the
        // keywords.
        icdId = getIntent().getExtras().getString("icdId");
        presenter.getDiseaseGroup("0", keyWords);
    }

    private void getData1() {
        icdId = getIntent().getExtras().getString("icdId");
        // First load with no disease filter and page 1; the results arrive through reloadList.
        presenter.getMultiDiseasePat(new ArrayList<>(), page);
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showToast(this, message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Shared row-click contract; the view argument lets listeners tell a close icon from the row
     * itself.
     */
    public interface OnItemClick {

        void onItemClick(View v, int postion);
    }

    /**
     * Holder for disease search rows. Only contentTV is looked up, so the image, title and age
     * fields stay null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClick onItemClick;

        public NimRoundImageView imageView;
        public TextView titleTV;
        public TextView ageTV;
        public TextView contentTV;

        public MyViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            this.contentTV = (TextView) itemView.findViewById(R.id.list_item_data);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the position as currently laid out, which is then used to
            // index the activity's lists.
            if (null != onItemClick)
                onItemClick.onItemClick(v, getLayoutPosition());
        }
    }

    /**
     * Holder for a patient row; avatar, name, age line and mobile text are all looked up once
     * here.
     */
    public static class PatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClick onItemClick;

        public NimRoundImageView imageView;
        public TextView titleTV;
        public TextView ageTV;
        public TextView contentTV;

        public PatViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            this.imageView = (NimRoundImageView) itemView.findViewById(R.id.list_item_photo);
            imageView.setDrawCircle();
            this.titleTV = (TextView) itemView.findViewById(R.id.list_item_name);
            this.ageTV = (TextView) itemView.findViewById(R.id.list_item_age);
            this.contentTV = (TextView) itemView.findViewById(R.id.list_item_mobile);
        }

        @Override
        public void onClick(View v) {
            if (null != onItemClick)
                onItemClick.onItemClick(v, getLayoutPosition());
        }
    }

    /**
     * Chip for a chosen patient. Both the chip and its close icon forward clicks to the same
     * listener, which checks the view id.
     */
    public static class SelPatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClick onItemClick;

        public NimRoundImageView pat_head;
        public TextView pat_name;
        public ImageView close_btn;

        public SelPatViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            this.pat_head = (NimRoundImageView) itemView.findViewById(R.id.pat_head);
            pat_head.setDrawCircle();
            this.pat_name = (TextView) itemView.findViewById(R.id.pat_name);
            this.close_btn = (ImageView) itemView.findViewById(R.id.close_btn);
            close_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != onItemClick)
                onItemClick.onItemClick(v, getLayoutPosition());
        }
    }

    /**
     * Chip for a chosen disease, wired the same way as the patient chip so the close icon is told
     * apart by id.
     */
    public static class SelDiseaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClick onItemClick;

        public TextView disease_name;
        public ImageView close_btn;

        public SelDiseaseViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            this.disease_name = (TextView) itemView.findViewById(R.id.disease_name);
            this.close_btn = (ImageView) itemView.findViewById(R.id.close_btn);
            close_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != onItemClick)
                onItemClick.onItemClick(v, getLayoutPosition());
        }
    }

    /**
     * Binds the patient rows. The click listener is passed into each holder when it is created, so
     * it must be set before the first rows are laid out.
     */
    public class PatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private ArrayList<PatientBean> mList;
        private OnItemClick onItemClickListener;

        public PatListAdapter(Context context, ArrayList<PatientBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        private void initView(PatViewHolder holder, PatientBean bean) {
            if (null == bean) return;
            // Square avatar scaled from a 94-pixel size at 720 wide, with integer division: at sw
            // 1080 it is 1080*94/720 = 141, and at 720 it is 94.
            int imgW = sw * 94 / 720;
            int imgH = sw * 94 / 720;
            String url = "";

            String imgUrl = "";
            imgUrl = !"".equals(bean.getPatientHeadUrl()) ? bean.getPatientHeadUrl() : "";
            url = imgUrl;
            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions()
                            .override(imgW, imgH)
                            .centerCrop())
                    .into(holder.imageView);

            String title = "";
            // A missing or empty name shows as blank text.
            title = !TextUtils.isEmpty(bean.getVisitName()) ? bean.getVisitName() : "";
            holder.titleTV.setText(title);

            String content = "";
            content = !"".equals(bean.getVisitMobile()) ? bean.getVisitMobile() : "";

            String sex = bean.getVisitSex();
            // Code "2" shows the female label, "1" the male label, and any other value the unknown
            // label, each followed by the age and the years suffix.
            switch (sex) {
                case "2":
                    holder.ageTV.setText("女 " + bean.getVisitAge() + "岁");
                    break;
                case "1":
                    holder.ageTV.setText("男 " + bean.getVisitAge() + "岁");
                    break;
                default:
                    holder.ageTV.setText("未知 " + bean.getVisitAge() + "岁");
                    break;
            }
            holder.contentTV.setText(content);
        }

        /**
         * Holders keep the listener they were built with, so a later call does not reach rows
         * already created.
         */
        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PatViewHolder) {
                initView((PatViewHolder) holder, mList.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View mContactItemsLayout = LayoutInflater.from(mContext)
                    .inflate(R.layout.nim_list_item_patient_multi, parent, false);
            return new PatViewHolder(mContactItemsLayout, onItemClickListener);
        }

        /**
         * Swaps the backing list and redraws all rows; callers pass the activity's current list
         * after each change.
         */
        public void setList(ArrayList<PatientBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Binds the horizontal strip of chosen patients from patSelList.
     */
    public class SelPatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private ArrayList<PatientBean> mList;
        private OnItemClick onItemClickListener;

        public SelPatAdapter(Context context, ArrayList<PatientBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        private void initView(SelPatViewHolder holder, PatientBean bean) {
            if (null == bean) return;

            // Same avatar sizing as the patient rows, so a chip avatar matches the list avatar.
            int imgW = sw * 94 / 720;
            int imgH = sw * 94 / 720;

            Glide.with(mContext)
                    .load(bean.getPatientHeadUrl())
                    .apply(new RequestOptions()
                            .override(imgW, imgH)
                            .centerCrop())
                    .into(holder.pat_head);

            holder.pat_name.setText(bean.getVisitName());

        }

        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SelPatViewHolder) {
                initView((SelPatViewHolder) holder, mList.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View mContactItemsLayout = LayoutInflater.from(mContext)
                    .inflate(R.layout.list_item_patient_selected, parent, false);
            return new SelPatViewHolder(mContactItemsLayout, onItemClickListener);
        }

        /**
         * Must be called after patSelList is reassigned, or the strip keeps showing the old list.
         */
        public void setList(ArrayList<PatientBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Binds the horizontal strip of chosen diseases, showing each icdName.
     */
    public class SelDiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private ArrayList<PatientGroupDiseaseBean> mList;
        private OnItemClick onItemClickListener;

        public SelDiseaseAdapter(Context context, ArrayList<PatientGroupDiseaseBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        private void initView(SelDiseaseViewHolder holder, PatientGroupDiseaseBean bean) {
            if (null == bean) return;

            String diseaseName = bean.getIcdName();
            holder.disease_name.setText(diseaseName);
        }

        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SelDiseaseViewHolder) {
                initView((SelDiseaseViewHolder) holder, mList.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View mContactItemsLayout = LayoutInflater.from(mContext)
                    .inflate(R.layout.nim_list_item_disease_selected, parent, false);
            return new SelDiseaseViewHolder(mContactItemsLayout, onItemClickListener);
        }

        /**
         * Replaces the list and redraws; the activity passes diseaseSelList after each add or
         * remove.
         */
        public void setList(ArrayList<PatientGroupDiseaseBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Binds disease search hits from reloadDisease; only the disease name is shown in each row.
     */
    public class MyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private ArrayList<PatientGroupDiseaseBean> mList;
        private OnItemClick onItemClickListener;

        public MyListAdapter(Context context, ArrayList<PatientGroupDiseaseBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        /**
         * Each row shows only the icdName; the avatar size values are not used here.
         */
        private void initView(MyViewHolder holder, PatientGroupDiseaseBean bean) {
            if (null == bean) return;
            int imgW = sw * 94 / 720;
            int imgH = sw * 94 / 720;

            String content = bean.getIcdName();
            holder.contentTV.setText(content);
        }

        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                initView((MyViewHolder) holder, mList.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View mContactItemsLayout = LayoutInflater.from(mContext)
                    .inflate(R.layout.list_item_select_data, parent, false);
            return new MyViewHolder(mContactItemsLayout, onItemClickListener);
        }

        /**
         * Rebinding here keeps the adapter's list the same object as diseaseBeans, which the click
         * listener indexes by position.
         */
        public void setList(ArrayList<PatientGroupDiseaseBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }
}
