/*
 * Shows one on-duty doctor's details above a list of that doctor's patients, all taken from a
 * DoctorBean passed in the launching Intent under "docInfo". onCreate registers the screen with
 * ExitApp, reads the doctor, sets up the header, fills the doctor card and list, then wires row
 * clicks. The adapter and its view holders share the activity's screenWidth to size avatars. A
 * tapped row's position flows from the holder's listener back to the activity, which copies that
 * patient's and the doctor's fields into an Intent for OnDutyPatientInfoActivity.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleDeptStation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;

import java.util.ArrayList;

public class PatientListOfDocActivity extends BaseActivity{

    private RecyclerView recycler;
    private PatientAdapter adapter;
    private ArrayList<PatientBean> patients;
    private RoundImageView photoImage;
    private MyTextView dutyTimeText,doctorNameText,deptText,titleText,mobileText;
    private ImageView sexImage;
    private DoctorBean doctor;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_doc_on_duty_patient_list);
        // Must run before initView, which reads doctor's fields and its patient array.
        getData();
        initHead();
        initView();
        // Runs after initView because it uses the adapter created there. It also runs before the
        // first layout pass, so holders created later pick up the listener.
        setListener();
    }

    private void getData() {
        // The extra is cast straight to DoctorBean, so the sender must put a DoctorBean under this
        // key.
        doctor = (DoctorBean) getIntent().getSerializableExtra("docInfo");
    }

    protected void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView myTextView = headLayout.findViewById(R.id.head_top_title);
        myTextView.setText("值班情况");
        ImageView imageView = headLayout.findViewById(R.id.head_top_image);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's image acts as a back button that just closes this screen.
                finish();
            }
        });
    }

    private void initView() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        recycler = findViewById(R.id.select_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // The adapter receives this same list reference, so the click handler's position indexes
        // exactly the list being displayed.
        patients = doctor.getPatientArray();
        adapter = new PatientAdapter(this, patients);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());

        dutyTimeText = findViewById(R.id.list_item_time);
        photoImage = findViewById(R.id.list_item_photo);
        doctorNameText = findViewById(R.id.list_item_name);
        sexImage = findViewById(R.id.list_item_sex);
        deptText = findViewById(R.id.list_item_depart);
        titleText = findViewById(R.id.list_item_title);
        mobileText = findViewById(R.id.list_item_phone);

        dutyTimeText.setText("值班时段："+doctor.getDutyTime());
        // Scales a 118px avatar from a 720px-wide design to this screen. Multiplying before
        // dividing keeps integer precision: 1080 wide gives 118*1080/720 = 177, and 1440 gives
        // 236.
        int size = 118 * screenWidth / 720;
        RequestOptions options = new RequestOptions().override(size, size);
        Glide.with(this) .load(doctor.getHeadurl()) .apply(options.centerCrop()) .into(photoImage);
        doctorNameText.setText(doctor.getDoctorName());
        // Only the exact strings for male and female pick an icon; any other value hides the icon.
        if(doctor.getDoctorSex().equals("男")){
            sexImage.setImageDrawable(getResources().getDrawable(R.drawable.male));
        }else if(doctor.getDoctorSex().equals("女")){
            sexImage.setImageDrawable(getResources().getDrawable(R.drawable.female));
        } else {
            sexImage.setVisibility(View.GONE);
        }
        deptText.setText(doctor.getDeptName());
        titleText.setText(doctor.getDocTitle());
        mobileText.setText(doctor.getDoctorMobile());
    }

    /**
     * Creates a single kind of holder. Each holder captures the listener at creation time, so the
     * listener must be set before rows are first laid out.
     */
    private class PatientAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context context;
        private ArrayList<PatientBean> patients;
        private OnItemClickListener listener;

        public PatientAdapter(Context context, ArrayList<PatientBean>  values) {
            this.context = context;
            this.patients = values;
        }

        private void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return patients.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // There is only one view type, so this check always matches holders made by
            // onCreateViewHolder.
            if(holder instanceof PatientViewHolder){
                bindItem((PatientViewHolder)holder,patients.get(position));
            }
        }

        private void bindItem(PatientViewHolder holder,PatientBean patient){
            // A null entry leaves the recycled holder showing the previous row's content.
            if(patient == null){
                return;
            }
            // Uses the same size formula as the doctor's photo, so patient avatars match it, for
            // example 177px on a 1080px-wide screen.
            int size = 118 * screenWidth / 720;
            RequestOptions options = new RequestOptions().override(size, size);
            Glide.with(context)
                    .load(patient.getPatientHeadUrl())
                    .apply(options.centerCrop())
                    .into(holder.photoImage);
            holder.nameText.setText(patient.getVisitName());
            // The age is shown with a years suffix appended to the raw value.
            holder.ageText.setText(patient.getVisitAge()+"岁");
            holder.phoneText.setText(patient.getVisitMobile());
            // recycled holders may still have the sex icon hidden
            holder.sexImage.setVisibility(View.VISIBLE);
            // Patient sex uses the same string matching as the doctor card; the reset above it
            // makes the hide below apply only to this row.
            if(patient.getVisitSexStr().equals("男")){
                holder.sexImage.setImageDrawable(getResources().getDrawable(R.drawable.male));
            }else if(patient.getVisitSexStr().equals("女")){
                holder.sexImage.setImageDrawable(getResources().getDrawable(R.drawable.female));
            } else {
                holder.sexImage.setVisibility(View.GONE);
            }
            // The patient's creation time fills the field labelled as the ask time.
            holder.askTimeText.setText(patient.getCreateTime());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_select_doc_on_duty_patient, parent, false);
            return new PatientViewHolder(view, listener);
        }
    }

    /**
     * This holder is static, so it gets the click listener through its constructor rather than
     * from the adapter.
     */
    public static class PatientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private OnItemClickListener listener;
        private RoundImageView photoImage;
        private MyTextView nameText,ageText,phoneText,askTimeText;
        private ImageView sexImage;

        public PatientViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // The whole row is the click target; the holder itself handles the click and forwards
            // it to the listener.
            itemView.setOnClickListener(this);

            photoImage = itemView.findViewById(R.id.list_item_photo);
            // Makes the avatar view draw its image as a circle.
            photoImage.setDrawCircle();
            nameText = itemView.findViewById(R.id.list_item_name);
            sexImage = itemView.findViewById(R.id.list_item_sex);

            ageText = itemView.findViewById(R.id.list_item_age);
            phoneText = itemView.findViewById(R.id.list_item_phone);
            askTimeText = itemView.findViewById(R.id.list_item_ask_time);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored. The layout position is passed on, and the
            // activity uses it as an index into patients.
            if (listener != null)
                listener.onItemClick(v,getLayoutPosition());
        }
    }

    /**
     * Connects row taps in holders back to the activity without the holder knowing about the
     * activity.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, int posi);
    }

    protected void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int posi) {
                // Combines the tapped patient's fields with the doctor's name, title and mobile,
                // so the detail screen receives both without another lookup.
                Intent intent = new Intent(PatientListOfDocActivity.this, OnDutyPatientInfoActivity.class);
                intent.putExtra("patHead",patients.get(posi).getPatientHeadUrl());
                intent.putExtra("patName",patients.get(posi).getVisitName());
                intent.putExtra("patSex",patients.get(posi).getVisitSexStr());
                intent.putExtra("patAge",patients.get(posi).getVisitAge());
                intent.putExtra("docName",doctor.getDoctorName());
                intent.putExtra("docTitle",doctor.getDocTitle());
                intent.putExtra("docMobile",doctor.getDoctorMobile());
                intent.putExtra("lastInquiryTime", patients.get(posi).getCreateTime());
                intent.putExtra("isReply", patients.get(posi).getIsReply());
                intent.putExtra("patMobile", patients.get(posi).getPatientMobile());
                // The visit id is passed along with the display fields, so the detail screen has
                // an identifier for this visit.
                intent.putExtra("visitId", patients.get(posi).getVisitId());
                startActivity(intent);
            }
        });
    }

}
