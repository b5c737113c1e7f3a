/*
 * Carries the list of staff ids for one batch lookup.
 */
package cn.elbefen.core.Module.meeting;

import java.util.List;

/**
 * 按ID批量查询医护人员的请求参数
 */
public class StaffRequest {
    public List<String> ids;

    public StaffRequest(List<String> ids) {
        this.ids = ids;
    }
}
