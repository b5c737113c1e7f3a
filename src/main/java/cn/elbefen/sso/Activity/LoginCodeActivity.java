/*
 * Collects a six-character verification code for the phone number passed in the launching Intent,
 * then either logs in or checks a registration code, depending on the type extra. The code is
 * split across six single-character boxes. Each box's text watcher hands focus to the next box
 * once it holds one character. A paste flag, or text longer than one character, sends the whole
 * string to setCodeText, which spreads it over all six boxes. setEditext clears every box and puts
 * focus back on the first one; it runs at start, on any delete key, before a resend, and when a
 * login or register message comes back. A sixty-second CountDownTimer keeps the resend link
 * disabled. A resend posts a JSON request and restarts the timer when the server returns code 0.
 */
package cn.elbefen.sso.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.LoginInfo;
import cn.elbefen.sso.model.RegisterCode;
import cn.elbefen.sso.model.ReqSetMessage;
import cn.elbefen.sso.model.RespSetMessage;
import cn.elbefen.sso.mvp.factory.OnPresenterLoginEnum;
import cn.elbefen.sso.mvp.factory.OnPresenterLoginFacory;
import cn.elbefen.sso.net.register.RegisterNetFetcher;
import cn.elbefen.sso.view.CodeEditText;
import cn.elbefen.uikit.BaseActivity;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 登陆验证码界面
 */

public class LoginCodeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Six boxes, each holding one character; setEditext and the watchers leave only one of them
     * focusable at a time.
     */
    private CodeEditText edt_one, edt_two, edt_three, edt_four, edt_five, edt_six;
    private Button btn_click_login;
    private TextView tv_send_code;
    private CountDownTimer timer;
    private String phone;
    public static final String PHONE = "phone";
    public static final String TYPE = "TYPE";
    /**
     * Falls back to 5 when the Intent has no TYPE extra; loginCode treats 2 as registration, and
     * the value is also sent as a string in the resend request.
     */
    private int type = 5;

    // 用来标记是否复制粘贴
    private boolean isPaste = false;

    /**
     * Extra key for the card id, which is forwarded as "cardId" to RegisterPwdAcitivy after a
     * successful registration.
     */
    public static final String CARD = "cardID";

    private String cardID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWidget must run before setListener and setPasteListener, since both use the view
        // fields it fills. The countdown starts at once, so resend is blocked for the first 60
        // seconds. setEditext comes last; its setText("") calls fire the watchers with length 0,
        // which none of them act on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        phone = getIntent().getStringExtra(PHONE);
        type = getIntent().getIntExtra(TYPE, 5);
        cardID = getIntent().getStringExtra(CARD);
        initWidget();
        setListener();
        timerStart();
        setPasteListener();
        setEditext();
    }

    public void initWidget(){
        edt_one = findViewById(R.id.edt_one);
        edt_two = findViewById(R.id.edt_two);
        edt_three = findViewById(R.id.edt_three);
        edt_four = findViewById(R.id.edt_four);
        btn_click_login = findViewById(R.id.btn_click_login);
        tv_send_code = findViewById(R.id.tv_send_code);
        edt_five = findViewById(R.id.edt_fiver);
        edt_six = findViewById(R.id.edt_six);
        btn_click_login.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
    }

    /**
     * 添加粘贴事件
     */
    public void setPasteListener(){
        // Every box sets the same shared flag and ignores the id. Whichever box's onTextChanged
        // fires next consumes the flag.
        edt_one.setOnPasteListener(new CodeEditText.OnPasteListener() {
            @Override
            public void onPaste(int id) {
                isPaste = true;
            }
        });

        edt_two.setOnPasteListener(new CodeEditText.OnPasteListener() {
            @Override
            public void onPaste(int id) {
                isPaste = true;
            }
        });

        edt_three.setOnPasteListener(new CodeEditText.OnPasteListener() {
            @Override
            public void onPaste(int id) {
                isPaste = true;
            }
        });

        edt_four.setOnPasteListener(new CodeEditText.OnPasteListener() {
            @Override
            public void onPaste(int id) {
                isPaste = true;
            }
        });

        edt_five.setOnPasteListener(new CodeEditText.OnPasteListener() {
            @Override
            public void onPaste(int id) {
                isPaste = true;
            }
        });

        edt_six.setOnPasteListener(new CodeEditText.OnPasteListener() {
            @Override
            public void onPaste(int id) {
                isPaste = true;
            }
        });
    }

    /**
     * 将6位验证码分别填入各输入框, 长度不对时清空并提示
     */
    public void setCodeText(String code){
        Log.d("gggg", "===" + code);
        // Any length other than exactly six clears all boxes and shows a toast. For example, a
        // pasted "12345" leaves every box empty, with focus on the first.
        if (code.length() < 6 || code.length() > 6){
            setEditext();
            Toast.makeText(getApplicationContext(), "验证码只能为6位", Toast.LENGTH_LONG).show();
            return;
        }
        if (code.length() == 6){
            // Each setText fires that box's own watcher with length 1, so focus walks forward box
            // by box. For "123456", edt_one gets "1" and passes focus to two, and so on, until
            // edt_six gets "6" and turns off its own input.
            edt_one.setText(code.substring(0, 1));
            edt_two.setText(code.substring(1, 2));
            edt_three.setText(code.substring(2, 3));
            edt_four.setText(code.substring(3, 4));
            edt_five.setText(code.substring(4, 5));
            edt_six.setText(code.substring(5, 6));
        }
    }

    public void setListener(){
        edt_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("当前输入", s.toString() + "===" + s.length());
                // The flag is cleared before setCodeText, so the setText calls made inside it take
                // the single-character branch instead of the paste branch again.
                if (isPaste){
                    isPaste = false;
                    setCodeText(s.toString());
                }else{
                    // Text longer than one character is treated as a full code even without a
                    // paste.
                    if (s.length() > 1){
                        setCodeText(s.toString());
                    }
                    // One character locks this box and moves focus to the next. The user cannot
                    // tap back into a locked box; only the delete key reopens the boxes, through
                    // setEditext.
                    if (s.length() == 1){
                        edt_one.setFocusable(false);
                        edt_one.setFocusableInTouchMode(false);
                        edt_two.setFocusableInTouchMode(true);
                        edt_two.setFocusable(true);
                        edt_two.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("当前输入1", s.toString());
                if (isPaste){
                    isPaste = false;
                    setCodeText(s.toString());
                }else{
                    if (s.length() > 1){
                        setCodeText(s.toString());
                    }
                    if (s.length() == 1){
                        edt_two.setFocusable(false);
                        edt_two.setFocusableInTouchMode(false);
                        edt_three.setFocusableInTouchMode(true);
                        edt_three.setFocusable(true);
                        edt_three.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_three.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isPaste){
                    isPaste = false;
                    setCodeText(s.toString());
                }else{
                    if (s.length() > 1){
                        setCodeText(s.toString());
                    }
                    if (s.length() == 1){
                        edt_three.setFocusable(false);
                        edt_three.setFocusableInTouchMode(false);
                        edt_four.setFocusableInTouchMode(true);
                        edt_four.setFocusable(true);
                        edt_four.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_four.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isPaste){
                    isPaste = false;
                    setCodeText(s.toString());
                }else{
                    if (s.length() > 1){
                        setCodeText(s.toString());
                    }
                    if (s.length() == 1){
                        edt_four.setFocusable(false);
                        edt_four.setFocusableInTouchMode(false);
                        edt_five.setFocusableInTouchMode(true);
                        edt_five.setFocusable(true);
                        edt_five.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_five.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isPaste){
                    isPaste = false;
                    setCodeText(s.toString());
                }else{
                    if (s.length() > 1){
                        setCodeText(s.toString());
                    }
                    if (s.length() == 1){
                        edt_five.setFocusable(false);
                        edt_five.setFocusableInTouchMode(false);
                        edt_six.setFocusableInTouchMode(true);
                        edt_six.setFocusable(true);
                        edt_six.requestFocus();
                        // The sixth box gets a phone keypad when it gains focus, because
                        // setEditext sets the input type only on the first box.
                        edt_six.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_six.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isPaste){
                    isPaste = false;
                    setCodeText(s.toString());
                }else{
                    if (s.length() > 1){
                        setCodeText(s.toString());
                    }
                    if (s.length() == 1){
                        edt_six.setFocusable(false);
                        edt_six.setFocusableInTouchMode(false);
                        // The last box is switched to TYPE_NULL once it holds a character, so no
                        // further text goes into it. It stays that way until edt_five's watcher
                        // sets the phone type again.
                        edt_six.setInputType(InputType.TYPE_NULL);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Resets the input: the first box gets a phone keypad, focus and empty text, and boxes two to
     * six are cleared and made unfocusable.
     */
    public void setEditext(){
        edt_one.setInputType(InputType.TYPE_CLASS_PHONE);
        edt_one.setFocusableInTouchMode(true);
        edt_one.setFocusable(true);
        edt_one.requestFocus();
        edt_one.setText("");
        edt_two.setFocusable(false);
        edt_two.setFocusableInTouchMode(false);
        edt_two.setText("");
        edt_three.setFocusable(false);
        edt_three.setFocusableInTouchMode(false);
        edt_three.setText("");
        edt_four.setFocusable(false);
        edt_four.setFocusableInTouchMode(false);
        edt_four.setText("");
        edt_five.setFocusable(false);
        edt_five.setFocusableInTouchMode(false);
        edt_five.setText("");
        edt_six.setFocusable(false);
        edt_six.setFocusableInTouchMode(false);
        edt_six.setText("");
    }


    @Override
    public void onClick(View v) {
        // The two checks are separate ifs, but the ids differ, so a click runs at most one of
        // them.
        if (v.getId() == R.id.btn_click_login){
            loginCode();
        }
        if (v.getId() == R.id.tv_send_code){//重新获取验证码

            // Resend uses the phone number read from the Intent in onCreate.
            setMessage(phone);
        }
    }

    /**
     * 重新获取验证码倒计时
     */
    private void timerStart(){
        // Calling onFinish first restores the link text and makes it clickable right away. cancel
        // then drops any pending ticks before a new timer replaces this one.
        if (timer != null){
            timer.onFinish();
            timer.cancel();
            timer = null;
        }
        // Sixty seconds in total with a tick every second. Integer division truncates the seconds
        // shown, so 58999 ms left displays as "(58)".
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Clickability is switched off again on every tick; onFinish is the only place in
                // the timer that turns it back on.
                tv_send_code.setClickable(false);
                tv_send_code.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tv_send_code.setText(R.string.sso_register_code_get);
                tv_send_code.setClickable(true);
            }
        };
        timer.start();
    }



    public void loginCode(){
        // The button stays disabled until a presenter message re-enables it. On success it stays
        // off, because the screen moves on.
        btn_click_login.setClickable(false);
        // Joins the six boxes in order. No length check is made here, so empty boxes just give a
        // shorter code.
        String code = edt_one.getText().toString() + edt_two.getText().toString().trim() + edt_three.getText().toString() + edt_four.getText().toString().trim() +
        edt_five.getText().toString().trim() + edt_six.getText().toString().trim();
        // Hides the soft keyboard before the request is sent.
        InputMethodManager imm = (InputMethodManager)edt_one.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_one.getWindowToken(),0);
        // Type 2 means registration; every other value, including the default 5, means phone-code
        // login.
        if (type == 2){
            registerCode(code);
        }else{
            LoginInfo loginInfo = new LoginInfo(phone, code);
            // The factory is looked up by the enum's name type. A null result clears the boxes and
            // returns without a request.
            OnPresentService mOnPresentService = OnPresenterLoginFacory.getChatService(OnPresenterLoginEnum.LOGIN_PHONE_CODE.getNameType());
            if (mOnPresentService == null){
                setEditext();
                return;
            }
            // A success message opens the main screen. An error message clears the boxes, shows
            // the text and re-enables the button. onFail does nothing.
            mOnPresentService.setOnPreCallback(new OnPreCallback() {
                @Override
                public void onSuccess(Object mObject) {
                    startMain();
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onToastMessage(String message) {
                    setEditext();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    btn_click_login.setClickable(true);
                }
            });
            // The callback is set before onApply, so the presenter's results reach it.
            mOnPresentService.onApply(loginInfo);
        }
    }

    public void startMain(){
        // Opening the main screen is left to the application's package info. If that is null,
        // nothing happens and this screen stays open.
        iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
        if (miAppPackageInfo != null){
            miAppPackageInfo.startMain(this);
        }
    }

    private void setMessage(String phone){
        // Any partly typed code is cleared before a new one is requested.
        setEditext();
        // The request holds the phone number, the fixed value "1" and the type as a string; Gson
        // turns it into the JSON request body.
        ReqSetMessage message = new ReqSetMessage(phone, "1", "" + type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(message));
        RegisterNetFetcher fetcher = new RegisterNetFetcher();
        fetcher.setMessage(body).subscribe(new Observer<FetcherResponse<RespSetMessage>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<RespSetMessage> stringFetcherResponse) {
                if (stringFetcherResponse != null) {
                    // Code 0 restarts the 60-second countdown. Any other code shows the server's
                    // errmsg and leaves the link clickable. A null response is ignored.
                    if (stringFetcherResponse.code == 0) {
                        timerStart();
                        Toast.makeText(LoginCodeActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginCodeActivity.this, stringFetcherResponse.errmsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors show only the throwable's message.
                if (e != null)
                    Toast.makeText(LoginCodeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating tv_send_code after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // dispatchKeyEvent receives both the press and the release, so one delete key clears all
        // boxes twice. Either way, the event is still passed on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            setEditext();
        }
        return super.dispatchKeyEvent(event);
    }

    public void registerCode(final String code){
        // Wraps the phone number and the entered code for the registration presenter. If the
        // factory returns null, no request is made.
        RegisterCode registerCode = new RegisterCode(phone, code);
        OnPresentService mOnPresentService = OnPresenterLoginFacory.getChatService(OnPresenterLoginEnum.NEW_USER_REGISTER.getNameType());
        if (mOnPresentService != null) {
            mOnPresentService.setOnPreCallback(new OnPreCallback() {
                @Override
                public void onSuccess(Object mObject) {
                    // On success, the phone number, code and card id go to the password screen.
                    // finish() removes this screen, so Back does not return to it.
                    Intent intent = new Intent(LoginCodeActivity.this, RegisterPwdAcitivy.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    intent.putExtra("cardId", cardID);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onToastMessage(String message) {
                    Toast.makeText(LoginCodeActivity.this, message, Toast.LENGTH_SHORT).show();
                    // A message from the presenter re-enables the button and clears the boxes for
                    // another try.
                    btn_click_login.setClickable(true);
                    setEditext();
                }
            });
            mOnPresentService.onApply(registerCode);
        }
    }
}
