/*
 * Shows the logged-in doctor's praise list as a paged, pull-to-refresh list and opens the video
 * player when an item is tapped. initWidget wires the RecyclerView, adapter and swipe layout to
 * this view. Refresh and load-more both go through getDateList, which requests pages of 10 for the
 * current doctor and reports back through onSuccess or onError. Those callbacks update mPage,
 * totalCount and the accumulated videoPraiseList, and switch between the list and the load status
 * view. A tap makes a separate request for up to 500 items to build the player's playlist.
 */
package cn.elbefen.core.View.home.mypatient;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.elbefen.core.Activity.VideoPlayerPageActivity;
import cn.elbefen.core.Adapter.PraiseListAdapter;
import cn.elbefen.core.Module.Video.VideoCardInfo;
import cn.elbefen.core.Module.Video.VideoPraise;
import cn.elbefen.core.Module.Video.VideoPraiseList;
import cn.elbefen.core.Net.Request.AuthorVideoListRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.PraiseDetailListUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 赞列表
 */

public class LayoutMyPraiseList extends FrameLayout implements IBaseCallBack,
        SwipeRefreshLayout.OnRefreshListener, PraiseListAdapter.OnItemListener, BaseQuickAdapter.RequestLoadMoreListener {

       /**
        * Page number to request next, starting at 1; load-more raises it before requesting and
        * onError lowers it again if that request fails.
        */
       private int mPage = 1;

    /**
     * Total item count reported by the last successful response; 0 means the doctor has no praise
     * items at all.
     */
    private int totalCount;

    private PraiseListAdapter adapterPraise;

    private RecyclerView rl_praise_list;

    private SwipeRefreshLayout priase_swipe_layout;

    private LoadStatusView load_status_view;

    public LayoutMyPraiseList(@NonNull Context context) {
        super(context);
        initWidget(context);

    }

    public LayoutMyPraiseList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public LayoutMyPraiseList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Must run before any request, since onSuccess and onError touch the views and adapter that
     * are looked up and created here.
     */
    public void initWidget(Context context){
        inflate(context, R.layout.layout_mypraise_list, this);
        rl_praise_list = findViewById(R.id.rl_praise_list);
        priase_swipe_layout = findViewById(R.id.priase_swipe_layout);
        load_status_view = findViewById(R.id.load_status_view);
        rl_praise_list.setLayoutManager(new LinearLayoutManager(context));
        adapterPraise = new PraiseListAdapter(context);
        rl_praise_list.setAdapter(adapterPraise);
        adapterPraise.setOnItemListener(this);
        priase_swipe_layout.setOnRefreshListener(this);
        adapterPraise.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Load the next page unless everything is loaded or the first page was already short
                        if ((totalCount != videoPraiseList.size() || totalCount <=0) && (mPage!=1||videoPraiseList.size()>=10)&&totalCount!=0) {
                            // Example: totalCount 25 with 20 items loaded on page 2 passes every
                            // test, so page 3 is requested; totalCount 7 with 7 items loaded on
                            // page 1 stops at the first test.
                            mPage++;
                            getDateList();
                        }
                     }
                }, rl_praise_list);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the accumulated list so the reply rebuilds it from scratch.
        mPage = 1;
        videoPraiseList.clear();
        getDateList();
    }

    /**
     * Every page received since the last refresh, in arrival order; the adapter is given this
     * whole list, not just the newest page.
     */
    private List<VideoPraise> videoPraiseList=new ArrayList<>();
    @Override
    public void onSuccess(Object o) {
        VideoPraiseList mVideoPraiseDate = (VideoPraiseList) o;
        if (mVideoPraiseDate != null) {
            // A first-page reply replaces any earlier content, whether it comes from a refresh or
            // from the first load.
            if (mPage == 1) {
                videoPraiseList.clear();
            }
            totalCount = mVideoPraiseDate.totalCount;
            // An empty result swaps the list for the empty view and stops the refresh spinner.
            if(totalCount==0){
                rl_praise_list.setVisibility(GONE);
                load_status_view.setVisibility(VISIBLE);
                load_status_view.showEmptyViewIfNeeded();
                priase_swipe_layout.setRefreshing(false);
            }else if(mVideoPraiseDate.resultList!=null){
                // An empty page counts as "no data" only on page 1; an empty later page leaves the
                // list as it is.
                if (mVideoPraiseDate.resultList.size()==0&&mPage==1){
                    rl_praise_list.setVisibility(GONE);
                    load_status_view.setVisibility(VISIBLE);
                    load_status_view.showEmptyViewIfNeeded();
                    priase_swipe_layout.setRefreshing(false);
                }else if(mVideoPraiseDate.resultList.size() != 0){
                    videoPraiseList.addAll(mVideoPraiseDate.resultList);
                    // Hands the adapter the full accumulated list, so it receives earlier pages
                    // again together with the new one.
                    adapterPraise.addrest(videoPraiseList);
                    rl_praise_list.setVisibility(VISIBLE);
                    load_status_view.setVisibility(GONE);
                    priase_swipe_layout.setRefreshing(false);
                }
            }

        }
    }

    @Override
    public void onError(String s, int i, String s1) {
        rl_praise_list.setVisibility(GONE);
        load_status_view.setVisibility(VISIBLE);
        load_status_view.showErrorViewIfNeeded();
        priase_swipe_layout.setRefreshing(false);
        // Undoes the increment made by load-more, so the next attempt asks for the same page
        // again; page 1 is never lowered.
        if (mPage > 1) {
            mPage--;
        }
    }

    public void getDateList(){
        // The doctor id comes from the login service's user info, which this cast assumes is a
        // UserInfo.
        String doctorId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).doctorId;
        // A page size of 10 matches the threshold of 10 in the load-more check, which treats a
        // short first page as the end of the list.
        PraiseDetailListUtil.getPraiseLiat(new AuthorVideoListRequest(doctorId, mPage, 10),this);
    }

    /**
     * Nothing happens here; paging is driven by the anonymous listener registered in initWidget.
     */
    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Index of the tapped item in the player list. If no item matches, it is 0.
     */
    int position=0;
    @Override
    public void onItemListener(VideoPraise videoPraise) {
        //跳转
       String doctorId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).doctorId;
       if(!TextUtils.isEmpty(doctorId)){
           // Requests page 1 with room for 500 items, so the player receives the doctor's list in
           // one call; a tapped item beyond the first 500 leaves position at 0.
           PraiseDetailListUtil.getPraiseLiat(new AuthorVideoListRequest(doctorId, 1, 500), new IBaseCallBack() {
               @Override
               public void onSuccess(Object o) {
                   VideoPraiseList mVideoPraiseList = (VideoPraiseList) o;
                   List<VideoCardInfo> mVideoCardInfoList = new ArrayList<>();
                   if (mVideoPraiseList != null && mVideoPraiseList.resultList != null) {
                       int i=0;
                       // Reset on each reply, so a match from an earlier tap does not carry over.
                       position = 0;
                       for (VideoPraise praise:mVideoPraiseList.resultList){
                           String url = praise.url;
                           String fileId = praise.videoId;
                           String id = praise.userId;
                           String name = praise.name;
                           String coverUrl = praise.coverUrl;
                           String videoSourceId = praise.videoSourceId;
                           String modifiedTime = praise.modifiedTime;
                           String mark = praise.mark;
                           VideoCardInfo videoCardInfo = new VideoCardInfo();
                           videoCardInfo.coverUrl = url;
                           videoCardInfo.fileId = fileId;
                           videoCardInfo.userId = id;
                           videoCardInfo.url = url;
                           videoCardInfo.status = praise.status;
                           videoCardInfo.name = name;
                           videoCardInfo.coverUrl = coverUrl;
                           videoCardInfo.id = id;
                           videoCardInfo.modifiedTime = modifiedTime;
                           videoCardInfo.createTime=praise.createTime;
                           videoCardInfo.mark=mark;
                           mVideoCardInfoList.add(videoCardInfo);
                           // The tapped item is matched by id; position is the index of the
                           // matching card in mVideoCardInfoList.
                           if(videoPraise.id.equals(praise.id)){
                               position = i;
                            }
                           i++;
                         }

                       if (getContext() != null) {
                           Intent intent = new Intent(getContext(), VideoPlayerPageActivity.class);
                           // The list is passed as a Serializable extra together with the start
                           // index, which the player uses to open at the tapped video.
                           intent.putExtra(VideoPlayerPageActivity.VIDEO_CARD_LIST_INFO, (Serializable) mVideoCardInfoList);
                           intent.putExtra(VideoPlayerPageActivity.VIDEO_CARD_LIST_INFO_CURRENT_POS, position);
                           getContext().startActivity(intent);
                        }
                      }
                   }

               // A failed request is ignored, so a tap produces no navigation and no error view.
               @Override
               public void onError(String s, int i, String s1) {

               }
           });



       }

    }
}
