/*
 * Shows a paged, searchable list of the user's patients loaded through InquiryPresenter, lets the
 * user pick one, and hands that patient's details back to the calling screen as result extras.
 * onCreate builds the header, list and listeners, then requests page 1. Search text changes and
 * pull-to-refresh reset to page 1, while a downward scroll that stops near the end requests the
 * next page; each path calls getData, and the presenter answers through reloadList. Page 1
 * replaces the patients list and later pages append to it. The adapter, the row-click handler and
 * the Done button all work on that list, and the choice is kept as the selected flag on each
 * PatientBean.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.company.linquan.nurse.view.SearchBar;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import nurse.home.PatientListView;
import decoration.DividerItemDecoration2;
import app.presenter.InquiryPresenter;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

public class ChangeSelectPatActivity extends BaseActivity implements PatientListView {
	private int screenWidth;
	private PatientAdapter adapter;
	private ArrayList<PatientBean> patients;
	private int page = 1;

	/**
	 * Patient id passed in as the "ids" extra; reloadList compares it with each patient appended
	 * on pages after the first and pre-marks matches as selected.
	 */
	private String selectedIds = "";//上个页面的已经选择的patientid

	private Dialog dialog;
	private InquiryPresenter presenter;
	private SearchBar searchBar;
	private String keyword = "";//搜索词

	private RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_select_person);

		// The order matters: initView creates the presenter, search bar and adapter that
		// setListener and getData use, so moving either call earlier would dereference null
		// fields.
		initData();
		initHead();
		initView();
		setListener();
		getData();
	}

	private void initData(){
		Intent intent = getIntent();
		selectedIds = intent.getStringExtra("ids");
		int index = intent.getIntExtra("index", 0);

	}

	private void initHead() {
		RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);

		MyTextView headTitle = (MyTextView) headLayout.findViewById(R.id.head_top_title);
		headTitle.setText("选择患者");

		ImageView topImage = (ImageView) headLayout.findViewById(R.id.head_top_image);
		topImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		MyTextView addMember = (MyTextView) headLayout.findViewById(R.id.head_top_right_menu);
		addMember.setText("完成");
		addMember.setVisibility(View.VISIBLE);
		addMember.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeKeyboard();

				// Each field stays an empty string when no patient is flagged, and if more than
				// one is flagged the loop keeps the last one in list order.
				String patientId = "";
				String visitId = "";
				String patName = "";
				String patSex = "";
				String patAge = "";
				String patMobile = "";
				String patIdCard = "";
				//拿到选择项
				for (PatientBean patient : patients){
					if (patient.isSelected()){
						patientId = patient.getPatientID();
						visitId = patient.getVisitID();
						patName = patient.getVisitName();
						patSex = patient.getVisitSexStr();
						patAge = patient.getVisitAge();
						patMobile = patient.getVisitMobile();
						patIdCard = patient.getVisitIdCardNo();
					}
				}

				Intent intent = new Intent();
				intent.putExtra("patientId", patientId);
				intent.putExtra("visitId", visitId);
				intent.putExtra("patName", patName);
				intent.putExtra("patSex", patSex);
				intent.putExtra("patAge", patAge);
				intent.putExtra("patMobile", patMobile);
				intent.putExtra("patIdCard", patIdCard);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private  void initView() {
		searchBar = (SearchBar) findViewById(R.id.select_search);
		searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);

		presenter = new InquiryPresenter(this);
		// Read once here so bindHolder can scale each row's photo to the screen width.
		screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.select_refresh);
		refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));

		recyclerView = (RecyclerView) findViewById(R.id.select_recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// The same list instance goes to the adapter, so changes made in place (selection flags,
		// appended pages) show after setList or notifyDataSetChanged.
		patients = new ArrayList<>();
		adapter = new PatientAdapter(getContext(), patients);
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new DividerItemDecoration2(this,LinearLayoutManager.VERTICAL,ContextCompat.getDrawable(this,R.drawable.shape_list_line_style)));
	}

	private void setListener() {
		searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener() {
			@Override
			public void onTextIsEmpty(){

			}

			@Override
			public void onTextChanged() {
				keyword = searchBar.getRequestKey();
				// Going back to page 1 makes reloadList replace the list rather than append search
				// results to the old ones.
				page = 1;
				getData();
			}
		});

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getData();
			}
		});

		adapter.setItemClickListener(new OnPatientClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Clearing every flag before setting the tapped one keeps the choice
				// single-select; the position comes from the holder's layout position.
				for (PatientBean patient : patients){
					patient.setSelected(false);
				}
				patients.get(position).setSelected(true);
				//单选：一旦选择了一项，其它项就转为非选中的，没有取消选中操作。
				adapter.setList(patients);
			}
		});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Set by onScrolled from the sign of dy, so a list that goes idle at the end after an
			// upward drag or no movement does not load another page.
			private boolean scrolledDown = false;
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
				int lastItem = lm.findLastVisibleItemPosition();
				int itemCount = lm.getItemCount();
				// Threshold is the second-to-last position. For example, with 20 items it is 18,
				// so a load fires when the last visible position is 18 or 19 as scrolling goes
				// idle.
				int lastVisibleItem = itemCount - 2;
				if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastItem >= lastVisibleItem) && scrolledDown) {
					page++;
					getData();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (dy > 0) {
					//向下滚动
					scrolledDown = true;
				} else {
					//向上滚动
					scrolledDown = false;
				}
			}
		});
	}

	/**
	 * Exceptions are caught and dropped so the Done handler always goes on to set the result and
	 * finish; peekDecorView returns null if the window has no decor view yet.
	 */
	private void closeKeyboard() {

		try{
			//关闭软键盘
			View v = getWindow().peekDecorView();
			if (null != v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}catch (Exception e){
		}

	}

	private void getData() {
		presenter.loadVisitPatients(page, keyword);
	}

	@Override
	public void reloadList(ArrayList<PatientBean> list) {
		// Page 1 swaps in the presenter's list object itself and stops the refresh spinner. Later
		// pages copy their rows into the existing list and leave the spinner state alone.
		if (page == 1) {
			patients = list;
			adapter.setList(patients);
			refreshLayout.setRefreshing(false);
		} else if (page > 1)  {
			for (PatientBean patient : list){
				if (selectedIds.equals(patient.getPatientID())){
					patient.setSelected(true);
				}
				patients.add(patient);
			}

			adapter.setList(patients);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with an OK result reloads the list from the first page.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			page = 1;
			getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finishActivity() {
		// Returns OK with no extras, unlike the Done button, which also sends the chosen patient's
		// fields.
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void showEmptyState() {

	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showDialog() {
		// The loading dialog is created on first use and then reused on every later call.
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
	 * Binds PatientBean rows to list_item_select_pat views. Its list reference is replaced
	 * wholesale by setList, so it always draws whichever list reloadList last gave it.
	 */
	public class PatientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		//患者列表的适配器
		private Context context;
		private ArrayList<PatientBean> list;
		private OnPatientClickListener listener;

		PatientAdapter(Context context, ArrayList<PatientBean> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof PatientViewHolder) {
				bindHolder((PatientViewHolder) holder, list.get(position));
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView;
			itemView = LayoutInflater.from(context).inflate(R.layout.list_item_select_pat, parent, false);
			return new PatientViewHolder(itemView, listener);
		}

		private void bindHolder(PatientViewHolder holder, PatientBean patient) {
			if (patient == null) {
				return;
			}

			// Scales 118 units per 720 pixels of screen width using integer math, for example 1080
			// * 118 / 720 = 177 pixels square.
			int photoSize = screenWidth * 118 / 720;
			String headUrl = "";
			if (!"".equals(patient.getVisitHeadUrl())) {
				headUrl = patient.getVisitHeadUrl();
			}
			// Checked after the visit photo, so the patient photo URL wins when both are
			// non-empty.
			if (!"".equals(patient.getPatientHeadUrl())) {
				headUrl = patient.getPatientHeadUrl();
			}
			
			Glide.with(context).load(headUrl)
					.apply( new RequestOptions().override(photoSize, photoSize).centerCrop())
					.into(holder.photo);


			holder.mobile.setText(patient.getVisitMobile());
			holder.name.setText(patient.getVisitName());
			holder.age.setText(patient.getVisitAge() + "岁");
			holder.idCard.setText(patient.getVisitIdCardNo());

			// The icon always follows the bean's flag, so recycled views never keep an old
			// selection mark.
			if (patient.isSelected()){
				holder.select.setBackgroundResource(R.drawable.nim_img_selected);
			}else{
				holder.select.setBackgroundResource(R.drawable.nim_img_select);
			}

		}

		private void setItemClickListener(OnPatientClickListener listener) {
			this.listener = listener;
		}

		void setList(ArrayList<PatientBean> list) {
			this.list = list;
			// Redraws every row, because selection changes can touch any row and appended pages
			// change the count.
			notifyDataSetChanged();
		}
	}

	public static class PatientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		OnPatientClickListener listener;
		RoundImageView photo;
		ImageView select;
		MyTextView age;
		MyTextView name;
		MyTextView idCard;
		MyTextView mobile;

		/**
		 * The listener is captured when the holder is created, so setItemClickListener must run
		 * before the first rows are inflated; onCreate calls setListener before any data arrives.
		 */
		public PatientViewHolder(View itemView, OnPatientClickListener listener) {
			super(itemView);
			this.listener = listener;
			itemView.setOnClickListener(this);
			photo = (RoundImageView) itemView.findViewById(R.id.list_item_photo);
			photo.setDrawCircle();
			select = (ImageView) itemView.findViewById(R.id.list_item_select);

			name = (MyTextView) itemView.findViewById(R.id.list_item_name);
			age = (MyTextView) itemView.findViewById(R.id.list_item_age);
			mobile = (MyTextView) itemView.findViewById(R.id.list_item_mobile);
			idCard = (MyTextView) itemView.findViewById(R.id.list_item_id_card);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// Reports the layout position, which the activity uses as an index into the
				// patients list.
				listener.onItemClick(v, getLayoutPosition());
			}
		}
	}

	/**
	 * Row click callback implemented by the activity to change the selection.
	 */
	public interface OnPatientClickListener {
		void onItemClick(View view, int position);
	}
}
