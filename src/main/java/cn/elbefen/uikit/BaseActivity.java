/*
 * Wraps every page in activity_base. The setContentView overrides inflate the base layout and
 * place the page into its content frame, and the title bar helpers then show and fill the bar.
 * Those helpers use fields that initBaseLayout sets, so they work only after setContentView;
 * calling them earlier throws NullPointerException. It also keeps CommonUtil.activity pointing at
 * the latest created or resumed instance and clears it on destroy.
 */
package cn.elbefen.uikit;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.uikit.utils.CommonUtil;
import cn.elbefen.uikit.utils.DisplayUtil;

/**
 * Activity基类：页面内容放在一个带标题栏的容器里。标题栏默认隐藏，
 * 调用setTitle、addLefticon、addRight等方法时才显示（左边默认是返回键）。
 * 当前在前台的Activity记在CommonUtil.activity里，供弹窗使用。
 */
public class BaseActivity extends AppCompatActivity {

    private RelativeLayout rl_base_title_bar;
    private ImageView iv_base_title_left;
    private TextView tv_base_title;
    private LinearLayout ll_base_title_right;
    private FrameLayout fl_base_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate as well as onResume, so dialogs opened during page setup already have an
        // activity to use.
        CommonUtil.activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to a page takes the reference back from any page that held it meanwhile.
        CommonUtil.activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a page destroyed in the background from clearing the reference held by
        // the page now in front.
        if (CommonUtil.activity == this) {
            CommonUtil.activity = null;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call rebuilds the whole base layout, so title bar items added before a second
        // setContentView are lost.
        initBaseLayout();
        LayoutInflater.from(this).inflate(layoutResID, fl_base_content, true);
    }

    @Override
    public void setContentView(View view) {
        initBaseLayout();
        fl_base_content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initBaseLayout();
        fl_base_content.addView(view, params);
    }

    private void initBaseLayout() {
        // Calling super avoids recursing into this class's own overrides; the page layout then
        // goes into fl_base_content.
        super.setContentView(R.layout.activity_base);
        rl_base_title_bar = (RelativeLayout) findViewById(R.id.rl_base_title_bar);
        iv_base_title_left = (ImageView) findViewById(R.id.iv_base_title_left);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        ll_base_title_right = (LinearLayout) findViewById(R.id.ll_base_title_right);
        fl_base_content = (FrameLayout) findViewById(R.id.fl_base_content);
        iv_base_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default back-key behaviour; addLefticon replaces this listener.
                finish();
            }
        });
    }

    /**
     * 显示标题栏并设置标题
     */
    public void setTitle(String title) {
        rl_base_title_bar.setVisibility(View.VISIBLE);
        tv_base_title.setText(title);
    }

    /**
     * 隐藏左边的返回键
     */
    public void setLeftStatus() {
        rl_base_title_bar.setVisibility(View.VISIBLE);
        // The bar is still shown even though the back key is hidden, so title and right-side items
        // stay visible.
        iv_base_title_left.setVisibility(View.GONE);
    }

    /**
     * 左边返回键的点击事件
     */
    public void addLefticon(View.OnClickListener onClickListener) {
        rl_base_title_bar.setVisibility(View.VISIBLE);
        // Makes the back key visible again if setLeftStatus hid it.
        iv_base_title_left.setVisibility(View.VISIBLE);
        iv_base_title_left.setOnClickListener(onClickListener);
    }

    /**
     * 右边文字按钮
     */
    public void addRight(View.OnClickListener onClickListener, String text) {
        // Plain text button in the base title colour: 15 sp text with 10 dp side padding.
        addRightBtn(text, getResources().getColor(R.color.base_title_text), onClickListener);
    }

    /**
     * 右边文字按钮，textColor为文字颜色
     */
    public void addRightBtn(String text, int textColor, View.OnClickListener onClickListener) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dipToPixels(this, 10);
        textView.setPadding(padding, 0, padding, 0);
        textView.setOnClickListener(onClickListener);
        // Each call appends a new view, so buttons build up in call order; nothing here removes
        // them.
        addRightView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 右边带背景的文字按钮
     */
    public void addRightBtn(String text, int textColor, int backgroundRes, View.OnClickListener onClickListener) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(backgroundRes);
        int padding = DisplayUtil.dipToPixels(this, 12);
        textView.setPadding(padding, 0, padding, 0);
        textView.setOnClickListener(onClickListener);
        // Fixed 30 dp height, centred vertically, with a 12 dp right margin between it and
        // whatever lies to its right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dipToPixels(this, 30));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = DisplayUtil.dipToPixels(this, 12);
        addRightView(textView, params);
    }

    /**
     * 右边图标按钮
     */
    public void addRightBtnImg(int imageRes, View.OnClickListener onClickListener) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(imageRes);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = DisplayUtil.dipToPixels(this, 12);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setOnClickListener(onClickListener);
        // A 48 dp wide touch target that fills the bar height. The 12 dp padding on every side
        // leaves a smaller box, and CENTER_INSIDE shrinks the icon to fit it if needed.
        addRightView(imageView, new LinearLayout.LayoutParams(DisplayUtil.dipToPixels(this, 48), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void addRightView(View view, LinearLayout.LayoutParams params) {
        rl_base_title_bar.setVisibility(View.VISIBLE);
        ll_base_title_right.addView(view, params);
    }

    /**
     * 聊天页的状态栏与聊天标题栏同色（白底深色图标）
     */
    public void setChatTitleColoer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour needs API 21 and the light-status-bar flag needs API 23; on
            // older versions each step is skipped.
            getWindow().setStatusBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // OR-ing keeps the flags already set and adds dark status bar icons.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏高度（px）
     */
    public int getHeightStatus() {
        // Looks up the platform dimen by name. A missing resource gives id 0, which leads to the 0
        // return.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
