/*
 * Lets the user pick a patient from a paged, searchable list shown in a window pinned to the
 * bottom of the screen. onCreate builds the header, views and listeners, then requests page 1
 * through InquiryPresenter. Results arrive through the PatientListView callbacks, where reloadList
 * replaces or extends the list that PatientAdapter shows. Search text changes, pull-to-refresh and
 * a returned result reset page to 1, while stopping near the end of the list after scrolling down
 * raises it. Tapping a row stores that patient's fields and calls checkSatisfy; showEmptyState
 * then returns those fields to the caller, and finishActivity returns an empty result.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.company.linquan.nurse.view.SearchBar;

import nurse.home.PatientListView;

import decoration.DividerItemDecoration2;

import java.util.ArrayList;

import app.presenter.InquiryPresenter;

import androidx.core.content.ContextCompat;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

public class SelectPatientActivity
  extends Activity
  implements PatientListView
{
  public PatientAdapter adapter;
  public Dialog loadingDialog;
  /**
   * One-based page number sent with every request; reloadList reads it to decide between replacing
   * and appending.
   */
  public int page = 1;
  public ArrayList<PatientBean> patients;
  public InquiryPresenter presenter;
  public SwipeRefreshLayout refreshLayout;
  public RecyclerView recyclerView;
  /**
   * Search text sent with every request; set to empty when the search box is cleared.
   */
  public String requestKey = "";
  public SearchBar searchBar;
  public int screenWidth;
  /**
   * Read from the "ids" extra; patients appended from later pages whose visit ID equals it are
   * marked selected.
   */
  public String visitIds = "";
  /**
   * These fields hold the last tapped patient so that showEmptyState can return them after
   * checkSatisfy; before any tap they keep their defaults.
   */
  public String visitId = "";
  public String patientId = "";
  public String visitName = "";
  public String inquiryId = "";
  public String isFirstVisit;

  /**
   * Must run after initViews, because every listener here is attached to a view or adapter that
   * initViews creates.
   */
  public final void initListeners()
  {
    searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener()
    {
      @Override
      public void onTextChanged()
      {
        requestKey = searchBar.getRequestKey();
        page = 1;
        requestPatients();
      }

      @Override
      public void onTextIsEmpty()
      {
        requestKey = "";
        page = 1;
        requestPatients();
      }
    });
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
    {
      @Override
      public void onRefresh()
      {
        page = 1;
        requestPatients();
      }
    });
    // Set before the first layout pass, so each holder built by onCreateViewHolder captures this
    // listener; a holder created before this call would keep null and ignore clicks.
    adapter.setClickListener(new PatientClickListener()
    {
      @Override
      public void onItemClick(View view, int position)
      {
        // position is the holder's layout position, which indexes patients because the activity
        // and the adapter hold the same list after setList.
        inquiryId = patients.get(position).getInquiryId();
        visitId = patients.get(position).getVisitID();
        visitName = patients.get(position).getVisitName();
        patientId = patients.get(position).getPatientID();
        isFirstVisit = patients.get(position).getIsFirstVisit();
        presenter.checkSatisfy(inquiryId);
      }
    });
    // Load the next page once the list was scrolled down close to its end
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
    {
      // Remembers the direction of the latest scroll step, so an upward scroll that stops near the
      // bottom does not load another page.
      public boolean scrollingDown = false;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState)
      {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // Example: with 20 items the last index is 19, so a stop showing index 18 or 19 after a
        // downward scroll requests the next page.
        if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) && (scrollingDown))
        {
          page = (1 + page);
          requestPatients();
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy)
      {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0)
        {
          scrollingDown = true;
          return;
        }
        scrollingDown = false;
      }
    });
  }

  public final void initViews()
  {
    searchBar = ((SearchBar)findViewById(R.id.select_search));
    searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);
    presenter = new InquiryPresenter(this);
    // Screen width in pixels, used by bindItem to scale the avatar size.
    screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    refreshLayout = ((SwipeRefreshLayout)findViewById(R.id.select_refresh));
    refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
    recyclerView = ((RecyclerView)findViewById(R.id.select_recycler));
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    patients = new ArrayList<>();
    // The adapter starts with the same empty list the activity holds.
    adapter = new PatientAdapter(getContext(), patients);
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.shape_list_line_style)));
  }

  public final void readIntentData()
  {
    visitIds = getIntent().getStringExtra("ids");
    getIntent().getIntExtra("index", 0);
  }

  @Override
  public void reloadList(ArrayList<PatientBean> list)
  {
    // Page 1 (first load, search, refresh or returned result) replaces the list and stops the
    // refresh spinner. The new list object goes to the adapter, so later pages append to the very
    // list it shows.
    if (page == 1)
    {
      patients = list;
      adapter.setList(patients);
      refreshLayout.setRefreshing(false);
      return;
    }
    if (page > 1)
    {
      for (PatientBean patient : list)
      {
        // Each appended patient whose visit ID equals the "ids" extra is marked selected before
        // being added.
        if (visitIds.equals(patient.getVisitID()))
          patient.setSelected(true);
        patients.add(patient);
      }
      adapter.setList(patients);
    }
  }

  public final void requestPatients()
  {
    // Every load goes through here, so page and requestKey must be set before calling it.
    presenter.loadVisitPatients(page, requestKey);
  }

  @Override
  public void dismissDialog()
  {
    if (loadingDialog != null)
      loadingDialog.dismiss();
  }

  @Override
  public Context getContext()
  {
    return this;
  }

  public final void initHeader()
  {
    // The back image closes the screen without setting a result, and the right menu is hidden.
    RelativeLayout headLayout = (RelativeLayout)findViewById(R.id.head_layout);
    ((MyTextView)headLayout.findViewById(R.id.head_top_title)).setText("选择就诊人");
    ((ImageView)headLayout.findViewById(R.id.head_top_image)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        finish();
      }
    });
    MyTextView rightMenu = (MyTextView)headLayout.findViewById(R.id.head_top_right_menu);
    rightMenu.setText("完成");
    rightMenu.setVisibility(View.GONE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Request code 1 with RESULT_OK fetches the list again from page 1.
    if ((requestCode == 1) && (resultCode == RESULT_OK))
    {
      page = 1;
      requestPatients();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ExitApp.getInstance().addActivity(this);
    setContentView(R.layout.activity_select_person);
    // Full width, content height and bottom gravity make the window sit as a panel along the
    // bottom edge.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    getWindow().getAttributes().gravity = Gravity.BOTTOM;
    // Order matters: views must exist before listeners attach, and the presenter from initViews
    // must exist before the first request.
    readIntentData();
    initHeader();
    initViews();
    initListeners();
    requestPatients();
  }

  @Override
  public void showDialog()
  {
    // Created on first use and reused by later calls.
    if (loadingDialog == null)
      loadingDialog = DialogUtil.createLoadingDialog(this);
    loadingDialog.show();
  }

  @Override
  public void showEmptyState()
  {
    // Ends the screen with RESULT_OK and the last tapped patient's id, name, visit ID and inquiry
    // ID under "patientId", "names", "visitId" and "inquiryId".
    Intent intent = new Intent();
    intent.putExtra("patientId", patientId);
    intent.putExtra("names", visitName);
    intent.putExtra("visitId", visitId);
    intent.putExtra("inquiryId", inquiryId);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void finishActivity()
  {
    // Ends the screen with RESULT_OK and an intent carrying no extras.
    setResult(RESULT_OK, new Intent());
    finish();
  }

  @Override
  public void showToast(String msg)
  {
    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
  }

  /**
   * Holds one row's views and forwards a click on the whole row to the listener given at creation.
   */
  public static class PatientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SelectPatientActivity.PatientClickListener listener;
    public MyTextView mobileView;
    public MyTextView nameView;
    public RoundImageView photoView;
    public ImageView selectView;
    public TextView sexView;

    public PatientViewHolder(View view, SelectPatientActivity.PatientClickListener listener) {
      super(view);
      this.listener = listener;
      view.setOnClickListener(this);
      this.photoView = (RoundImageView) view.findViewById(R.id.list_item_photo);
      this.photoView.setDrawCircle();
      this.selectView = (ImageView) view.findViewById(R.id.list_item_select);
      this.nameView = (MyTextView) view.findViewById(R.id.list_item_name);
      this.sexView = (TextView) view.findViewById(R.id.list_item_sex);
      this.mobileView = (MyTextView) view.findViewById(R.id.list_item_mobile);
    }

    @Override
    public void onClick(View view) {
      // A holder built with a null listener ignores clicks.
      if (this.listener != null)
        this.listener.onItemClick(view, getLayoutPosition());
    }
  }

  /**
   * Inner, not static, because bindItem reads the activity's screenWidth.
   */
  public class PatientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SelectPatientActivity.PatientClickListener clickListener;
    public Context context;
    public ArrayList<PatientBean> patients;

    public PatientAdapter(Context context, ArrayList<PatientBean> patients) {
      this.context = context;
      this.patients = patients;
    }

    public final void bindItem(SelectPatientActivity.PatientViewHolder holder, PatientBean patient) {
      if (patient == null) {
        return;
      }
      // Avatar size scales 118 pixels on a 720-pixel-wide screen; for example, with screenWidth
      // 1080 it is 118 * 1080 / 720 = 177 pixels, in integer arithmetic.
      int size = 118 * screenWidth / 720;
      String headUrl = "";
      // A non-empty patient head URL wins over the visit head URL; if both are empty, the empty
      // string is loaded.
      if (!"".equals(patient.getVisitHeadUrl())) {
        headUrl = patient.getVisitHeadUrl();
      }
      if (!"".equals(patient.getPatientHeadUrl())) {
        headUrl = patient.getPatientHeadUrl();
      }
      Glide.with(this.context).load(headUrl).apply(new RequestOptions().override(size, size).centerCrop()).into(holder.photoView);
      holder.mobileView.setText(patient.getVisitMobile());
      holder.nameView.setText(patient.getVisitName());
      holder.sexView.setVisibility(View.VISIBLE);
      // Only "1" and "2" set the sex and age text. Any other value clears the text.
      switch (patient.getVisitSex()) {
      default:
        holder.sexView.setText("");
        break;
      case "1":
        holder.sexView.setText("男 " + patient.getVisitAge() + "岁");
        break;
      case "2":
        holder.sexView.setText("女 " + patient.getVisitAge() + "岁");
      }
      // The selection mark is hidden on every row.
      holder.selectView.setVisibility(View.GONE);
    }

    public final void setClickListener(SelectPatientActivity.PatientClickListener listener) {
      this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
      // Counts the list last passed to the constructor or setList.
      return this.patients.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if ((holder instanceof SelectPatientActivity.PatientViewHolder)) {
        bindItem((SelectPatientActivity.PatientViewHolder)holder, this.patients.get(position));
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new SelectPatientActivity.PatientViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_select_person, parent, false), this.clickListener);
    }

    /**
     * Keeps the given list reference without copying and redraws all rows.
     */
    public void setList(ArrayList<PatientBean> list) {
      this.patients = list;
      notifyDataSetChanged();
    }
  }

  /**
   * Receives the tapped view and its layout position from PatientViewHolder.
   */
  public static abstract interface PatientClickListener
  {
    public abstract void onItemClick(View view, int position);
  }
}
