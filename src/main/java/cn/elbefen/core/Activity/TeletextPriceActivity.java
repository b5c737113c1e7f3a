/*
 * Lets a doctor pick or type the price for a consultation type, either as their own default or,
 * when a patientId extra is present, for one patient. The grid shows six fixed prices plus a last
 * editable cell. Preset clicks, the edit field and the server fetch all write one shared pending
 * value, priceCustom, while lastPosition tracks which preset cell is highlighted. On start
 * getCustomPriceList loads the current price, the ceiling and the per-patient permission, and sets
 * doctorId, which savePrice later sends. Saving checks the permission and the ceiling first, then
 * posts JSON to the doctor or patient endpoint and closes the screen on success.
 */
package cn.elbefen.core.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.Module.mine.ReqSetDoctorPrice;
import cn.elbefen.core.Module.mine.RespDoctorCustomPrice;
import cn.elbefen.core.Module.mine.RespSetDoctorPrice;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.core.R;
import cn.elbefen.core.View.common.ScrollGridView;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sso.utils.LoadingUtil;
import cn.elbefen.uikit.BaseActivity;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 图文问诊价格设置
 */

public class TeletextPriceActivity extends BaseActivity {

    /**
     * Intent extra key for the price name shown as the title and in tv_price_name.
     */
    public static final String  PRICNAME="PRICNAME";
    /**
     * Intent extra key for the consultation price type; it is read with a default of 1 and sent
     * unchanged to both the fetch and the save.
     */
    public static final String  PRICETYPE="price_type";
    /**
     * Grid entries: indexes 0 to 5 are preset prices and the last index is the custom cell, whose
     * placeholder is replaced by the saved price when that price matches no preset.
     */
    private List<String> dataLocal;
    private ScrollGridView gv_price;
    private Button btn_save;
    private MyAdapter adapter;
    /**
     * Pending price as text, set by preset clicks, the custom field and the fetch; null or empty
     * means nothing is chosen, and save parses it as a double.
     */
    private String priceCustom;
    private String doctorId;
    private TextView tv_price_name;
    /**
     * Grid index of the highlighted preset, or -1 when none is highlighted, so the next selection
     * knows which cell to turn back to white.
     */
    private int lastPosition=-1;
    private String price_name;
    private int price_type;
    private String patientId;
    /**
     * Highest allowed price from the server; it stays 0 until the fetch succeeds, so until then
     * any positive price is refused on save.
     */
    private double priceCustomMax;
    /**
     * Per-patient pricing permission from the server; it is -1 before the fetch, and only the
     * value 1 lets a patient price be saved.
     */
    private int allowCustomPatient=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teletext_price);
        price_type = getIntent().getIntExtra(PRICETYPE, 1);
        // The web route's event passes only patientId, so a missing PRICNAME gives an empty title.
        // Titles longer than 4 characters are cut to the first 4.
        price_name = getIntent().hasExtra(PRICNAME) ? getIntent().getStringExtra(PRICNAME) : "";
        if (price_name.length()>4)
            setTitle(price_name.substring(0,4));
        else
            setTitle(price_name);
        // A present patientId switches the screen to per-patient pricing, which changes both the
        // permission check and the save endpoint.
        if (getIntent()!=null&&getIntent().hasExtra("patientId")){
            patientId=getIntent().getStringExtra("patientId");
        }
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        gv_price = (ScrollGridView) findViewById(R.id.gv_price);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_price_name = (TextView)findViewById(R.id.tv_price_name);
        tv_price_name.setText(price_name);
        // Order matters: the custom cell must stay last because the adapter and both click paths
        // treat index size-1 as the editable field, and ':' is never shown as text since that cell
        // gets the editable layout instead.
        dataLocal = new ArrayList<String>();
        dataLocal.add("9");
        dataLocal.add("19");
        dataLocal.add("29");
        dataLocal.add("100");
        dataLocal.add("120");
        dataLocal.add("180");
        dataLocal.add(":");
        adapter = new MyAdapter();
        gv_price.setAdapter(adapter);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked first, so a per-patient save without allowCustomPatient
                // equal to 1 never reaches the price checks.
                if (!TextUtils.isEmpty(patientId)&&allowCustomPatient!=1){
                    Toast.makeText(TeletextPriceActivity.this, "未开通给患者定价权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(priceCustom)){
                    double priceValue;
                    // Text typed into the custom field may not be a number; for example 'abc'
                    // lands in the catch and is treated like no price chosen.
                    try {
                        priceValue = Double.parseDouble(priceCustom);
                    } catch (NumberFormatException e) {
                        Toast.makeText(TeletextPriceActivity.this, "请先选择价格", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The ceiling is inclusive: with a maximum of 180, a price of 180 is saved and
                    // 180.5 is refused with the maximum shown.
                    if (priceValue<=priceCustomMax)
                        savePrice();
                    else
                        Toast.makeText(TeletextPriceActivity.this, "定价高于系统要求价格:" + priceCustomMax + "元", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(TeletextPriceActivity.this, "请先选择价格", Toast.LENGTH_SHORT).show();
                }
            }
        });
        gv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The previous preset highlight is reset before the new position is recorded.
                if (lastPosition!=-1){
                    View childAt =gv_price.getChildAt(lastPosition);
                    TextView tv_price = childAt.findViewById(R.id.tv_price);
                    tv_price.setBackgroundResource(R.drawable.bg_round_corner_white);
                }
                lastPosition = position;


                // The custom cell is excluded here: tapping it records its index but neither
                // highlights it nor changes priceCustom, which its own field supplies.
                if (position!=dataLocal.size()-1){
                    View childAt =gv_price.getChildAt(position);
                    TextView tv_price = childAt.findViewById(R.id.tv_price);
                    tv_price.setBackgroundResource(R.drawable.bg_round_corner_blue);
                    priceCustom=tv_price.getText().toString();
                }

            }
        });
        // Each touch moves focus to the grid, taking it off the custom field; returning false lets
        // the grid still handle the touch as an item click.
        gv_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gv_price.setFocusable(true);
                gv_price.setFocusableInTouchMode(true);
                gv_price.requestFocus();
                return false;
            }
        });


        // Runs after the adapter is attached because the response handler looks up grid children
        // to highlight or fill them.
        getCustomPriceList();

    }

    /**
     * Fetches the current price, ceiling and permission for this doctor, patient and type, and
     * reflects the current price in the grid. It also sets doctorId from the logged-in user, which
     * savePrice relies on. The loading dialog is dismissed on completion or error; a response with
     * a non-zero code changes nothing and shows no message.
     */
    private void getCustomPriceList() {
        LoadingUtil loading = new LoadingUtil(this);
        loading.show();
        UserInfo user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        doctorId = user.doctorId;
        TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        fetcher.getCustomPriceList(doctorId,patientId,price_type).subscribe(new Observer<FetcherResponse<RespDoctorCustomPrice>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<RespDoctorCustomPrice> respDoctorCustomPriceFetcherResponse) {
                if (respDoctorCustomPriceFetcherResponse!=null&&respDoctorCustomPriceFetcherResponse.code==0){
                    RespDoctorCustomPrice data = respDoctorCustomPriceFetcherResponse.data;
                    priceCustomMax=data.getCustomPriceMax();
                    allowCustomPatient = data.getAllowCustomPatient();
                    // The server price is normalised so it can match a preset string: 29.0 becomes
                    // '29' and 100.0 becomes '100', found at index 2 and 3.
                    double price=data.getPrice();
                    String doubleToString = convertDoubleToString(price);
                    priceCustom=doubleToString;
                    int indexOf = dataLocal.indexOf(doubleToString);
                    // A matching preset is highlighted and becomes lastPosition, so a later tap or
                    // focus on the custom field can clear it.
                    if (indexOf!=-1){
                        lastPosition=indexOf;
                        View childAt = gv_price.getChildAt(indexOf);
                        TextView tv_price = childAt.findViewById(R.id.tv_price);
                        tv_price.setBackgroundResource(R.drawable.bg_round_corner_blue);
                    }else {
                        // A non-zero price that matches no preset, such as 25, replaces the last
                        // entry and is written into the custom field; setting the text also fires
                        // that field's watcher, which stores the same value in priceCustom.
                        if (price!=0){
                            priceCustom=doubleToString;
                            dataLocal.set(dataLocal.size()-1,priceCustom);
                            adapter.notifyDataSetChanged();
                            View customCell = gv_price.getChildAt(dataLocal.size()-1);
                            EditText et_price = customCell.findViewById(R.id.et_price_custom);
                            et_price.setText(priceCustom);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                loading.dismiss();
                if (e!=null)
                    Toast.makeText(TeletextPriceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                loading.dismiss();
            }
        });
    }

    /**
     * Sends priceCustom as JSON built from ReqSetDoctorPrice with Gson. Without a patientId it
     * sets the doctor's own price and, on code 0, posts a refresh event carrying price_type before
     * finishing. With a patientId it adds the patient id and uses the patient endpoint, finishing
     * without an event. A non-zero code shows errmsg and keeps the screen open.
     */
    private void savePrice() {
        LoadingUtil loading = new LoadingUtil(this);
        loading.show();
        ReqSetDoctorPrice p = new ReqSetDoctorPrice();
        p.setDoctorId(doctorId);
        p.setPrice(priceCustom);
        p.setType(price_type);
        if (TextUtils.isEmpty(patientId)){
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(p));
            TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
            fetcher.setDoctorPrice(requestBody).subscribe(new Observer<FetcherResponse<RespSetDoctorPrice>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FetcherResponse<RespSetDoctorPrice> stringFetcherResponse) {
                    if (stringFetcherResponse!=null){
                        if (stringFetcherResponse.code==0) {
                            Toast.makeText(TeletextPriceActivity.this, "价格设置成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new NotifyEvent("MSG_BUSINESS_SETTING_REFRESH_PRICE", Integer.valueOf(price_type)));
                            TeletextPriceActivity.this.finish();
                        }else
                            Toast.makeText(TeletextPriceActivity.this, stringFetcherResponse.errmsg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (e!=null)
                        Toast.makeText(TeletextPriceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    // The dialog is dismissed after the error toast; on success onComplete
                    // dismisses it.
                    loading.dismiss();
                }

                @Override
                public void onComplete() {
                    loading.dismiss();
                }
            });
        }else{
            p.setPatientId(patientId);
            p.setType(price_type);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(p));
            TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
            fetcher.setPatientPrice(requestBody).subscribe(new Observer<FetcherResponse<RespSetDoctorPrice>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FetcherResponse<RespSetDoctorPrice> stringFetcherResponse) {
                    if (stringFetcherResponse!=null){
                        if (stringFetcherResponse.code==0) {
                            Toast.makeText(TeletextPriceActivity.this, "价格设置成功", Toast.LENGTH_SHORT).show();
                            TeletextPriceActivity.this.finish();
                        }else
                            Toast.makeText(TeletextPriceActivity.this, stringFetcherResponse.errmsg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (e!=null)
                        Toast.makeText(TeletextPriceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    loading.dismiss();
                }

                @Override
                public void onComplete() {
                    loading.dismiss();
                }
            });
        }

    }



    /**
     * Builds grid cells from dataLocal, inflating the editable custom layout only for the last
     * position and the fixed price layout for all others; the holder keeps whichever view that
     * layout has and leaves the other field null.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataLocal.size();
        }

        @Override
        public Object getItem(int position) {
            return dataLocal.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // The layout is chosen only when a view is inflated; reused views keep the layout
                // they were made with.
                if (position == dataLocal.size()-1) {
                    convertView = LayoutInflater.from(TeletextPriceActivity.this).inflate(R.layout.item_teletext_price_set_custom, null);
                    viewHolder.et_price = (EditText) convertView.findViewById(R.id.et_price_custom);
                    // Every edit becomes the pending price at once, so save uses whatever is typed
                    // without further confirmation.
                    viewHolder.et_price.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                            priceCustom=s.toString();
                        }
                    });
                    viewHolder.et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Focusing the field switches selection to the custom price: its text
                            // becomes pending, empty text becomes null so save asks for a price,
                            // and any preset highlight is cleared with lastPosition reset to -1.
                            if (hasFocus){
                                EditText editText = (EditText) v;
                                String text = editText.getText().toString();
                                if (TextUtils.isEmpty(text))
                                    priceCustom=null;
                                else
                                    priceCustom=text;
                                if (lastPosition!=-1){
                                    View childAt =gv_price.getChildAt(lastPosition);
                                    TextView tv_price = childAt.findViewById(R.id.tv_price);
                                    tv_price.setBackgroundResource(R.drawable.bg_round_corner_white);
                                    lastPosition=-1;
                                }
                            }
                        }
                    });
                } else {
                    convertView = LayoutInflater.from(TeletextPriceActivity.this).inflate(R.layout.item_teletext_price_set, null);
                    viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // Only preset cells get their text from dataLocal; the custom field keeps what was
            // typed or filled in by the fetch.
            if (position!=dataLocal.size()-1){
                viewHolder.tv_price.setText(dataLocal.get(position));
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_price;
            EditText et_price;
        }
    }

    /**
     * Goes through String.valueOf so the decimal is built from the double's short text form, then
     * strips trailing zeros and avoids exponent form; for example 19.50 gives '19.5' and 180.0
     * gives '180'.
     */
    private String convertDoubleToString(double n){
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(n));
        return bigDecimal.stripTrailingZeros().toPlainString();
    }


}
