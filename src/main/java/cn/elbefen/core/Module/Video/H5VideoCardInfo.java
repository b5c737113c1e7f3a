package cn.elbefen.core.Module.Video;

/**
 * H5 页面传来的视频卡片 (JSON), 由 VideoCardInfo.ToVideoInfo 转成 VideoCardInfo 交给播放页
 */
public class H5VideoCardInfo {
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
}
