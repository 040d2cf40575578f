/*
 * Shows a horizontally scrolling, paged list of articles under three tabs, with pull-to-refresh.
 * onCreateView builds the views, an adapter over the shared meetings list and an ArticlePresenter,
 * then requests page 1 for the selected tab. Tab clicks, refresh and reloadData reset pageNumber
 * to 1, while scrolling forward near the end requests the next page of five. The presenter calls
 * back showArticles, which replaces or extends the list, and dismissDialog, which steps pageNumber
 * back when a scroll-triggered page did not arrive. selectedTab, pageNumber and pageLoading are
 * the state all these paths share.
 */
package app.meeting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.ArticleBean;
import com.company.linquan.nurse.bean.MeetingBean;
import com.company.linquan.nurse.view.SearchBar;

import base.BaseFragment;
import helper.RecyclerAttacher;
import helper.ViewHolderDecorator;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import java.util.ArrayList;

public class MeetingFragment extends BaseFragment implements MeetingView, OnClickListener {
  /**
   * Created lazily in showDialog, so it may still be null; dismissDialog allows for that.
   */
  public Dialog loadingDialog;
  public RecyclerView recyclerView;
  public MeetingAdapter adapter;
  /**
   * The same list instance the adapter reads, so clearing or adding here and then calling
   * notifyDataSetChanged updates the screen.
   */
  public ArrayList<MeetingBean> meetings;
  public SwipeRefreshLayout refreshLayout;
  public ArticlePresenter presenter;
  public SearchBar searchBar;
  public RecyclerAttacher scrollHelper = null;
  public LinearLayout tab1Layout;
  public LinearLayout tab2Layout;
  public LinearLayout tab3Layout;

  public LinearLayout tab1Image;
  public LinearLayout tab2Image;
  public LinearLayout tab3Image;
  public TextView tab1Text;
  public TextView tab2Text;
  public TextView tab3Text;
  /**
   * Index 0 to 2 of the highlighted tab, also sent as the writings type string. It starts at 1, so
   * the middle tab is selected first.
   */
  public int selectedTab= 1;
  /**
   * The page last requested, counted from 1. The scroll listener advances it, and dismissDialog
   * steps it back when that page fails.
   */
  public int pageNumber = 1;
  /** A later page is asked for and hasn't come; a failed one is asked for again on the next scroll. */
  public boolean pageLoading;

  /**
   * Fragments need a public no-argument constructor so the system can recreate them.
   */
  public MeetingFragment() {
  }

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle saveInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_home_meeting, null);
    bindHeaderViews(rootView);
    // Must run before initListeners and reloadData, which use the views, adapter and presenter
    // created here.
    initViews(rootView);
    initListeners();
    reloadData();
    return rootView;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      default: {
        break;
      }
    }
  }

  public final void bindHeaderViews(View view) {

  }

  public final void initViews(View root) {
    int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

    // The presenter keeps this fragment as its view and calls it back on the main thread.
    presenter = new ArticlePresenter(MeetingFragment.this);

    searchBar = (SearchBar) root.findViewById(R.id.meeting_search);
    searchBar.setHint("搜索会议、文章");
    searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);

    tab1Layout = (LinearLayout) root.findViewById(R.id.main_head_1_layout);
    tab2Layout = (LinearLayout) root.findViewById(R.id.main_head_2_layout);
    tab3Layout = (LinearLayout) root.findViewById(R.id.main_head_3_layout);

    tab1Text = (TextView) root.findViewById(R.id.main_head_1_txt);
    tab2Text = (TextView) root.findViewById(R.id.main_head_2_txt);
    tab3Text = (TextView) root.findViewById(R.id.main_head_3_txt);

    tab1Image = (LinearLayout) root.findViewById(R.id.main_head_1_image);
    tab2Image = (LinearLayout) root.findViewById(R.id.main_head_2_image);
    tab3Image = (LinearLayout) root.findViewById(R.id.main_head_3_image);
    // The tab text and image views must already be found, since selectTab touches all six of them.
    selectTab(selectedTab);

    refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.meeting_refresh);
    refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(),
        R.color.base_red_color));

    recyclerView = (RecyclerView) root.findViewById(R.id.meeting_recycler);
    // The layout is horizontal, so the scroll listener judges direction by dx rather than dy.
    recyclerView.setLayoutManager(
        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    meetings = new ArrayList<>();
    // The adapter gets the fragment's own list, not a copy, so later changes to meetings show up
    // after a notify.
    adapter = new MeetingAdapter(getContext(), meetings);
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    scrollHelper = new RecyclerAttacher();
    scrollHelper.attachToRecyclerView(recyclerView);
  }

  /**
   * Resets all three tabs to the normal color with their indicators hidden, then highlights only
   * the tab for index. An index outside 0..2 leaves every tab unselected. Example: index 2 colors
   * tab3Text and shows tab3Image.
   */
  public final void selectTab(int index) {
    tab1Text.setTextColor(ContextCompat.getColor(getContext(),
        R.color.meeting_color));
    tab2Text.setTextColor(ContextCompat.getColor(getContext(),
        R.color.meeting_color));
    tab3Text.setTextColor(ContextCompat.getColor(getContext(),
        R.color.meeting_color));
    tab1Image.setVisibility(View.GONE);
    tab2Image.setVisibility(View.GONE);
    tab3Image.setVisibility(View.GONE);
    switch (index) {
      case 0:
        tab1Text.setTextColor(ContextCompat.getColor(getContext(),
            R.color.meeting_click_color));
        tab1Image.setVisibility(View.VISIBLE);
        break;
      case 1:
        tab2Text.setTextColor(ContextCompat.getColor(getContext(),
            R.color.meeting_click_color));
        tab2Image.setVisibility(View.VISIBLE);
        break;
      case 2:
        tab3Text.setTextColor(ContextCompat.getColor(getContext(),
            R.color.meeting_click_color));
        tab3Image.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }

  @Override public void showArticles(ArrayList<ArticleBean> articles) {
    // Page 1 (a tab, a refresh or a reload) replaces the list; later pages are added to its end.
    pageLoading = false;
    if (pageNumber == 1) {
      meetings.clear();
    }
    meetings.addAll(articles);
    adapter.notifyDataSetChanged();
  }

  public final void initListeners() {
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

      @Override public void onRefresh() {
        MeetingFragment.this.refreshLayout.setRefreshing(true);
        // Reset before the request so that showArticles treats the reply as page 1 and clears the
        // list.
        pageNumber = 1;
        MeetingFragment.this.presenter.loadWritings(String.valueOf(selectedTab), "1", "5");
      }
    });

    adapter.setItemClickListener(new ItemClickListener() {
      @Override public void onItemClick(View view, int position) {

      }
    });

    // Each tab handler sets selectedTab, repaints the tabs and requests page 1 of that type. The
    // three handlers differ only in the index.
    tab1Layout.setOnClickListener(new OnClickListener() {

      @Override public void onClick(View v) {
        selectedTab = 0;
        selectTab(selectedTab);
        pageNumber = 1;
        presenter.loadWritings(String.valueOf(selectedTab), "1", "5");
      }
    });

    tab2Layout.setOnClickListener(new OnClickListener() {

      @Override public void onClick(View v) {
        selectedTab = 1;
        selectTab(selectedTab);
        pageNumber = 1;
        presenter.loadWritings(String.valueOf(selectedTab), "1", "5");
      }
    });
    tab3Layout.setOnClickListener(new OnClickListener() {

      @Override public void onClick(View v) {
        selectedTab = 2;
        selectTab(selectedTab);
        pageNumber = 1;
        presenter.loadWritings(String.valueOf(selectedTab), "1", "5");
      }
    });
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // Set by onScrolled to whether the latest scroll step had a positive dx.
      public boolean scrolledDown = false;
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager manager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == recyclerView.SCROLL_STATE_IDLE) {
          // Loads more only when scrolling has stopped, the last visible item is one of the final
          // two, and the last motion was forward. Example: with 10 items, stopping with position 8
          // or 9 visible requests page pageNumber + 1.
          if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 2 && scrolledDown) {
            // Set before the request so dismissDialog can undo the increment if no page arrives.
            pageLoading = true;
            pageNumber++;
            presenter.loadWritings(String.valueOf(selectedTab), String.valueOf(pageNumber), "5");
          }
        }
      }
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dx > 0) {
          scrolledDown = true;
        } else {
          scrolledDown = false;
        }
      }
    });

  }

  @Override public void reloadData(){
    // Returns early when not attached to an activity, because getContext and the view callbacks
    // need one.
    if (this.getActivity() == null) return;
    pageNumber = 1;
    presenter.loadWritings(String.valueOf(selectedTab), "1", "5");
  }

  public interface ItemClickListener {
    void onItemClick(View view, int position);
  }

  /**
   * Non-static inner adapter over the fragment's meetings list. Each row inflates
   * nim_list_item_health_edu and is filled field by field in bindMeeting.
   */
  public class MeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<MeetingBean> meetings;
    public Context context;
    public ItemClickListener itemClickListener;
    public ViewHolderDecorator itemAnimHelper =
        new ViewHolderDecorator();

    public MeetingAdapter( Context context,  ArrayList<MeetingBean> meetings) {
      this.context  = context;
      this.meetings = meetings;
    }

    public final void setItemClickListener( ItemClickListener itemClickListener) {
      this.itemClickListener = itemClickListener;
    }

    @Override public int getItemCount() {
      return meetings.size();
    }

    @Override public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
      // The decorator sees every bind, with the position and the total count, before the type
      // check.
      itemAnimHelper.onBindViewHolder(holder.itemView, position, getItemCount());
      // onCreateViewHolder only makes MeetingViewHolder, so this check passes for each row.
      if (holder instanceof MeetingViewHolder) {
        MeetingViewHolder meetingViewHolder = (MeetingViewHolder) holder;
        MeetingBean meetingBean = meetings.get(position);
        bindMeeting(meetingViewHolder, meetingBean);
      }
    }

    /**
     * Finds each child view by id on every bind, and loads the image URL into the row's ImageView
     * through Glide.
     */
    public final void bindMeeting(MeetingViewHolder holder,  MeetingBean meetingBean) {
      ((TextView) holder.itemView.findViewById(R.id.article_title)).setText(meetingBean.getTitle());
      ((TextView) holder.itemView.findViewById(R.id.article_content)).setText(meetingBean.getPartContent());
      ((TextView) holder.itemView.findViewById(R.id.article_release_man)).setText(meetingBean.getPublishManName());
      ((TextView) holder.itemView.findViewById(R.id.article_time)).setText(meetingBean.getCreateTime());
      Glide.with(context).load(meetingBean.getImgUrl())
          .into((ImageView) holder.itemView.findViewById(R.id.article_image));
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.nim_list_item_health_edu, parent, false);
      itemAnimHelper.onCreateViewHolder(parent, view);
      // The listener is captured when the holder is created. setItemClickListener therefore has to
      // run before rows exist; initListeners calls it before any data has arrived.
      RecyclerView.ViewHolder vh = new MeetingViewHolder(view, itemClickListener);
      return vh;
    }
  }

  /**
   * Forwards a click on the whole row to the listener, together with the holder's layout position.
   * If the listener is null, the click is ignored.
   */
  public static class MeetingViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
    public ItemClickListener onItemClickListener;
    public MeetingViewHolder(View itemView, ItemClickListener clickListener) {
      super(itemView);
      onItemClickListener = clickListener;
      itemView.setOnClickListener(MeetingViewHolder.this);
    }

    @Override public void onClick(View v) {
      if (onItemClickListener != null)
        onItemClickListener.onItemClick(v, getLayoutPosition());
    }
  }

  /**
   * Returns the host activity, which is null once the fragment is detached. selectTab and the
   * adapter both take their context from here.
   */
  @Override public Context getContext() {
    return getActivity();
  }

  /**
   * The presenter calls this after each completed or failed request. If a scroll-triggered page is
   * still marked pending, that page did not arrive, so pageNumber steps back. Example: page 3 is
   * requested and fails, pageNumber returns to 2, and the next qualifying scroll asks for page 3
   * again.
   */
  @Override public void dismissDialog() {
    if (pageLoading) {
      pageLoading = false;
      pageNumber--;
    }
    if (loadingDialog != null) loadingDialog.dismiss();
    refreshLayout.setRefreshing(false);
  }

  @Override public void showDialog() {
    // Created and shown on the first call; later calls show it again.
    if (loadingDialog == null) loadingDialog = DialogUtil.createLoadingDialog(getActivity());
    else loadingDialog.show();
  }

  @Override public void showToast(String msg) {
    ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
  }

  @Override public void finishActivity() {

  }

  /**
   * Cancels the pending request before the views are torn down, so its callbacks no longer reach
   * this fragment.
   */
  @Override public void onDestroyView() {
    presenter.detachView();
    super.onDestroyView();
  }
}
