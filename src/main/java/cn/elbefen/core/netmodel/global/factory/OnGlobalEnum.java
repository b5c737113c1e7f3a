/*
 * Each constant pairs a label with a nameType string, and for all three constants nameType equals
 * the constant's own name; only nameType has a getter.
 */
package cn.elbefen.core.netmodel.global.factory;

/**
 * GLOBAL_KEY 是 OnGlobalFacory 匹配的类型；GLOBAL_IMAGE_TYPE 和 GLOBAL_VIDEO_TTYPE 的 nameType
 * 是全局配置的 key，查出图文问诊和视频问诊在本租户的显示名称
 */
public enum OnGlobalEnum {
    GLOBAL_KEY("按 key 查询全局配置", "GLOBAL_KEY"),
    GLOBAL_IMAGE_TYPE("图文问诊的名称", "GLOBAL_IMAGE_TYPE"),
    GLOBAL_VIDEO_TTYPE("视频问诊的名称", "GLOBAL_VIDEO_TTYPE");

    private String name;
    private String nameType;

    OnGlobalEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getNameType() {
        return nameType;
    }
}
