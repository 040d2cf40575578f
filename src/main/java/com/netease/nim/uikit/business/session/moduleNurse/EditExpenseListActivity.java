/*
 * Shows a nursing inquiry's expense order for editing and submits it. On creation it reads the
 * inquiryId extra and asks ExpenseListPresenterImp for the order, and reloadExpense fills the
 * views and the shared fee fields. A switch decides whether consumables are billed: switching on
 * either sums the order's own rows or fetches the service's consumable list, and switching off
 * drops their cost. Row clicks and picks returned from SelectExpenseActivity change counts and
 * selection, and each change recomputes consumableFee and totalFee. Submitting sends the fees and
 * the selected rows, and a successful submit opens a chat with the patient.
 */
package com.netease.nim.uikit.business.session.moduleNurse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.http.ConsumeBean;
import com.netease.nim.uikit.http.ExpenseBean;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import java.util.ArrayList;

/**
 * Serves as the view for ExpenseListPresenterImp (initView passes this in) and as the click
 * handler for the add-consumable row and the send button.
 */
public class EditExpenseListActivity extends AppCompatActivity implements WorkInterface.ExpenseInterface, View.OnClickListener {
    private RecyclerView recyclerView;
    private MyListAdapter adapter;

    private TextView send_expense;
    //数据
    private TextView tans_amount;
    private TextView nurse_name_title;
    private TextView service_name;
    private TextView service_amount;
    private Switch switch1;

    private ImageView select;
    private LinearLayout select_all;
    private TextView all_amount;

    private ImageView expense_image;
    private TextView consume_price_all;

    private LinearLayout consume_title;
    private LinearLayout noLayout2;
    /**
     * The consumable rows the adapter shows. reloadExpense and reloadConsumeList replace this with
     * a new list, so adapter.setList must follow each replacement or the adapter keeps showing the
     * old list.
     */
    private ArrayList<ConsumeBean> array = new ArrayList();

    private TextView switchOnTV;
    private TextView switchOffTV;

    /**
     * Only read by dismissDialog, which skips the call while it is null.
     */
    private Dialog myDialog;
    private ExpenseListPresenterImp presenter;


    private String visitId;
    private String visitName;
    private String patAccount;
    private String openIdSmall;

    private String serviceName;
    private String serviceId;
    private String inquiryId;
    private String docAccount;
    private String patientHeadUrl;
    private String patientId;
    private String visitSex;
    private String visitAge;

    private double index = 1;
    /**
     * Every recomputation in this class sets totalFee to serviceFee + trafficFee + consumableFee;
     * basicFee and laborFee are only loaded and passed on to sendExpense.
     */
    private double basicFee; //	基本服务费
    private double serviceFee; //	申请项目费
    private double laborFee;//	加班费
    private double consumableFee;  //	材料消耗费
    private double totalFee;//	合计费用
    private double trafficFee;//	交通费

    /**
     * True when the loaded order already had consumables (isCons "1"). While it is true, switching
     * on sums the rows already in array instead of fetching the service's consumable list.
     */
    private boolean isFromDesc;

    /**
     * The local inquiryId hides the field of the same name; the field is only filled later, from
     * the loaded order's id. The presenter must already exist, so initView has to run first.
     */
    private void getData() {
        String inquiryId = getIntent().getStringExtra("inquiryId");
        presenter.getExpense(inquiryId);
    }

    /**
     * Screen width in pixels, read in initView; reloadExpense sizes the service image from it, so
     * it must be set before the order arrives.
     */
    public int sw;
    private void initView() {
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        // Created before the adapter and listeners because getData and the switch listener call
        // it.
        presenter = new ExpenseListPresenterImp(this);
        expense_image = findViewById(R.id.expense_image);
        service_name = findViewById(R.id.service_name);
        service_amount = findViewById(R.id.service_amount);

        nurse_name_title = findViewById(R.id.nurse_name_title);
        tans_amount = findViewById(R.id.tans_amount);
        switch1 = findViewById(R.id.switch_btn);

        switchOnTV = findViewById(R.id.switch_on_txt);
        switchOffTV = findViewById(R.id.switch_off_txt);

        // The labels start in the "off" state, matching a switch that is off until reloadExpense
        // may turn it on.
        switchOnTV.setVisibility(View.GONE);
        switchOffTV.setVisibility(View.VISIBLE);
        switchOffTV.bringToFront();

        consume_title = findViewById(R.id.consume_title);
        // The consumable header stays hidden until the switch is turned on or a non-empty
        // consumable list arrives.
        consume_title.setVisibility(View.GONE);

        select_all = findViewById(R.id.select_all);
        select = findViewById(R.id.select);

        select_all.setOnClickListener(this);

        consume_price_all = findViewById(R.id.consume_price_all);
        all_amount = findViewById(R.id.all_amount);


        send_expense = findViewById(R.id.send_expense);
        send_expense.setOnClickListener(this);
        //recyclerView
        recyclerView = findViewById(R.id.expense_list_recycler);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter holds the same list object as array, so edits to rows in array show after
        // notifyDataSetChanged.
        adapter = new MyListAdapter(getContext(), array);
        //给我们的recyclerView设置适配器
        recyclerView.setAdapter(adapter);
        // 设置item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Shown only by reloadConsumeList when the fetched list is empty, and hidden again when a
        // consumable is picked.
        noLayout2 = findViewById(R.id.no_layout2);
        noLayout2.setVisibility(View.GONE);
    }

    private void initHead() {
        //		头部
        RelativeLayout head_layout = findViewById(R.id.head_layout);
        TextView head_title = (TextView) head_layout.findViewById(R.id.head_top_title);
        head_title.setText("编辑费用清单");
        ImageView back = (ImageView) head_layout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_expense_list);
        // initView creates the presenter, adapter and widgets that setListener and getData use, so
        // this order has to hold.
        initHead();
        initView();
        setListener();
        getData();

    }

    private void setListener() {
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Fires both on user taps and on setChecked calls from reloadExpense, so the fee
                // fields can change while the order is loading.
                if(isChecked){
                    switchOffTV.setVisibility(View.GONE);
                    switchOnTV.setVisibility(View.VISIBLE);
                    switchOnTV.bringToFront();
                    consume_title.setVisibility(View.VISIBLE );
                    recyclerView.setVisibility(View.VISIBLE);

                    // For an order that had consumables, the sum covers only selected rows: with
                    // rows 2 × 15 and 1 × 8 selected, consumableFee = 38, and with serviceFee 100
                    // and trafficFee 20 the total is 158. Otherwise the service's list is
                    // requested, and reloadConsumeList fills in the fees.
                    if(isFromDesc){

                        consumableFee = 0;
                        for(ConsumeBean bean  : array){
                            if(bean.isSelected()){
                                consumableFee += (bean.getPrice() * bean.getConsNumber());
                            }
                        }
                        consume_price_all.setText("¥" + consumableFee);
                        totalFee = serviceFee + trafficFee + consumableFee;
                        all_amount.setText("¥" + totalFee);

                    }else{
                        //请求材料数据
                        presenter.getConsume(serviceId, "");
                    }
                }else{
                    // Switching off hides the list and zeroes consumableFee, so with serviceFee
                    // 100 and trafficFee 20 the total shows ¥120.0 (a double printed with its
                    // decimal).
                    switchOffTV.setVisibility(View.VISIBLE);
                    switchOnTV.setVisibility(View.GONE);
                    switchOffTV.bringToFront();
                    consume_title.setVisibility(View.GONE );
                    recyclerView.setVisibility(View.GONE);
                    consumableFee = 0;

                    totalFee = serviceFee + trafficFee + consumableFee;
                    consume_price_all.setText("¥" + consumableFee);
                    all_amount.setText("¥" + totalFee);

                }
            }
        });
        // Set before any row exists, because each holder takes the listener when it is created; a
        // holder made earlier would have none and ignore clicks.
        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // A click whose view id is select removes that row outright. No fee recount
                // follows in this branch.
                if (view.getId() == R.id.select) {

                    array.remove(position);
                    adapter.setList(array);
                }
                if(view.getId() == R.id.reduce){

                    // Counts only change on selected rows, and never drop below 1: at count 1 the
                    // reduce click does nothing.
                    if(!array.get(position).isSelected()){
                        return;
                    }
                    if(array.get(position).getConsNumber() <= 1){
                        return;
                    }

                    int numb = array.get(position).getConsNumber();
                    array.get(position).setConsNumber( numb - 1);
                    adapter.setList(array);

                    // Summed again from scratch over all selected rows rather than adjusted by one
                    // unit, so the total cannot drift from the rows.
                    consumableFee = 0;
                    for(ConsumeBean bean  : array){
                        if(bean.isSelected()){
                            consumableFee += (bean.getPrice() * bean.getConsNumber());
                        }
                    }
                    consume_price_all.setText("¥" + consumableFee);
                    totalFee = serviceFee + trafficFee + consumableFee;
                    all_amount.setText("¥" + totalFee);
                }
                // Unlike reduce, adding has no upper limit.
                if(view.getId() == R.id.add){


                    if(!array.get(position).isSelected()){
                        return;
                    }

                    int numb = array.get(position).getConsNumber();
                    array.get(position).setConsNumber( numb + 1);
                    adapter.setList(array);

                    consumableFee = 0;
                    for(ConsumeBean bean  : array){
                        if(bean.isSelected()){
                            consumableFee += (bean.getPrice() * bean.getConsNumber());
                        }
                    }
                    consume_price_all.setText("¥" + consumableFee);
                    totalFee = serviceFee + trafficFee + consumableFee;
                    all_amount.setText("¥" + totalFee);
                }

                // Flips the row's selection; a deselected row keeps its count but leaves both the
                // fee sum and the submitted list.
                if(view.getId() == R.id.consume_select){

                    if(array.get(position).isSelected()){
                        array.get(position).setSelected(false);
                    }else{
                        array.get(position).setSelected(true);
                    }
                    adapter.setList(array);

                    consumableFee = 0;
                    for(ConsumeBean bean  : array){
                        if(bean.isSelected()){
                            consumableFee += (bean.getPrice() * bean.getConsNumber());
                        }
                    }
                    consume_price_all.setText("¥" + consumableFee);
                    totalFee = serviceFee + trafficFee + consumableFee;
                    all_amount.setText("¥" + totalFee);

                }
            }
        });
    }

    /**
     * Receives the clicked child view and the row's layout position; the view id tells the
     * activity which control was hit.
     */
    public interface OnItemClick { //自定义一个接口,方法根据需求自己写
        void onItemClick(View view, int position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles results from the picker started with request code SELECT that returned
        // RESULT_OK.
        if (requestCode == SELECT && resultCode == RESULT_OK) {
            Bundle ext = data.getExtras();
            ConsumeBean sc = (ConsumeBean) ext.getSerializable("consume");
            // The picked consumable joins the list selected (an item of the same name is selected
            // instead), and the fees are summed again.
            if (sc != null) {
                ConsumeBean same = null;
                // The loop does not stop at a match, so when names repeat, the last row with that
                // name is used. Names are compared exactly with equals.
                for (ConsumeBean bean : array) {
                    if (bean.getConsumableName().equals(sc.getConsumableName())) {
                        same = bean;
                    }
                }
                if (same == null) {
                    same = sc;
                    array.add(same);
                }
                same.setSelected(true);
                // A picked or reused row starts at count 1 or more, so it always adds its price at
                // least once.
                if (same.getConsNumber() < 1) {
                    same.setConsNumber(1);
                }
                adapter.setList(array);
                noLayout2.setVisibility(View.GONE);
                consumableFee = 0;
                for (ConsumeBean bean : array) {
                    if (bean.isSelected()) {
                        consumableFee += (bean.getPrice() * bean.getConsNumber());
                    }
                }
                consume_price_all.setText("¥" + consumableFee);
                totalFee = serviceFee + trafficFee + consumableFee;
                all_amount.setText("¥" + totalFee);
            }
        }
    }

    /**
     * Forwards clicks on the whole row and on its select, reduce and add controls to one
     * OnItemClick, which tells them apart by view id.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        public TextView consume_price;
        public TextView consume_num;
        public TextView consume_name;
        public ImageView consume_select;
        public TextView num_reduce;
        public TextView num_add;

        public MyViewHolder(View itemView,  OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);

            consume_price = itemView.findViewById(R.id.consume_price);
            consume_num = itemView.findViewById(R.id.consume_num);
            consume_name= itemView.findViewById(R.id.consume_name);
            consume_select = itemView.findViewById(R.id.consume_select);
            num_reduce = itemView.findViewById(R.id.reduce);
            num_add = itemView.findViewById(R.id.add);

            consume_select.setOnClickListener(this);
            num_reduce.setOnClickListener(this);
            num_add.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // getLayoutPosition gives the row's position in the current layout, which the
                // activity uses as an index into array.
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Kept non-static so initView can call the activity's getResources for the selection icons.
     */
    public class MyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<ConsumeBean> mList;
        private OnItemClick onItemClickListener;

        public MyListAdapter(Context mContext, ArrayList<ConsumeBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        private void initView(final MyViewHolder holder, final ConsumeBean data) {
            if (data == null) {
                return;
            }
            // Shows the name followed by the standard in parentheses, e.g. "Gauze(10cm)", then the
            // count and the price with a ¥ sign.
            holder.consume_name.setText(data.getConsumableName()+"("+data.getStandard()+")");
            holder.consume_num.setText(""+ data.getConsNumber());
            holder.consume_price.setText("¥" +  data.getPrice());

            if(data.isSelected()){
                holder.consume_select.setImageDrawable(getResources().getDrawable(R.drawable.set_inquiry_icon_selected));
            }else{
                holder.consume_select.setImageDrawable(getResources().getDrawable(R.drawable.set_inquiry_icon_default));
            }
        }

        private void setOnItemClickListener(OnItemClick listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only builds MyViewHolder, so this check passes for every row this
            // adapter binds.
            if (holder instanceof MyViewHolder) {
                initView((MyViewHolder) holder, mList.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_consume_expense, parent, false);
            // The holder keeps whatever listener is set at this moment; changing it later does not
            // reach holders already built.
            return new MyViewHolder(view, onItemClickListener);

        }
        /**
         * Replaces the list reference and redraws every row, which the activity does after each
         * edit, since no finer notify calls are used.
         */
        public void setList(ArrayList<ConsumeBean> mList){
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * When the user comes back from the chat that gotoChat opens, this screen closes and reports
     * RESULT_OK; coming back from the consumable picker keeps it open.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (chatStarted) {
            finishActivity();
        }

    }

    /**
     * Set only by gotoChat, so onRestart closes the screen only after a successful submission.
     */
    private boolean chatStarted;

    @Override
    public void showToast(String msg) {
        ToastHelper.showToastLong(this, msg);
    }


    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {
        // The dialog is only dismissed while one is held.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public void gotoChat() {
        // Set before the chat starts so that the restart which follows the chat finds it true.
        chatStarted = true;
        NimUIKit.startP2PSession(this, patAccount);
    }

    @Override
    public void finishActivity() {
        // Callers get only RESULT_OK; the intent carries no extras.
        Intent intent = new Intent();
        //设置返回数据
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void reloadExpense(ExpenseBean bean) {
        // Keeps every order field that sendExpense later sends back, so a submit without edits
        // returns the loaded values.
        basicFee = bean.getBasicFee();
        laborFee = bean.getLaborFee();
        serviceFee = bean.getServiceFee();
        patientId = bean.getPatientId();
        visitAge = bean.getVisitAge();
        visitSex = bean.getVisitSex();
        patientHeadUrl = bean.getPatientHeadUrl();
        serviceName = bean.getServiceName();
        patAccount = bean.getPatAccount();
        openIdSmall = bean.getOpenIdSmall();
        consumableFee = bean.getConsumableFee();
        visitName = bean.getVisitName();
        visitId = bean.getVisitId();
        totalFee = bean.getTotalFee();
        inquiryId = bean.getId();
        trafficFee = bean.getTrafficFee();
        serviceId = bean.getServiceId();
        // The doctor account comes from the VisitInfomation singleton, not from the order.
        docAccount = VisitInfomation.getInstance().getAccountID();

        //service
        int glide_width = (158 * sw) / 720;
        // The image is square and scaled from a 720-pixel-wide design: on a 1080-pixel screen
        // glide_width = 158 × 1080 / 720 = 237. Multiplying before dividing keeps integer division
        // from cutting the result early.
        int  glide_height  = glide_width;
        Glide.with(this)
                .load(bean.getServiceUrl())
                .apply(new RequestOptions().override(glide_width, glide_height).centerCrop())
                .into(expense_image);
        service_name.setText(bean.getServiceName());
        service_amount.setText("¥" + bean.getServiceFee());

        //nurse
        nurse_name_title.setText(bean.getNurseName() + " " + bean.getAcademicTitleName());
        tans_amount.setText("¥" + bean.getTrafficFee());

        //consume
        if(bean.getIsCons().equals("1")){

            // isFromDesc must be set before setChecked, because setChecked(true) triggers the
            // listener, which then sums rows locally instead of fetching the service's consumable
            // list.
            isFromDesc = true;
            switch1.setChecked(true);
            // The listener ran while array still held the previous rows and reset both fees, so
            // the order's own values are restored here.
            consumableFee = bean.getConsumableFee();
            totalFee = bean.getTotalFee();
        }else{
            // When the order has no consumables, setChecked(false) only triggers the listener if
            // the switch was on.
            isFromDesc = false;
            switch1.setChecked(false);
        }

        consume_price_all.setText("¥" + bean.getConsumableFee());

        // The order's rows all start selected, so submitting without edits sends every one of
        // them.
        array = bean.getConsList();
        for(ConsumeBean data : array){
            data.setSelected(true);
        }
        adapter.setList(array);
        // The total shown is the order's stored total, not a sum made here.
        all_amount.setText("¥" + bean.getTotalFee());

        // Ends the loading dialog that getExpense opened.
        dismissDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void reloadConsumeList(ArrayList<ConsumeBean> beans) {
        // An empty list shows the empty-state view instead of the header.
        if(beans.size() > 0 ){
            noLayout2.setVisibility(View.GONE);
            consume_title.setVisibility(View.VISIBLE);
        }else{
            noLayout2.setVisibility(View.VISIBLE);
            consume_title.setVisibility(View.GONE);
        }
        array  = beans;
        for(ConsumeBean data : array){
            data.setSelected(true);
            // Each row's price × count is added onto the current consumableFee without resetting
            // it first, so the sum also carries whatever value the field held before.
            consumableFee += data.getPrice() * data.getConsNumber();
        }

        adapter.setList(array);

        totalFee = serviceFee + trafficFee + consumableFee;
        consume_price_all.setText("¥" + consumableFee);
        all_amount.setText("¥" + totalFee);

    }

    /**
     * Request code for SelectExpenseActivity, matched in onActivityResult.
     */
    public int SELECT = 1;
    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.select_all){
            // Picks one more consumable of this service (SelectExpenseActivity); onActivityResult adds it.
            Intent intent = new Intent(this, SelectExpenseActivity.class);
            intent.putExtra("serviceId", serviceId);
            startActivityForResult(intent, SELECT);
        }
        if(v.getId() == R.id.send_expense){

            // Only selected rows are collected, so deselected rows are left out of the submission.
            ArrayList<ConsumeBean> array2 = new ArrayList<>();
            for(ConsumeBean data : array){
                if(data.isSelected()){
                    array2.add(data);
                }
            }
            // With the switch off, an empty consumable list and isCons 0 are sent. The fees are
            // the current field values.
            presenter.sendExpense(basicFee,laborFee,serviceFee,
                    patientId,visitAge,visitSex,patientHeadUrl,serviceName,patAccount,
                    openIdSmall,consumableFee,visitName,visitId,totalFee,inquiryId,
                    trafficFee,serviceId,docAccount, switch1.isChecked() ? array2 : new ArrayList<>(), switch1.isChecked() ? 1 : 0);
        }
    }

}
