/*
 * Wraps the list of certification records; it may be null or empty, which the screen checks before
 * reading entry 0.
 */
package cn.elbefen.sso.model;

import java.util.List;

/**
 * 医生认证资料列表
 */
public class RespCertificationFilesList {
    private List<RespCertificationFiles> resultList;

    public List<RespCertificationFiles> getResultList() {
        return resultList;
    }
}
