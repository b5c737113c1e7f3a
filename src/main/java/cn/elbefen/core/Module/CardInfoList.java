package cn.elbefen.core.Module;

import java.util.ArrayList;

/**
 * 我的患者--卡片列表
 */
public class CardInfoList extends ArrayList<CardInfo> {
}
