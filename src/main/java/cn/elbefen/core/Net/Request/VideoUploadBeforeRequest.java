/*
 * Extends VideoCardInfo with a display direction and a horizontal cover image for a pre-upload
 * request. Both new fields are private and read or written only through their getters and setters.
 * direction starts at 0 and the setter stores any int without checking it. toString reads the
 * inherited fields directly, which compiles only while VideoCardInfo keeps them visible to this
 * subclass.
 */
package cn.elbefen.core.Net.Request;

import cn.elbefen.core.Module.Video.VideoCardInfo;

/**
 * 视频上传预处理，请求的参数
 */
public class VideoUploadBeforeRequest extends VideoCardInfo {
    /**
     * 展示方向：1为横向；0为竖向
     */
    private int direction;
    /**
     * 横向展示封面图片
     */
    private String horizontalCover;

    public String getHorizontalCover() {
        return horizontalCover;
    }

    public void setHorizontalCover(String horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Takes any int unchanged; the documented values are 1 and 0, and nothing here enforces them.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Lists the two fields of this class first, then the inherited VideoCardInfo fields. A field
     * added to the parent class will not appear here unless it is also appended.
     */
    @Override
    public String toString() {
        return "VideoUploadBeforeRequest{" +
                "direction=" + direction +
                ", horizontalCover='" + horizontalCover + '\'' +
                ", awesomeCount=" + awesomeCount +
                ", videoId='" + videoId + '\'' +
                ", userId='" + userId + '\'' +
                ", classId=" + classId +
                ", coverUrl='" + coverUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", fileId='" + fileId + '\'' +
                ", forwardCount=" + forwardCount +
                ", goodsDesc='" + goodsDesc + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsPrice='" + goodsPrice + '\'' +
                ", id='" + id + '\'' +
                ", isDelete=" + isDelete +
                ", link='" + link + '\'' +
                ", mark='" + mark + '\'' +
                ", modifiedTime='" + modifiedTime + '\'' +
                ", name='" + name + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", price=" + price +
                ", publishTime='" + publishTime + '\'' +
                ", publisher='" + publisher + '\'' +
                ", reason='" + reason + '\'' +
                ", sort=" + sort +
                ", status=" + status +
                ", tenantId='" + tenantId + '\'' +
                ", top=" + top +
                ", type=" + type +
                ", uploadFace='" + uploadFace + '\'' +
                ", uploader='" + uploader + '\'' +
                ", uploaderName='" + uploaderName + '\'' +
                ", uploaderTitle='" + uploaderTitle + '\'' +
                ", url='" + url + '\'' +
                ", videoGoodsId='" + videoGoodsId + '\'' +
                ", viewCount=" + viewCount +
                ", shopId='" + shopId + '\'' +
                '}';
    }
}
