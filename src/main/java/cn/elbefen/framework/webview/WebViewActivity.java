/*
 * Hosts an H5 page in a WebView under a custom toolbar, and lets the page drive that toolbar
 * through the WebViewImplement callbacks: title, left and right buttons, badges, colours and a
 * search box. onCreate builds the views, reads the intent extras and hands the WebView, data and
 * router to WebViewBusiness, which is created last. Toolbar buttons and hardware keys send events
 * into the page through window.JSBridge.utils.createEvent, and back navigation may wait for the
 * page's answer before onFinish runs. onFinish either starts a logout flow or sets
 * RESULT_CODE_PREVIOUS_URL and finishes, while onActivityResult routes that code, picked media and
 * other results back into WebViewBusiness. The header methods share buttonMap to avoid duplicate
 * buttons, EventBus events can close the page, and on destroy the current tenant id is written
 * into the stored user info.
 */
package cn.elbefen.framework.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.data.PreSwitchFragmentEvent;
import cn.elbefen.declare.data.SwitchFragmentEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.R;
import cn.elbefen.framework.calendar.IconTextViewEx;
import cn.elbefen.framework.utils.StatusBarUtil;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.utils.ColorUtil;
import cn.elbefen.uikit.utils.NewIntentUtils;

import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;
import com.zhihu.matisse.Matisse;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 承载H5页面的WebView容器Activity
 */
@SuppressLint("NewApi")
public class WebViewActivity extends BaseActivity
implements WebViewImplement{

	/**
	 * Filled from the "from" and "visitNumbers" extras in onCreate; getStringExtra gives null when
	 * an extra is absent, so the empty default is replaced by null then.
	 */
	private String from = "";
	private String visitNumbers = "";

	/**
	 * Returns the router from the "router" extra, or else from the launching URI's "router" query
	 * parameter; it is null when neither is present.
	 */
	public String getRouter() {
		return router;
	}

	/**
	 * When true, the back button and back key ask the page through createEvent and finish only on
	 * its answer; when false they finish at once.
	 */
	public boolean backJsCallUseH5 = false;
	/**
	 * Read from the "isNomal" extra (key spelled as it stands). Only the toolbar back button
	 * checks it, where it skips the page round-trip; the hardware back key and pop ignore it.
	 */
	public boolean isNormal = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		EventBus.getDefault().register(this);
		// Must run before setSupportActionBar and styleStatusBar, because it creates mToolbar and
		// the left button container that addBackButton fills.
		getLayoutFromXml();
		setSupportActionBar(mToolbar);
		styleStatusBar();

		isNormal = getIntent().getBooleanExtra("isNomal", false);
		addBackButton();
		data = getIntent().getStringExtra("data");
		isHome = getIntent().getIntExtra("INTENT_EXTRA_KEY_HOME_IS_VIDEO_TEXT",0);
		router = getIntent().getStringExtra("router");
		// Falls back to a deep-link URI such as ...?router=x, so router stays null only if neither
		// the extra nor the query parameter is present.
		if(router == null){
			//检查是否有传送指定跳转链接
			Uri uri = getIntent().getData();
			if(uri != null){
				router = uri.getQueryParameter("router");
				Log.d("dev_user","load_url->router" + router);
			}
		}
		from = getIntent().getStringExtra("from");
		visitNumbers = getIntent().getStringExtra("visitNumbers");
		// Built last because it needs the WebView from getLayoutFromXml and the data, router and
		// isHome values read above.
		webViewBusiness = new WebViewBusiness(this, this, webView, data, router, isHome);

		AndroidBug5497Workaround.assistActivity(this);
	}

	/**
	 * Set by PreSwitchFragmentEvent just before finish, read in onStop, and reset on every resume
	 * so an old value cannot trigger the tab switch later.
	 */
	private boolean isToMessageTab = false;
	@Override
	protected void onResume() {
		super.onResume();
		isToMessageTab = false;
		// Fires the page's emitUpdateList event on every resume, including the first; the null
		// callback discards the script's result.
		webView.evaluateJavascript("window.JSBridge.utils.createEvent('emitUpdateList')()", null);
	}

	/**
	 * Uses EventBus's default POSTING mode, so it runs on whatever thread posted the event; only
	 * the message "MSG_TYPE_FINISH_H5" closes the page.
	 */
	@Subscribe
	public void onEventMainThread(NotifyEvent event){
		if ("MSG_TYPE_FINISH_H5".equals(event.getMsg())) {
			this.finish();
		}
	}

	/**
	 * The flag is set before finish so that onStop, which runs after the activity leaves the
	 * screen, posts the SwitchFragmentEvent.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPreSwitchFragmentEvent(PreSwitchFragmentEvent event){
		if (event.preSwitchFragment){
			isToMessageTab = true;
			finish();
		}
	}

	private void handlerMessage(Message msg) {
	}
	/**
	 * Created with the constructing thread's looper, the main thread for an activity field, so
	 * postDelayed in onActivityResult runs its work on the UI thread; returning false leaves the
	 * message to default handling.
	 */
	private Handler mHandler = new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			WebViewActivity.this.handlerMessage(msg);
			return false;
		}
	});

	private TextView mBtnBack;

	/** 标题 */
	private TextView mTitle;
	/** 页面相关 */
	private WebView webView;
	/**
	 * The left container holds the back button plus page buttons and the right one only page
	 * buttons; addHeaderBtn keeps each at no more than two children.
	 */
	private LinearLayout layout_leftButtonItems ,layout_rightButtonItems;
	private Toolbar mToolbar;
	private RelativeLayout searchLayoutView;
	private FrameLayout layout_container;

	private String data;


	/** critical:必须初始化 */
	private String router;

	/**
	 * Requires setSupportActionBar to have run, otherwise getSupportActionBar returns null; hiding
	 * the built-in title and home button leaves only the custom title view visible.
	 */
	public void styleStatusBar() {
		StatusBarUtil.setStatusBarColor(this, R.color.transparent);
		StatusBarUtil.StatusBarLightMode(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	/**
	 * 获取原有View
	 */
	private void getLayoutFromXml() {
		// activity_webview supplies the toolbar inside drawlayout; the title bar contents and the
		// WebView container are built in code and appended to that layout.
		LinearLayout layout_main = (LinearLayout) findViewById(R.id.drawlayout);
		mToolbar = (Toolbar) layout_main.findViewById(R.id.tool_bar);
		//头部title自定义
		RelativeLayout customView = new RelativeLayout(context());
		layout_leftButtonItems = new LinearLayout(context());
		layout_leftButtonItems.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams	leftItemsParams = new RelativeLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		// Margins go through px, so 10 dp on a density 2.0 screen becomes 20 px; the 1 px bottom
		// margins are raw pixels.
		leftItemsParams.leftMargin = px(10);
		leftItemsParams.bottomMargin = 1;
		layout_leftButtonItems.setGravity(Gravity.CENTER_VERTICAL);
		customView.addView(layout_leftButtonItems,leftItemsParams);

		layout_rightButtonItems = new LinearLayout(context());
		layout_rightButtonItems.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams rightItemsParams = new RelativeLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		rightItemsParams.rightMargin = px(0);
		rightItemsParams.bottomMargin = 1;
		rightItemsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout_rightButtonItems.setGravity(Gravity.CENTER_VERTICAL);
		customView.addView(layout_rightButtonItems,rightItemsParams);

		mTitle = new TextView(context());
		// Caps the title at about ten characters' width on one line, cutting long titles with a
		// trailing ellipsis.
		mTitle.setMaxEms(10);
		mTitle.setSingleLine(); // 单行。
		mTitle.setEllipsize(TextUtils.TruncateAt.END); // 尾部省略号。
		RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		title_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTitle.setTextColor(Color.BLACK);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		customView.addView(mTitle,title_params);
		Toolbar.LayoutParams cust_param=new Toolbar.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		mToolbar.addView(customView, cust_param);
		// Zero content insets let the custom view span the toolbar's full width, so the left
		// buttons start right at the 10 dp margin.
		mToolbar.setContentInsetsRelative(0,0);

		//创建一个FrameLayout作为容器
		layout_container = new FrameLayout(context());
		// The WebView is created in code and fills a FrameLayout, which takes the whole space left
		// below the toolbar.
		webView = new WebView(context());
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		layout_container.addView(webView, p);
		LinearLayout.LayoutParams container_params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		layout_main.addView(layout_container,container_params);
	}
	/**
	 * Builds the whole screen in code: a 73 dp toolbar with 17 dp top padding and the blue app
	 * colour, a white title and 10 dp right margin. It assigns the same fields as
	 * getLayoutFromXml, so calling it afterwards would replace those references.
	 */
	private LinearLayout getLayout() {

		//创建一个LinearLayout容器
		LinearLayout layout_main = new LinearLayout(context());
		//设置方向:垂直
		layout_main.setOrientation(LinearLayout.VERTICAL);

		mToolbar = new Toolbar(context());
		mToolbar.setPadding(0,px(17),0,0);
		mToolbar.setBackgroundColor(getResources().getColor(R.color.app_color_blue));
		Toolbar.LayoutParams tool_params = new Toolbar.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			px(73));
		layout_main.addView(mToolbar,tool_params);
		//头部title自定义
		RelativeLayout customView = new RelativeLayout(context());
		layout_leftButtonItems = new LinearLayout(context());
		layout_leftButtonItems.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams	leftItemsParams = new RelativeLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		leftItemsParams.leftMargin = px(10);
		leftItemsParams.bottomMargin = 1;
		layout_leftButtonItems.setGravity(Gravity.CENTER_VERTICAL);
		customView.addView(layout_leftButtonItems,leftItemsParams);

		layout_rightButtonItems = new LinearLayout(context());
		layout_rightButtonItems.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams rightItemsParams = new RelativeLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		rightItemsParams.rightMargin = px(10);
		rightItemsParams.bottomMargin = 1;
		rightItemsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout_rightButtonItems.setGravity(Gravity.CENTER_VERTICAL);
		customView.addView(layout_rightButtonItems,rightItemsParams);

		mTitle = new TextView(context());
		RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		title_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		customView.addView(mTitle,title_params);

		Toolbar.LayoutParams cust_param=new Toolbar.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		mToolbar.addView(customView, cust_param);
		mToolbar.setContentInsetsRelative(0,0);

		//创建一个FrameLayout作为容器
		layout_container = new FrameLayout(context());
		webView = new WebView(context());
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		layout_container.addView(webView, p);
		LinearLayout.LayoutParams container_params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		layout_main.addView(layout_container,container_params);
		return layout_main;
	}
	/**
	 * 设置标题
	 *
	 * @param params
	 */
	@Override
	public void setTitle(String params) {
		// Expects {"title": "..."}; a missing key gives optString's empty string and clears the
		// title, while malformed JSON is only logged and keeps the old title.
		try {
			JSONObject obj = new JSONObject(params);
			String title = obj.optString("title");
			Log.d("当前的title",title+"===");
			mTitle.setText(title);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * push操作
	 *
	 * @param params
	 */
	@Override
	public boolean push(String params) {
		// Does nothing and returns false.
		return false;
	}

	/**
	 * pop操作
	 * @param params
	 */
	@Override
	public boolean pop(String params) {
		// Sends the page through the same back flow as the hardware back key; params is not used
		// by onBackKey, and true is returned whether or not the page finishes.
		onBackKey(params);
		return true;
	}


	/**
	 * 设置头部按钮
	 *
	 * @param {Array} params 头部按钮数组
	 */
	@Override
	public void pushHeaderLeftBtn(String params) {
		// Appends without clearing; because the back button already fills one of the two slots,
		// only the first entry of arr can be added here.
		try {
			JSONArray arr = new JSONArray(params);
			addHeaderBtn(layout_leftButtonItems, arr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void pushHeaderRightBtn(String params) {
		try {
			// Clears before parsing, so malformed JSON leaves the right side empty. buttonMap is
			// shared with the left side, so left button texts are forgotten too.
			layout_rightButtonItems.removeAllViews();
			buttonMap.clear();
			JSONArray arr = new JSONArray(params);
			addHeaderBtn(layout_rightButtonItems, arr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setRightHeaderBadge(String params) {
		try {
			// Expects an object such as {"id": "msg", "number": "5"}, matched against the id given
			// when the button was added.
			JSONObject arr = new JSONObject(params);
			addRightHeaderBadge(layout_rightButtonItems, arr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clearHeaderLeftBtn() {
		// removeAllViews also removes the back button, so it is added again; after this only one
		// page button fits on the left.
		layout_leftButtonItems.removeAllViews();
		buttonMap.clear();
		addBackButton();
	}

	@Override
	public void clearHeaderRightBtn() {
		layout_rightButtonItems.removeAllViews();
		buttonMap.clear();
	}

	/**
	 * 设置头部颜色
	 *
	 * @param {Object} params 头部颜色字典
	 */
	@Override
	public void changeHeaderColor(String params) {
		// Keys background, title and button; a value of "default" or a missing key leaves that
		// part unchanged. Background and title pass through ColorUtil.getColor, while button is
		// given to Color.parseColor as is and must already be a form it accepts, such as
		// "#RRGGBB".
		try {
			JSONObject obj = new JSONObject(params);
			String def = "default";
			String background = null;
			String title = null;
			String button = null;
			if (obj.has("background")) {
				if (obj.getString("background").equals(def)) {
					background = null;
				} else {
					background = obj.getString("background");
				}
			}
			if (obj.has("title")) {
				if (obj.getString("title").equals(def)) {
					title = null;
				} else {
					title = obj.getString("title");
				}
			}
			if (obj.has("button")) {
				if (obj.getString("button").equals(def)) {
					button = null;
				} else {
					button = obj.getString("button");
				}
			}

			if (background != null) {
				mToolbar.setBackgroundColor(Color.parseColor(ColorUtil.getColor(background)));
			}
			if (title != null) {
				mTitle.setTextColor(Color.parseColor(ColorUtil.getColor(title)));
			}
			if (button != null) {
				// The back view is skipped by its id, and only children that are TextViews get the
				// new text colour.
				for (int i = 0; i < layout_leftButtonItems.getChildCount(); i++) {
					View v = layout_leftButtonItems.getChildAt(i);
					// 对backViewResId进行特殊处理
					if (v.getId() != R.id.backview && v instanceof TextView) {
						((TextView) v).setTextColor(Color.parseColor(button));
					}
				}
				for (int i = 0; i < layout_rightButtonItems.getChildCount(); i++) {
					View v = layout_rightButtonItems.getChildAt(i);
					if (v instanceof TextView) {
						((TextView) v).setTextColor(Color.parseColor(button));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 设置右侧按钮角标 */
	public void addRightHeaderBadge(LinearLayout header_layout, JSONObject obj) {
		// Looks for the first IconTextViewEx whose id_2 equals the given id. A number of "0" hides
		// the badge with INVISIBLE, which keeps its space; any other value, including the empty
		// string optString gives when the key is missing, shows it with that text.
		for (int i = 0; i < header_layout.getChildCount(); i++) {
			View child = header_layout.getChildAt(i);
			if (child != null && child instanceof IconTextViewEx) {
				if (obj.has("id")) {
					String id;
					if(obj.optString("id") == null)id = "";
					else id = obj.optString("id");
					if ( (((IconTextViewEx) child).id_2 .equals(id))) {
						String totalCount, number;
						if(obj.optString("number") == null)number = "";
						else number = obj.optString("number");
						totalCount = number;
						if (number.equals("0")) {
							((IconTextViewEx) child).mUnreadCountTextView.setVisibility(View.INVISIBLE);
						} else {
							((IconTextViewEx) child).mUnreadCountTextView.setVisibility(View.VISIBLE);
							((IconTextViewEx) child).mUnreadCountTextView.setText(totalCount);
						}
						break;
					}
				}

			}
		}
	}


	/**
	 * Keyed by a button's full label text so the same label is not added twice; shared by both
	 * header sides and cleared by pushHeaderRightBtn and both clear methods.
	 */
	private Map<String, String> buttonMap = new HashMap<String, String>();

	/**
	 * 添加头部按钮
	 *
	 * @param {Array} arr　添加的头部按钮数组 设置头部按钮
	 */
	public void addHeaderBtn(LinearLayout header_layout, JSONArray arr) {
		// 添加按钮, 最多为2个
		if (header_layout.getChildCount() <2) {
			// 最多添加的个数
			int aviable_count = 2 - header_layout.getChildCount();
			// 最终添加个数
			aviable_count = arr.length() < aviable_count ? arr.length() : aviable_count;
			// Example: the left side holds only the back button and arr has 3 entries, so 2 - 1 =
			// 1 slot and min(3, 1) = 1, and only arr[0] is tried. The count is fixed before the
			// duplicate check, so a skipped duplicate does not let later entries in.
			for (int i = 0; i < aviable_count; i++) {
				final JSONObject obj = arr.optJSONObject(i);
				final IconTextViewEx iconTextViewEx = new IconTextViewEx(context());
				iconTextViewEx.button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				iconTextViewEx.button.setTextColor(Color.BLACK);
				String text = "";
				// An icon {"browser": "a-b"} becomes "{a_b}": dashes turn into underscores inside
				// braces, and any text follows after a space, e.g. "{a_b} Save".
				if (obj.has("icon")) {
					if ((obj.optJSONObject("icon")).has("browser")) {
						String icon =   (obj.optJSONObject("icon")).optString("browser");
						icon = icon.replace("-", "_");
						icon = "{" + icon + "}";
						text += icon;
					}
				}
				if (obj.has("text")) {
					text += " " + (obj.optString("text") == null ? "" : obj.optString("text"));
				}
				// Both inner views get the same label; the backGround key below decides which one
				// is visible.
				iconTextViewEx.button.setText(text);
				iconTextViewEx.button1.setText(text);
				if (obj.has("id")) {
					iconTextViewEx.id_2 = obj.optString("id") == null ? "" : obj.optString("id");
				}
				// With backGround, button1 is shown as white, centred 16 dp text on a filled shape
				// with a 10 px corner radius, and button is hidden. The colour string goes
				// straight to Color.parseColor.
				if (obj.has("backGround")) {
					String s;
					s = obj.optString("backGround") == null ? "#FFFFFF" : obj.optString("backGround");
					iconTextViewEx.button1.setTextColor(Color.WHITE);
					iconTextViewEx.button1.setGravity(Gravity.CENTER);
					GradientDrawable gd = new GradientDrawable();
					int color = Color.parseColor(s);
					gd.setColor(color);
					gd.setCornerRadius(10f);
					iconTextViewEx.button1
						.setBackgroundDrawable(gd);

					iconTextViewEx.button.setVisibility(View.GONE);
					iconTextViewEx.button1.setVisibility(View.VISIBLE);
					iconTextViewEx.button1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

				}
				// With eventType, both inner views get the same click handler, so the page
				// receives the event whichever view is visible. Without it the button has no click
				// action.
				if (obj.has("eventType")) {
					if (obj.optString("eventType") == null) {
					} else {
						final String jsCallback = obj.optString("eventType");

						iconTextViewEx.button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (NewIntentUtils.canNewIntent()) {
									// For eventType "save" this formats to
									// javascript:window.JSBridge.utils.createEvent('save',false,false)();
									// the script's return value is ignored.
									String backJsCall = "javascript:window.JSBridge.utils.createEvent('%s',false,false)()";
									backJsCall = String.format(backJsCall, jsCallback);
									webView.evaluateJavascript(backJsCall, new ValueCallback<String>() {
										@Override
										public void onReceiveValue(String value) {
										}
									});
								}
							}
						});


						iconTextViewEx.button1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (NewIntentUtils.canNewIntent()) {
									String backJsCall = "javascript:window.JSBridge.utils.createEvent('%s',false,false)()";
									backJsCall = String.format(backJsCall, jsCallback);
									webView.evaluateJavascript(backJsCall, new ValueCallback<String>() {
										@Override
										public void onReceiveValue(String value) {
										}
									});
								}
							}
						});
					}
				}

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
				// These margins are raw pixels, not dp.
				params.leftMargin = 15;
				params.rightMargin = 15;
				// A button whose label is already in buttonMap is built but never added, and it
				// still used up one of the counted slots.
				if (buttonMap.get(text) == null) {
					header_layout.addView(iconTextViewEx, params);
					buttonMap.put(text, text);
				}

			}
		}
	}

	/**
	 * 添加搜索框,设置搜索框
	 */
	@Override
	public void addHeaderSearchView(String params) {

		// Each call adds a new search layout beside the title view, 30 dp from the left, and
		// overwrites searchLayoutView, so removeHeaderSearchView removes only the most recently
		// added one.
		searchLayoutView = new RelativeLayout(context());
		Toolbar.LayoutParams cust_param = new Toolbar.LayoutParams(
			Toolbar.LayoutParams.MATCH_PARENT,
			Toolbar.LayoutParams.MATCH_PARENT);
		cust_param.leftMargin = px(30);
		mToolbar.addView(searchLayoutView, cust_param);

		TextView cancelView = new TextView(context());
		cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		cancelView.setTextColor(getResources().getColor(R.color.white));
		// The id is needed because the EditText is placed LEFT_OF this view.
		cancelView.setId(R.id.cancelview);

		RelativeLayout.LayoutParams canParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cancelView.setPadding(px(5), 0, px(5), 0);
		canParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		canParams.addRule(RelativeLayout.CENTER_VERTICAL);
		searchLayoutView.addView(cancelView, canParams);

		final EditText editText = new EditText(context());
		//键盘显示搜索按钮
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		RelativeLayout.LayoutParams editp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		editp.addRule(RelativeLayout.CENTER_VERTICAL);
		editp.addRule(RelativeLayout.LEFT_OF, R.id.cancelview);
		searchLayoutView.addView(editText, editp);

		// The default hint stays unless params has a non-empty "hint"; malformed JSON is logged
		// and also keeps the default.
		editText.setHint("请输入搜索内容");
		try {
			JSONObject par = new JSONObject(params);
			if (par.has("hint")) {
				String hint = par.getString("hint");
				if (hint != null && hint.length() > 0)
					editText.setHint(hint);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 监听键盘动作
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return false;
			}
		});

	}

	@Override
	public void removeHeaderSearchView(String params) {

		// Clears the reference after removal, so a later addHeaderSearchView starts from a new
		// layout.
		mToolbar.removeView(searchLayoutView);
		searchLayoutView = null;

	}


	/** 添加返回按钮 */
	private void addBackButton() {
		// A 30 x 30 dp view that shows only the back drawable; the backview id lets
		// changeHeaderColor skip it when recolouring buttons.
		mBtnBack = new TextView(context());
		mBtnBack.setId(R.id.backview);
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
			px(30),px(30));
		Drawable left = getResources().getDrawable(R.drawable.btn_title_back);
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		mBtnBack.setCompoundDrawables(left, null, null, null);
		layout_leftButtonItems.addView(mBtnBack, backParams);

		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks count only when NewIntentUtils.canNewIntent() returns true.
				// evaluateJavascript hands back the result JSON-encoded, so only a JS boolean true
				// (the string "true") lets the page finish; any other answer keeps it open.
				if (NewIntentUtils.canNewIntent()) {
					if (isNormal) {
						onFinish(null);
					} else {
						// 需要Webview进行回调，回调之后需要web返回一个参数决定该界面能否finish，如果需要立即执行，则忽略onReceiveValue
						if (backJsCallUseH5) {
							// javascript回调模板
							String backJsCall = "javascript:window.JSBridge.utils.createEvent('pageBack',false,true)()";
							webView.evaluateJavascript(backJsCall, new ValueCallback<String>() {
								@Override
								public void onReceiveValue(String value) {
									Log.d("onReceiveValue1", value);
									if (value != null) {
										// 允许退出
										if (value.equals("true")) {
											onFinish(null);
										}

									}
								}
							});
						} else {
							onFinish(null);
						}
					}
				}
			}
		});
	}

	/**
	 * 系统退出会调onBackKey
	 */
	private void onBackKey(String jsPrams) {
		// Unlike the toolbar back button, this also finishes on "null", the encoded result when
		// the page's handler returns nothing, so a page that does not answer still closes. jsPrams
		// is not used.
		if (backJsCallUseH5) {
			// javascript回调模板
			// 需要webview客户端进行回调，在webview客户端，如果允许退出，需要通知H5允许界面继续退出
			String backJsCall = "javascript:window.JSBridge.utils.createEvent('KEYCODE_BACK',false,true)()";
			webView.evaluateJavascript(backJsCall, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					Log.d("onReceiveValue", value);
					Log.d("当前的值是",webViewBusiness.currentTenantId+"====");
					if (value != null) {
						// 允许退出
						if (value.equals("true")) {
							onFinish(null);
						}
						if("null".equals(value)){
							onFinish(null);
						}
					}
				}
			});
		} else {
			onFinish(null);
		}
	}

	public void loginOut() {
		// Shows a confirmation with the given text; on success it clears the meeting login, stores
		// a new UserInfo with fixed meeting fields and finishes. On error nothing happens and the
		// page stays open.
		ApplicationImpl.getIApplication().getPackageInfo().gotoLoginOut(this, "您要退出系统吗？", new IBaseCallBack() {
			@Override
			public void onSuccess(Object obj) {
				ApplicationImpl.getIApplication().getPackageInfo().gotoMeetingLoginClear(context());
				UserInfo mUserInfo = new UserInfo();
				mUserInfo.meetToken = "123";
				mUserInfo.meetTenantId = "1006";
				ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
				WebViewActivity.this.finish();
			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
			}
		});
	}

	/**
	 * 系统MenuKey会调onMenuKey
	 */
	private void onMenuKey() {
		// javascript回调模板
		String backJsCall = "javascript:window.JSBridge.utils.createEvent('KEYCODE_MENU',false,true)()";
		// Sends the menu key to the page; its answer does not change anything here.
		webView.evaluateJavascript(backJsCall, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				if (value.equals("true")) {
				}
			}
		});
	}



	/**
	 * 结束当前页面
	 *
	 * @param jsParams
	 *            非空时把initial_url放入返回结果
	 */
	private void onFinish(String jsParams) {
		// For the my-conference route with a tenant id containing "1006", finishing is replaced by
		// the logout confirmation. Otherwise the result code is set and the page finishes. Every
		// caller in this class passes null, so the "inital_url" extra (spelled as onActivityResult
		// reads it) is not added.
		if(router.contains("/teleconference/my-conference") &&webViewBusiness.currentTenantId!=null && webViewBusiness.currentTenantId.contains("1006")){
			loginOut();
		}else {
			Intent result = new Intent();
			if (jsParams != null) {
				try {
					JSONObject obj = new JSONObject();
					obj.put("url", webViewBusiness.initial_url());
					result.putExtra("inital_url", obj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			setResult(WebViewBusiness.RESULT_CODE_PREVIOUS_URL, result);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A page finished through onFinish returns this code. Its "inital_url" extra, which is
		// null when no params were given, goes to onReVisibleController after 10 ms through the
		// main-thread handler instead of inside this callback.
		if (resultCode == WebViewBusiness.RESULT_CODE_PREVIOUS_URL) {
			// 重新加载对应initial_url
			final String pre_init_url = data.getStringExtra("inital_url");
			// 将真正的业务放入消息队列中执行
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					webViewBusiness.onReVisibleController(pre_init_url);
				}
			}, 10);
		}  else if (requestCode == WebViewBusiness.FILECHOOSER_RESULTCODE && resultCode == RESULT_OK) {
			// Only the first selected URI is used.
			List<Uri> uriList = Matisse.obtainResult(data);
			if (resultCode == RESULT_OK) {
				String name = ImageUtil.getFileRealNameFromUri(context(), uriList.get(0));
				Log.d("WebViewActivity", "name = " + name);
				if (!TextUtils.isEmpty(name)) {
					// An .mp4 or .MP4 file is passed on as is. Any other file is treated as an
					// image: it is decoded, inserted into the media store with a title "IMG" plus
					// the current time, and the returned content URI is passed on, or null if the
					// insert failed. An empty name sends nothing.
					if (name.endsWith(".mp4") || name.endsWith(".MP4")) {
						//如果是视频则返回视频path
						webViewBusiness.resultForSelectPic(requestCode, new Uri[]{uriList.get(0)});
					} else {
						// 图片
						//保存图片
						Bitmap bitmap = ImageUtil.getBitmapFormPath(uriList.get(0));
						String imgPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, ("IMG" + Calendar.getInstance().getTime()), null);
						if (imgPath == null) {
							webViewBusiness.resultForSelectPic(requestCode, null);
						} else {
							Uri imgUri = Uri.parse(imgPath);
							webViewBusiness.resultForSelectPic(requestCode, new Uri[]{imgUri});
						}
					}
				}
			}
		} else if (resultCode == 0 && data == null) {
			// Result code 0 (RESULT_CANCELED) with no data reports null to resultForSelectPic.
			webViewBusiness.resultForSelectPic(requestCode, null);
		} else if(resultCode == 33) {
			// A result code of 33 finishes this page as well.
			finish();
		}
		// Called after every branch, so the base activity sees each result too.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For request 300, an empty result array, as happens when the request is cancelled, counts
		// as denied: the camera-permission toast is shown and false is passed on.
		switch (requestCode) {
			case 300:
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					webViewBusiness.onInputActionSendPicture(true);
				} else {
					Toast.makeText(this,"未获取到相机权限",Toast.LENGTH_SHORT).show();
					webViewBusiness.onInputActionSendPicture(false);
				}
				break;

			default:
				break;
		}
	}


	/**
	 * Read from the "INTENT_EXTRA_KEY_HOME_IS_VIDEO_TEXT" extra with default 0 and only passed to
	 * WebViewBusiness.
	 */
	private int isHome = 0;

	/** 获取Context */
	private Context context() {
		return this;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back and menu key releases return true and so are consumed. With a network, back goes
		// through onBackKey, where the page may keep itself open; without one the activity
		// finishes directly.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
			&& event.getAction() == KeyEvent.ACTION_UP) {
			if (NetWorkUtils.IsNetWorkEnable(this)) {
				onBackKey(null);
			} else {
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU
			&& event.getAction() == KeyEvent.ACTION_UP) {
			onMenuKey();
		} else {
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs after the activity is stopped, and only when finishing came from
		// PreSwitchFragmentEvent, so the tab switch is posted once this page is off screen.
		if (isToMessageTab){
			EventBus.getDefault().post(new SwitchFragmentEvent(2));
		}
	}

	@Override
	protected void onDestroy() {
		// Writes the tenant id last seen by WebViewBusiness into the stored user info before
		// freeing it, then unregisters the EventBus subscription made in onCreate.
		super.onDestroy();
		UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
		mUserInfo.tenantId = webViewBusiness.currentTenantId;
		ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
		webViewBusiness.free();
		EventBus.getDefault().unregister(this);
	}

	/** dp转px */
	private int px(float value) {
		final float scale = context().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5 = 28 px.
		return (int) (value * scale + 0.5f);
	}
	/**
	 * Created at the end of onCreate; onFinish, onActivityResult and onDestroy all use it and
	 * expect that to have run.
	 */
	private WebViewBusiness webViewBusiness;
}
