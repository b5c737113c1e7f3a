/*
 * Chooses a per-minute handler for a video call from its elapsed time, and returns null when no
 * handler applies. getChatService turns a millisecond length into whole minutes. It goes on only
 * when the length lands exactly on a minute boundary, the logged-in user has the reminder flag
 * set, and the user's setList has a non-null entry for that minute. Minutes 1 to 60 each map to
 * their own OnVideoTimeService implementation, which is created by reflection through
 * createIRequest. Any other minute yields null, and each matching call builds a new instance.
 */
package cn.elbefen.framework.play.factory;

import android.util.Log;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.play.impl.OnVideoTime12MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime13MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime14MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime15MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime16MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime17MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime18MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime19MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime20MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime21MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime22MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime23MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime24MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime25MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime26MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime27MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime28MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime29MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime30MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime31MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime32MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime33MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime34MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime35MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime36MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime37MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime38MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime39MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime40MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime41MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime42MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime43MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime44MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime45MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime46MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime47MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime48MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime49MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime50MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime51MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime52MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime53MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime54MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime55MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime56MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime57MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime58MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime59MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTime60MinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTimeElevenTenMinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTimeServiceEightMinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTimeServiceFiveMinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTimeServiceFourMinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTimeServiceNineMinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTimeServiceOneMinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTimeServiceSevenMinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTimeServiceSixMinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTimeServiceTenMinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTimeServiceThreeMinuteImpl;
import cn.elbefen.framework.play.impl.OnVideoTimeServiceTwoMinuteImpl;
import cn.elbefen.framework.play.service.OnVideoTimeService;

/**
 * Holds only static methods and keeps no state between calls.
 */
public class OnPlayFacory {
    /**
     * Looks the class up again by name and instantiates it through its no-argument constructor. An
     * instantiation, access or lookup failure is printed and gives a null return. A class that
     * does not implement OnVideoTimeService fails at the cast instead, which is not caught here.
     */
    private static OnVideoTimeService createIRequest(Class c){
        OnVideoTimeService mOnNetWorkService = null;
        try {
            mOnNetWorkService = (OnVideoTimeService) Class.forName(c.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Still null if any of the caught exceptions occurred.
        return mOnNetWorkService;
    }

    /**
     * mVideoLength is treated as milliseconds of call time. The result is null for a zero length,
     * when the reminder flag is off, when the length is not a whole number of minutes, when the
     * minute has no non-null setList entry, or when the minute is outside 1 to 60.
     */
    public static OnVideoTimeService getChatService(long mVideoLength){
        OnVideoTimeService chatService = null;
        // A zero length returns null before the user info is read, so the login state is not
        // touched at the start of a call.
        if(mVideoLength!=0){
            // The cast assumes that the login service returns a UserInfo.
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            // Logs the reminder flag on every non-zero call, before it is checked.
            Log.d("当前通话时间",mUserInfo.videoVisitTimeRemind+"======");
            // When this flag is false, no minute gets a handler, whatever setList holds.
            if(mUserInfo.videoVisitTimeRemind){
                // Long division truncates before the cast. For example, 150000 ms gives
                // 150000/1000 = 150 seconds and 150/60 = 2 minutes.
                int minute = (int)(mVideoLength/1000/60);
                // Holds the milliseconds past the last whole minute, not seconds. 150000 % 60000 =
                // 30000, so 150000 ms is rejected below, while 120000 % 60000 = 0 passes.
                int sencod = (int)(mVideoLength%(1000*60));
                // Both parts must hold. Any length under 60000 ms gives minute 0 and is skipped,
                // and only exact multiples of 60000 ms pass, so a length of 60001 ms gets nothing.
                if(minute!=0&&sencod==0){
                    Log.d("当前通话时间",mUserInfo.setList.get(minute)+"======");
                    // The entry for the current minute acts as an on-switch. Only whether it is
                    // null is checked here, and its contents are not read.
                    if(mUserInfo.setList.get(minute)!=null){
                        Log.d("当前通话时间",minute+"======");
                        // These are independent ifs rather than else-if, but minute has one value,
                        // so at most one branch assigns chatService. For example, 60000 ms gives
                        // minute 1 with remainder 0 and reaches this branch.
                        if(minute==1){
                            chatService = OnPlayFacory.createIRequest(OnVideoTimeServiceOneMinuteImpl.class);//一分钟的实现
                        }
                        if(minute==2){
                            chatService = OnPlayFacory.createIRequest(OnVideoTimeServiceTwoMinuteImpl.class);
                        }
                        if(minute==3){
                            chatService = OnPlayFacory.createIRequest(OnVideoTimeServiceThreeMinuteImpl.class);
                        }
                        if(minute==4){
                            chatService = OnPlayFacory.createIRequest(OnVideoTimeServiceFourMinuteImpl.class);
                        }
                        // 300000 ms gives 300000/60000 = 5 with remainder 0 and lands here.
                        if(minute==5){
                            chatService = OnPlayFacory.createIRequest(OnVideoTimeServiceFiveMinuteImpl.class);
                        }
                        if(minute==6){
                            chatService = OnPlayFacory.createIRequest(OnVideoTimeServiceSixMinuteImpl.class);
                        }
                        if(minute==7){
                            chatService = OnPlayFacory.createIRequest(OnVideoTimeServiceSevenMinuteImpl.class);
                        }
                        if(minute==8){
                            chatService = OnPlayFacory.createIRequest(OnVideoTimeServiceEightMinuteImpl.class);
                        }
                        if(minute==9){
                            chatService = OnPlayFacory.createIRequest(OnVideoTimeServiceNineMinuteImpl.class);
                        }
                        // Minutes 1 to 10 use the classes named OnVideoTimeService...MinuteImpl.
                        // 600000 ms reaches this branch.
                        if(minute==10){
                            chatService = OnPlayFacory.createIRequest(OnVideoTimeServiceTenMinuteImpl.class);
                        }
                        // Minute 11 maps to OnVideoTimeElevenTenMinuteImpl, named as it stands.
                        // 660000 ms reaches it.
                        if(minute==11){
                            chatService = OnPlayFacory.createIRequest(OnVideoTimeElevenTenMinuteImpl.class);
                        }
                        // From minute 12 on, the classes follow the OnVideoTimeNMinuteImpl
                        // pattern. Adding a minute means adding both a class and a branch with the
                        // matching number here.
                        if(minute==12){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime12MinuteImpl.class);
                        }
                        if(minute==13){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime13MinuteImpl.class);
                        }
                        if(minute==14){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime14MinuteImpl.class);
                        }
                        if(minute==15){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime15MinuteImpl.class);
                        }
                        if(minute==16){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime16MinuteImpl.class);
                        }
                        if(minute==17){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime17MinuteImpl.class);
                        }
                        if(minute==18){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime18MinuteImpl.class);
                        }
                        if(minute==19){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime19MinuteImpl.class);
                        }
                        // 1200000 ms is 20 × 60000 with remainder 0, so it lands here if setList
                        // has a non-null entry for 20.
                        if(minute==20){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime20MinuteImpl.class);
                        }
                        if(minute==21){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime21MinuteImpl.class);
                        }
                        if(minute==22){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime22MinuteImpl.class);
                        }
                        if(minute==23){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime23MinuteImpl.class);
                        }
                        if(minute==24){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime24MinuteImpl.class);
                        }
                        if(minute==25){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime25MinuteImpl.class);
                        }
                        if(minute==26){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime26MinuteImpl.class);
                        }
                        if(minute==27){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime27MinuteImpl.class);
                        }
                        if(minute==28){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime28MinuteImpl.class);
                        }
                        if(minute==29){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime29MinuteImpl.class);
                        }
                        // 1800000 ms gives minute 30. 1830000 ms also gives minute 30, but its
                        // remainder of 30000 stops it before this chain.
                        if(minute==30){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime30MinuteImpl.class);
                        }
                        if(minute==31){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime31MinuteImpl.class);
                        }
                        if(minute==32){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime32MinuteImpl.class);
                        }
                        if(minute==33){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime33MinuteImpl.class);
                        }
                        if(minute==34){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime34MinuteImpl.class);
                        }
                        if(minute==35){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime35MinuteImpl.class);
                        }
                        if(minute==36){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime36MinuteImpl.class);
                        }
                        if(minute==37){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime37MinuteImpl.class);
                        }
                        if(minute==38){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime38MinuteImpl.class);
                        }
                        if(minute==39){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime39MinuteImpl.class);
                        }
                        // 2400000 ms gives minute 40.
                        if(minute==40){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime40MinuteImpl.class);
                        }
                        if(minute==41){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime41MinuteImpl.class);
                        }
                        if(minute==42){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime42MinuteImpl.class);
                        }
                        if(minute==43){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime43MinuteImpl.class);
                        }
                        if(minute==44){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime44MinuteImpl.class);
                        }
                        if(minute==45){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime45MinuteImpl.class);
                        }
                        if(minute==46){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime46MinuteImpl.class);
                        }
                        if(minute==47){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime47MinuteImpl.class);
                        }
                        if(minute==48){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime48MinuteImpl.class);
                        }
                        if(minute==49){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime49MinuteImpl.class);
                        }
                        // 3000000 ms gives minute 50.
                        if(minute==50){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime50MinuteImpl.class);
                        }
                        if(minute==51){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime51MinuteImpl.class);
                        }
                        if(minute==52){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime52MinuteImpl.class);
                        }
                        if(minute==53){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime53MinuteImpl.class);
                        }
                        if(minute==54){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime54MinuteImpl.class);
                        }
                        if(minute==55){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime55MinuteImpl.class);
                        }
                        if(minute==56){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime56MinuteImpl.class);
                        }
                        if(minute==57){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime57MinuteImpl.class);
                        }
                        if(minute==58){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime58MinuteImpl.class);
                        }
                        if(minute==59){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime59MinuteImpl.class);
                        }
                        // This is the highest mapped minute, reached by 3600000 ms. Minute 61 and
                        // above passes the earlier checks but matches no branch, so chatService
                        // stays null.
                        if(minute==60){
                            chatService = OnPlayFacory.createIRequest(OnVideoTime60MinuteImpl.class);//60分钟的实现
                        }
                    }
                }
            }
        }
        // Null is an ordinary result here: it comes from any of the skipped checks above or from a
        // failed createIRequest, so callers have to test for it.
        return chatService;

    }
}
