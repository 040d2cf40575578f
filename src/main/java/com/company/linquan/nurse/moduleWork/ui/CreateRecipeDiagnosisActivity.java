/*
 * Builds the list of diagnoses (ICD entries) for a new prescription before the medicine step. On
 * start, loadDiagnosis fetches the visit's diagnoses, and showDiagnosis replaces the list and sets
 * relatType from the visit's certificate value. Add and modify both open SearchDiseaseActivity
 * with request code 1, and onActivityResult either appends or overwrites an entry, rejecting an
 * icd id already in the list. Next stores the list in the RecipeCreateBean singleton and opens
 * CreateRecipeMedicineActivity with request code 2. When that returns, a saved RECIPE_CREATED
 * preference decides whether this screen also finishes. If started with a non-empty
 * isFromRecipeImg extra, the list is taken from the singleton and the medicine step opens at once.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DiagnosisBean;
import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.bean.RecipeCreateBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import config.PrefKeys;
import nurse.home.DiagnosisView;
import decoration.DividerItemDecoration2;
import app.presenter.RecipePresenter;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

/**
 * 开处方：处方诊断选择。
 * */
public class CreateRecipeDiagnosisActivity extends BaseActivity implements DiagnosisView, View.OnClickListener {
	private DiseaseAdapter adapter;
	private Dialog dialog;
	private RecyclerView recycler;
	private RecipePresenter presenter;
	private ArrayList<DiseaseBean> diseases = new ArrayList<>();
	private String icdId = "";
	private String icdName = "";
	private String visitId = "";
	private LinearLayout addDisease;
	private TextView nextButton;

	/**
	 * Index of the row whose close or modify button was tapped last; onActivityResult overwrites
	 * this entry when isModifying is true.
	 */
	private int selectedPosition = 0;

	/**
	 * Passed to SearchDiseaseActivity. showDiagnosis sets it to "3" when the certificate value is
	 * "1" and to "2" when it is "2"; any other value leaves it as it was, which is empty at start.
	 */
	private String relatType = "";

	private boolean isModifying; //是否是修改中

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_create_recipe_diagnosis);

		// initData must run before initView because the adapter is built around whatever diseases
		// list initData chose.
		initData();
		initHead();
		initView();
		setListener();
		getData();
	}

	private void initData() {

		// 判断是否是由处方图片传值过来
		if(!TextUtils.isEmpty(getIntent().getStringExtra("isFromRecipeImg"))){
			diseases = RecipeCreateBean.getInstance().getIcdArray();
		}

		Intent intent = getIntent();
		visitId = intent.getStringExtra("visitId");
	}

	private void initHead() {
		RelativeLayout headLayout = findViewById(R.id.head_layout);
		MyTextView headTitle = headLayout.findViewById(R.id.head_top_title);
		headTitle.setText("开处方");
		ImageView topImage = headLayout.findViewById(R.id.head_top_image);
		topImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		// Writes these literal strings under the two preference keys each time the screen is
		// built.
		SpUtil.putString(getContext(), PrefKeys.SP_NAME , PrefKeys.FACTORY_ID , "factoryId");
		SpUtil.putString(getContext(), PrefKeys.SP_NAME , PrefKeys.DRUG_TYPE , "drugType");

		presenter = new RecipePresenter(this);
		recycler = findViewById(R.id.disease_recycler);
		recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		adapter = new DiseaseAdapter(getContext(), diseases);
		recycler.setAdapter(adapter);
		recycler.setItemAnimator(new DefaultItemAnimator());
		recycler.addItemDecoration(new DividerItemDecoration2(this,
				LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.shape_list_line_style)));

		addDisease = findViewById(R.id.add_disease);
		nextButton = findViewById(R.id.next_btn);
		addDisease.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// 判断是否是由处方图片传值过来
		if(!TextUtils.isEmpty(getIntent().getStringExtra("isFromRecipeImg"))){
			Intent intent = new Intent();
			intent.setClass(CreateRecipeDiagnosisActivity.this, CreateRecipeMedicineActivity.class);
			intent.putExtra("isFromRecipeImg", "1");
			startActivityForResult(intent, 2);
		}
	}

	private void getData() {
		presenter.loadDiagnosis(visitId,"3");
	}

	private void setListener() {
		adapter.setItemClickListener(new OnDiseaseClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Stored for every click, but only the close and modify button ids are handled; a
				// tap on the row body reports the item view and does nothing.
				selectedPosition = position;

				switch (view.getId()) {
					case R.id.close_btn:
						// Removes by index from the shared list, then redraws; this path is
						// reachable only for rows whose buttons bindHolder left clickable.
						diseases.remove(selectedPosition);
						adapter.setList(diseases);
						break;

					case R.id.modify:
						isModifying = true;
						Intent intent2 = new Intent();
						intent2.setClass(CreateRecipeDiagnosisActivity.this, SearchDiseaseActivity.class);
						intent2.putExtra("relatType",relatType);
						intent2.putExtra("visitId",visitId);
						startActivityForResult(intent2, 1);
						break;

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_disease:
				isModifying = false;
				Intent intent1 = new Intent();
				intent1.setClass(CreateRecipeDiagnosisActivity.this, SearchDiseaseActivity.class);
				intent1.putExtra("relatType",relatType);
				intent1.putExtra("visitId",visitId);
				startActivityForResult(intent1, 1);
				break;

			case R.id.next_btn:
				// The singleton is only updated and the medicine step only opened when at least
				// one diagnosis is listed.
				if (diseases.size() <= 0) {
					showToast("请选择疾病");
				} else {
					RecipeCreateBean.getInstance().setIcdArray(diseases);
					Intent intent2 = new Intent();
					intent2.setClass(CreateRecipeDiagnosisActivity.this, CreateRecipeMedicineActivity.class);
					startActivityForResult(intent2, 2);
				}
				break;
		}
	}

	@Override
	public void showDiagnosisOptions(ArrayList<String> search, String dept, String lastVisit){

	}

	@Override
	public void showDiagnosis(DiagnosisBean diagnosis){
		// Replaces the list object, including one taken from the singleton in initData; the
		// adapter is pointed at the new object so later removals and additions stay in sync with
		// what is drawn.
		diseases = diagnosis.getIcdArray();
		adapter.setList(diseases);

		if (diagnosis.getSubseqVisitCert().equals("1")){
			relatType = "3";
		}
		if (diagnosis.getSubseqVisitCert().equals("2")){
			relatType = "2";
		}
	}

	@Override
	public void showPatientDiseases(PatientBean patient, ArrayList<DiseaseBean> icdArray) {

	}

	@Override
	public void showResult(String visitID, String icdID, String icdName) {

	}

	@Override
	public void finishActivity() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Reads the chosen ICD id and name from the search screen's result extras.
			icdId = data.getExtras().getString("icdID");
			icdName = data.getExtras().getString("icdName");

			// The duplicate check also runs when modifying, so changing an entry to its own
			// current id or to any id already listed only shows the toast and leaves the list
			// unchanged.
			for (int i = 0; i < diseases.size(); i++) {
				if (diseases.get(i).getIcdId() != null
						&& diseases.get(i).getIcdId().equals(icdId)) {
					showToast("已有该疾病，请勿重复选择");
					return;
				}
			}

			if (isModifying) {
				diseases.get(selectedPosition).setIcdId(icdId);
				diseases.get(selectedPosition).setIcdName(icdName);
			} else {
				DiseaseBean disease = new DiseaseBean();
				disease.setIcdId(icdId);
				disease.setIcdName(icdName);
				// Entries added here are marked editable, so bindHolder shows their close and
				// modify buttons; loaded entries keep whatever flag the server data carried.
				disease.setCanModify(true);
				diseases.add(disease);
			}
			adapter.setList(diseases);
		}

		// 从用药页返回后，按偏好中保存的标志决定是否结束本页
		if (requestCode == 2 && SpUtil.getBoolean(this, PrefKeys.SP_NAME, PrefKeys.RECIPE_CREATED)) {
			// Only the request code and the stored flag are checked, not resultCode;
			// finishActivity then returns OK with empty extras to this screen's caller.
			finishActivity();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showDialog() {
		if (dialog == null) {
			dialog = DialogUtil.createLoadingDialog(this);
		}
		dialog.show();
	}

	@Override
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void showToast(String s) {
		ToastUtil.show(this, s, Toast.LENGTH_SHORT);

	}

	/**
	 * Binds DiseaseBean entries to list_item_recipe_add_disease rows; setList swaps the list
	 * reference and redraws all rows.
	 */
	public class DiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		//疾病列表的适配器
		private Context context;
		private ArrayList<DiseaseBean> list;
		private OnDiseaseClickListener listener;

		DiseaseAdapter(Context context, ArrayList<DiseaseBean> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof DiseaseViewHolder) {
				bindHolder((DiseaseViewHolder) holder, list.get(position));
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView;
			itemView = LayoutInflater.from(context).inflate(R.layout.list_item_recipe_add_disease, parent, false);
			return new DiseaseViewHolder(itemView, listener);
		}

		private void bindHolder(DiseaseViewHolder holder, final DiseaseBean disease) {
			if (disease == null) {
				return;
			}

			holder.diseaseName.setText(disease.getIcdName());

			// Non-editable rows hide the buttons with INVISIBLE, so the row layout keeps its
			// spacing, and also make them unclickable so they cannot trigger removal or modify.
			if (disease.isCanModify()){
				holder.closeButton.setVisibility(View.VISIBLE);
				holder.modifyButton.setVisibility(View.VISIBLE);
				holder.closeButton.setClickable(true);
				holder.modifyButton.setClickable(true);
			}else{
				holder.closeButton.setVisibility(View.INVISIBLE);
				holder.modifyButton.setVisibility(View.INVISIBLE);
				holder.closeButton.setClickable(false);
				holder.modifyButton.setClickable(false);
			}
		}

		private void setItemClickListener(OnDiseaseClickListener listener) {
			this.listener = listener;
		}

		void setList(ArrayList<DiseaseBean> list) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	public static class DiseaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		OnDiseaseClickListener listener;
		ImageView closeButton;
		TextView diseaseName;
		ImageView modifyButton;

		public DiseaseViewHolder(View itemView, OnDiseaseClickListener listener) {
			super(itemView);
			this.listener = listener;
			// The row view and both buttons share one click handler; the activity's listener tells
			// them apart by the clicked view's id.
			itemView.setOnClickListener(this);
			closeButton = itemView.findViewById(R.id.close_btn);
			diseaseName = itemView.findViewById(R.id.disease_name);
			modifyButton = itemView.findViewById(R.id.modify);

			closeButton.setOnClickListener(this);
			modifyButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// Passes the layout position, which setListener uses directly as an index into
				// diseases.
				listener.onItemClick(v, getLayoutPosition());
			}
		}
	}

	/**
	 * Row click callback carrying the clicked view, so one handler can serve both the close and
	 * modify buttons.
	 */
	public interface OnDiseaseClickListener {
		void onItemClick(View view, int position);
	}
}
