/*
 * Checks the JS-bridge persistence calls against the running backend. A signed-in doctor opens a
 * web page, and that page's bridge object is called directly with JSON argument strings. The save,
 * read and delete round trip therefore runs without any page script.
 */
package cn.elbefen.framework.webview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.elbefen.sysdk.AppDriver;

import static org.junit.Assert.assertEquals;

/**
 * A page's persistence_save through the JS bridge is read back by persistence_get as {"key":"value"};
 * a key never saved, or deleted, reads as {}.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewBusinessBridgeTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void persistenceSaveGetAndDelete() throws Exception {
        WebViewBusiness bridge = WebPages.bridge(WebPages.open(AppDriver.signIn(), "/ihc/feedbacklist"));
        // Reading before any save gives {}, so the read after the save can only pass if the save
        // wrote the key.
        assertEquals("{}", bridge.persistence_get("{\"key\":\"doctorTab\"}"));

        bridge.persistence_save("{\"key\":\"doctorTab\",\"value\":\"2\"}");
        assertEquals("{\"doctorTab\":\"2\"}", bridge.persistence_get("{\"key\":\"doctorTab\"}"));

        bridge.persistence_delete("{\"key\":\"doctorTab\"}");
        assertEquals("{}", bridge.persistence_get("{\"key\":\"doctorTab\"}"));
    }
}
