package cn.elbefen.framework.Glide;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse选择图片、视频时用的图片加载引擎（Glide）。
 * 现在的选择器不显示缩略图，不向引擎要任何加载，所以这里没有方法。
 */
public class GlideLoadEngine implements ImageEngine {
}
