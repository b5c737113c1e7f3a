/*
 * Manages a fixed pool of 18 video tiles inside a RelativeLayout: members entering are seated in
 * free tiles, members leaving free their tiles, and the seated tiles are arranged into grid cells.
 * A tile's seat is the user id stored on its TXCloudVideoView; an empty id means the tile is free,
 * and lookups match ids ignoring case. initView inflates the layout and builds the hidden tile
 * pool. onSizeChanged then computes the cell parameters, adds every tile to the container and
 * arranges the grid. initGridLayout asks the package-info service for a name map and places tiles
 * inside its callbacks, so positions change only after that service answers.
 */
package cn.elbefen.framework.trtc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.ScaleUtils;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.framework.R;
import cn.elbefen.framework.view.MeetVideoDialog;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TRTCVideoGroupVodideoLayout extends RelativeLayout {
    /**
     * The tag is TRTCVideoViewLayout's simple name, so this class's log lines appear under that
     * name.
     */
    private static final String TAG = TRTCVideoViewLayout.class.getSimpleName();
    /**
     * initView and changeMode are the only places that assign mMode, and both set MODE_GRID;
     * onSizeChanged rearranges the grid only in that mode.
     */
    public static final int MODE_FLOAT = 1;
    public static final int MODE_GRID = 2;
    /**
     * Incremented when onMemberEnter claims a free tile and in onRoomEnter, decremented for each
     * tile cleared in onMemberLeave; the shown code reads it only for logging.
     */
    private int mCount = 0;
    private int mMode;
    /**
     * Found in the inflated layout; the tile click listeners fill it with the clicked tile's
     * render view and show it.
     */
    private MeetVideoDialog meet_big_video;
    /**
     * Holds MAX_USER entries, one per tile index; addAllVideoView reads it by the same index as
     * mVideoViewList, so both lists must stay the same length.
     */
    private ArrayList<RelativeLayout.LayoutParams> mFloatParamList;
    /**
     * Four cells of a 2x2 grid, rebuilt by initGrid4Param on every size change.
     */
    private ArrayList<RelativeLayout.LayoutParams> mGrid4ParamList;
    /**
     * Created once in initTXCloudVideoView with MAX_USER entries and never resized; seating
     * changes only the user id on each tile's TXCloudVideoView.
     */
    private ArrayList<TRTCNewVideoView> mVideoViewList;
    /**
     * Eighteen cells listed row by row, left, centre, right, so index = row * 3 + column;
     * initGridLayout reserves index 0 for the local user.
     */
    private ArrayList<RelativeLayout.LayoutParams> mGrid9ParamList;
    /**
     * Sets the size of the tile pool and the float list; initGrid9Param builds exactly 18 cells by
     * hand, so a change here must be matched there.
     */
    public static final int MAX_USER = 18;
    /**
     * Held weakly so this layout does not keep the listener alive; until setListener runs, the
     * reference holds null.
     */
    private WeakReference<ITRTCVideoViewLayoutListener> mListener = new WeakReference<>(null);
    /**
     * The local user's id; initGridLayout places this user's tile in grid cell 0, and
     * onMemberEnter and onMemberLeave use it to find the local tile's index.
     */
    private String mSelfUserId;
    private Context mContext;
    private RelativeLayout mLayout;
    /**
     * Maps quality levels 1 to 6 onto signal drawables in reverse order.
     */
    HashMap<Integer, Integer> mapNetworkQuality = null;

    public TRTCVideoGroupVodideoLayout(Context context) {
        super(context);
        this.initView(context);
    }

    public TRTCVideoGroupVodideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public TRTCVideoGroupVodideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public RelativeLayout getLayout() {
        return mLayout;
    }

    public MeetVideoDialog getBigLayout() {
        return meet_big_video;
    }

    public void setUserId(String userId) {
        mSelfUserId = userId;
    }

    public void setListener(ITRTCVideoViewLayoutListener listener) {
        mListener = new WeakReference<>(listener);
    }

    /**
     * Keyed and valued by user id; onMemberEnter and onSelfEnter add to it, onMemberLeave removes
     * from it, and its size is only logged.
     */
    private Map<String, String> personMap = new HashMap<>();

    private void initView(Context context) {
        // mContext must be set before initTXCloudVideoView, which builds each tile with it.
        mContext = context;
        // Inflating with this as the root must happen before findViewById, or mLayout and
        // meet_big_video would be null.
        LayoutInflater.from(context).inflate(R.layout.room_show_meet_view, this);
        mLayout = (RelativeLayout) findViewById(R.id.layout_video_view);
        //    初始化视频加载存储的布局
        meet_big_video = (MeetVideoDialog) findViewById(R.id.meet_big_video);
        // Tiles are created hidden and not yet attached; addAllVideoView attaches them on the
        // first size change.
        initTXCloudVideoView();
        mapNetworkQuality = new HashMap<>();
        // Worked mapping: level 1 gives signal6 and level 6 gives signal1.
        mapNetworkQuality.put(6, R.drawable.signal1);
        mapNetworkQuality.put(5, R.drawable.signal2);
        mapNetworkQuality.put(4, R.drawable.signal3);
        mapNetworkQuality.put(3, R.drawable.signal4);
        mapNetworkQuality.put(2, R.drawable.signal5);
        mapNetworkQuality.put(1, R.drawable.signal6);
        mMode = MODE_GRID;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are recomputed on every change because initFloatLayoutParams reads getWidth and
        // getHeight and the grid sizes come from the display metrics.
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(TAG, "onSizeChanged: ");
        //      计算你的每一个分屏位置
        initFloatLayoutParams();
        //网格布局的分屏位置
        initGridLayoutParams();
        //   默认你的安全座位的布局
        addAllVideoView();
        if (mMode == MODE_GRID) {
            initGridLayout();
        }
    }

    /*
     * 将所有的视频图像添加到页面
     */
    private void addAllVideoView() {
        // Clearing first lets a repeated size change attach the same tiles again; adding a view
        // that already has a parent throws an exception.
        this.mLayout.removeAllViews();
        for (int i = 0; i < this.mVideoViewList.size(); i++) {
            //获取到每一个位置的信息
            TRTCNewVideoView mTRTCNewVideoView = this.mVideoViewList.get(i);
            // Each tile starts with the float cell at its own index, and initGridLayout later
            // replaces that for seated tiles.
            RelativeLayout.LayoutParams layoutParams = this.mFloatParamList.get(i);
            mTRTCNewVideoView.setLayoutParams(layoutParams);
            this.mLayout.addView(mTRTCNewVideoView);
        }

    }

    /**
     * Both grid lists are replaced, not extended, so repeated calls never grow them past 4 and 18
     * entries.
     */
    public void initGridLayoutParams() {
        this.mGrid4ParamList = new ArrayList<>();
        this.mGrid9ParamList = new ArrayList<>();
        //状态栏的高度
        int statusH = getStatusBarHeight(this.mContext);
        TXLog.i(TAG, "statusH:" + statusH);
        //测算手机的宽度，适配不同分辨率手机
        int screenW = getScreenWidth(mContext);
        //          测算手机的高度
        int screenH = getScreenHeight(mContext);
        //   按钮区域高度
        int bottomMargin = this.dip2px(0);
        int margin = this.dip2px(0.0F);

        this.initGrid4Param(statusH, screenW, screenH, bottomMargin, margin);
        this.initGrid9Param(statusH, screenW, screenH, bottomMargin, margin);
    }

    /**
     * Each cell is half the screen width and half the height left after the status bar and 64 dp.
     * With a 1080 x 2340 px screen, an 80 px status bar and 64 dp at 192 px, a cell is 540 x 1034
     * px.
     */
    private void initGrid4Param(int statusH, int screenW, int screenH, int bottomMargin, int margin) {
        //计算实际的屏幕宽度
        int grid4W = screenW / 2;
        //计算实际的屏幕高度
        int grid4H = (screenH - statusH - ScaleUtils.dip2px(getContext(), 64)) / 2;
        //第一个布局
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(grid4W, grid4H);
        layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams0.topMargin = margin;
        layoutParams0.leftMargin = margin;
        layoutParams0.rightMargin = margin;
        //第二个布局
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(grid4W, grid4H);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams1.topMargin = margin;
        layoutParams1.rightMargin = margin;
        layoutParams1.leftMargin = margin;
        //第三个布局
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(grid4W, grid4H);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The lower two cells are pinned to the parent's bottom edge and also carry a top margin
        // of one cell height.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.bottomMargin = 0;
        layoutParams2.topMargin = grid4H;
        layoutParams2.leftMargin = margin;
        layoutParams2.rightMargin = margin;
        //第四个布局
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(grid4W, grid4H);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams3.topMargin = grid4H;
        layoutParams3.bottomMargin = 0;
        layoutParams3.rightMargin = margin;
        // The right lower cell also sets its left margin to one cell width, while the right upper
        // cell uses margin.
        layoutParams3.leftMargin = grid4W;

        this.mGrid4ParamList.add(layoutParams0);
        this.mGrid4ParamList.add(layoutParams1);
        this.mGrid4ParamList.add(layoutParams2);
        this.mGrid4ParamList.add(layoutParams3);
    }

    /**
     * Cells are a third of the width and a third of the usable height. With a 1080 x 2340 px
     * screen, an 80 px status bar and 64 dp at 192 px, a cell is 360 x 689 px.
     */
    private void initGrid9Param(int statusH, int screenW, int screenH, int bottomMargin, int margin) {
        //   总的屏幕的宽度
        int grid9W = (screenW - margin * 2) / 3;
        //          总的屏幕的高度
        int grid9H = (screenH - statusH - margin * 2 - bottomMargin - ScaleUtils.dip2px(getContext(), 64)) / 3;
        //第一个布局的判定
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        //靠近左面布局
        layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams0.topMargin = margin;
        layoutParams0.leftMargin = margin;
        //第二个布局的
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        // The centre column uses CENTER_HORIZONTAL, so it sits in the middle whatever the leftover
        // width from the integer division.
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams1.topMargin = margin;
        //第三个布局的
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams2.topMargin = margin;
        layoutParams2.rightMargin = margin;

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams3.leftMargin = margin;
        layoutParams3.topMargin = grid9H + margin;


        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        // Without a vertical rule, RelativeLayout places this cell at the top edge, so only
        // topMargin sets its row.
        layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams4.topMargin = grid9H + margin;

        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams5.topMargin = grid9H + margin;
        layoutParams5.rightMargin = margin;


        // Rows below the second are placed by multiplying the cell height: with 689 px cells, the
        // third row starts at 1378 px, the fourth at 2067 px and the fifth at 2756 px from the
        // top.
        RelativeLayout.LayoutParams layoutParams31 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams31.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams31.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams31.leftMargin = margin;
        layoutParams31.topMargin = margin + grid9H * 2;

        RelativeLayout.LayoutParams layoutParams41 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams41.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams41.topMargin = margin + grid9H * 2;

        RelativeLayout.LayoutParams layoutParams51 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams51.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams51.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams51.topMargin = margin + grid9H * 2;
        layoutParams51.rightMargin = margin;

        RelativeLayout.LayoutParams layoutParams32 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams32.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams32.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams32.leftMargin = margin;
        layoutParams32.topMargin = margin + grid9H * 3;

        RelativeLayout.LayoutParams layoutParams42 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams42.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams42.topMargin = margin + grid9H * 3;

        RelativeLayout.LayoutParams layoutParams52 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams52.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams52.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams52.topMargin = margin + grid9H * 3;
        layoutParams52.rightMargin = margin;

        RelativeLayout.LayoutParams layoutParams33 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams33.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams33.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams33.leftMargin = margin;
        layoutParams33.topMargin = margin + grid9H * 4;

        RelativeLayout.LayoutParams layoutParams43 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams43.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams43.topMargin = margin + grid9H * 4;

        RelativeLayout.LayoutParams layoutParams53 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams53.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams53.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams53.topMargin = margin + grid9H * 4;
        layoutParams53.rightMargin = margin;

        // The last row is pinned to the parent's bottom edge rather than offset from the top, so
        // its position depends on the container's height.
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams6.bottomMargin = margin + bottomMargin;
        layoutParams6.leftMargin = margin;

        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams7.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams7.bottomMargin = margin + bottomMargin;

        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(grid9W, grid9H);
        layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams8.bottomMargin = margin + bottomMargin;
        layoutParams8.rightMargin = margin;

        // The order of these adds fixes the index-to-cell mapping that initGridLayout walks from 1
        // upward.
        this.mGrid9ParamList.add(layoutParams0);
        this.mGrid9ParamList.add(layoutParams1);
        this.mGrid9ParamList.add(layoutParams2);
        this.mGrid9ParamList.add(layoutParams3);
        this.mGrid9ParamList.add(layoutParams4);
        this.mGrid9ParamList.add(layoutParams5);
        this.mGrid9ParamList.add(layoutParams31);
        this.mGrid9ParamList.add(layoutParams41);
        this.mGrid9ParamList.add(layoutParams51);
        this.mGrid9ParamList.add(layoutParams32);
        this.mGrid9ParamList.add(layoutParams42);
        this.mGrid9ParamList.add(layoutParams52);
        this.mGrid9ParamList.add(layoutParams33);
        this.mGrid9ParamList.add(layoutParams43);
        this.mGrid9ParamList.add(layoutParams53);
        this.mGrid9ParamList.add(layoutParams6);
        this.mGrid9ParamList.add(layoutParams7);
        this.mGrid9ParamList.add(layoutParams8);
    }

    //计算主屏幕的参数
    public void initFloatLayoutParams() {
        // Every entry gets the same 120 x 180 dp size with zero left and top margins, so all float
        // cells share the top-left corner; at density 3 each is 360 x 540 px.
        mFloatParamList = new ArrayList<>();
        int margin = dip2px(10.0F);
        int margin15 = dip2px(15.0F);
        int margin50 = dip2px(50.0F);
        int sub_width = dip2px(120.0F);
        int sub_height = dip2px(180.0F);
        int parent_width = getWidth();
        int parent_height = getHeight();
        //按照最大的数目定义分屏
        for (int i = 0; i < MAX_USER; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sub_width, sub_height);
            //右边间隔   上面间隔
            if (i == 0) {
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
            }
            mFloatParamList.add(layoutParams);
        }
    }


    public void initTXCloudVideoView() {
        mVideoViewList = new ArrayList<>();
        for (int i = 0; i < MAX_USER; i++) {
            // Click listeners are attached here once per tile, so the big-view behaviour survives
            // every re-layout.
            TRTCNewVideoView mTRTCNewVideoView = new TRTCNewVideoView(mContext);
            this.addFloatViewClickListener(mTRTCNewVideoView);
            mTRTCNewVideoView.setVisibility(View.GONE);
            // The list index of a tile never changes, so it serves as the tile's stable position.
            this.mVideoViewList.add(i, mTRTCNewVideoView);
        }
    }

    //根据位置查询
    public TXCloudVideoView getCloudVideoViewByIndex(int index) {
        return mVideoViewList.get(index).getTXCloudVideoView();
    }


    /**
     * Returns the first tile whose id matches ignoring case, or null if none does; a null argument
     * never matches, so it also returns null.
     */
    public TXCloudVideoView getCloudVideoViewByUseId(String userId) {
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID = videoView.getTXCloudVideoView().getUserId();
            if (tempUserID != null && tempUserID.equalsIgnoreCase(userId)) {
                return videoView.getTXCloudVideoView();
            }
        }
        return null;
    }

    //找到没有被用户名字占用的View
    public TXCloudVideoView getFreeCloudVideoView() {

        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID = videoView.getTXCloudVideoView().getUserId();
            if (TextUtils.isEmpty(tempUserID)) {
                return videoView.getTXCloudVideoView();
            }
        }
        return null;
    }

    private void initFloatLayout() {
        for (int i = 0; i < mVideoViewList.size(); i++) {
            // The cast needs each tile's render view to be a TRTCVideoView.
            TRTCVideoView cloudVideoView = (TRTCVideoView) mVideoViewList.get(i).getTXCloudVideoView();
            //获取当前详情的位置  每一个位置具有不同的参数
            if (i < mFloatParamList.size()) {
                RelativeLayout.LayoutParams layoutParams = mFloatParamList.get(i);
                cloudVideoView.setLayoutParams(layoutParams);
            }

            // The tile index is stored as a tag so the view can report its position later.
            cloudVideoView.setTag(R.string.str_tag_pos, i);//设置位置

            cloudVideoView.setClickable(true);
            // Tile 0 is fixed in place, and every other tile can be dragged and is raised above
            // the rest.
            if (0 == i) {

                cloudVideoView.setMoveable(false);
            } else {
                cloudVideoView.setMoveable(true);
            }
            if (i != 0) {
                mLayout.bringChildToFront(cloudVideoView);
            }
        }
    }

    /**
     * The main render view and the share view get the same handler, and both open the big view
     * with the main render view. Nothing opens while the tile shows its avatar head, and nothing
     * opens on a free tile with no user id.
     */
    private void addFloatViewClickListener(final TRTCNewVideoView mTRTCNewVideoView) {
        mTRTCNewVideoView.getTXCloudVideoView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTRTCNewVideoView.isShowHead()) {
                    Toast.makeText(ApplicationImpl.getAppContext(), "当前视频关闭了不能大屏", Toast.LENGTH_LONG).show();
                } else {
                    // The container is made visible before the id check, so a click on a free tile
                    // still shows it.
                    mLayout.setVisibility(View.VISIBLE);
                    TXCloudVideoView renderView = mTRTCNewVideoView.getTXCloudVideoView();
                    if (renderView.getUserId() != null) {
                        meet_big_video.setLayout(renderView, mTRTCNewVideoView, mLayout);
                        meet_big_video.setVisibility(View.VISIBLE);
                        TXLog.i(TAG, "click on pos1111: /userId: " + renderView.getUserId());
                    }


                }
            }
        });
        mTRTCNewVideoView.getTXCloudVideoViewShare().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTRTCNewVideoView.isShowHead()) {
                    Toast.makeText(ApplicationImpl.getAppContext(), "当前视频关闭了不能大屏", Toast.LENGTH_LONG).show();
                } else {
                    mLayout.setVisibility(View.VISIBLE);
                    TXCloudVideoView renderView = mTRTCNewVideoView.getTXCloudVideoView();
                    if (renderView.getUserId() != null) {
                        meet_big_video.setLayout(renderView, mTRTCNewVideoView, mLayout);
                        meet_big_video.setVisibility(View.VISIBLE);
                        TXLog.i(TAG, "click on pos: /userId: " + renderView.getUserId());
                    }
                }
            }
        });
    }

    //初始化网格布局
    public void initGridLayout() {

        // The layout is applied asynchronously. If the package info is null nothing moves,
        // otherwise the tiles are placed only when getImList calls back with the login user's
        // group id.
        Log.d("当前的大小是", personMap.size() + "====" + mCount);
        iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (miAppPackageInfo != null) {
            miAppPackageInfo.getImList(mUserInfo.groupId, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The success data must be a map from user id to display name for the
                    // unchecked cast to hold.
                    Map<String, String> groupVidepName = (Map<String, String>) data;
                    if (groupVidepName != null) {
                        // Both callbacks place tiles the same way: the local user goes to cell 0
                        // and the others take cells 1, 2, 3 in tile-list order. For tiles [A,
                        // self, empty, B], A gets cell 1, self cell 0 and B cell 2.
                        ArrayList<TRTCVideoGroupVodideoLayout.LayoutParams> paramList = new ArrayList<TRTCVideoGroupVodideoLayout.LayoutParams>();
                        paramList = mGrid9ParamList;
                        int layoutIndex = 1;
                        for (int i = 0; i < mVideoViewList.size(); i++) {
                            TRTCNewVideoView cloudVideoView = mVideoViewList.get(i);
                            cloudVideoView.setClickable(false);
                            // This clears the listener on the tile wrapper only; the big-view
                            // listeners sit on its inner render views and stay in place.
                            cloudVideoView.setOnClickListener(null);
                            String userId = cloudVideoView.getTXCloudVideoView().getUserId();
                            // Free tiles are skipped and keep their previous parameters.
                            if (paramList != null && !TextUtils.isEmpty(userId)) {
                                String name = groupVidepName.get(userId);
                                // A name is applied only when the map has a non-empty entry, so
                                // unknown users keep their current label.
                                if (!TextUtils.isEmpty(name)) {
                                    cloudVideoView.setName(name);
                                    cloudVideoView.setNameCenter(name);
                                }

                                // If mSelfUserId is null, equalsIgnoreCase returns false for every
                                // tile, so all users take numbered cells and cell 0 stays empty.
                                if (userId.equalsIgnoreCase(mSelfUserId)) {
                                    if (paramList != null) {
                                        cloudVideoView.setLayoutParams(paramList.get(0));
                                    }
                                } else if (layoutIndex < paramList.size()) {
                                    cloudVideoView.setLayoutParams(paramList.get(layoutIndex++));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // On error the same placement runs without names, so a failed name lookup
                    // still rearranges the grid.
                    ArrayList<TRTCVideoGroupVodideoLayout.LayoutParams> paramList = new ArrayList<TRTCVideoGroupVodideoLayout.LayoutParams>();
                    paramList = mGrid9ParamList;
                    int layoutIndex = 1;
                    for (int i = 0; i < mVideoViewList.size(); i++) {
                        TRTCNewVideoView cloudVideoView = mVideoViewList.get(i);
                        cloudVideoView.setClickable(false);
                        cloudVideoView.setOnClickListener(null);
                        String userId = cloudVideoView.getTXCloudVideoView().getUserId();
                        if (paramList != null && !TextUtils.isEmpty(userId)) {
                            if (userId.equalsIgnoreCase(mSelfUserId)) {
                                if (paramList != null) {
                                    cloudVideoView.setLayoutParams(paramList.get(0));
                                }
                            } else if (layoutIndex < paramList.size()) {
                                cloudVideoView.setLayoutParams(paramList.get(layoutIndex++));
                            }
                        }
                    }
                }
            });
        }
    }

    //显示网格布局的内容
    public int changeMode() {
        // This always returns MODE_GRID after requesting a new layout.
        mMode = MODE_GRID;
        initGridLayout();
        return mMode;
    }

    //显示信息

    public void appendEventMessage(String userId, String message) {
        // Only the first tile matching ignoring case receives the message, because the loop stops
        // there.
        for (int i = 0; i < mVideoViewList.size(); i++) {
            if (userId.equalsIgnoreCase(mVideoViewList.get(i).getTXCloudVideoView().getUserId())) {
                mVideoViewList.get(i).getTXCloudVideoView().appendEventInfo(message);
                break;
            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The debug overlay type is passed only to seated tiles, those with a non-empty user id.
     */
    public void showDebugView(int type) {
        for (int i = 0; i < mVideoViewList.size(); i++) {
            TXCloudVideoView renderView = mVideoViewList.get(i).getTXCloudVideoView();
            if (renderView != null) {
                String vUserId = renderView.getUserId();
                if (!TextUtils.isEmpty(vUserId)) {
                    renderView.showVideoDebugLog(type);
                }
            }

        }
    }

    /**
     * Per-user callbacks for audio, video and fill-mode toggles; setListener holds the
     * implementation weakly.
     */
    public interface ITRTCVideoViewLayoutListener {
        void onEnableRemoteAudio(String userId, boolean enable);

        void onEnableRemoteVideo(String userId, boolean enable);

        void onChangeVideoFillMode(String userId, boolean fillMode);
    }

    /**
     * Returns the tile for userId: the already-seated one, the first free tile it claims, or null
     * when the id is empty or all 18 tiles are taken.
     */
    public TRTCNewVideoView onMemberEnter(String userId) {
        Log.e(TAG, "onMemberEnter: userId = " + userId);
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // The id is recorded even when no tile is free, so personMap can hold more entries than
        // there are seated tiles.
        personMap.put(userId, userId);
        Log.d("当前的大小是1", personMap.size() + "====" + userId + "=====" + mCount);
        // An already-seated user returns early without a relayout or a change to mCount.
        TRTCNewVideoView seatedView = onNewEnterPerson(userId);
        if (seatedView != null) {
            return seatedView;
        }
        int posIdx = 0;
        int posLast = mVideoViewList.size();
        TRTCNewVideoView videoView = null;
        for (int i = 0; i < mVideoViewList.size(); i++) {
            TRTCNewVideoView view = mVideoViewList.get(i);
            if (view != null) {
                String vUserId = view.getTXCloudVideoView().getUserId();
                Log.e(TAG, "onMemberEnter1: userId = " + userId + "========" + vUserId);
                Log.d("当前隐藏掉的5", vUserId + "=====" + userId);
                // A user already seated is matched case-insensitively, and that existing view is
                // returned. Seated users are found before this loop, so no free slot is claimed
                // for them.
                if (userId.equalsIgnoreCase(vUserId)) {
                    return view;
                }
                // Only the first free tile is claimed; later free tiles are skipped because
                // videoView is no longer null.
                if (videoView == null && TextUtils.isEmpty(vUserId)) {
                    view.getTXCloudVideoView().setUserId(userId);
                    videoView = view;
                    posIdx = i;
                    mCount++;
                } else if (!TextUtils.isEmpty(vUserId)) {
                    if (vUserId.equalsIgnoreCase(mSelfUserId)) {
                        posLast = i;
                    }
                }
            }
        }
        // posIdx and posLast feed only this log line.
        TXLog.i("lyj", "onMemberEnter->posIdx: " + posIdx + ", posLast: " + posLast);
        // A relayout runs even when no tile was claimed.
        initGridLayout();
        return videoView;
    }

    /**
     * Frees every tile whose id equals userId exactly, case-sensitively, unlike the ignore-case
     * match in onMemberEnter; a null userId frees nothing.
     */
    public void onMemberLeave(final String userId) {
        Log.e(TAG, "onMemberLeave: userId = " + userId);
        personMap.remove(userId);
        int posSrc = mVideoViewList.size();
        int posLast = mVideoViewList.size();


        for (int i = 0; i < mVideoViewList.size(); i++) {
            TRTCNewVideoView renderView = mVideoViewList.get(i);
            if (renderView != null) {
                if (renderView.getTXCloudVideoView().getUserId() != null) {
                    if (renderView.getTXCloudVideoView().getUserId().equals(userId)) {
                        // A null id marks the tile free again for getFreeCloudVideoView and
                        // onMemberEnter.
                        renderView.getTXCloudVideoView().setUserId(null);
                        renderView.setVisibility(View.GONE);
                        posSrc = i;
                        // The loop does not stop at a match, so mCount drops once for each tile
                        // holding this exact id.
                        mCount--;
                    } else if (renderView.getTXCloudVideoView().getUserId().equalsIgnoreCase(mSelfUserId)) {
                        posLast = i;
                    }
                }

            }
        }
        Log.d("当前的大小是2", personMap.size() + "====" + mCount);
        // Rearranging afterwards pulls the remaining users into cells 1 upward with no gap left by
        // the freed tile.
        initGridLayout();
    }

    //给我自己创建
    public void onSelfEnter(String userID) {
        personMap.put(userID, userID);
    }

    //进入教室的布局修改
    public void onRoomEnter() {
        mCount++;
        initGridLayout();
    }

    /**
     * Returns 0 for a null context, which would make grid widths zero.
     */
    public int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Returns -1 when the platform has no status_bar_height dimension, so the grid formulas then
     * add 1 px to the usable height instead of subtracting a bar.
     */
    public int getStatusBarHeight(Context context) {
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Every tile matching ignoring case is updated: true calls setCenterShow, false calls
     * setCenterNoShow.
     */
    public void showHeadView(String userID, boolean isVidee) {
        if (userID != null) {
            for (TRTCNewVideoView videoView : mVideoViewList) {
                String tempUserID = videoView.getTXCloudVideoView().getUserId();
                if (tempUserID != null && tempUserID.equalsIgnoreCase(userID)) {
                    if (isVidee) {
                        videoView.setCenterShow();
                    } else {
                        videoView.setCenterNoShow();
                    }
                }
            }
        }
    }

    //关闭视频直接显示头像
    public void stopVideo(String userID, boolean isVidee) {

        if (userID != null) {
            for (TRTCNewVideoView videoView : mVideoViewList) {
                String tempUserID = videoView.getTXCloudVideoView().getUserId();
                if (tempUserID != null && tempUserID.equalsIgnoreCase(userID)) {
                    TextView tv_meet_video_head = (TextView) videoView.findViewById(R.id.tv_meet_video_head);
                    if (isVidee) {
                        if (tv_meet_video_head != null) {
                            tv_meet_video_head.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tv_meet_video_head != null) {
                            tv_meet_video_head.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    //全部的静音功能
    public void stopVoiceAll(boolean isVoice) {
        for (TRTCNewVideoView videoView : mVideoViewList) {
            Log.d("当前收到的消息是3", "====" + isVoice + "====");
            if (isVoice) {
                videoView.closeVoice();
            } else {
                videoView.openVoice();
            }
        }
    }

    //静音功能
    public void stopVoice(String userID, boolean isVoice) {
        if (userID != null) {
            for (TRTCNewVideoView videoView : mVideoViewList) {
                String tempUserID = videoView.getTXCloudVideoView().getUserId();
                if (tempUserID != null && tempUserID.equalsIgnoreCase(userID)) {
                    Log.d("当前收到的消息是3", userID + "====" + isVoice);
                    if (isVoice) {
                        videoView.closeVoice();
                    } else {
                        videoView.openVoice();
                    }
                }
            }
        }
    }

    //设置一些列人员的名字
    public void setNewMemberName(String userID, String name) {
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID = videoView.getTXCloudVideoView().getUserId();
            if (tempUserID != null && tempUserID.equalsIgnoreCase(userID)) {
                videoView.setName(name);
            }
        }
    }

    /**
     * Hides the centre content on each tile matching ignoring case.
     */
    public void setNoShowName(String userID) {
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID = videoView.getTXCloudVideoView().getUserId();
            if (tempUserID != null && tempUserID.equalsIgnoreCase(userID)) {
                videoView.setCenterNoShow();
            }
        }
    }

    /**
     * Shows the centre content on each tile matching ignoring case.
     */
    public void setShowName(String userID) {
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID = videoView.getTXCloudVideoView().getUserId();
            if (tempUserID != null && tempUserID.equalsIgnoreCase(userID)) {
                videoView.setCenterShow();
            }
        }
    }

    /**
     * Writes the full name to the name label and its first character to the head view, so "Alice"
     * shows "A"; either write also calls setCenterShow.
     */
    public void setName(String userID, String name) {
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID = videoView.getTXCloudVideoView().getUserId();
            if (tempUserID != null && tempUserID.equalsIgnoreCase(userID)) {
                TextView tv_meet_video_head = (TextView) videoView.findViewById(R.id.tv_meet_video_head);
                TextView tv_meet_name = (TextView) videoView.findViewById(R.id.tv_meet_name);
                if (tv_meet_name != null) {
                    tv_meet_name.setText(name);
                    videoView.setCenterShow();
                }
                if (name != null && name.length() > 0) {
                    tv_meet_video_head.setText(name.substring(0, 1));
                    videoView.setCenterShow();
                }
            }
        }
    }

    //设置一些列人员的名字
    public void freshToolbarLayoutOnMemberEnter(String userID, String name, String departmentName) {
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID = videoView.getTXCloudVideoView().getUserId();
            if (tempUserID != null && tempUserID.equalsIgnoreCase(userID)) {

                TextView tv_meet_video_head = (TextView) videoView.findViewById(R.id.tv_meet_video_head);
                TextView tv_meet_name = (TextView) videoView.findViewById(R.id.tv_meet_name);
                if (tv_meet_name != null) {
                    String desName;
                    if (Textviews.isNull(departmentName)) {
                        desName = name;
                    } else {
                        desName = name + "(" + departmentName + ")";
                    }
                    tv_meet_name.setText(desName);
                }
                if (name != null && name.length() > 0) {
                    // The head view gets only the first character of the name, and an empty or
                    // null name leaves it as it was.
                    tv_meet_video_head.setText(name.substring(0, 1));
                }
            }
        }
    }

    /**
     * A read-only lookup that returns the first tile whose id matches ignoring case, or null;
     * onMemberEnter relies on it to avoid seating a user twice.
     */
    public TRTCNewVideoView onNewEnterPerson(String userID) {
        TRTCNewVideoView mTRTCNewVideoView = null;
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID = videoView.getTXCloudVideoView().getUserId();
            if (tempUserID != null && tempUserID.equalsIgnoreCase(userID)) {
                mTRTCNewVideoView = videoView;
                break;
            }
        }
        return mTRTCNewVideoView;
    }


}
