package cn.elbefen.framework.webview;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A page's persistence_save through the JS bridge is read back by persistence_get as {"key":"value"}.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewBusinessBridgeTest {

    @Test
    public void persistenceSaveThenGetReturnsTheValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No router: nothing is loaded, so no host application or user is needed.
        WebViewBusiness bridge = new WebViewBusiness(activity, null, new WebView(activity), "", null, 0);

        bridge.persistence_save("{\"key\":\"doctorTab\",\"value\":\"2\"}");

        assertEquals("{\"doctorTab\":\"2\"}", bridge.persistence_get("{\"key\":\"doctorTab\"}"));
    }
}
