package cn.elbefen.declare.net;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void t(){ assertEquals("智慧云医生", RuntimeEnvironment.getApplication().getString(cn.elbefen.sysdk.R.string.app_name)); }
}
