/*
 * Checks how NetConst chooses its host and tenant. With nothing stored, it uses the static
 * defaults set here. A stored host and tenant then replace them. After an empty host and a zero
 * tenant are stored, the values read before stay in effect.
 */
package cn.elbefen.declare.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.elbefen.declare.util.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class NetConstTest {

    @Test
    public void storedHostAndTenantReplaceTheDefaultsAndMissingOnesKeepThem() {
        // These are static fields, so the assignments set the defaults that getBaseIHApiLoginUrl
        // and getTenantId fall back on.
        NetConst.TENANT_POOL_DOMAIN_NAME = "api.example";
        NetConst.DEFAULT_TENANT_ID = "0000";

        // The login URL is PROTOCOL plus host plus "/api-ih/". The base URL below adds
        // "titan-doctor/" after that.
        assertEquals(NetConst.PROTOCOL + "api.example/api-ih/", NetConst.getBaseIHApiLoginUrl());
        assertEquals("0000", NetConst.getTenantId());

        PreferencesUtil.putPreferences("hosturl", "hospital.example");
        // The tenant is stored as the int 1015 and read back as the string "1015".
        PreferencesUtil.putPreferences("tenantid", 1015);
        assertEquals(NetConst.PROTOCOL + "hospital.example/api-ih/titan-doctor/", NetConst.getBaseIHApiUrl());
        assertEquals("1015", NetConst.getTenantId());

        // An empty host and a zero tenant must not replace what getPoolHostName and getTenantId
        // returned before.
        PreferencesUtil.putPreferences("hosturl", "");
        PreferencesUtil.putPreferences("tenantid", 0);
        assertEquals("hospital.example", NetConst.getPoolHostName());
        assertEquals("1015", NetConst.getTenantId());
    }
}
