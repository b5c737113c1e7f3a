/*
 * Installs a proxy IApplication whose login service returns a stub over a fresh UserInfo. It then
 * asks OnPlayFacory.getChatService for a call length in milliseconds and collects the clip file
 * names that the returned OnVideoTimeService reports. The tests compare those names with rule(n)
 * for every set minute from 1 to 60. They expect null off the exact minute, for a minute not in
 * setList, and when reminders are off. Each test changes the shared mUserInfo that the stub
 * returns, so settings are read at the moment getChatService is called.
 */
package cn.elbefen.framework.play;

import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.ILoginService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.framework.entity.OnLineVideoTime;
import cn.elbefen.framework.play.factory.OnPlayFacory;
import cn.elbefen.framework.play.service.OnVideoTimeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 通话时长提醒：提醒打开且设置了第 N 分钟时，正好 N 分钟给出该分钟的语音片段，其它时刻没有。
 */
@RunWith(RobolectricTestRunner.class)
public class OnPlayFacoryTest {

    private UserInfo mUserInfo;

    @Before
    public void setUp() {
        mUserInfo = new UserInfo();
        // The stub always reports a logged-in user. setUserInfo replaces the same field that
        // getUserInfo returns.
        final ILoginService loginService = new ILoginService() {
            @Override
            public Object getUserInfo() {
                return mUserInfo;
            }

            @Override
            public void setUserInfo(Object userInfo) {
                mUserInfo = (UserInfo) userInfo;
            }

            @Override
            public boolean isLogin() {
                return true;
            }
        };
        // Only getLoginService answers. Every other IApplication method returns null, so the code
        // under test reaches the user's settings only through the login service.
        ApplicationImpl.setIApplication((IApplication) Proxy.newProxyInstance(IApplication.class.getClassLoader(),
                new Class[]{IApplication.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "getLoginService".equals(method.getName()) ? loginService : null;
                    }
                }));
    }

    /** 片段规则：1-9 分钟 pretimecommon + aftertimeN，之后 pretimecommon{整十} + aftertime{个位}，60 分钟 onehour */
    private static List<String> rule(int n) {
        if (n == 60) return Arrays.asList("onehour.mp3");
        // Integer division drops the units: 23 / 10 * 10 is 20.
        String first = n < 10 ? "pretimecommon.mp3" : "pretimecommon" + (n / 10 * 10) + ".mp3";
        // A units clip is used below ten and for every minute that is not a whole ten. Whole tens
        // from ten upward use the plain aftertime.mp3.
        String second = (n < 10 || n % 10 != 0) ? "aftertime" + (n % 10) + ".mp3" : "aftertime.mp3";
        return Arrays.asList(first, second);
    }

    /**
     * The list is returned straight after onGetTime, so only clips delivered to onSuccess before
     * that call returns are counted.
     */
    private static List<String> clips(OnVideoTimeService service) {
        final List<String> names = new ArrayList<>();
        service.setOnNetCallback(new OnNetCallback() {
            @Override
            public void onSuccess(Object data) {
                // The data is cast to a list of OnLineVideoTime, and each entry contributes its
                // fileName in the order given.
                for (OnLineVideoTime time : (List<OnLineVideoTime>) data) {
                    names.add(time.fileName);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
        service.onGetTime();
        return names;
    }

    @Test
    public void setMinuteGivesTheClipsOfTheRule() {
        mUserInfo.videoVisitTimeRemind = true;
        for (int n = 1; n <= 60; n++) {
            // Every minute from 1 to 60 is set, mapped to itself, so every minute in the loop
            // below has a reminder.
            mUserInfo.setList.put(n, n);
        }
        for (int n = 1; n <= 60; n++) {
            // n * 60000L is exactly n minutes in milliseconds. The long literal keeps the product
            // in long arithmetic.
            assertEquals("minute " + n, rule(n), clips(OnPlayFacory.getChatService(n * 60000L)));
        }
    }

    @Test
    public void noneOffTheMinuteOrUnsetOrRemindOff() {
        mUserInfo.videoVisitTimeRemind = true;
        mUserInfo.setList.put(23, 23);
        assertEquals(rule(23), clips(OnPlayFacory.getChatService(23 * 60000L)));
        // One millisecond past minute 23 is no longer a minute mark, and minute 24 is not in
        // setList, so both give null.
        assertNull(OnPlayFacory.getChatService(23 * 60000L + 1));
        assertNull(OnPlayFacory.getChatService(24 * 60000L));
        mUserInfo.videoVisitTimeRemind = false;
        // With reminders off, even the set minute 23 gives null.
        assertNull(OnPlayFacory.getChatService(23 * 60000L));
    }
}
