package cn.elbefen.core.Module.mine;

/**
 * 设置价格的返回结果; 调用方只看返回码
 */
public class RespSetDoctorPrice {
}
