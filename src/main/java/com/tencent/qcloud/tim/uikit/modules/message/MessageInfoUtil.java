/*
 * Creates MessageInfo rows for messages the user sends and converts received TIMMessages into
 * rows. Each builder wraps its content in a single TIMMessage element, then calls buildSelfMessage
 * to mark the row as the logged-in user's and stamp it with the current time in seconds; the
 * builder then sets extra, and for images also dataPath and size. TIMMessage2MessageInfo reads
 * only the first element to decide the type, so a multi-element message shows just that element.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCumtomContent;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCustomVideo;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.MessageCustomUtil;

import java.io.File;

/**
 * 构造要发送的消息，以及把 IM 消息转换成列表消息
 */
public class MessageInfoUtil {

    /**
     * 文本消息
     */
    public static MessageInfo buildTextMessage(String message) {
        TIMMessage TIMMsg = new TIMMessage();
        TIMTextElem ele = new TIMTextElem();
        ele.setText(message);
        TIMMsg.addElement(ele);
        // The same text is also kept in extra, the field MessageInfo uses for display content.
        MessageInfo info = buildSelfMessage(TIMMsg, MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(message);
        return info;
    }

    /**
     * 本地图片消息
     *
     * @param compressed true 时按压缩级别发送，false 发原图
     */
    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        // If the Uri cannot be resolved, null is passed on as the path, and the size probe in
        // buildImageMessageToUrl is skipped.
        return buildImageMessageToUrl(FileUtil.getPathFromUri(uri), compressed);
    }

    /**
     * 图片消息，path 可以是本地路径或网络地址
     */
    public static MessageInfo buildImageMessageToUrl(String path, boolean compressed) {
        TIMMessage TIMMsg = new TIMMessage();
        TIMImageElem ele = new TIMImageElem();
        ele.setPath(path);
        ele.setLevel(compressed ? 1 : 0);
        TIMMsg.addElement(ele);
        MessageInfo info = buildSelfMessage(TIMMsg, MessageInfo.MSG_TYPE_IMAGE);
        info.setDataPath(path);
        info.setExtra("[图片]");
        // 本地文件先量出尺寸，列表按比例显示
        if (path != null && new File(path).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image header, so outWidth and outHeight are filled
            // without allocating the full bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            info.setImgWidth(options.outWidth);
            info.setImgHeight(options.outHeight);
        }
        return info;
    }

    /**
     * 本地视频的自定义消息（CUSTOM_VIDEO）。状态为 1（上传中）：列表里的视频项会生成封面并上传，
     * 上传成功后换成网络地址再发出。
     *
     * @param videoPath   视频文件路径
     * @param convertPath 封面路径
     */
    public static MessageInfo buildVideoCustomSuccessMessage(String videoPath, String convertPath) {
        MessageCustomVideo video = new MessageCustomVideo();
        video.VideoPath = videoPath;
        video.convertPath = convertPath;
        // Status 1 marks the video as uploading; both paths are still local at this point.
        video.status = 1;
        // getFileVideoLong returns milliseconds, or 0 on failure; integer division gives whole
        // seconds, e.g. 65432 ms becomes 65.
        video.videoLeng = (int) (FileUtil.getFileVideoLong(videoPath) / 1000);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Either key may be missing, and both are needed; otherwise width and height stay 0.
            if (width != null && height != null) {
                video.width = Integer.parseInt(width);
                video.height = Integer.parseInt(height);
            }
        } catch (RuntimeException e) {
            // 读不出尺寸时保持 0，列表按布局默认尺寸显示
        } finally {
            // Release sits in its own try so that a failure while freeing the retriever cannot
            // stop the message from being built.
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        MessageCumtomContent content = new MessageCumtomContent();
        content.content = video;
        // Gson also writes the defaults type CUSTOM_VIDEO and show 1 from MessageCumtomContent,
        // which is what marks the JSON as a video message.
        String json = new Gson().toJson(content);
        TIMMessage TIMMsg = new TIMMessage();
        TIMCustomElem ele = new TIMCustomElem();
        // getBytes uses the platform default charset, the same one new String(data) uses when
        // TIMMessage2MessageInfo decodes a custom element.
        ele.setData(json.getBytes());
        TIMMsg.addElement(ele);
        MessageInfo info = buildSelfMessage(TIMMsg, MessageInfo.MSG_TYPE_CUSTOM);
        // extra holds exactly the JSON that is sent, so the local row and a received copy carry
        // the same content.
        info.setExtra(json);
        return info;
    }

    /**
     * 本地文件的自定义消息（FILE），内容为文件名、大小与路径
     */
    public static MessageInfo buildFileMessage(Uri uri) {
        String path = FileUtil.getPathFromUri(uri);
        File file = new File(path);
        JsonObject fileContent = new JsonObject();
        fileContent.addProperty("name", file.getName());
        // The size is file.length() in bytes, which is 0 if the file does not exist.
        fileContent.addProperty("size", file.length());
        fileContent.addProperty("url", path);
        JsonObject custom = new JsonObject();
        // Same envelope as other custom messages, {type, show, content}; show 1 marks it for
        // display.
        custom.addProperty("type", MessageCustomUtil.MESSAGE_FILE);
        custom.addProperty("show", 1);
        custom.add("content", fileContent);
        String json = custom.toString();
        TIMMessage TIMMsg = new TIMMessage();
        TIMCustomElem ele = new TIMCustomElem();
        ele.setData(json.getBytes());
        TIMMsg.addElement(ele);
        MessageInfo info = buildSelfMessage(TIMMsg, MessageInfo.MSG_TYPE_CUSTOM);
        info.setExtra(json);
        return info;
    }

    /**
     * IM 消息转换成列表消息（按第一个元素定类型）；msg 为空时返回 null。
     * 单聊与群聊的消息结构相同，isGroup 不影响转换。
     */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage msg, boolean isGroup) {
        // An empty message has no element to decide its type from, so no row is made.
        if (msg == null || msg.getElementCount() == 0) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(msg);
        // The IM unique id replaces the random UUID that each MessageInfo starts with.
        info.setId(String.valueOf(msg.getMsgUniqueId()));
        info.setFromUser(msg.getSender());
        info.setSelf(msg.isSelf());
        // Kept in seconds, the same unit buildSelfMessage uses, so received and locally built rows
        // compare on one scale.
        info.setMsgTime(msg.timestamp());
        // Every message loaded from the IM SDK counts as already sent, including the user's own
        // earlier messages.
        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        TIMElem elem = msg.getElement(0);
        if (elem instanceof TIMTextElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(((TIMTextElem) elem).getText());
        } else if (elem instanceof TIMImageElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
            info.setExtra("[图片]");
            // Only the Large variant's URL is kept; if there is none, dataPath stays null, and if
            // several are Large, the last one wins.
            for (TIMImage image : ((TIMImageElem) elem).getImageList()) {
                if (image.getType() == TIMImageType.Large) {
                    info.setDataPath(image.getUrl());
                }
            }
        } else if (elem instanceof TIMSoundElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
            info.setExtra("[语音]");
            info.setDataPath(((TIMSoundElem) elem).getPath());
        } else if (elem instanceof TIMCustomElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            byte[] data = ((TIMCustomElem) elem).getData();
            // A custom element without data gets an empty string, so extra is never null for
            // custom rows.
            info.setExtra(data == null ? "" : new String(data));
        } else {
            // Other element kinds keep msgType at its default 0, which equals MSG_TYPE_TEXT, and
            // are shown with empty text.
            info.setExtra("");
        }
        return info;
    }

    /**
     * Marks a new outgoing row as the current login user's; the time is wall-clock seconds, e.g.
     * 1234567 ms becomes 1234.
     */
    private static MessageInfo buildSelfMessage(TIMMessage TIMMsg, int msgType) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(TIMMsg);
        info.setMsgType(msgType);
        info.setSelf(true);
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }
}
