/*
 * Lists the tenants held by ApplicationImpl and switches the app to the one the user picks. The
 * adapter reports the choice through onSuccess, which runs the version check in
 * update_custom_verison. switchTenantID asks the server to change tenant only when no update is
 * needed, or when the check fails while a host URL is already stored. On success it updates the
 * static network settings and stored preferences and copies the new tenant into the logged-in
 * user. It then posts a login-success event so listening screens reload, and finishes the hosting
 * Activity.
 */
package cn.elbefen.core.View.licensedhospital;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.elbefen.core.Adapter.CustomDividerItemDecoration;
import cn.elbefen.core.Adapter.RecyclerViewTenantAdapter;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.ChangeTenantNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.TenantInfoStorage;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.sso.model.ChangeTenantInfo;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sso.view.UpdateVersionLayout;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 拥有执业资格的平台
 */
public class LicensedHospitalLayout extends LinearLayout implements IBaseCallBack {
    private RecyclerViewTenantAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private UpdateVersionLayout update_custom_verison;
    private String APP_VERSION_KEY = "DOCTOR_APP_VERSION";

    public LicensedHospitalLayout(Context context) {
        super(context);
        initViews();
    }

    public LicensedHospitalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public LicensedHospitalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public void initViews() {
        inflate(getContext(), R.layout.layout_licensedhospital, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_list);
        update_custom_verison = (UpdateVersionLayout) findViewById(R.id.update_custom_verison);


        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL, getContext().getResources().getColor(R.color.item_decoration_color)));

        // The adapter gets this layout as its callback, so a chosen tenant arrives in onSuccess.
        mAdapter = new RecyclerViewTenantAdapter(getContext(),this);
        mRecyclerView.setAdapter(mAdapter);

        // The tenant list is read once, during construction.
        final List<TenantInfoStorage> list = ApplicationImpl.getTenantList();
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();

    }
    @Override
    public void onSuccess(Object data) {
        // data is the entry the adapter passed, later cast to TenantInfoStorage.
        switchHost(data);
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
    }

    /**
     *判断是否是数字
     */
    public boolean isInteger(String str){
        // Checks format only: an optional sign then one or more digits, so "-3" and "+12" match
        // while "1.5" and an empty string do not. The value's range is not checked.
        Pattern pattern=Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }
    /***
     * 切换租户id
     */
    public void switchTenantID(Object data){
        Log.d("TenantInfoStorage",""+data);
        // The cast expects a TenantInfoStorage; any other type throws ClassCastException.
        final TenantInfoStorage infoStorage = (TenantInfoStorage) data;
            ChangeTenantNetUtil.changeTenant(getContext(), infoStorage.tenantId, infoStorage.fullGroupDomainName, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ChangeTenantInfo tenantInfo= (ChangeTenantInfo) data;
                    Log.d("TenantInfoStorage1",""+tenantInfo);

                    // A null response changes nothing and leaves the screen open. The network
                    // settings switch only when the domain is non-empty and the id is a whole
                    // number, since the id is stored as an int below.
                    if (tenantInfo != null) {
                        //切换租户ID
                        if(!TextUtils.isEmpty(infoStorage.
                                fullGroupDomainName) && infoStorage.tenantId != null
                                && isInteger(infoStorage.tenantId)) {
                            NetConst.TENANT_POOL_DOMAIN_NAME = infoStorage.fullGroupDomainName;
                            NetConst.DEFAULT_TENANT_ID = infoStorage.tenantId;
                            PreferencesUtil.putPreferences("hosturl",infoStorage.fullGroupDomainName);
                            // Integer.valueOf accepts the optional sign that the pattern allows.
                            PreferencesUtil.putPreferences("tenantid",Integer.valueOf(infoStorage.tenantId));
                        }

                        // The user's tenant name and id come from the server response, not from
                        // the chosen list entry, whether or not the settings above were changed.
                        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        userInfo.tenantName = tenantInfo.tenantName;
                        userInfo.tenantId  = tenantInfo.tenantId;

                        // The event makes subscribers such as the unvisited-patient list reload;
                        // the hosting context must be an Activity for the finish that follows.
                        EventBus.getDefault().post(new NotifyEvent("MSG_USER_LOGIN_SUCESS", ""));

                        ((Activity)getContext()).finish();
                    }


                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // A failed switch only shows the server's message; settings and user are left
                    // unchanged.
                    Toast.makeText(getContext(),errMsg,Toast.LENGTH_LONG).show();
                }
            });
    }
    /**
     * 切换Host
     */
    public void switchHost(final Object data){
        // With no version widget in the layout, a selection does nothing.
        if (update_custom_verison != null) {
            update_custom_verison.initWidget(new UpdateVersionLayout.OnNeedUpdateListener() {
                // When an update is needed, the tenant is not switched.
                @Override
                public void onNeedUpdate() {

                }
                @Override
                public void onNoNeedUpdate() {
                    switchTenantID(data);
                }
                // If the version check fails, a host URL stored by an earlier switch lets the
                // switch go ahead; without one, a first-login failure message is shown instead.
                public void onError(){
                    String houst_url =
                            PreferencesUtil.getPreferences("hosturl","");
                    if (houst_url == null || houst_url.equals("") || houst_url.length() == 0){
                        Toast.makeText(getContext(),"首次登陆，登陆失败",Toast.LENGTH_LONG).show();
                    } else {
                        switchTenantID(data);
                    }
                }
            });
        }

    }
}
