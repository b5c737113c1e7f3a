package cn.elbefen.declare.data;

/**
 * 切换首页的标签页，fragmentId：1 首页 2 消息 3 我的 4 会员（患者）
 */
public class SwitchFragmentEvent {
    public int fragmentId;

    public SwitchFragmentEvent(int fragmentId) {
        this.fragmentId = fragmentId;
    }
}
