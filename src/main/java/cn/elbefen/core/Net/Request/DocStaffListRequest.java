/*
 * The id list starts empty and is filled in place by the caller.
 */
package cn.elbefen.core.Net.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 按医生id列表查询医生信息
 */
public class DocStaffListRequest {
    public List<String> idList = new ArrayList<>();
}
