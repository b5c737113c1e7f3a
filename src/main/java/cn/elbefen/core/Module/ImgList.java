package cn.elbefen.core.Module;

import java.util.ArrayList;

/**
 * 卡片的图片地址列表
 */
public class ImgList extends ArrayList<String> {
}
