/*
 * Builds WeChat SDK share requests for an image or a video and sends them through a newly created
 * and registered API object. Both methods return the SDK's sendReq result, and a transaction
 * string tags each request. Image shares get a thumbnail that Util cuts down to a 150-pixel
 * longest side. The video cover is converted as passed, without scaling.
 */
package cn.elbefen.third.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.elbefen.third.R;
import cn.elbefen.third.utils.Util;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通过微信开放平台 SDK 分享到微信。微信应用 ID 在 R.string.wx_app_id。
 * 没有安装微信等情况下 SDK 发送失败，返回 false。
 */
public class ShareToWeiXin {

    /**
     * 分享图片
     *
     * @param imageData 图片字节
     * @param type      1 微信好友，2 朋友圈
     */
    public static boolean shareWeiXinImage(Context context, byte[] imageData, int type) {
        WXImageObject imageObject = new WXImageObject(imageData);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        // If the bytes are not a decodable image, the message is sent without a thumbnail.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        if (bitmap != null) {
            msg.thumbData = Util.bmpToByteArray(Util.createBitmapThumbnail(bitmap));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time stamp gives each image transaction its own string, as long as calls fall in
        // different milliseconds.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Only 2 selects Moments (timeline); 1 and any other value send to a chat session.
        req.scene = type == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return getApi(context).sendReq(req);
    }

    /**
     * 分享视频给微信好友
     *
     * @param videoUrl 视频地址
     * @param title    标题
     * @param thumb    封面缩略图
     * @param fileId   视频文件 ID，作为这次分享的标识
     */
    public static boolean shareWeixin(Context context, String videoUrl, String title, Bitmap thumb, String fileId) {
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(videoObject);
        msg.title = title;
        if (thumb != null) {
            msg.thumbData = Util.bmpToByteArray(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // fileId is appended as is, so a null fileId gives "videonull".
        req.transaction = "video" + fileId;
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return getApi(context).sendReq(req);
    }

    private static IWXAPI getApi(Context context) {
        String appId = context.getString(R.string.wx_app_id);
        // The application context keeps the API object from holding the caller's Activity. The
        // true flag asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
        return api;
    }
}
