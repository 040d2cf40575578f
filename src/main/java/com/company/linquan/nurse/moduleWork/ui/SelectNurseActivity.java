/*
 * Shows a bottom-anchored picker listing nurses for a service, lets the user search and page
 * through them, and assigns an order to the tapped nurse after a confirmation dialog. onCreate
 * builds the header, views and listeners, then asks the presenter for page 1. The presenter
 * answers through the DoctorListBasicView callbacks, chiefly reloadList, which either replaces or
 * extends the shared list that DoctorAdapter renders. Search edits reset paging to page 1, while
 * scrolling near the end of the list requests the next page. The page and keyword fields are
 * shared state that every request reads, so they are always changed before requestNurses is
 * called.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.nim.activity.SelectDoctorPresenterImp;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.company.linquan.nurse.view.SearchBar;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import nurse.home.DoctorListBasicView;

import decoration.DividerItemDecoration2;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

/**
 * The activity is the presenter's view, so the presenter's results and UI requests come back
 * through the overridden callbacks below.
 */
public class SelectNurseActivity extends Activity implements DoctorListBasicView {

    public int screenWidth;

    public ArrayList<DoctorBean> doctors = new ArrayList<>();
    public SearchBar searchBar;
    public RecyclerView recyclerView;
    public DoctorAdapter adapter;
    public SelectDoctorPresenterImp presenter;
    /**
     * Page numbering starts at 1, and reloadList treats page 1 as a fresh result set rather than
     * an addition.
     */
    public int page = 1;
    public String keyword = "";
    public String serviceId = "";

    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_select_drug);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        initHeader();
        initViews();
        initListeners();
        requestNurses();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The keyboard is hidden first, and the event still goes to the default handler, so Back
        // keeps its normal behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftKeyboard();
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void hideSoftKeyboard() {
        try {
            // peekDecorView can return null before the window's decor exists, and then there is no
            // token to hide the keyboard from.
            View localView = getWindow().peekDecorView();
            if (localView != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
        } catch (Exception nm) {
            // failing to hide the keyboard is ignored
        }
    }

    @Override
    public void reloadList(ArrayList<DoctorBean> docList) {
        hideSoftKeyboard();
        if (page == 1) {
            // The same list object is handed to the adapter, so the activity and the adapter keep
            // pointing at one collection until the next page-1 result.
            doctors = docList;
            adapter.setList(doctors);
        }
        if (page > 1) {
            for (DoctorBean doctor : docList) {
                doctors.add(doctor);
            }
            adapter.setList(doctors);
        }
    }

    public final void requestNurses() {
        // The request always uses the current serviceId, keyword and page, so callers set those
        // fields before calling.
        presenter.getNurse(serviceId, "", keyword, page);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog() {
        // The loading dialog is created lazily on first use and then reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void finishActivity() {
        // The caller receives RESULT_OK with an empty Intent, which tells it that an assignment
        // went through but passes no data.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public final void initHeader() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView title = (MyTextView) titleLayout.findViewById(R.id.head_top_title);
        ImageView setting = (ImageView) titleLayout.findViewById(R.id.head_top_image);
        title.setText("选择护士");
        title.setTextSize(16);
        title.setTextColor(getResources().getColor(R.color.color_black_0D0D0D));
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        setting.setVisibility(View.GONE);
    }

    public final void initViews() {
        Intent intent = getIntent();
        // serviceId is null if the starting Intent has no "serviceId" extra, and that value then
        // goes into every request.
        serviceId = intent.getStringExtra("serviceId");
        // screenWidth is read here because the adapter sizes each photo from it when binding rows.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int with = screenWidth * 94 / 720;
        presenter = new SelectDoctorPresenterImp(this);
        searchBar = (SearchBar) findViewById(R.id.select_search);
        recyclerView = (RecyclerView) findViewById(R.id.select_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the activity's empty list, and it only gets rows once reloadList
        // passes it a result.
        adapter = new DoctorAdapter(getContext(), doctors);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.shape_list_line_style)));

    }

    public final void initListeners() {
        searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged() {
                // Resetting page to 1 makes the next reloadList replace the list instead of
                // appending matches for the new keyword to the old results.
                keyword = searchBar.getRequestKey();
                page = 1;
                requestNurses();
            }

            @Override
            public void onTextIsEmpty() {
                // Clearing the search goes back to an unfiltered first page.
                keyword = "";
                page = 1;
                requestNurses();
            }
        });

        // This must run before RecyclerView creates any holders, because each holder copies the
        // adapter's listener when it is created.
        DoctorAdapter.bindListener(adapter, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The confirmation text combines the "patInfo" extra with the tapped nurse's name
                // and title. The nurse id and the "id" extra are passed through as the nurse and
                // order to assign.
                showAppointDialog("确定将“" + getIntent().getStringExtra("patInfo") + "”" + "\n该订单指派给“" +
                        doctors.get(position).getNurseName() + " " + doctors.get(position).getAcademicTitleName() + "”?", doctors.get(position).getNurseId(), getIntent().getStringExtra("id"));
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This holds the direction of the most recent scroll delta, so a load only happens
            // after a downward drag.
            public boolean isScrollingDown = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideSoftKeyboard();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The next page loads when scrolling stops with the last visible row within two of
                // the end. For example, with 20 items and last visible position 18, 18 >= 18
                // triggers the load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                    // 在滑动停止时才执行添加新数据的操作
                    if (isScrollingDown) {
                        // 当用户正在向下滑动时才执行添加新数据的操作
                        page++;
                        // page was incremented just before this call, so reloadList appends the
                        // result.
                        requestNurses();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any delta that is zero or upward clears the flag, so reaching the end by
                // scrolling up does not trigger paging.
                if (dy > 0) {
                    isScrollingDown = true;
                } else {
                    isScrollingDown = false;
                }
            }
        });
    }

    /**
     * Assignment only happens through the positive button, and the dialog closes after the
     * presenter call. The negative button only closes the dialog.
     */
    public void showAppointDialog(String withTxt, String nurseId, String orderId) {
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View menuView = LayoutInflater.from(this).inflate(R.layout.dialog_inquiry_accept, null);
        TextView with = (TextView) menuView.findViewById(R.id.content);
        TextView notWith = (TextView) menuView.findViewById(R.id.negativeButton);
        TextView isWith = (TextView) menuView.findViewById(R.id.positiveButton);

        with.setText(withTxt);
        notWith.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        isWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.appointDoctor(nurseId, orderId);
                dialog.dismiss();
            }
        });

        dialog.setContentView(menuView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is 85% of the screen width. For example, a 1080 px screen gives 918 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // The window animations are set after show(), on the same window whose size was set above.
        dialogWindow.setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Each row is clickable as a whole and reports its current layout position, which the activity
     * uses to index its doctors list.
     */
    public static class DoctorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundImageView photo;
        public ImageView selectIcon;
        public MyTextView nameView;
        public MyTextView titleView;
        public MyTextView mobileView;
        public TextView showMeView;
        public TextView appointView;
        public OnItemClickListener listener;

        public DoctorViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            photo = (RoundImageView) itemView.findViewById(R.id.list_item_photo);
            photo.setDrawCircle();
            selectIcon = (ImageView) itemView.findViewById(R.id.list_item_select);

            nameView = (MyTextView) itemView.findViewById(R.id.list_item_name);
            titleView = (MyTextView) itemView.findViewById(R.id.list_item_title);
            mobileView = (MyTextView) itemView.findViewById(R.id.list_item_mobile);
            appointView = itemView.findViewById(R.id.show_pat_appoint);
            showMeView = itemView.findViewById(R.id.show_me);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The listener is the one captured when the holder was created, so a listener set
                // on the adapter later does not reach existing holders.
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * This is an inner class so that bindDoctor can read the activity's screenWidth. Its own
     * doctors reference is replaced by setList, not kept in step automatically.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<DoctorBean> doctors;
        public OnItemClickListener itemClickListener;

        public DoctorAdapter(Context context, ArrayList<DoctorBean> doctors) {
            this.context = context;
            this.doctors = doctors;
        }

        public static void bindListener(DoctorAdapter adapter, SelectNurseActivity.OnItemClickListener listener) {
            adapter.setOnItemClickListener(listener);
        }

        public final void bindDoctor(DoctorViewHolder holder, DoctorBean doctor) {
            if (doctor == null)
                return;
            // The photo is a square 118/720 of the screen width, using integer arithmetic. For
            // example, 1080 * 118 / 720 gives 177 px.
            int with = screenWidth * 118 / 720;
            String url = "";
            // An empty head URL is replaced by an empty string, so Glide receives an empty value
            // for those rows.
            if (!"".equals(doctor.getHeadurl())) {
                url = doctor.getHeadurl();
            }
            Glide.with(context).load(url).apply(new RequestOptions().override(with, with).centerCrop()).
                    into(holder.photo);
            holder.titleView.setText(doctor.getAcademicTitleName());
            holder.mobileView.setText(doctor.getDeptName());
            holder.nameView.setText(doctor.getNurseName());
            // All three markers are hidden first because holders are recycled, and a marker left
            // over from a previous row would otherwise still show.
            holder.selectIcon.setVisibility(View.GONE);
            holder.showMeView.setVisibility(View.GONE);
            holder.appointView.setVisibility(View.GONE);
            // Roles "1", "2" and "3" show the appoint marker, the self marker, or both. Any other
            // role leaves all three hidden.
            switch (doctor.getNurseRole()) {
                case "1"://接诊护士
                    holder.appointView.setVisibility(View.VISIBLE);
                    break;
                case "2"://我自己
                    holder.showMeView.setVisibility(View.VISIBLE);
                    break;
                case "3"://我自己，&& 接诊护士
                    holder.showMeView.setVisibility(View.VISIBLE);
                    holder.appointView.setVisibility(View.VISIBLE);
                    break;

            }
        }

        public final void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return doctors.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only DoctorViewHolder rows are bound, and onCreateViewHolder only creates that type.
            if (holder instanceof DoctorViewHolder) {
                bindDoctor((DoctorViewHolder) holder, doctors.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_select_doc, parent, false);
            // The holder gets whatever listener the adapter holds at this moment.
            return new DoctorViewHolder(view, itemClickListener);
        }

        public void setList(ArrayList<DoctorBean> doctors) {
            this.doctors = doctors;
            // The whole list is redrawn without item-level change events, so the item animator has
            // no per-item changes to animate.
            notifyDataSetChanged();
        }
    }
}
