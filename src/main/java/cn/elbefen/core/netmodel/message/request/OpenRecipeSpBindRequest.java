package cn.elbefen.core.netmodel.message.request;

/**
 * 查询 SP/IC 群绑定的图文问诊
 */
public class OpenRecipeSpBindRequest {
    public String ihcGroup;
}
