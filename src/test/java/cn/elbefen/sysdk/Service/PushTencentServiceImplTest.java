package cn.elbefen.sysdk.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.FrameCalls;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sysdk.AppDriver;

/**
 * Push registration (Tencent XG, a stand-in that answers with this install's token): nothing is
 * reported before login; the main screen registers and the server keeps the token for the doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTencentServiceImplTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void mainScreenReportsTheDeviceToken() throws Exception {
        AppDriver.toPhoneLogin();
        assertNull(FrameCalls.pushClientId("DA100001"));

        AppDriver.signIn();
        UserInfo user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        assertTrue(user.pushId.length() > 0);
        assertEquals(user.pushId, FrameCalls.pushClientId(user.docAccountId));
    }
}
