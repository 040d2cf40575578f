/*
 * Presents a nurse-service picker with three lists: a vertical list of service types, a vertical
 * list of the services in the highlighted type, and a horizontal strip of the services chosen so
 * far. Services chosen earlier arrive in the launching Intent. The presenter loads the type tree
 * and hands it back through reloadList, which marks matching services and counts them per type.
 * Clicks on a type, a service or a chip's close icon change the shared nurseTypes tree and the
 * selectedServices list, then push both back into the three adapters. The confirm button returns
 * the chosen list as the activity result.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.NurseServiceBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import nurse.home.NurseServiceListView;

import app.presenter.NurseTypePresenter;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * 选择护理服务项目
 */
public class SelectNurseTypeActivity extends BaseActivity implements NurseServiceListView, View.OnClickListener {

    public RecyclerView typeRecycler, serviceRecycler, selectedRecycler;
    public Dialog loadingDialog;
    public TypeAdapter typeAdapter;
    public ServiceAdapter serviceAdapter;
    public SelectedAdapter selectedAdapter;
    /**
     * Type tree from the presenter. Each entry holds its services in getServiceArray, a selected
     * flag for the highlight, and selNum, the count of chosen services shown as a badge.
     */
    public ArrayList<NurseServiceBean> nurseTypes;
    /**
     * Services chosen so far. The same list object is given to SelectedAdapter, so adds and
     * removes made here are what the strip shows after setList.
     */
    public ArrayList<NurseServiceBean> selectedServices;
    /**
     * currentTypeIndex is the type whose services fill the middle list. Service clicks index into
     * it, so it must be set before that list is refreshed.
     */
    public int currentTypeIndex = 0, currentServiceIndex = 0;
    public NurseTypePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_sel_nurse_service);
        // The order matters. initData must build selectedServices before initView hands it to
        // SelectedAdapter. setListener needs the adapters and serviceRecycler from initView.
        // getData runs last because the presenter is created in initView.
        initData();
        initHead();
        initView();
        setListener();
        getData();
    }

    /**
     * 加载数据
     */
    public final void initData() {
        String diseaseIds = getIntent().getStringExtra("ids");
        int index = getIntent().getIntExtra("index", 0);
        selectedServices = new ArrayList<NurseServiceBean>();
        // The launching Intent must carry extras, because getExtras is dereferenced without a null
        // check. "dateBeans" holds services picked on an earlier visit.
        Bundle bundle = getIntent().getExtras();
        if (bundle.getSerializable("dateBeans") != null) {
            ArrayList<NurseServiceBean> diseaseBeans = (ArrayList<NurseServiceBean>) bundle.getSerializable("dateBeans");
            // Only a non-empty earlier pick replaces the fresh list. Either way selectedServices
            // ends non-null, which SelectedAdapter and every handler rely on.
            if (diseaseBeans.size() > 0) {
                selectedServices = diseaseBeans;
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 加载头部
     */
    public final void initHead() {
        RelativeLayout includeLayout = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView progressTitle = includeLayout.findViewById(R.id.head_top_title);
        progressTitle.setText("选择类型");
        ImageView backBtn = includeLayout.findViewById(R.id.head_top_image);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without calling setResult, so the caller gets Android's default
                // RESULT_CANCELED.
                SelectNurseTypeActivity.this.finish();
            }
        });
    }


    /**
     * 加载view
     */
    public final void initView() {
        // The presenter receives this activity as its NurseServiceListView and must exist before
        // getData calls loadNurseTypes.
        presenter = new NurseTypePresenter(this);
        // 获取屏幕宽度
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        typeRecycler = (RecyclerView) findViewById(R.id.nurse_type_recycler);
        // 纵向列表
        typeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // nurseTypes starts empty, so the type and service lists show nothing until reloadList
        // replaces it.
        nurseTypes = new ArrayList<NurseServiceBean>();
        typeAdapter = new TypeAdapter(getContext(), nurseTypes);
        typeRecycler.setAdapter(typeAdapter);
        typeRecycler.setItemAnimator(new DefaultItemAnimator());
        serviceRecycler = (RecyclerView) findViewById(R.id.nurse_service_recycler);
        // 纵向列表
        serviceRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with its own empty list. Later setList calls point it directly at one type's
        // service array.
        serviceAdapter = new ServiceAdapter(getContext(), new ArrayList<NurseServiceBean>());
        serviceRecycler.setAdapter(serviceAdapter);
        serviceRecycler.setItemAnimator(new DefaultItemAnimator());

        selectedRecycler = (RecyclerView) findViewById(R.id.selected_nurse_recycler);
        // 横向列表
        selectedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedAdapter(getContext(), selectedServices);
        selectedRecycler.setAdapter(selectedAdapter);
        selectedRecycler.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    /**
     * 获取数据
     */
    public final void getData() {
        int type = getIntent().getIntExtra("type", 0);
        presenter.loadNurseTypes();
    }

    @Override
    public void reloadList(ArrayList<NurseServiceBean> list) {
        // Adopts the loaded list as the tree that every click handler indexes into. The get(0)
        // below throws if the list is empty.
        nurseTypes = list;
        nurseTypes.get(0).setSelected(true);
        // For each type, counts the services whose id matches an earlier pick and marks them
        // selected. For example, a type with services A, B and C and earlier picks {B, C} ends
        // with selNum 2. The beans in selectedServices stay the earlier objects, so later removals
        // match by id or by name, not by reference.
        for (NurseServiceBean type : nurseTypes) {
            int selNum = 0;
            for (NurseServiceBean nurseService : type.getServiceArray()) {
                for (NurseServiceBean selService : selectedServices) {
                    if (selService.getServiceId().equals(nurseService.getServiceId())) {
                        nurseService.setSelected(true);
                        selNum = selNum + 1;
                    }
                }
            }
            type.setSelNum(selNum);
        }
        typeAdapter.setList(nurseTypes);
        // The middle list starts on the first type, matching the highlight set above.
        // currentTypeIndex is not changed here.
        serviceAdapter.setList(nurseTypes.get(0).getServiceArray());
    }

    /**
     * 设置点击事件
     */
    public final void setListener() {
        // Listeners must be bound before any holder is created, because onCreateViewHolder copies
        // itemListener into each holder. A holder made before binding would keep a null listener
        // and ignore clicks.
        TypeAdapter.bindListener(typeAdapter, (View v, int position) -> {
            selectType(v, position);
        });
        ServiceAdapter.bindListener(serviceAdapter, (View v, int position) -> {
            // A service click toggles that service. Deselecting drops every entry in
            // selectedServices with the same id and lowers the type's badge by one. Selecting adds
            // the tree's own bean and raises the badge by one.
            currentServiceIndex = position;
            if (nurseTypes.get(currentTypeIndex).getServiceArray().get(currentServiceIndex).isSelected()) {
                nurseTypes.get(currentTypeIndex).getServiceArray().get(currentServiceIndex).setSelected(false);
                // Matches are collected first and then removed with removeAll. Removing from
                // selectedServices while iterating it would throw ConcurrentModificationException.
                ArrayList<NurseServiceBean> removeList = new ArrayList<NurseServiceBean>();
                for (NurseServiceBean service : selectedServices) {
                    if (service.getServiceId().equals(nurseTypes.get(currentTypeIndex).getServiceArray().get(currentServiceIndex).getServiceId())) {
                        removeList.add(service);
                    }
                }
                selectedServices.removeAll(removeList);
                nurseTypes.get(currentTypeIndex).setSelNum(nurseTypes.get(currentTypeIndex).getSelNum() - 1);
            } else {
                nurseTypes.get(currentTypeIndex).getServiceArray().get(currentServiceIndex).setSelected(true);
                selectedServices.add(nurseTypes.get(currentTypeIndex).getServiceArray().get(currentServiceIndex));
                nurseTypes.get(currentTypeIndex).setSelNum(nurseTypes.get(currentTypeIndex).getSelNum() + 1);
            }
            // All three adapters are refreshed with a full redraw so that the badge, the service
            // highlight and the strip stay in step.
            typeAdapter.setList(nurseTypes);
            serviceAdapter.setList(nurseTypes.get(currentTypeIndex).getServiceArray());
            selectedAdapter.setList(selectedServices);
        });
        SelectedAdapter.bindListener(selectedAdapter, (View v, int position) -> {
            // Only the close icon removes a chip. SelectedHolder reports clicks on both the chip
            // and its icon to this listener, and a click on the chip body is ignored here.
            if (v.getId() == R.id.close_btn) {
                // Searches the whole tree for the chip's service by name, not id. For each match
                // it clears the flag and lowers that type's badge. A match in the current type
                // also refreshes the middle list, removes the chip and returns at once.
                for (int i = 0; i < nurseTypes.size(); i++) {
                    for (int j = 0; j < nurseTypes.get(i).getServiceArray().size(); j++) {
                        String diseaseName1 = selectedServices.get(position).getServiceName();
                        String diseaseName2 = nurseTypes.get(i).getServiceArray().get(j).getServiceName();
                        if (nurseTypes.get(i).getServiceArray().get(j).getServiceName().equals(selectedServices.get(position).getServiceName())) {
                            nurseTypes.get(i).getServiceArray().get(j).setSelected(false);
                            nurseTypes.get(i).setSelNum(nurseTypes.get(i).getSelNum() - 1);
                            typeAdapter.setList(nurseTypes);
                            if (i == currentTypeIndex) {
                                serviceAdapter.setList(nurseTypes.get(currentTypeIndex).getServiceArray());
                                selectedServices.remove(position);
                                selectedAdapter.setList(selectedServices);
                                return;
                            }
                        }
                    }
                }
                // Reached after the scan finds no match in the current type. The chip is removed
                // here, and the middle list is left as it is.
                selectedServices.remove(position);
                selectedAdapter.setList(selectedServices);
            }
        });
        serviceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Holds the direction of the last scroll step. It is true only when the last
            // onScrolled reported a positive dy.
            public boolean isScrollDown = false; //定义当前滚动的方向 ,false向上 true向下

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                // Only the idle state is handled. It reads the last visible position and the item
                // count of the service list.
                switch (newState) {
                    //已经停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //当前滚动到的最后一个可见
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        //列表项总数
                        int itemCount = layoutManager.getItemCount();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward its end. A dy of 0 or less counts
                // as not scrolling down.
                if (dy > 0) {
                    isScrollDown = true;
                } else {
                    isScrollDown = false;
                }
            }
        });
    }


    /**
     * Highlights exactly one type by clearing every flag and then setting the clicked one, and
     * shows that type's services in the middle list. currentTypeIndex is updated first because
     * later service clicks index into it.
     */
    private void selectType(View v, int position) {
        currentTypeIndex = position;
        for (NurseServiceBean type : nurseTypes) {
            type.setSelected(false);
        }
        nurseTypes.get(currentTypeIndex).setSelected(true);
        typeAdapter.setList(nurseTypes);
        serviceAdapter.setList(nurseTypes.get(currentTypeIndex).getServiceArray());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            // 确定选择
            if (selectedServices.size() > 0) {
                // Collects the chosen ids in list order. The bundle below carries the beans
                // themselves.
                ArrayList<String> serviceIds = new ArrayList<String>();
                for (NurseServiceBean service : selectedServices) {
                    serviceIds.add(service.getServiceId());
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("nurseSelList", selectedServices);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast("请选择服务项目");
            }
        }
    }


    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty Intent, so the caller gets success without a
        // "nurseSelList" extra.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showDialog() {
        // The loading dialog is created lazily on first use and reused for every later show.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Does nothing when showDialog has never run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled. The child's "typeName" is passed on to
        // this screen's caller, and this screen closes as well. Every result still reaches super.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String diseaseName = data.getStringExtra("typeName");
            Intent intent = new Intent();
            intent.putExtra("typeName", diseaseName);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Row of the type list. The whole row is clickable and reports its layout position to the
     * listener it was created with. layout is the row background that gets recoloured when
     * highlighted.
     */
    public static class TypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public OnItemClickListener listener;
        public TextView typeName;
        public TextView selectNum;
        public LinearLayout layout;
        public TypeHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            layout = (LinearLayout) itemView.findViewById(R.id.type_layout);
            typeName = itemView.findViewById(R.id.type_name);
            selectNum = itemView.findViewById(R.id.select_num);
        }

        /**
         * Static accessor that bindItem uses to reach the row background.
         */
        public static LinearLayout getLayout(@NonNull com.company.linquan.nurse.moduleWork.ui.SelectNurseTypeActivity.TypeHolder holder) {
            return holder.layout;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Row of the service list. The whole row is clickable and reports its layout position to the
     * listener given at creation.
     */
    public static class ServiceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public OnItemClickListener listener;

        /** 名称 */
        public TextView nameText;

        public ServiceHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            nameText = itemView.findViewById(R.id.service_name);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Chip in the selected strip. The chip and its close icon both report to the same listener and
     * pass the clicked View, so the handler tells them apart by view id.
     */
    public static class SelectedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public OnItemClickListener listener;

        /** 名称 */
        public TextView nameText;
        public ImageView closeButton;

        public SelectedHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            nameText = itemView.findViewById(R.id.disease_name);
            closeButton = itemView.findViewById(R.id.close_btn);
            closeButton.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Inner class, so bindItem can reach the activity's getResources. types is the list being
     * shown, and setList replaces it.
     */
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public OnItemClickListener itemListener;
        public Context context;
        public ArrayList<NurseServiceBean> types;

        public TypeAdapter(Context context, ArrayList<NurseServiceBean> types) {
            this.context = context;
            this.types = types;
        }


        public static void bindListener(SelectNurseTypeActivity.TypeAdapter adapter, OnItemClickListener listener) {
            adapter.setItemListener(listener);
        }


        /**
         * Each bind first resets the badge, text colour and background to the unselected look,
         * then applies the selected state. Recycled holders would otherwise keep the look of the
         * row they showed before. With selNum 0 the badge stays INVISIBLE and still keeps its
         * space in the row.
         */
        public final void bindItem(TypeHolder holder, NurseServiceBean bean) {
            if (bean == null) {
                return;
            }
            holder.typeName.setText(bean.getTypeName());
            holder.selectNum.setVisibility(View.INVISIBLE);
            holder.typeName.setTextColor(getResources().getColor(R.color.color_black_1a1a1a));
            if (bean.getSelNum() > 0) {
                holder.selectNum.setText(String.valueOf(bean.getSelNum()));
                holder.selectNum.setVisibility(View.VISIBLE);
            }
            TypeHolder.getLayout(holder).setBackgroundColor(Color.parseColor("#F8F8F8"));
            if (bean.isSelected()) {
                holder.typeName.setTextColor(getResources().getColor(R.color.radiobutton_color));
                TypeHolder.getLayout(holder).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }


        }


        public final void setItemListener(OnItemClickListener listener) {
            this.itemListener = listener;
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only TypeHolder instances are bound. onCreateViewHolder creates no other kind.
            if (holder instanceof SelectNurseTypeActivity.TypeHolder) {
                SelectNurseTypeActivity.TypeHolder typeHolder = (SelectNurseTypeActivity.TypeHolder) holder;
                bindItem(typeHolder, types.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates against the parent for layout params, with attachToRoot false so
            // RecyclerView attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_select_nurse_type, parent, false);
            return new SelectNurseTypeActivity.TypeHolder(view, itemListener);
        }

        /**
         * 更新数据
         * @param data
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setList(ArrayList<NurseServiceBean> data) {
            // Replaces the reference and redraws every row. Handlers pass the same mutated list
            // again to redraw after changing beans in place.
            types = data;
            notifyDataSetChanged();
        }

    }

    /**
     * Shows the services of the current type, with two looks: a default background and a
     * highlighted one for selected services.
     */
    public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public OnItemClickListener itemListener;
        public Context context;
        public ArrayList<NurseServiceBean> services;

        public ServiceAdapter(Context context, ArrayList<NurseServiceBean> services) {
            this.context = context;
            this.services = services;
        }


        public static void bindListener(SelectNurseTypeActivity.ServiceAdapter adapter, OnItemClickListener listener) {
            adapter.setItemListener(listener);
        }


        /**
         * As in TypeAdapter, each bind resets the default drawable and colour first, so a recycled
         * holder never keeps a stale highlight.
         */
        public final void bindItem(ServiceHolder holder, NurseServiceBean bean) {
            if (bean == null) {
                return;
            }
            holder.nameText.setText(bean.getServiceName());
            holder.nameText.setBackground(getResources().getDrawable(R.drawable.shape_schedule_item_bg));
            holder.nameText.setTextColor(getResources().getColor(R.color.color_black_1a1a1a));
            if (bean.isSelected()) {
                holder.nameText.setBackground(getResources().getDrawable(R.drawable.shape_corner_nurse_service));
                holder.nameText.setTextColor(getResources().getColor(R.color.radiobutton_color));
            }

        }


        public final void setItemListener(OnItemClickListener listener) {
            this.itemListener = listener;
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SelectNurseTypeActivity.ServiceHolder) {
                SelectNurseTypeActivity.ServiceHolder nurseServiceHolder = (SelectNurseTypeActivity.ServiceHolder) holder;
                bindItem(nurseServiceHolder, services.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_select_nurse_service, parent, false);
            return new SelectNurseTypeActivity.ServiceHolder(view, itemListener);
        }

        /**
         * 更新数据
         * @param data
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setList(ArrayList<NurseServiceBean> data) {
            // services points at the tree's own service array, so flags toggled through nurseTypes
            // show on the next bind.
            services = data;
            notifyDataSetChanged();
        }
    }

    /**
     * The selectedServices field here shadows the activity's field. After construction and each
     * setList, both name the same list.
     */
    public class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public OnItemClickListener itemListener;
        public Context context;
        public ArrayList<NurseServiceBean> selectedServices;

        public SelectedAdapter(Context context, ArrayList<NurseServiceBean> services) {
            this.context = context;
            this.selectedServices = services;
        }


        public static void bindListener(SelectNurseTypeActivity.SelectedAdapter adapter, OnItemClickListener listener) {
            adapter.setItemListener(listener);
        }


        /**
         * Shows only the service name. A chip has no selected state of its own.
         */
        public final void bindItem(SelectNurseTypeActivity.SelectedHolder holder, NurseServiceBean bean) {
            if (bean == null) {
                return;
            }
            String diseaseName = bean.getServiceName();
            holder.nameText.setText(diseaseName);

        }


        public final void setItemListener(OnItemClickListener listener) {
            this.itemListener = listener;
        }

        @Override
        public int getItemCount() {
            return selectedServices.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SelectNurseTypeActivity.SelectedHolder) {
                SelectNurseTypeActivity.SelectedHolder diseaseHolder = (SelectNurseTypeActivity.SelectedHolder) holder;
                // Position indexes this adapter's list, which is the same list the close handler
                // removes from by that position.
                bindItem(diseaseHolder, selectedServices.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_disease_selected, parent, false);
            return new SelectNurseTypeActivity.SelectedHolder(view, itemListener);
        }

        /**
         * 更新数据
         * @param data
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setList(ArrayList<NurseServiceBean> data) {
            selectedServices = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Shared by all three adapters. view is the clicked View, and position is the holder's layout
     * position at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
