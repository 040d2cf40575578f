/*
 * Shows a paged list of shared articles that can be filtered by group and by a start and end date.
 * Each query goes through HealthEduListPresenterImp, which answers through the WorkInterface
 * callbacks: reloadGroup builds the group picker, and reloadHealthEdu fills or extends the list.
 * The fields page, groupId, startTime, endTime and eduId are shared between the pull-to-refresh
 * handler, the scroll listener, the pickers and the callbacks. Any handler that sets page back to
 * 1 makes the next list result replace the list; a higher page makes it append. When an eduId
 * extra is given, the screen shows one article's records, so the group filter and the group names
 * are hidden.
 */
package com.netease.nim.uikit.business.session.moduleHealthEdu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleHealthEdu.implement.HealthEduListPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.DoubleDatePickerDialog;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.http.ArticleBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HealthEduShareListActivity extends AppCompatActivity implements WorkInterface.HealthEduListInterface, View.OnClickListener {

    private RecyclerView articleRecycler;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Screen width in pixels, read once in initView.
     */
    private int sw;
    private HealthEduListPresenterImp presenter;
    private Dialog myDialog;
    /**
     * Rows shown by the adapter; reloadHealthEdu replaces this reference on page 1 and appends to
     * it on later pages.
     */
    private ArrayList<ArticleBean> arrayArticle;
    private HealthEduListListAdapter articleAdapter;

    private List<String> groupList;
    /**
     * Empty means no group filter; this is also the id of the "全部" entry that reloadGroup puts
     * first in the picker.
     */
    private String groupId = "";
    private LinearLayout groupSelect;
    private TextView groupTxt;
    private LinearLayout selectTimeLL;
    private TextView selectTimeTV;
    /**
     * Both range ends are kept as yyyy-MM-dd text, because onClick parses them back to seed the
     * date dialog.
     */
    private String startTime = "";
    private String endTime = "";

    private String eduId = "";

    /**
     * Page number of the last request; the callbacks read it to decide between replacing and
     * appending rows.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_health_edu_share_list);
        initHead();
        initView();
        setListener();
        // The views, the presenter and the adapter must exist before getData, because the
        // callbacks write into them.
        getData();
    }

    //初始顶部的返回
    private void initHead() {
        // A non-empty eduId extra limits the records to one article and changes the title, the
        // filters and the rows.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("eduId"))) {
            eduId = getIntent().getStringExtra("eduId");
        }
        RelativeLayout headTopRL = findViewById(R.id.head_layout);
        TextView textView = headTopRL.findViewById(R.id.head_top_title);
        if (!TextUtils.isEmpty(eduId)) {
            textView.setText("记录");
        } else {
            textView.setText("分享记录");
        }
        ImageView imageView = headTopRL.findViewById(R.id.head_top_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter = new HealthEduListPresenterImp(this);
        selectTimeLL = findViewById(R.id.time_select);
        selectTimeTV = findViewById(R.id.time_txt);
        selectTimeLL.setOnClickListener(this);
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");//设置时间的格式
        startTime = myFmt.format(new Date(System.currentTimeMillis()));
        // The default range runs from today to seven days later; for example, a start on day D
        // gives an end of D + 7, shown as "start至end".
        Calendar c = Calendar.getInstance();
        startTime = myFmt.format(c.getTime());
        c.add(Calendar.DATE, 7);    // 结束时间为7天后
        endTime = myFmt.format(c.getTime());
        selectTimeTV.setText(startTime + "至" + endTime);

        refreshLayout = findViewById(R.id.select_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        articleRecycler = findViewById(R.id.article_list);
        articleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        arrayArticle = new ArrayList<>();
        articleAdapter = new HealthEduListListAdapter(getContext(), arrayArticle);
        articleRecycler.setAdapter(articleAdapter);
        articleRecycler.setItemAnimator(new DefaultItemAnimator());

        groupTxt = findViewById(R.id.group_txt);
        groupSelect = findViewById(R.id.group_select);
        groupSelect.setOnClickListener(this);
        // With an eduId the group filter has no use, so it is hidden; rows hide their group name
        // for the same reason.
        if (!TextUtils.isEmpty(eduId)){
            groupSelect.setVisibility(View.GONE);
        }else {
            groupSelect.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getData always asks for page 1, so page is reset first so that reloadHealthEdu
                // replaces the rows instead of appending them.
                page = 1;
                getData();
            }
        });
        articleAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View v, int pos, int type) {
                // getLayoutPosition returns a negative value when the row is no longer laid out,
                // so such clicks are ignored.
                if (pos < 0) {
                    return;
                }
                Intent intent = new Intent(getContext(), HealthEduDetailActivity.class);
                intent.putExtra("eduId", arrayArticle.get(pos).getId());
                startActivity(intent);
            }
        });
        articleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the last scroll moved the list content upward (dy > 0), which means the
            // user is heading toward the end.
            public boolean isSlidingToLast = false;

            /**
             * 滚动状态改变
             * @param recyclerView
             * @param newState
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page once scrolling stops (state 0) near the end while moving
                // toward it; for example, with 10 rows a last visible index of 8 is at least 10 -
                // 2, so page 2 is requested.
                if ((newState == 0) && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 2 && this.isSlidingToLast) {
                    page = page + 1;
                    presenter.getShareList(eduId, groupId, startTime, endTime, page);
                }
            }

            /**
             * 滚动
             * dx，x轴的滚动，dy，y轴的滚动 dy>0,表示手指向上滑动（列表向上），dy<0 表示手指向下滑动（列表向下）
             * @param recyclerView
             * @param dx
             * @param dy
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any zero or upward scroll clears the flag, so paging happens only after a move
                // toward the end.
                if (dy > 0) {
                    this.isSlidingToLast = true;
                } else {
                    this.isSlidingToLast = false;
                }
            }
        });
    }


    /**
     * 首次拉取列表
     */
    public void getData() {
        // The group list is fetched again on every refresh, which rebuilds the picker.
        presenter.getGroupList();
        presenter.getShareList(eduId, groupId,startTime,endTime, 1);
    }


    /*******************************接口回调************************************/
    @Override
    public void reloadView(ArticleBean data) {

    }

    @Override
    public void reloadHealthEdu(ArrayList<ArticleBean> data) {
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            // Page 1 takes the presenter's list as the new backing list and stops the refresh
            // spinner.
            arrayArticle = data;
            articleAdapter.setList(arrayArticle);
        }
        if (page > 1) {
            // Later pages add to the current list in order and then rebind the whole adapter.
            for (ArticleBean news : data) {
                arrayArticle.add(news);
            }
            articleAdapter.setList(arrayArticle);
        }
    }

    @Override
    public void reloadGroup(ArrayList<ArticleBean> arrayList) {
        // With no groups, no picker is built, so tapping the group filter does nothing.
        if (arrayList.size() <= 0) {
            return;
        }
        // A leading "全部" entry with an empty id lets the user clear the group filter by picking
        // index 0.
        ArticleBean firstBean = new ArticleBean();
        firstBean.setGroupId("");
        firstBean.setGroupName("全部");
        ArrayList<ArticleBean> array = new ArrayList<>();
        array.add(firstBean);
        for (ArticleBean dataBean : arrayList) {
            array.add(dataBean);
        }
        groupList = new ArrayList<>();
        // groupList holds the names in the same order as array, so a picker index selects the same
        // entry in both.
        for (int i = 0; i < array.size(); i++) {
            groupList.add(array.get(i).getGroupName());
        }
        //条件选择器
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen row; the new groupId and page 1 start a
                // fresh query that replaces the list.
                groupId = array.get(options1).getGroupId();
                for (ArticleBean itembean : array) {
                    itembean.setClicked(false);
                }
                groupTxt.setText(groupList.get(options1));
                page = 1;
                presenter.getShareList(eduId, groupId,startTime,endTime, page);
            }
        };
        optionsPickerView = new OptionsPickerBuilder(HealthEduShareListActivity.this, listener).build();
        optionsPickerView.setPicker(groupList);
    }

    @Override
    public void finishActivity() {
        // Sets RESULT_OK with an empty intent so the calling activity sees success.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showDialog() {
        // The loading dialog is created once and reused; later calls only show it again when it is
        // hidden.
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        } else if (!myDialog.isShowing()) {
            myDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public void showToast(String s) {
        ToastHelper.showToast(this, s);
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Binds ArticleBean rows to the share item layout and passes row clicks to the listener set by
     * setListener.
     */
    public class HealthEduListListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private ArrayList<ArticleBean> mList;
        private OnItemClick onItemClickListener;


        public HealthEduListListAdapter(Context context, ArrayList<ArticleBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder keeps the listener it had when it was created, so the listener must be
            // set before any holder is made; onCreate sets it before the first layout pass.
            return new ArticleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_health_edu_share,
                    parent, false), onItemClickListener);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ArticleViewHolder) {
                ArticleViewHolder holders = (ArticleViewHolder) holder;
                initView(holders, mList.get(position));
            }

        }

        private void initView(ArticleViewHolder holders, ArticleBean bean) {
            // A null row leaves the recycled views as they were.
            if (bean == null) {
                return;
            }
            Glide.with(mContext).load(bean.getImgUrl()).into(holders.imgIV);
            holders.sharePatTV.setText(bean.getPatientName());
            holders.titleTV.setText(bean.getTitle());
            holders.contentTV.setText(bean.getPartContent());
            // Keeps the first 16 characters of createTime; a yyyy-MM-dd HH:mm:ss value loses its
            // seconds, and a value shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            holders.shareTimeTV.setText(bean.getCreateTime().substring(0,16));
            holders.groupNameTV.setText(bean.getGroupName());
            holders.shareNameTV.setText(bean.getPublishManName());
            if (!TextUtils.isEmpty(eduId)){
                holders.groupNameTV.setVisibility(View.GONE);
            }else {
                holders.groupNameTV.setVisibility(View.VISIBLE);
            }
        }


        public void setList(ArrayList<ArticleBean> list) {
            // Replaces the reference instead of copying, then redraws all rows.
            this.mList = list;
            notifyDataSetChanged();
        }

        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

    }


    /**
     * Holds the row views and turns a click on the whole row into an OnItemClick call with type 3.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imgIV;
        public TextView titleTV;
        public TextView contentTV;
        public TextView shareTimeTV;
        public TextView sharePatTV;
        public TextView groupNameTV;
        public TextView shareNameTV;

        private OnItemClick onItemClick;

        public ArticleViewHolder(View view, OnItemClick onItemClick) {
            super(view);
            this.onItemClick = onItemClick;
            view.setOnClickListener(this);
            imgIV = view.findViewById(R.id.article_image);
            titleTV = view.findViewById(R.id.article_title);
            contentTV = view.findViewById(R.id.article_content);
            shareTimeTV = view.findViewById(R.id.share_time);
            sharePatTV = view.findViewById(R.id.share_pat);
            groupNameTV = view.findViewById(R.id.group_name);
            shareNameTV = view.findViewById(R.id.share_name);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                // The layout position can be negative for a row being removed, which the
                // activity's listener checks for.
                onItemClick.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }


    /**
     * Stays null until reloadGroup receives at least one group.
     */
    private OptionsPickerView optionsPickerView;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.group_select) {
            // 分组列表尚未加载时没有选择器
            if (optionsPickerView != null) {
                optionsPickerView.show();
            }
        }else if (view.getId() == R.id.time_select) {
            // Parses the current range back into calendars so that the dialog opens on the dates
            // already shown.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date sDate = format.parse(startTime);
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(sDate);

                Date eDate = format.parse(endTime);
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(eDate);

                DoubleDatePickerDialog.OnDateSetListener surgeryDateListener = new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                                          DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // DatePicker months start at 0, so 1 is added and day and month are padded
                        // to two digits; for example, month index 0 and day 5 give "01" and "05".
                        startTime = String.format("%d-%02d-%02d", startYear, (startMonthOfYear + 1), startDayOfMonth);
                        endTime = String.format("%d-%02d-%02d", endYear, (endMonthOfYear + 1), endDayOfMonth);
                        selectTimeTV.setText(startTime + "至" + endTime);
                        // A new range starts again from page 1, so the result replaces the list.
                        page = 1;
                        presenter.getShareList(eduId,groupId,startTime,endTime,page);
                    }
                };
                DoubleDatePickerDialog doubleDatePickerDialog = new DoubleDatePickerDialog(this, 0, surgeryDateListener, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH), calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH),
                        calendarEnd.get(Calendar.DAY_OF_MONTH), true);
                doubleDatePickerDialog.show();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row click callback: pos is the layout position and type is the code passed by the holder.
     */
    public interface OnItemClick {
        void onItemClick(View view, int pos, int type);
    }
}
