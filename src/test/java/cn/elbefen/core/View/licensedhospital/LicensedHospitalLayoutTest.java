/*
 * Hosts the hospital-switch layout in a bare activity and feeds it one extra tenant. It then taps
 * that row and checks that the signed-in session moved to the new tenant: id, name, a new token,
 * the pool domain and the upload class. The EventBus subscription records notification messages
 * only while the tap and the wait for the host to finish are in progress. NetConst fields and the
 * tenant list are static, so the instance fields capture their starting values and teardown
 * restores them before stopping the server.
 */
package cn.elbefen.core.View.licensedhospital;

import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.TenantInfoStorage;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sysdk.AppDriver;

/**
 * Switching to another licensed hospital. Nothing in the app fills ApplicationImpl.getTenantList()
 * or hosts this layout, so the test adds the hospital to the list and hosts the layout itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LicensedHospitalLayoutTest {

    /**
     * Holds the message of each NotifyEvent received while this object is registered. It is read
     * only after unregistering.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Captured when the test object is constructed, before the test body changes it, so stopServer
     * can put it back.
     */
    private final String poolDomain = NetConst.TENANT_POOL_DOMAIN_NAME;
    private final String tenantId = NetConst.DEFAULT_TENANT_ID;

    @Before
    public void startServer() {
        BackendServer.start();
    }

    /** The switch changes process-wide state; later tests start from the usual one. */
    @After
    public void stopServer() {
        ApplicationImpl.getTenantList().clear();
        NetConst.TENANT_POOL_DOMAIN_NAME = poolDomain;
        NetConst.DEFAULT_TENANT_ID = tenantId;
        BackendServer.stop();
    }

    @Subscribe
    public void onEvent(NotifyEvent event) {
        events.add(event.getMsg());
    }

    @Test
    public void pickedHospitalBecomesTheSessionsTenant() throws Exception {
        AppDriver.signIn();
        UserInfo user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // Kept to show that the switch issued a different token instead of keeping the old one.
        String oldToken = user.token;
        TenantInfoStorage hospital = new TenantInfoStorage();
        hospital.tenantId = "1018";
        hospital.fullGroupDomainName = "hospital1018.example";
        ApplicationImpl.getTenantList().add(hospital);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(new LicensedHospitalLayout(host));
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recycle_list);
        // Exactly one row means the layout has loaded the single tenant added above.
        waitFor("hospital row", () -> list.getChildCount() == 1);

        EventBus.getDefault().register(this);
        try {
            list.getChildAt(0).performClick();
            waitFor("switched", host::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("1018", user.tenantId);
        assertEquals("仁和中医互联网医院", user.tenantName);
        assertNotEquals(oldToken, user.token);
        assertEquals("hospital1018.example", NetConst.TENANT_POOL_DOMAIN_NAME);
        assertTrue(events.contains("MSG_USER_LOGIN_SUCESS"));
        // Polled separately because it need not be set yet when the host finishes; 101801 is the
        // value expected for tenant 1018.
        waitFor("upload class of the hospital", () -> ApplicationImpl.UGC_CLASS_ID == 101801);
    }
}
