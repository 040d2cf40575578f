/*
 * Lets a nurse search disease groups by name, pick several of them, list the patients linked to
 * the chosen ICD ids, and open one patient's detail screen. Text typed into the search bar goes to
 * DiseasePresenter, which answers through reloadDisease. Tapping a result appends it to the
 * selected row. The search button sends the selected ids and answers through reloadList. The
 * activity, its three adapters and the click callbacks share the patients, diseases and
 * selectedDiseases lists, and the two reload methods swap which list view is visible. initView
 * must run before setListener, because the listeners are attached to adapters that initView
 * creates.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.bean.PatientGroupDiseaseBean;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.OnDutyPatientInfoActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.company.linquan.nurse.view.SearchBar;

import java.util.ArrayList;

import app.presenter.DiseasePresenter;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;
import nurse.home.PatientView;

/**
 * Serves as the PatientView the presenter calls back into, and as the click handler for the search
 * button.
 */
public class PatientListActivity extends BaseActivity implements PatientView, View.OnClickListener {

    public LinearLayout searchDiseaseLayout;
    public SearchBar searchBar;
    public RecyclerView memberListView;
    public RecyclerView diseaseListView;
    public RecyclerView selectedDiseaseView;

    public PatientAdapter patientAdapter;
    public DiseaseAdapter diseaseAdapter;
    public SelectedDiseaseAdapter selectedDiseaseAdapter;

    public DiseasePresenter presenter;
    public Dialog loadingDialog;
    /**
     * reloadList replaces this field together with the adapter's list, so the patient click
     * handler indexes the same list that is on screen.
     */
    public ArrayList<PatientBean> patients = new ArrayList<>();
    /**
     * reloadDisease keeps this field pointing at the list the disease adapter shows, because the
     * disease click handler reads from it by position.
     */
    public ArrayList<PatientGroupDiseaseBean> diseases = new ArrayList<>();
    /**
     * Holds chosen diseases in tap order, and each tap appends, so duplicates are possible. The
     * same list object is passed to selectedDiseaseAdapter, so edits made here only need a notify
     * to show.
     */
    public ArrayList<PatientGroupDiseaseBean> selectedDiseases;
    /**
     * Latest search-bar text. It starts empty and is refreshed on every text change before the
     * query is sent.
     */
    public String keyword = "";
    /**
     * Screen width in pixels, read in initView and used by bindPatient to size avatars.
     */
    public int screenWidth;
    /**
     * Page number sent with each patient query. Nothing in this class moves it from 1.
     */
    public int pageIndex = 1;
    /**
     * Rebuilt from selectedDiseases on every tap of the search button.
     */
    public ArrayList<String> icdIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_patient_list);
        initHead();
        initView();
        // Runs after initView, because it dereferences searchBar and the three adapters that
        // initView creates.
        setListener();
    }

    public final void initHead() {
        RelativeLayout view = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView title = (MyTextView) view.findViewById(R.id.head_top_title);
        // The header reads "My patients", and the back image simply closes the screen.
        title.setText("我的患者");
        ImageView imageView = (ImageView) view.findViewById(R.id.head_top_image);
        imageView.setOnClickListener(v -> finish());
    }

    public final void initView() {
        // Captured before any adapter binds, since bindPatient scales avatars from it.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter = new DiseasePresenter(this);
        searchBar = (SearchBar) findViewById(R.id.search_bar);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);
        memberListView = (RecyclerView) findViewById(R.id.member_list_recycler);
        memberListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter receives the same list object as the field, and reloadList later swaps both
        // to the new list.
        patientAdapter = new PatientAdapter(getContext(), patients);
        memberListView.setAdapter(patientAdapter);
        memberListView.setItemAnimator(new DefaultItemAnimator());

        diseaseListView = (RecyclerView) findViewById(R.id.disease_list_recycler);
        diseaseListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        diseaseAdapter = new DiseaseAdapter(getContext(), diseases);
        diseaseListView.setAdapter(diseaseAdapter);
        diseaseListView.setItemAnimator(new DefaultItemAnimator());

        selectedDiseaseView = (RecyclerView) findViewById(R.id.selected_disease_recycler);
        // Horizontal, so the chosen diseases sit in a single scrolling row.
        selectedDiseaseView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedDiseases = new ArrayList<>();
        selectedDiseaseAdapter = new SelectedDiseaseAdapter(getContext(), selectedDiseases);
        selectedDiseaseView.setAdapter(selectedDiseaseAdapter);
        selectedDiseaseView.setItemAnimator(new DefaultItemAnimator());

        searchDiseaseLayout = (LinearLayout) findViewById(R.id.search_disease_layout);
        // Starts hidden and appears once disease results arrive or a disease is picked.
        searchDiseaseLayout.setVisibility(View.GONE);

        View searchBut = findViewById(R.id.search_btn);
        searchBut.setOnClickListener(this);
        // Patient results stay hidden until the first reloadList.
        memberListView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        // Ids are gathered in selection order. With nothing selected an empty list is sent, and a
        // disease picked twice contributes its id twice.
        if (view.getId() == R.id.search_btn) {
            icdIds = new ArrayList<>();
            for (PatientGroupDiseaseBean bean:selectedDiseases) {
                icdIds.add(bean.getIcdid());
            }
            // The presenter's answer comes back through reloadList, which switches the visible
            // list to patients.
            presenter.loadPatientsByIcds(icdIds, pageIndex);
        }
    }

    /**
     * Runs on every text change, sending one name query per change. Results return through
     * reloadDisease.
     */
    public final void getData() {
        // The launching intent must carry extras, since getExtras() is dereferenced here before
        // the query is sent.
        String departId = getIntent().getExtras().getString("icdId");
        presenter.loadDiseaseGroupsByName(keyword);
    }

    public final void setListener() {
        searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener() {
            @Override
            public void onTextIsEmpty() {

            }

            @Override
            public void onTextChanged() {
                // Stores the search bar's current request key so that getData sends it.
                keyword = searchBar.getRequestKey();
                getData();
            }
        });

        // Appends the tapped result to selectedDiseases, so tapping the same disease twice lists
        // it twice. position indexes the diseases field, which reloadDisease keeps in step with
        // the adapter.
        diseaseAdapter.setOnItemClickListener(diseaseAdapter, (view, position) -> {
                searchDiseaseLayout.setVisibility(View.VISIBLE);
                selectedDiseases.add(diseases.get(position));
                // Passes the same list the adapter already holds. The call matters for its
                // notifyDataSetChanged.
                selectedDiseaseAdapter.setList(selectedDiseases);
        });

        // Copies the tapped patient's fields into extras for the duty patient info screen.
        // position comes from PatientHolder's getLayoutPosition and indexes the patients field.
        patientAdapter.setOnItemClickListener(patientAdapter, (view, position) -> {
            Intent intent = new Intent(this, OnDutyPatientInfoActivity.class);

            intent.putExtra("patHead",patients.get(position).getPatientHeadUrl());
            intent.putExtra("patName",patients.get(position).getVisitName());
            intent.putExtra("patSex",patients.get(position).getVisitSexStr());
            intent.putExtra("patAge",patients.get(position).getVisitAge());
            intent.putExtra("docName",patients.get(position).getDoctorName());
            intent.putExtra("docTitle",patients.get(position).getDocTitle());
            intent.putExtra("docMobile", patients.get(position).getDoctorMobile());
            intent.putExtra("lastInquiryTime", patients.get(position).getCreateTime());
            intent.putExtra("isReply", patients.get(position).getIsReply());
            intent.putExtra("patMobile", patients.get(position).getPatientMobile());
            intent.putExtra("visitId", patients.get(position).getVisitId());
            startActivity(intent);
        });

        selectedDiseaseAdapter.setOnItemClickListener(selectedDiseaseAdapter, (view, position) -> {
            // The holder reports taps on both the row and its close button through this listener,
            // and only a close-button tap removes the entry. For example, tapping close on the
            // second of three entries leaves the first and third.
            if (view.getId() == R.id.close_btn) {
                selectedDiseases.remove(position);
                selectedDiseaseAdapter.setList(selectedDiseases);
            }
        });
    }

    @Override
    public void reloadDisease(ArrayList<PatientGroupDiseaseBean> list) {
        // Disease results replace patient results: the patient list hides while the disease list
        // and the selection area show.
        memberListView.setVisibility(View.GONE);
        diseaseListView.setVisibility(View.VISIBLE);
        searchDiseaseLayout.setVisibility(View.VISIBLE);
        // The field is reassigned rather than copied, so the disease click handler reads from the
        // list just displayed.
        this.diseases = list;
        diseaseAdapter.setList(list);
    }

    @Override
    public void reloadList(ArrayList<PatientBean> list) {
        // The inverse of reloadDisease. Patients show while disease results and the selection area
        // hide, and selectedDiseases itself is kept.
        memberListView.setVisibility(View.VISIBLE);
        diseaseListView.setVisibility(View.GONE);
        searchDiseaseLayout.setVisibility(View.GONE);
        this.patients = list;
        patientAdapter.setList(list);
    }

    @Override
    public void showDialog() {
        // A single dialog is created lazily and reused for every later load.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // The null check covers a dismiss that arrives before any showDialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishActivity() {
        // Closes with RESULT_OK and an empty result intent, so no data travels back.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * An inner, non-static class, so bindPatient can read the activity's screenWidth.
     */
    public class PatientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<PatientBean> patients;
        public OnItemClickListener listener;

        public PatientAdapter(Context context, ArrayList<PatientBean> patients) {
            this.context = context;
            this.patients = patients;
        }

        public final void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Sets the listener on the adapter passed in, not necessarily on this one. The activity
         * passes the same adapter.
         */
        public void setOnItemClickListener(PatientAdapter adapter, OnItemClickListener itemClickListener) {
            adapter.setItemClickListener(itemClickListener);
        }

        public void setList(ArrayList<PatientBean> patients) {
            this.patients = patients;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_patient_multi, viewGroup, false);
            // The listener is handed to each holder at creation, so a listener set after holders
            // exist reaches only holders created later.
            return new PatientHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof PatientHolder) {
                // i indexes the adapter's own list, which is the one most recently set by the
                // constructor or setList.
                bindPatient((PatientHolder) viewHolder, patients.get(i));
            }
        }

        public final void bindPatient(PatientHolder holder, PatientBean model) {
            // A null item binds nothing, leaving whatever the recycled holder showed before.
            if (model == null) {
                return;
            }
            //图片
            int imgWidth = screenWidth * 94 / 720;
            // Width and height are both 94/720 of the screen width, multiplied before dividing to
            // keep precision. On a 1080-pixel screen, 1080 * 94 / 720 = 141, so avatars load at
            // 141 by 141.
            int imgHeight = screenWidth * 94 / 720;
            String photoUrl = "";
            // photoUrl stays empty only when the bean's URL equals ""; any other value, null
            // included, is passed to Glide as is.
            if (!"".equals(model.getPatientHeadUrl())) {
                photoUrl = model.getPatientHeadUrl();
            }
            // override resizes the load to the computed square, and centerCrop fills it without
            // distortion.
            RequestOptions options = new RequestOptions()
                    .override(imgWidth, imgHeight)
                    .centerCrop();
            Glide.with(context).load(photoUrl).apply(options).into(holder.photoView);
            //姓名
            String name = "";
            // TextUtils.isEmpty treats null and "" alike, so a missing name shows as blank.
            if (!TextUtils.isEmpty(model.getVisitName())) {
                name = model.getVisitName();
            }
            holder.nameView.setText(name);
            //手机号
            String mobile = "";
            if (!"".equals(model.getVisitMobile())) {
                mobile = model.getVisitMobile();
            }
            // Sex code "1" shows as male, "2" as female and anything else as unknown, each
            // followed by the age and the years suffix. For example, code "2" with age 35 shows "女
            // 35岁". The switch needs a non-null code.
            switch (model.getVisitSex()) {
                case "1":
                    holder.ageView.setText("男 " + model.getVisitAge() + "岁");
                    break;
                case "2":
                    holder.ageView.setText("女 " + model.getVisitAge() + "岁");
                    break;
                default:
                    holder.ageView.setText("未知 " + model.getVisitAge() + "岁");
                    break;
            }
            holder.mobileView.setText(mobile);
        }

        @Override
        public int getItemCount() {
            // Counts the list set most recently, by the constructor or by setList.
            return patients.size();
        }
    }

    /**
     * Static, so it holds no activity reference. Taps reach the activity only through the listener
     * it was given.
     */
    public static class PatientHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnItemClickListener listener;
        public MyTextView nameView;
        public RoundImageView photoView;
        public MyTextView ageView;
        public MyTextView mobileView;

        public PatientHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            view.setOnClickListener(this);
            photoView = (RoundImageView) view.findViewById(R.id.list_item_photo);
            photoView.setDrawCircle();
            nameView = (MyTextView) view.findViewById(R.id.list_item_name);
            ageView = (MyTextView) view.findViewById(R.id.list_item_age);
            mobileView = (MyTextView) view.findViewById(R.id.list_item_mobile);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition gives the row's position as currently laid out, which the
                // activity's handlers use to index their lists.
                int position = getLayoutPosition();
                listener.onItemClick(v, position);
            }
        }
    }

    /**
     * Follows the same pattern as PatientAdapter for disease search results, showing one ICD name
     * per row.
     */
    public class DiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<PatientGroupDiseaseBean> diseases;
        public OnItemClickListener listener;

        public DiseaseAdapter(Context context, ArrayList<PatientGroupDiseaseBean> diseases) {
            this.context = context;
            this.diseases = diseases;
        }

        public final void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setOnItemClickListener(DiseaseAdapter adapter, OnItemClickListener itemClickListener) {
            adapter.setItemClickListener(itemClickListener);
        }

        public void setList(ArrayList<PatientGroupDiseaseBean> patients) {
            this.diseases = patients;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_select_data, viewGroup, false);
            // Like the patient holders, each disease holder keeps the listener that was current
            // when it was created.
            return new DiseaseHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof DiseaseHolder) {
                bindDisease((DiseaseHolder) viewHolder, diseases.get(i));
            }
        }

        public final void bindDisease(DiseaseHolder holder, PatientGroupDiseaseBean model) {
            if (model == null) {
                return;
            }
            int imgWidth = screenWidth * 94 / 720;
            int imgHeight = screenWidth * 94 / 720;
            holder.nameView.setText(model.getIcdname());

        }

        @Override
        public int getItemCount() {
            return diseases.size();
        }
    }

    public static class DiseaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnItemClickListener listener;
        public TextView nameView;

        public DiseaseHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            view.setOnClickListener(this);
            nameView = (TextView) view.findViewById(R.id.list_item_data);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int position = getLayoutPosition();
                listener.onItemClick(v, position);
            }
        }
    }

    /**
     * Built with selectedDiseases itself, so the activity's appends and removals show after
     * setList.
     */
    public class SelectedDiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<PatientGroupDiseaseBean> diseases;
        public OnItemClickListener listener;

        public SelectedDiseaseAdapter(Context context, ArrayList<PatientGroupDiseaseBean> diseases) {
            this.context = context;
            this.diseases = diseases;
        }

        public final void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setOnItemClickListener(SelectedDiseaseAdapter adapter, OnItemClickListener itemClickListener) {
            adapter.setItemClickListener(itemClickListener);
        }

        public void setList(ArrayList<PatientGroupDiseaseBean> diseases) {
            this.diseases = diseases;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_disease_selected, viewGroup, false);
            return new SelectedDiseaseHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof SelectedDiseaseHolder) {
                bindDisease((SelectedDiseaseHolder) viewHolder, diseases.get(i));
            }
        }

        public final void bindDisease(SelectedDiseaseHolder holder, PatientGroupDiseaseBean model) {
            if (model == null) {
                return;
            }
            String diseaseName = model.getIcdname();
            holder.nameView.setText(diseaseName);
        }

        @Override
        public int getItemCount() {
            return diseases.size();
        }
    }

    /**
     * Both the row and closeButton use this holder as their click handler, so the listener
     * receives the tapped view and can tell the two apart by id.
     */
    public static class SelectedDiseaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnItemClickListener listener;
        public TextView nameView;
        public ImageView closeButton;

        public SelectedDiseaseHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            view.setOnClickListener(this);
            nameView = (TextView) view.findViewById(R.id.disease_name);
            closeButton = (ImageView) view.findViewById(R.id.close_btn);
            closeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int position = getLayoutPosition();
                listener.onItemClick(v, position);
            }
        }
    }

    /**
     * One callback type shared by all three adapters. position is the holder's layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
