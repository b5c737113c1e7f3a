/*
 * Lays out up to MAX_USER meeting video tiles inside an inflated RelativeLayout and binds each
 * tile to a user id. All tiles are created once and kept in mVideoViewList. A tile counts as free
 * while its render view's user id is empty: onMemberEnter claims the first free one, and
 * onMemberLeave clears it and hides it. Each of those changes ends in initGridLayout, which puts
 * the local user's tile in grid cell 0 and the other users in cells 1, 2 and onward, in list
 * order. Cell params are built only in onSizeChanged, so grid placement changes nothing before the
 * first size change.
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

import cn.elbefen.declare.data.ApplicationImpl;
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

/**
 * 多个视频画面的布局管理
 */

public class TRTCVideoMeetViewLayout extends RelativeLayout {

    /**
     * Mode values stored in mMode. MAX_USER fixes how many tiles and float params exist, and it
     * matches the 18 grid cells built in initGrid9Param.
     */
    public final static int MODE_FLOAT = 1; // 视频会议中的悬浮模式（一个全屏画面＋多个悬浮子画面）
    public final static int MODE_GRID = 2;  // 视频会议中的宫格模式（多个平分屏幕画面）
    public final static int MAX_USER = 18;

    private final static String TAG = TRTCVideoViewLayout.class.getSimpleName();

    // 参数设定
    private int                     mMode;
    /**
     * Holds one wrapper per slot, and initTXCloudVideoView creates all MAX_USER of them. The list
     * index is the slot number used by getCloudVideoViewByIndex and by the float params, and only
     * initTXCloudVideoView adds to the list.
     */
    private ArrayList<TRTCNewVideoView> mVideoViewList;
    /**
     * Compared case-insensitively with each slot's user id to pick the tile for grid cell 0. While
     * it is null no tile matches, so every bound tile goes to cell 1 or higher.
     */
    private String                  mSelfUserId;

    // 悬浮窗模式
    private ArrayList<RelativeLayout.LayoutParams>   mFloatParamList;
    /**
     * Grid cell params, replaced on every size change. initGridLayout uses only mGrid9ParamList,
     * which holds 18 cells and is null until the first onSizeChanged.
     */
    private ArrayList<RelativeLayout.LayoutParams>   mGrid4ParamList;
    private ArrayList<RelativeLayout.LayoutParams>   mGrid9ParamList;
    private Context                 mContext;
    private RelativeLayout          mLayout;
    /**
     * Raised when onMemberEnter binds a slot and in onRoomEnter, and lowered once for each slot
     * that onMemberLeave clears.
     */
    private int mCount;
    /**
     * Big-video view found in the inflated layout; the tile click handlers pass it the tapped
     * slot's render view.
     */
    private MeetVideoDialog meet_big_video;

    /**
     * Held weakly so this view does not keep the listener alive. The reference itself is never
     * null, and get() returns null until setListener is called.
     */
    private WeakReference<ITRTCVideoViewLayoutListener> mListener;

    /**
     * Maps network quality levels 1 to 6 to signal drawables in reverse order, so level 6 gives
     * signal1 and level 1 gives signal6. It is filled once in initView.
     */
    HashMap<Integer, Integer> mapNetworkQuality=null;
    /**
     * Used as a set of user ids, each mapped to itself. onMemberEnter and onSelfEnter add ids and
     * onMemberLeave removes them, so a repeated id collapses into one entry.
     */
    private Map<String,String>personMap=new HashMap<>();

    /**
     * Callback for per-user video, fill-mode and audio toggles, registered through setListener.
     */
    public interface ITRTCVideoViewLayoutListener {
        void onEnableRemoteVideo(String userId, boolean enable);
        void onChangeVideoFillMode(String userId, boolean enable);
        void onEnableRemoteAudio(String userId, boolean enable);
    }

    public TRTCVideoMeetViewLayout(Context context) {
        super(context);
        mCount=0;
        // Starting with an empty reference rather than null lets code call mListener.get() without
        // first checking the reference for null.
        mListener = new WeakReference<>(null);
        initView(context);
    }

    public TRTCVideoMeetViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCount=0;
        mListener = new WeakReference<>(null);
        initView(context);
    }

    public TRTCVideoMeetViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCount=0;
        mListener = new WeakReference<>(null);
        initView(context);
    }

    public RelativeLayout getLayout() {
        return mLayout;
    }

    public MeetVideoDialog getBigLayout() {
        return meet_big_video;
    }


    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      外部功能函数
    //
    /////////////////////////////////////////////////////////////////////////////////

    // 设置自己的 UserId 值，用于进行判断，保置大画面消失在第一个 view 里面
    public void setUserId(String userId) {
        // Only stores the id. Tiles move to match it at the next initGridLayout call, not here.
        mSelfUserId = userId;
    }

    public void setListener(ITRTCVideoViewLayoutListener listener) {
        mListener = new WeakReference<>(listener);
    }


    /**
     * Inflates the children into this view and then creates the MAX_USER slots. mContext must be
     * set first because initTXCloudVideoView builds each slot from it. The mode always starts as
     * MODE_GRID.
     */
    private void initView(Context context) {
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.room_show_meet_view, this);
        mLayout = findViewById(R.id.layout_video_view);
        meet_big_video=findViewById(R.id.meet_big_video);
        initTXCloudVideoView();
        mapNetworkQuality=new HashMap<>();
        mapNetworkQuality.put(6,R.drawable.signal1);
        mapNetworkQuality.put(5,R.drawable.signal2);
        mapNetworkQuality.put(4,R.drawable.signal3);
        mapNetworkQuality.put(3,R.drawable.signal4);
        mapNetworkQuality.put(2,R.drawable.signal5);
        mapNetworkQuality.put(1,R.drawable.signal6);
        mMode = MODE_GRID;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(TAG, "onSizeChanged: ");
        // Both lists must exist before the two calls below index into them, because before the
        // first size change they are null.
        initFloatLayoutParams();
        initGridLayoutParams();

        // This runs after both param lists are rebuilt and gives every view its float params,
        // then initGridLayout moves the bound views back to their grid cells.
        addAllVideoView();
        initGridLayout();
    }

    private void addAllVideoView() {
        // Clearing first means repeated size changes do not add the same tile twice;
        // ViewGroup.addView throws if a child already has a parent.
        mLayout.removeAllViews();

        for (int i = 0; i < mVideoViewList.size(); i++) {
            TRTCNewVideoView mTRTCNewVideoView = mVideoViewList.get(i);
            // Indexes the float list by slot number, so mFloatParamList needs at least as many
            // entries as mVideoViewList; both hold MAX_USER.
            LayoutParams layoutParams = mFloatParamList.get(i);

            mTRTCNewVideoView.setLayoutParams(layoutParams);
            mLayout.addView(mTRTCNewVideoView);
        }
    }

    public void initGridLayoutParams() {
        mGrid4ParamList = new ArrayList<>();
        mGrid9ParamList = new ArrayList<>();

        // getStatusBarHeight returns -1 when the resource is missing, and subtracting -1 makes the
        // grid heights below slightly larger.
        int statusH = getStatusBarHeight(mContext);
        TXLog.i(TAG, "statusH:" +statusH);
        int screenW = getScreenWidth(mContext);
        int screenH = getScreenHeight(mContext);
        // Both values are zero, so grid cells touch each other and the screen edges.
        int bottomMargin = dip2px(0);
        int margin = dip2px(0);

        initGrid4Param(statusH, screenW, screenH, bottomMargin, margin);
        initGrid9Param(statusH, screenW, screenH, bottomMargin, margin);

    }

    private void initGrid4Param(int statusH, int screenW, int screenH, int bottomMargin, int margin) {
        // Two columns and two rows over the screen, minus the status bar and 64 dp. Example: a
        // 1080 x 2340 screen, a 66 px status bar and 64 dp converting to 192 px give cells 540 px
        // wide and (2340 - 66 - 192) / 2 = 1041 px high.
        int grid4W = screenW / 2;
        int grid4H = (screenH - statusH - ScaleUtils.dip2px(getContext(),64)) / 2;
        LayoutParams layoutParams0 = new LayoutParams(grid4W, grid4H);
        layoutParams0.addRule(ALIGN_PARENT_LEFT);
        layoutParams0.addRule(ALIGN_PARENT_TOP);
        layoutParams0.topMargin = margin;
        layoutParams0.leftMargin = margin;
        layoutParams0.rightMargin = margin ;

        LayoutParams layoutParams1 = new LayoutParams(grid4W, grid4H);
        layoutParams1.addRule(ALIGN_PARENT_RIGHT);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        layoutParams1.topMargin = margin;
        layoutParams1.rightMargin = margin;
        layoutParams1.leftMargin = margin;

        LayoutParams layoutParams2 = new LayoutParams(grid4W, grid4H);
        layoutParams2.addRule(ALIGN_PARENT_LEFT);
        layoutParams2.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams2.bottomMargin = 0;
        layoutParams2.topMargin = grid4H;
        layoutParams2.leftMargin = margin;
        layoutParams2.rightMargin = margin;

        LayoutParams layoutParams3 = new LayoutParams(grid4W, grid4H);
        layoutParams3.addRule(ALIGN_PARENT_RIGHT);
        layoutParams3.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams3.topMargin = grid4H;
        layoutParams3.bottomMargin = 0;
        layoutParams3.rightMargin = margin;
        layoutParams3.leftMargin = grid4W;

        // List order is cell order: top-left, top-right, then the second row.
        mGrid4ParamList.add(layoutParams0);
        mGrid4ParamList.add(layoutParams1);
        mGrid4ParamList.add(layoutParams2);
        mGrid4ParamList.add(layoutParams3);
    }

    private void initGrid9Param(int statusH, int screenW, int screenH, int bottomMargin, int margin) {
        // Three equal columns, with heights taken from the space left after the status bar and 64
        // dp. With the same 1080 x 2340 screen, 66 px status bar and 192 px for 64 dp, each cell
        // is 360 by 694 px.
        int grid9W = (screenW - margin * 2) / 3;
        int grid9H = (screenH - statusH - margin * 2 - bottomMargin - ScaleUtils.dip2px(getContext(),64)) / 3;

        LayoutParams layoutParams0 = new LayoutParams(grid9W, grid9H);
        layoutParams0.addRule(ALIGN_PARENT_LEFT);
        layoutParams0.addRule(ALIGN_PARENT_TOP);
        layoutParams0.topMargin = margin;
        layoutParams0.leftMargin = margin;

        LayoutParams layoutParams1 = new LayoutParams(grid9W, grid9H);
        layoutParams1.addRule(CENTER_HORIZONTAL);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        layoutParams1.topMargin = margin;

        LayoutParams layoutParams2 = new LayoutParams(grid9W, grid9H);
        layoutParams2.addRule(ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(ALIGN_PARENT_TOP);
        layoutParams2.topMargin = margin;
        layoutParams2.rightMargin = margin;

        // Rows below the first are placed by top margins of whole cell heights, not by rules
        // relative to other cells, so no cell depends on another.
        LayoutParams layoutParams3 = new LayoutParams(grid9W, grid9H);
        layoutParams3.addRule(ALIGN_PARENT_TOP);
        layoutParams3.addRule(ALIGN_PARENT_LEFT);
        layoutParams3.leftMargin = margin;
        layoutParams3.topMargin = margin + grid9H;

        LayoutParams layoutParams4 = new LayoutParams(grid9W, grid9H);
        layoutParams4.addRule(CENTER_HORIZONTAL);
        layoutParams4.topMargin = margin + grid9H;

        LayoutParams layoutParams5 = new LayoutParams(grid9W, grid9H);
        layoutParams5.addRule(ALIGN_PARENT_TOP);
        layoutParams5.addRule(ALIGN_PARENT_RIGHT);
        layoutParams5.topMargin = margin + grid9H;
        layoutParams5.rightMargin = margin;

        // The next rows follow the same pattern at 2, 3 and 4 cell heights; with 694 px cells the
        // fifth row starts 2776 px down.
        LayoutParams layoutParams31 = new LayoutParams(grid9W, grid9H);
        layoutParams31.addRule(ALIGN_PARENT_TOP);
        layoutParams31.addRule(ALIGN_PARENT_LEFT);
        layoutParams31.leftMargin = margin;
        layoutParams31.topMargin = grid9H * 2 + margin;

        LayoutParams layoutParams41 = new LayoutParams(grid9W, grid9H);
        layoutParams41.addRule(CENTER_HORIZONTAL);
        layoutParams41.topMargin = grid9H * 2 + margin;

        LayoutParams layoutParams51 = new LayoutParams(grid9W, grid9H);
        layoutParams51.addRule(ALIGN_PARENT_TOP);
        layoutParams51.addRule(ALIGN_PARENT_RIGHT);
        layoutParams51.topMargin = grid9H * 2 + margin;
        layoutParams51.rightMargin = margin;

        LayoutParams layoutParams32 = new LayoutParams(grid9W, grid9H);
        layoutParams32.addRule(ALIGN_PARENT_TOP);
        layoutParams32.addRule(ALIGN_PARENT_LEFT);
        layoutParams32.leftMargin = margin;
        layoutParams32.topMargin = grid9H * 3 + margin;

        LayoutParams layoutParams42 = new LayoutParams(grid9W, grid9H);
        layoutParams42.addRule(CENTER_HORIZONTAL);
        layoutParams42.topMargin = grid9H * 3 + margin;

        LayoutParams layoutParams52 = new LayoutParams(grid9W, grid9H);
        layoutParams52.addRule(ALIGN_PARENT_TOP);
        layoutParams52.addRule(ALIGN_PARENT_RIGHT);
        layoutParams52.topMargin = grid9H * 3 + margin;
        layoutParams52.rightMargin = margin;

        LayoutParams layoutParams33 = new LayoutParams(grid9W, grid9H);
        layoutParams33.addRule(ALIGN_PARENT_TOP);
        layoutParams33.addRule(ALIGN_PARENT_LEFT);
        layoutParams33.leftMargin = margin;
        layoutParams33.topMargin = grid9H * 4 + margin;

        LayoutParams layoutParams43 = new LayoutParams(grid9W, grid9H);
        layoutParams43.addRule(CENTER_HORIZONTAL);
        layoutParams43.topMargin = grid9H * 4 + margin;

        LayoutParams layoutParams53 = new LayoutParams(grid9W, grid9H);
        layoutParams53.addRule(ALIGN_PARENT_TOP);
        layoutParams53.addRule(ALIGN_PARENT_RIGHT);
        layoutParams53.topMargin = grid9H * 4 + margin;
        layoutParams53.rightMargin = margin;

        // The last three cells are pinned to the parent's bottom edge instead of using a top
        // offset.
        LayoutParams layoutParams6 = new LayoutParams(grid9W, grid9H);
        layoutParams6.addRule(ALIGN_PARENT_LEFT);
        layoutParams6.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams6.bottomMargin = margin + bottomMargin;
        layoutParams6.leftMargin = margin;

        LayoutParams layoutParams7 = new LayoutParams(grid9W, grid9H);
        layoutParams7.addRule(CENTER_HORIZONTAL);
        layoutParams7.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams7.bottomMargin = margin + bottomMargin;

        LayoutParams layoutParams8 = new LayoutParams(grid9W, grid9H);
        layoutParams8.addRule(ALIGN_PARENT_RIGHT);
        layoutParams8.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams8.bottomMargin = margin + bottomMargin;
        layoutParams8.rightMargin = margin;

        // The add order defines the cell index that initGridLayout uses. It runs through five rows
        // from top to bottom, each left, centre, right, then the bottom-pinned row: 18 entries,
        // matching MAX_USER.
        mGrid9ParamList.add(layoutParams0);
        mGrid9ParamList.add(layoutParams1);
        mGrid9ParamList.add(layoutParams2);
        mGrid9ParamList.add(layoutParams3);
        mGrid9ParamList.add(layoutParams4);
        mGrid9ParamList.add(layoutParams5);
        mGrid9ParamList.add(layoutParams31);
        mGrid9ParamList.add(layoutParams41);
        mGrid9ParamList.add(layoutParams51);
        mGrid9ParamList.add(layoutParams32);
        mGrid9ParamList.add(layoutParams42);
        mGrid9ParamList.add(layoutParams52);
        mGrid9ParamList.add(layoutParams33);
        mGrid9ParamList.add(layoutParams43);
        mGrid9ParamList.add(layoutParams53);
        mGrid9ParamList.add(layoutParams6);
        mGrid9ParamList.add(layoutParams7);
        mGrid9ParamList.add(layoutParams8);
    }

    /**
     * Each of the MAX_USER entries gets its own params object of 120 by 180 dp, with zero margins
     * and no rules, so every float tile starts in the top-left corner.
     */
    public void initFloatLayoutParams() {
        mFloatParamList = new ArrayList<>();

        int leftMargin = dip2px(10);
        int topMargin = dip2px(15);
        int bottomMargin = dip2px(50);
        int subWidth = dip2px(120);
        int subHeight = dip2px(180);
        int mainWidth = getWidth();
        int mainHeight = getHeight();

        for (int i = 0; i < MAX_USER; i++) {
            LayoutParams layoutParams = new LayoutParams(subWidth, subHeight);
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            mFloatParamList.add(layoutParams);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      视频画面控件增加与删除
    //
    /////////////////////////////////////////////////////////////////////////////////

    /**
     * 初始化 VideoView
     */
    public void initTXCloudVideoView() {
        // Each slot is created hidden and gets its click handlers once here. The handlers capture
        // the slot, not a user, and read the user id at tap time, so they keep working as ids are
        // bound and cleared.
        mVideoViewList = new ArrayList<>();
        // 初始化 MAX_USER 个 View
        for (int i = 0; i < MAX_USER; i++) {
            TRTCNewVideoView mTRTCNewVideoView = new TRTCNewVideoView(mContext);
            addFloatViewClickListener(mTRTCNewVideoView);
            mTRTCNewVideoView.setVisibility(View.GONE);
            mVideoViewList.add(i, mTRTCNewVideoView);
        }
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to MAX_USER - 1. The returned render view may be
     * free or bound.
     */
    public TXCloudVideoView getCloudVideoViewByIndex(int index) {
        TRTCNewVideoView trtcVideoView = mVideoViewList.get(index);
        return trtcVideoView.getTXCloudVideoView();
    }

    /**
     * Finds the first slot bound to userId, compared case-insensitively. It returns null when
     * nothing matches, including when userId is null; free slots are skipped by the null check.
     */
    public TXCloudVideoView getCloudVideoViewByUseId(String userId) {
        TXCloudVideoView txCloudVideoView = null;
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID = videoView.getTXCloudVideoView().getUserId();
            if (null != tempUserID && tempUserID.equalsIgnoreCase(userId)) {
                txCloudVideoView =  videoView.getTXCloudVideoView();
                break;
            }
        }
        return txCloudVideoView;
    }

    /**
     * Returns the first slot whose user id is null or empty, without claiming it. Two calls in a
     * row give the same view until the caller sets a user id on it, and the result is null when
     * all MAX_USER slots are bound.
     */
    public TXCloudVideoView getFreeCloudVideoView(){
        TXCloudVideoView txCloudVideoView = null;
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID = videoView.getTXCloudVideoView().getUserId();
            if (TextUtils.isEmpty(tempUserID)) {
                txCloudVideoView =  videoView.getTXCloudVideoView();
                break;
            }
        }
        return txCloudVideoView;
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      渲染布局
    //
    /////////////////////////////////////////////////////////////////////////////////

    private void initFloatLayout() {
        // Applies float params by slot index and tags each render view with that index under
        // str_tag_pos. Slot 0 stays fixed, while every later slot becomes draggable and is brought
        // to front in turn, so higher indexes end up drawn last.
        for (int i = 0; i < mVideoViewList.size(); i++) {
            TRTCVideoView cloudVideoView = (TRTCVideoView) mVideoViewList.get(i).getTXCloudVideoView();

            // The size check skips slots beyond the float list instead of throwing.
            if (i < mFloatParamList.size()) {
                LayoutParams layoutParams = mFloatParamList.get(i);
                cloudVideoView.setLayoutParams(layoutParams);
            }
            cloudVideoView.setTag(R.string.str_tag_pos, i);
            cloudVideoView.setClickable(true);

            // 第一个画面固定，其余画面可拖动
            if (i == 0) {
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
     * A tap on either the main or the share render view opens the big-video dialog, passing it the
     * slot's main render view, the wrapper and the grid layout. When the slot is showing its head
     * placeholder, a toast appears and nothing else happens.
     */
    private void addFloatViewClickListener(final TRTCNewVideoView mTRTCNewVideoView) {
        mTRTCNewVideoView.getTXCloudVideoView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mTRTCNewVideoView.isShowHead()){
                    Toast.makeText(ApplicationImpl.getAppContext(), "当前视频关闭了不能大屏", Toast.LENGTH_LONG).show();
                    return;
                }
                // The grid is made visible before the user-id check, so tapping a free slot still
                // leaves mLayout visible but opens no dialog.
                mLayout.setVisibility(View.VISIBLE);
                TXCloudVideoView renderView = mTRTCNewVideoView.getTXCloudVideoView();
                String userId =  renderView.getUserId();
                if (userId == null) return;
                meet_big_video.setLayout(renderView,mTRTCNewVideoView,mLayout);
                meet_big_video.setVisibility(View.VISIBLE);
                TXLog.i(TAG, "click on pos1111: /userId: " + renderView.getUserId());
            }
        });
        // Runs the same steps as the handler above, attached to the share render view.
        mTRTCNewVideoView.getTXCloudVideoViewShare().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mTRTCNewVideoView.isShowHead()){
                    Toast.makeText(ApplicationImpl.getAppContext(), "当前视频关闭了不能大屏", Toast.LENGTH_LONG).show();
                    return;
                }
                mLayout.setVisibility(View.VISIBLE);
                TXCloudVideoView renderView = mTRTCNewVideoView.getTXCloudVideoView();
                String userId =  renderView.getUserId();
                if (userId == null) return;
                meet_big_video.setLayout(renderView,mTRTCNewVideoView,mLayout);
                meet_big_video.setVisibility(View.VISIBLE);

                TXLog.i(TAG, "click on pos: /userId: " + renderView.getUserId());
            }
        });
    }

    /**
     * Cell 0 is reserved for the local user, so other users start at cell 1 and take cells in slot
     * order, and free slots keep their previous params. Example: slots [A, self, B] put A in cell
     * 1, the local user in cell 0 and B in cell 2.
     */
    public void initGridLayout() {
        Log.d("当前的大小是",personMap.size()+"===="+mCount);
        ArrayList<LayoutParams> paramList = new ArrayList<>();
        // The new list is replaced straight away, so mGrid9ParamList is the only source; while it
        // is null, the loop changes nothing.
        paramList = mGrid9ParamList;

        int index = 1;
        for (int i = 0; i < mVideoViewList.size(); i++) {
            TRTCNewVideoView cloudVideoView = mVideoViewList.get(i);
            // Only the wrapper loses its click handling. The handlers from
            // addFloatViewClickListener sit on the inner render views and stay in place.
            cloudVideoView.setClickable(false);
            cloudVideoView.setOnClickListener(null);
            String userId = cloudVideoView.getTXCloudVideoView().getUserId();
            if (paramList != null && !TextUtils.isEmpty(userId)) {
                // Every slot matching the local id gets cell 0 and uses up none of the numbered
                // cells.
                if (userId.equalsIgnoreCase(mSelfUserId)) {
                    if (paramList != null) {
                        cloudVideoView.setLayoutParams(paramList.get(0));
                    }
                } else {
                    // After cells 1 to 17 are used, further users keep their old params. With 18
                    // slots this can happen only when the local user holds no slot.
                    if (index < paramList.size()) {
                        cloudVideoView.setLayoutParams(paramList.get(index));
                        index++;
                    }
                }
            }
        }

    }

    /**
     * Always switches to MODE_GRID, re-runs grid placement and returns 2.
     */
    public int changeMode() {
        mMode = MODE_GRID;
        initGridLayout();
        return mMode;
    }


    /**
     * Appends the message to the first slot bound to userId, compared case-insensitively. userId
     * must not be null, because it is the receiver of equalsIgnoreCase.
     */
    public void appendEventMessage(String userId, String message) {
        for (int i = 0; i < mVideoViewList.size(); i++) {
            if (userId.equalsIgnoreCase(mVideoViewList.get(i).getTXCloudVideoView().getUserId())) {
                mVideoViewList.get(i).getTXCloudVideoView().appendEventInfo(message);
                break;
            }
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Passes type only to bound slots; the empty user-id check skips free ones.
     */
    public void showDebugView(int type) {
        for (int i = 0; i < mVideoViewList.size(); i++) {
            TXCloudVideoView renderView = mVideoViewList.get(i).getTXCloudVideoView();
            if (renderView != null){
                String vUserId = renderView.getUserId();
                if (!TextUtils.isEmpty(vUserId)) {
                    renderView.showVideoDebugLog(type);
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      SDK回调函数
    //
    /////////////////////////////////////////////////////////////////////////////////

    /**
     * 进房间时调用，初始化一个 VideoView 占位
     */
    public TRTCNewVideoView onMemberEnter(String userId) {
        // Binds userId to a slot and re-lays the grid. An empty id returns null at once. An id
        // already bound, compared case-insensitively, returns that slot straight away, with no
        // count change and no relayout. Example: slots [self, free, B, free] with C entering gives
        // slot 1 and raises mCount, then the grid puts the local user in cell 0, C in cell 1 and B
        // in cell 2.
        TRTCNewVideoView videoView = null;
        Log.e(TAG, "onMemberEnter: userId = " + userId);
        if (TextUtils.isEmpty(userId)) return null;

        // The id is recorded before the slot search, so it stays in personMap even when no slot is
        // free or the id was already bound.
        personMap.put(userId,userId);
        Log.d("当前的大小是1",personMap.size()+"===="+userId+"====="+mCount);
        // posIdx keeps the chosen free slot and posLast the last slot holding the local user; both
        // feed the log line below.
        int  posIdx = 0;
        int posLast = mVideoViewList.size();
        for (int i = 0; i < mVideoViewList.size(); i++) {
            TRTCNewVideoView view = mVideoViewList.get(i);
            if (view != null) {
                String vUserId = view.getTXCloudVideoView().getUserId();
                Log.e(TAG, "onMemberEnter1: userId = " + userId+"========"+vUserId);
                Log.d("当前隐藏掉的5",vUserId+"====="+userId);
                if (userId.equalsIgnoreCase(vUserId)) {
                    return view;
                }
                // The first free slot is remembered and, after the loop, claimed by writing the
                // user id into its render view, and the view keeps its current visibility. When
                // all MAX_USER slots are taken, null is returned.
                if (videoView == null && TextUtils.isEmpty(vUserId)) {
                    videoView = view;
                    posIdx = i;
                } else if ( !TextUtils.isEmpty(vUserId) && vUserId.equalsIgnoreCase(mSelfUserId)) {
                    posLast = i;
                }
            }
        }

        if (videoView != null) {
            videoView.getTXCloudVideoView().setUserId(userId);
            mCount++;
        }

        TXLog.i("dev", "onMemberEnter->posIdx: " + posIdx + ", posLast: " + posLast);

        // Runs even when no slot was free, so the layout refreshes either way.
        initGridLayout();

        return videoView;
    }

    /**
     * 退出房间时调用，释放一个 VideoView 占位
     */
    public void onMemberLeave(String userId) {
        // Clears every slot whose user id equals userId, compared case-sensitively unlike
        // onMemberEnter. Each cleared slot is hidden and lowers mCount once, and then the grid is
        // re-laid. A null or unknown id clears nothing but is still removed from personMap.
        Log.e(TAG, "onMemberLeave: userId = " + userId);
        int nCount = mVideoViewList.size();

        personMap.remove(userId);

        int posLast = mVideoViewList.size();
        for (int i = 0; i < mVideoViewList.size(); i++) {
            TRTCNewVideoView renderView = mVideoViewList.get(i);
            if (null == renderView) continue;
            // Free slots are skipped first because their user id is the receiver of equals below.
            if( renderView.getTXCloudVideoView().getUserId()==null)continue;
            if (renderView.getTXCloudVideoView().getUserId().equals(userId)) {
                renderView.getTXCloudVideoView().setUserId(null);
                renderView.setVisibility(View.GONE);
                mCount--;
            } else if (renderView.getTXCloudVideoView().getUserId().equalsIgnoreCase(mSelfUserId)) {
                posLast = i;
            }

        }
        Log.d("当前的大小是2",personMap.size()+"===="+mCount);
        initGridLayout();
    }

    /**
     * Only records the local id in personMap. It binds no slot and does not re-lay the grid.
     */
    public void onSelfEnter(String userId){
        personMap.put(userId,userId);
    }

    /**
     * Counts the local entry in mCount and refreshes placement. The local tile takes cell 0 only
     * if a slot is already bound to the id set through setUserId.
     */
    public void onRoomEnter() {
        mCount++;
        initGridLayout();
    }

    // 屏幕宽度获取
    public int getScreenWidth(Context context){
        // Returns 0 for a null context, otherwise the pixel width from the context's display
        // metrics.
        if(context == null) return 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    // 屏幕高度获取
    public int getScreenHeight(Context context){
        if(context == null) return 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    //获取状态栏高度
    public int getStatusBarHeight(Context context){
        // Looks up the platform dimension status_bar_height by name and returns -1 when it is not
        // found; callers use that value as it is.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
        if(resourceId > 0){
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Switches the centre display of every slot bound to userID: true calls setCenterShow and
     * false calls setCenterNoShow. A null id does nothing.
     */
    public void showHeadView(String userID,boolean isVidee){
        if(userID!=null){
            for (TRTCNewVideoView videoView : mVideoViewList) {
                String tempUserID=videoView.getTXCloudVideoView().getUserId();
                if(tempUserID!=null&&tempUserID.equalsIgnoreCase(userID)){
                    if(isVidee){
                        videoView.setCenterShow();
                    }else{
                        videoView.setCenterNoShow();
                    }
                }
            }
        }
    }
    /**
     * For every matching slot, true shows the head text view and false hides it; a slot whose
     * layout lacks that view is left alone.
     */
    public void stopVideo(String userID,boolean isVidee) {
        if(userID!=null){
            for (TRTCNewVideoView videoView : mVideoViewList) {
                String tempUserID=videoView.getTXCloudVideoView().getUserId();
                if(tempUserID!=null&&tempUserID.equalsIgnoreCase(userID)){
                    TextView tv_meet_video_head=videoView.findViewById(R.id.tv_meet_video_head);
                    if(isVidee){
                        if(tv_meet_video_head!=null)
                        tv_meet_video_head.setVisibility(VISIBLE);
                    }else{
                        if(tv_meet_video_head!=null)
                        tv_meet_video_head.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * Applies to every slot, free ones included: true closes voice and false opens it.
     */
    public void stopVoiceAll(boolean isVoice){
        for (TRTCNewVideoView videoView : mVideoViewList) {

                Log.d("当前收到的消息是3","===="+isVoice+"====");
                if(isVoice){
                    videoView.closeVoice();
                }else{
                    videoView.openVoice();
                }

        }
    }
    /**
     * Per-user form of stopVoiceAll, applied to each slot bound to userID, compared
     * case-insensitively.
     */
    public void stopVoice(String userID,boolean isVoice){
        if(userID!=null){
            for (TRTCNewVideoView videoView : mVideoViewList) {
                String tempUserID=videoView.getTXCloudVideoView().getUserId();
                if(tempUserID!=null&&tempUserID.equalsIgnoreCase(userID)){
                    Log.d("当前收到的消息是3",userID+"===="+isVoice);
                    if(isVoice){
                        videoView.closeVoice();
                    }else{
                        videoView.openVoice();
                    }
                }
            }
        }
    }

    /**
     * Sets the name on every slot bound to userID; a null id matches nothing because it is the
     * argument of equalsIgnoreCase.
     */
    public void setNewMemberName(String userID,String name){
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID=videoView.getTXCloudVideoView().getUserId();
            if(tempUserID!=null&&tempUserID.equalsIgnoreCase(userID)){
                videoView.setName(name);
            }
        }
    }
    public void setNoShowName(String userID){
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID=videoView.getTXCloudVideoView().getUserId();
            if(tempUserID!=null&&tempUserID.equalsIgnoreCase(userID)){
                videoView.setCenterNoShow();
            }
        }
    }
    public void setShowName(String userID){
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID=videoView.getTXCloudVideoView().getUserId();
            if(tempUserID!=null&&tempUserID.equalsIgnoreCase(userID)){
                videoView.setCenterShow();
            }
        }
    }

    /**
     * Writes the full name into the name label and its first character into the head text, so
     * "Alice" gives "A". A null or empty name leaves the head text unchanged. Each write also
     * switches the slot to its centre display.
     */
    public void setName(String userID,String name){
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID=videoView.getTXCloudVideoView().getUserId();
            if(tempUserID!=null&&tempUserID.equalsIgnoreCase(userID)){

                TextView tv_meet_video_head=videoView.findViewById(R.id.tv_meet_video_head);
                TextView tv_meet_name=videoView.findViewById(R.id.tv_meet_name);
                if(tv_meet_name!=null){
                    tv_meet_name.setText(name);
                    videoView.setCenterShow();
                }
                if(name!=null&&name.length()>0){
                    tv_meet_video_head.setText(name.substring(0,1));
                    videoView.setCenterShow();
                }


            }
        }
    }

    /**
     * Works like setName, but adds the department in parentheses when Textviews.isNull returns
     * false for it, so name Li with department Sales shows "Li(Sales)". It does not switch the
     * centre display.
     */
    public void freshToolbarLayoutOnMemberEnter(String userID,String name,String departmentName) {
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID=videoView.getTXCloudVideoView().getUserId();
            if(tempUserID!=null&&tempUserID.equalsIgnoreCase(userID)){

                TextView tv_meet_video_head=videoView.findViewById(R.id.tv_meet_video_head);
                TextView tv_meet_name=videoView.findViewById(R.id.tv_meet_name);
                if(tv_meet_name!=null) {
                    String desName = name;
                    if (!Textviews.isNull(departmentName)) {
                        desName= name+"("+departmentName+")";
                    }
                    tv_meet_name.setText(desName);
                }
                if(name!=null&&name.length()>0){
                    tv_meet_video_head.setText(name.substring(0,1));
                }
            }
        }
    }

    /**
     * Returns the wrapper of the first slot bound to userID, compared case-insensitively, or null.
     * Unlike getCloudVideoViewByUseId, it gives the whole tile rather than its render view.
     */
    public TRTCNewVideoView onNewEnterPerson(String userID){
        TRTCNewVideoView mTRTCNewVideoView=null;
        for (TRTCNewVideoView videoView : mVideoViewList) {
            String tempUserID=videoView.getTXCloudVideoView().getUserId();
            if(tempUserID!=null&&tempUserID.equalsIgnoreCase(userID)){
                mTRTCNewVideoView=videoView;
                break;
            }
        }
        return mTRTCNewVideoView;
    }
}
