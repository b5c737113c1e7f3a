/*
 * Holds one short-video card as public fields and, being Serializable, can be passed as an Intent
 * extra. ToVideoInfo copies every field of an H5VideoCardInfo, which declares the same names and
 * types, onto this object and returns it. That lets a caller create and convert in one expression.
 */
package cn.elbefen.core.Module.Video;

import java.io.Serializable;

/**
 * 短视频卡片信息; 作为 Serializable 放进 Intent 交给播放页, 也是上传预处理请求
 * (VideoUploadBeforeRequest) 的父类, 字段须对子类可见
 */
public class VideoCardInfo implements Serializable {
    public int awesomeCount;//点赞数
    public String videoId;//云点播视频ID
    public String userId;//用户ID
    public int classId;//视频分类ID
    public String coverUrl;//封面
    public String createTime;//创建时间
    public String fileId;//云点播文件ID
    public int forwardCount;//转发数
    public String goodsDesc;//关联商品名称
    public String goodsId;//关联商品ID
    public String goodsPrice;//关联商品价格
    public String id;//视频ID
    public int isDelete;//是否删除
    public String link;//关联商品链接
    public String mark;//视频描述
    public String modifiedTime;//修改时间
    public String name;//视频名称
    public String photoUrl;//关联商品图片
    /**
     * A numeric double, unlike goodsPrice, which is kept as a string.
     */
    public double price;//价格
    public String publishTime;//发布时间
    public String publisher;//发布人
    public String reason;//审核原因
    public int sort;//排序
    public int status;//状态
    public String tenantId;//租户ID
    public int top;//置顶
    public int type;//类型
    public String uploadFace;//上传者头像
    public String uploader;//上传者(医生ID)
    public String uploaderName;//上传者姓名
    public String uploaderTitle;//上传者职称
    public String url;//播放地址
    public String videoGoodsId;//视频商品关联ID
    public int viewCount;//播放数
    public String shopId;//关联商品的店铺ID

    /**
     * 把 H5 页面传来的视频卡片转成本类, 供播放页读取; 返回本对象
     */
    public VideoCardInfo ToVideoInfo(H5VideoCardInfo h5VideoCardInfo) {
        // Each field is overwritten, not merged, and a null argument throws NullPointerException
        // here. A field added to both classes must also be copied below, or it keeps its default
        // value.
        awesomeCount = h5VideoCardInfo.awesomeCount;
        videoId = h5VideoCardInfo.videoId;
        userId = h5VideoCardInfo.userId;
        classId = h5VideoCardInfo.classId;
        coverUrl = h5VideoCardInfo.coverUrl;
        createTime = h5VideoCardInfo.createTime;
        fileId = h5VideoCardInfo.fileId;
        forwardCount = h5VideoCardInfo.forwardCount;
        goodsDesc = h5VideoCardInfo.goodsDesc;
        goodsId = h5VideoCardInfo.goodsId;
        goodsPrice = h5VideoCardInfo.goodsPrice;
        id = h5VideoCardInfo.id;
        isDelete = h5VideoCardInfo.isDelete;
        link = h5VideoCardInfo.link;
        mark = h5VideoCardInfo.mark;
        modifiedTime = h5VideoCardInfo.modifiedTime;
        name = h5VideoCardInfo.name;
        photoUrl = h5VideoCardInfo.photoUrl;
        price = h5VideoCardInfo.price;
        publishTime = h5VideoCardInfo.publishTime;
        publisher = h5VideoCardInfo.publisher;
        reason = h5VideoCardInfo.reason;
        sort = h5VideoCardInfo.sort;
        status = h5VideoCardInfo.status;
        tenantId = h5VideoCardInfo.tenantId;
        top = h5VideoCardInfo.top;
        type = h5VideoCardInfo.type;
        uploadFace = h5VideoCardInfo.uploadFace;
        uploader = h5VideoCardInfo.uploader;
        uploaderName = h5VideoCardInfo.uploaderName;
        uploaderTitle = h5VideoCardInfo.uploaderTitle;
        url = h5VideoCardInfo.url;
        videoGoodsId = h5VideoCardInfo.videoGoodsId;
        viewCount = h5VideoCardInfo.viewCount;
        shopId = h5VideoCardInfo.shopId;
        // Returning this allows new VideoCardInfo().ToVideoInfo(h5) as a single expression.
        return this;
    }
}
