/*
 * Shows a patient's health record for the visit named by the intent's "visitId" extra. onCreate
 * creates PatientPresenterImp in initView before getData asks it for the records, and the
 * presenter's reloadHealth callback fills five scrollable text views by matching each HealthBean's
 * type name. The other PatientInterface callbacks have empty bodies.
 */
package com.netease.nim.uikit.business.session.moduleQuestion;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleQuestion.implement.PatientPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.HealthBean;
import com.netease.nim.uikit.http.PatientBean;
import com.netease.nim.uikit.http.PatientGroupDiseaseBean;
import com.netease.nim.uikit.http.PictureFaceBean;
import com.netease.nim.uikit.http.RecipeBean;

import java.util.ArrayList;

public class HealthRecordActivity extends AppCompatActivity implements WorkInterface.PatientInterface {

    private PatientPresenterImp presenter;
    private TextView marriedTV;
    private TextView birthTV;
    private TextView diseaseTV;
    private TextView heatedTV;
    private TextView medicinedTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features can't be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_health_record);
        initHead();
        // Creates the presenter, so it has to run before getData.
        initView();
        getData();
    }

    private void getData(){
        // A missing extra passes null on to the presenter.
        presenter.findHealthRecords(getIntent().getStringExtra("visitId"));
    }

    private void initHead(){
        RelativeLayout headLayout = findViewById(R.id.head_layout_top);
        TextView headTextView = headLayout.findViewById(R.id.head_top_title);
        headTextView.setText("健康档案");
        ImageView headImageView = headLayout.findViewById(R.id.head_top_image);
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //返回
                finish();
            }
        });
    }

    private void initView(){
        presenter = new PatientPresenterImp(this);

        marriedTV = findViewById(R.id.married);
        // Lets text taller than the view scroll inside it; the same is applied to all five fields.
        marriedTV.setMovementMethod(ScrollingMovementMethod.getInstance());

        birthTV = findViewById(R.id.birth);
        birthTV.setMovementMethod(ScrollingMovementMethod.getInstance());

        heatedTV = findViewById(R.id.heated);
        heatedTV.setMovementMethod(ScrollingMovementMethod.getInstance());

        diseaseTV = findViewById(R.id.disease);
        diseaseTV.setMovementMethod(ScrollingMovementMethod.getInstance());

        medicinedTV = findViewById(R.id.medicined);
        medicinedTV.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void reloadDisease(ArrayList<PatientGroupDiseaseBean> array) {

    }

    @Override
    public void reloadList(ArrayList<PatientBean> array) {

    }

    @Override
    public void reloadHealth(ArrayList<HealthBean> array) {
        // Each bean's type name picks the target view, and a null option name shows "暂无" instead.
        // Type names matching no case are skipped, a later bean with the same type overwrites the
        // earlier text, and views with no matching bean keep their layout text.
        for (HealthBean bean : array){
            switch (bean.getTypeName()){
                case "婚姻状况":
                    marriedTV.setText(bean.getOptionName()!=null?bean.getOptionName():"暂无");
                    break;
                case "生育状况":
                    birthTV.setText(bean.getOptionName()!=null?bean.getOptionName():"暂无");
                    break;
                // The 家族病史 entry goes to diseaseTV and 手术或外伤 to heatedTV, so field order doesn't
                // follow label order.
                case "家族病史":
                    diseaseTV.setText(bean.getOptionName()!=null?bean.getOptionName():"暂无");
                    break;
                case "手术或外伤":
                    heatedTV.setText(bean.getOptionName()!=null?bean.getOptionName():"暂无");
                    break;
                case "药物过敏":
                    medicinedTV.setText(bean.getOptionName()!=null?bean.getOptionName():"暂无");
                    break;
            }
        }
    }

    @Override
    public void reloadPictureList(ArrayList<PictureFaceBean> array) {

    }

    @Override
    public void reloadRecipeList(ArrayList<RecipeBean> array) {

    }

    @Override
    public void reloadPicInfo(PictureFaceBean info) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public Context getContext() {
        return null;
    }
}
