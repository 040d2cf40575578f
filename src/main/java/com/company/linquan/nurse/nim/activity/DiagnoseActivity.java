/*
 * Shows the paged consultation message history for one visit in a bottom-anchored list of text,
 * image, voice, video and first-inquiry cards. onCreate reads the visit and inquiry ids from the
 * launching intent, builds the presenter and adapter, requests page 1 and then wires the
 * listeners. The presenter answers through reloadMessage, which replaces the list for page 1 and
 * puts later pages above what is already shown. Scrolling up to the top requests the next page,
 * filtered by the doctor picked in SelectChatDocActivity if there is one and otherwise by the
 * logged-in user id. Tapping an item plays its voice message or opens VideoActivity or
 * FirstAskActivity, and the prescription button asks the presenter whether this is a first visit.
 */
package com.company.linquan.nurse.nim.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.bean.MessageBean;
import com.company.linquan.nurse.nim.activity.moduleDiagnose.SelectChatDocActivity;
import com.company.linquan.nurse.nim.presenter.DiagnosePresenterImp;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.MyImageView;
import com.company.linquan.nurse.view.MyTextView;

import config.PrefKeys;
import nurse.home.MessageView;
import nurse.view.DialogUtil;
import nurse.view.ImageCompressor;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诊断界面
 */

public class DiagnoseActivity extends BaseActivity implements View.OnClickListener,MessageView{

    /**
     * Messages in display order, oldest at index 0. After reloadMessage this is the same object
     * the adapter holds, so click handlers can index it by adapter position.
     */
    private ArrayList<MessageBean> array;
    private DiagnosePresenterImp presenter;
    private RecyclerView recordRecycler;
    private RecordListAdapter recordListAdapter;
    private LinearLayout createReceipeLL;
    private TextView selectDocTV;
    private Dialog myDialog;
    private Bitmap bitmap;
    private static final int GROUP = 1;
    private static final int DISEASE = 2;
    private static final int DOCTOR = 3;
    private static ImageView videoViewB;
    /**
     * Page number shared by the initial load, scroll paging and doctor selection. reloadMessage
     * reads it to decide whether to replace the list or extend it.
     */
    public int page=1;
    private String checkType;
    public int sw;
    private ArrayList<String> messages=new ArrayList<>();
    private String videoImgUrl;
    private String inquiryID;
    private ArrayList<DiseaseBean> diseaseList =new ArrayList<DiseaseBean>();

    /**
     * Doctor id returned by SelectChatDocActivity. While it is null or empty, paging queries with
     * the logged-in user id instead.
     */
    private String docID="";

    private String visitID;
    private String visitName;
    private String patientId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView runs, so this call stays
        // at the top.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registers the activity with the app-wide ExitApp list, so it can be closed along with
        // the others.
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_diagnose2);
        // Order matters here: initView creates the presenter and adapter that getData and
        // setListener use. setListener must also run before the first layout, because view holders
        // capture the click listener when they are created.
        initHead();
        initView();
        getData();
        setListener();
    }

    private void getData() {
        // Loads the first page using the logged-in user id from shared preferences. No doctor has
        // been chosen at this point.
        presenter.getMessage(visitID, SpUtil.getString(this, PrefKeys.SP_NAME,PrefKeys.USER_ID),page);
    }

    private void initHead() {
        RelativeLayout headRL = (RelativeLayout) findViewById(R.id.head_layout_top);
        MyTextView headTitle= (MyTextView) headRL.findViewById(R.id.head_top_title);
        ImageView goBack= (ImageView) headRL.findViewById(R.id.head_top_image);
        headTitle.setText("咨询记录");
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void initView() {
        // Writes these literal strings into shared preferences under the factory and drug-type
        // keys, replacing whatever was stored there.
        SpUtil.putString(this,PrefKeys.SP_NAME,PrefKeys.FACTORY_ID,"factoryId");
        SpUtil.putString(this,PrefKeys.SP_NAME,PrefKeys.DRUG_TYPE,"drugType");
        visitID=this.getIntent().getStringExtra("visitID");
        visitName=this.getIntent().getStringExtra("visitName");
        inquiryID=this.getIntent().getStringExtra("inquiryID");
        // The cast to ArrayList<DiseaseBean> is unchecked. It is null when the caller passed no
        // "diseaseList" extra.
        diseaseList= (ArrayList<DiseaseBean>) getIntent().getSerializableExtra("diseaseList");
        createReceipeLL= (LinearLayout) this.findViewById(R.id.create_receipe);
        selectDocTV= (TextView) this.findViewById(R.id.select_doc);
        sw=this.getContext().getResources().getDisplayMetrics().widthPixels;
        presenter=new DiagnosePresenterImp(this);
        recordRecycler= (RecyclerView) this.findViewById(R.id.list_item_img);
        LinearLayoutManager layoutmanager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        layoutmanager.setStackFromEnd(true);//列表再底部开始展示，反转后由上面开始展示
        recordRecycler.setLayoutManager(layoutmanager);
        array=new ArrayList<MessageBean>();
        // The adapter starts with this empty list. reloadMessage later hands it the list the
        // presenter returns.
        recordListAdapter=new RecordListAdapter(this.getContext(),array);//创建适配器
        recordRecycler.setAdapter(recordListAdapter);//给RecyclerView设置适配器
        recordRecycler.setItemAnimator(new DefaultItemAnimator());
        createReceipeLL.setOnClickListener(this);
        selectDocTV.setOnClickListener(this);
    }//初始化VIEW

    /**
     * Static, so a holder keeps no reference to the activity. It receives the adapter's click
     * listener through its constructor.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private OnItemClick onItemClick;
        public MyTextView nameTV,timeTV,contentTV;
        public MyImageView imageView;
        public Button voiceBTN;
        public ImageView videoView;
        public ImageView videoPlayView;
        public LinearLayout firstAskLL;
        public RecordViewHolder(View itemView,OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            // The holder listens on the whole row and on the voice, video and first-inquiry views,
            // so all four clicks go to onClick below. The receiver tells them apart by view id.
            itemView.setOnClickListener(this);
            nameTV=(MyTextView)itemView.findViewById(R.id.list_item_name);
            timeTV=(MyTextView)itemView.findViewById(R.id.list_item_time);
            contentTV=(MyTextView)itemView.findViewById(R.id.list_item_txt);
            imageView=(MyImageView)itemView.findViewById(R.id.list_item_image);
            voiceBTN=(Button)itemView.findViewById(R.id.list_item_voice_btn);
            videoView= (ImageView) itemView.findViewById(R.id.list_item_video);
            videoPlayView = (ImageView)itemView.findViewById(R.id.video_play);
            firstAskLL = (LinearLayout)itemView.findViewById(R.id.first_ask);
            voiceBTN.setOnClickListener(this);
            videoView.setOnClickListener(this);
            firstAskLL.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (onItemClick!=null){
                // Rows whose id matches the member list id are tagged PRACTISE and all others
                // ITEM. The activity's handler looks only at view.getId() and ignores this tag.
                if(v.getId() == R.id.member_list_recycler){
                    // getLayoutPosition is read at click time, so the position matches the row as
                    // it is currently laid out, not as it was first bound.
                    onItemClick.onItemClick(v,ViewName.PRACTISE,getLayoutPosition());
                }else {
                    onItemClick.onItemClick(v,ViewName.ITEM,getLayoutPosition());
                }
            }
        }
    }

    public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context mContext;

        private ArrayList<MessageBean> mList;
        /**
         * Stays null until setOnItemClickListener is called. Holders created before that get a
         * null listener and ignore clicks.
         */
        private OnItemClick onItemClickListener;
        public RecordListAdapter(Context context, ArrayList<MessageBean> list) {
            mContext = context;
            mList = list;
        }
        /**
         * Binds one message to a recycled holder. Because holders are reused, each message-type
         * branch sets the visibility of all six content views.
         */
        private void initView(RecordViewHolder holder,MessageBean bean){
            if (bean==null){
                return;
            }
            // fromType "1" shows the doctor's name and "0" the patient's. For any other value the
            // name view keeps whatever text the recycled holder last had.
            if (bean.getFromType().equals("1")){
                holder.nameTV.setText(bean.getDoctorName());
            }
            if(bean.getFromType().equals("0")){
                holder.nameTV.setText(bean.getPatientName());
            }
            holder.timeTV.setText(bean.getSendTime());
            switch (bean.getMessageType()){
                case "1":
                    // Text content is stored encoded. It is run through ImageCompressor.decode and
                    // the bytes are turned into a String with the platform default charset.
                    byte[] textBytes = ImageCompressor.decode(bean.getContentChat());
                    String text = new String(textBytes);
                    holder.contentTV.setText(text);
                    holder.contentTV.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.voiceBTN.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.GONE);
                    holder.videoPlayView.setVisibility(View.GONE);
                    holder.firstAskLL.setVisibility(View.GONE);
                    break;
                case "2":
                    // For images the content is handed to MyImageView as a URL.
                    holder.imageView.setImageURL(bean.getContentChat());
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.contentTV.setVisibility(View.GONE);
                    holder.voiceBTN.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.GONE);
                    holder.videoPlayView.setVisibility(View.GONE);
                    holder.firstAskLL.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.contentTV.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.GONE);
                    holder.videoPlayView.setVisibility(View.GONE);
                    holder.firstAskLL.setVisibility(View.GONE);
                    // A voice message shows only the button. Playback starts from the click
                    // handler, which uses the same content as the audio URL.
                    holder.voiceBTN.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    holder.contentTV.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.voiceBTN.setVisibility(View.GONE);
                    holder.firstAskLL.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.VISIBLE);
                    holder.videoPlayView.setVisibility(View.VISIBLE);
                    // The shared videoImgUrl field is overwritten on every video bind, so
                    // afterwards it holds the URL of the last video row bound.
                    videoImgUrl=bean.getContentChat();
                    // Requests a thumbnail taken 1000 microseconds (0.001 s) into the video for
                    // the row's image view.
                    loadVideoScreenshot(getContext(),videoImgUrl,holder.videoView,1000L);
                    break;
                case "6":
                    holder.contentTV.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.voiceBTN.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.GONE);
                    holder.videoPlayView.setVisibility(View.GONE);
                    // Type "6" shows the first-inquiry card, whose content the click handler
                    // parses as JSON.
                    holder.firstAskLL.setVisibility(View.VISIBLE);
                    break;
            }
        }
        private void setOnItemClickListener(OnItemClick listener) {
            onItemClickListener = listener;
        }
        @Override
        public int getItemCount() {
            return mList.size();
        }
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            if(holder instanceof RecordViewHolder) {
                // Only RecordViewHolder instances are bound. onCreateViewHolder always creates
                // that type.
                initView((RecordViewHolder) holder,mList.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view;
            view= LayoutInflater.from(mContext).inflate(R.layout.list_item_message_record,viewGroup,false);
            // Every row uses the same layout, and the view-type argument is ignored. The holder
            // gets the listener as it is at this moment.
            RecyclerView.ViewHolder holder=new RecordViewHolder(view,onItemClickListener);
            return holder;
        }
        public void setList(ArrayList<MessageBean> list) {
            // Swaps in the new list reference without copying it and redraws every row.
            mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Loads a single frame of the video at the given URI into imageView through Glide. frameTime
     * is in microseconds, so 2 seconds would be 2000000.
     */
    public static void  loadVideoScreenshot(final Context context, String uri, ImageView imageView, long frameTime) {

        // 请求创建一个缩略图的选项,frame_time_micros取值时常为微秒，秒需要乘1000000
        RequestOptions requestOptions = RequestOptions.frameOf(frameTime);
        // OPTION_CLOSEST asks the retriever for the frame nearest the requested time, rather than
        // restricting it to a sync frame.
        requestOptions.set(VideoDecoder.FRAME_OPTION,
                MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                // Returns the bitmap unchanged, so the transformation affects only the cache key
                // below.
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // Mixes the package name and a fixed tag into Glide's disk-cache key, so
                    // frames cached with this transformation are kept apart from other loads of
                    // the same URI. A failure to encode is printed and the key is left without
                    // this part.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    private void setListener() {
        // Implements paging by scrolling toward older messages at the top of the list.
        recordRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 最近一次滚动是否向列表顶部方向
            public boolean isSlidingToFirst=false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only the first visible position is used for the decision.
                    int firstItem=layoutManager.findFirstVisibleItemPosition();
                    int lastItem = layoutManager.getItemCount();
                    // Loads more only when scrolling has stopped at position 0 and the last
                    // movement was upward. For example, dragging down to reveal the oldest row
                    // gives dy < 0 and then an idle state at position 0, so page goes from 1 to 2
                    // and a request follows.
                    if (firstItem<=0&&isSlidingToFirst) {//上滑时
                        page++;
                        // Paging keeps the filter in use: the chosen doctor's id, or the logged-in
                        // user id when none has been picked.
                        if (docID==null||docID.equals("")){
                            presenter.getMessage(visitID, SpUtil.getString(getContext(), PrefKeys.SP_NAME,PrefKeys.USER_ID),page);
                        }else {
                            presenter.getMessage(visitID, docID,page);
                        }

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Negative dy means the content moved toward the start of the list. Any other
                // value, including zero, clears the flag.
                if(dy < 0){
                    isSlidingToFirst = true ;
                }else{
                    isSlidingToFirst = false ;
                }
            }
        });
        recordListAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, ViewName viewName, int position) {
                // The receiver dispatches on the id of the clicked view. The row itself matches
                // none of these three ids and does nothing.
                if (view.getId()== R.id.list_item_voice_btn){
                    try{
                        // Each tap creates a separate player, so tapping twice plays two copies at
                        // once.
                        MediaPlayer player = new MediaPlayer();
                        // The query suffix is added to the stored URL to request MP3 audio. A bad
                        // URL or a source that cannot be opened raises IOException, which is
                        // logged below.
                        player.setDataSource(array.get(position).getContentChat()+"?audioTrans&type=mp3");
                        player.prepareAsync();   // might take long! (for buffering, etc)
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer arg0) {
                                // Starts playback only once asynchronous preparation has finished.
                                arg0.start();
                            }
                        });

                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//播放完后释放资源
                            public void onCompletion(MediaPlayer mp) {
                                if (mp != null) {
                                    mp.release();
                                }
                                Log.d("mediaplayer", "onCompletion: play sound.");
                            }
                        });

                        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {//错误监听
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                Log.d("mediaplayer", "Play online sound onError: " + what + ", " + extra);
                                // Returning false makes MediaPlayer call the completion listener
                                // as well, so the player is released after errors too.
                                return false;
                            }
                        });

                    }catch (IOException e) {
                        Log.e("mediaplayer","url: ", e);
                    }
                }
                if (view.getId() == R.id.list_item_video){
                    Intent intent=new Intent();
                    intent.setClass(DiagnoseActivity.this,VideoActivity.class);
                    // The stored content of a video message is passed on as its URL.
                    intent.putExtra("videoUrl", array.get(position).getContentChat());
                    startActivity(intent);
                }
                if (view.getId() == R.id.first_ask){
                    Intent intent=new Intent();
                    intent.setClass(DiagnoseActivity.this,FirstAskActivity.class);
                    JSONObject json = null;
                    try {
                        // The first-inquiry content is JSON with a "data" object holding
                        // "inquiryid". If parsing fails, the stack trace is printed and
                        // FirstAskActivity still starts, just without the "inquiryId" extra.
                        json = new JSONObject(array.get(position).getContentChat());
                        JSONObject enj = json.getJSONObject("data");
                        intent.putExtra("inquiryId",enj.getString("inquiryid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case DOCTOR:
                // A cancelled selection leaves the page, label and filter unchanged.
                if (resultCode == RESULT_OK) {
                    // A new doctor restarts from page 1, so reloadMessage replaces the list
                    // instead of extending it.
                    page = 1;
                    // An empty doctor name shows the "请选择医生" placeholder. data and the "docName"
                    // extra must be present, or this line throws.
                    selectDocTV.setText(data.getExtras().getString("docName").equals("") ? "请选择医生":data.getExtras().getString("docName"));
                    // Stored so that later scroll paging keeps this doctor filter.
                    docID = data.getExtras().getString("docId");
                    presenter.getMessage(visitID, docID,page);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void reloadMessage(ArrayList<MessageBean> list) {
        // The returned page is reversed so that the last element ends up at the bottom of the
        // bottom-anchored list. The list object is then adopted as both array and the adapter's
        // list.
        if(page==1){
            Collections.reverse(list);
            array=list;
            recordListAdapter.setList(array);
            if (!array.isEmpty()) {
                // The patient id comes from the first message after reversal. It is not set when
                // the page is empty.
                this.patientId = array.get(0).getPatientId();
            }
            // Jumps to the last row so the newest message is visible. With an empty list the
            // target is -1.
            recordRecycler.scrollToPosition(recordListAdapter.getItemCount()-1);

        }
        // Reversing, appending and reversing again places the new page above the current rows,
        // itself reversed. For example, with [A,B,C] shown and [D,E] returned: [C,B,A], then
        // [C,B,A,D,E], then [E,D,A,B,C].
        if(page>1){
            Collections.reverse(array);
            for(MessageBean bean:list){
                array.add(bean);
            }
            Collections.reverse(array);
            recordListAdapter.setList(array);
        }
    }

    @Override
    public void dismissDialog() {
        if (myDialog != null){
            myDialog.dismiss();
        }
    }

    @Override
    public void showDialog() {
        // The loading dialog is created on first use and reused after that.
        if (null == myDialog){
            myDialog = DialogUtil.createLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public void showToast(String str) {
        ToastUtil.show(this,str, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.create_receipe:
                //查询是否是首诊单
                presenter.findByIsFirstVisit(visitID);
                break;
            case R.id.select_doc:
                Intent intent = new Intent();
				intent.setClass(DiagnoseActivity.this,SelectChatDocActivity.class);
				intent.putExtra("inquiryId",inquiryID);
				// The DOCTOR request code routes the result to the DOCTOR case in
				// onActivityResult.
				startActivityForResult(intent,DOCTOR);
				break;
            default:break;
        }
    }
    @Override
    public void finishActivity() {
        Intent intent=new Intent();
        // Returns RESULT_OK with an empty intent to whichever activity started this one.
        this.setResult(RESULT_OK,intent);
        DiagnoseActivity.this.finish();
    }

    public enum ViewName{
        ITEM,
        PRACTISE
    }
    public interface OnItemClick{
        void onItemClick(View view, ViewName viewName,int position);
    }

    @Override
    public void getIsFirstVisit(String isFirstVisit){
        Intent intent=new Intent();
    }

    @Override
    public void addGroupInfoResult(String result) {
    }
}
