package cn.elbefen.core.Module.message;

import java.util.List;

/**
 * Page of doctor search results: the total count plus the returned DoctorCareBody rows.
 */
public class DoctorCardList {
    public int totalCount;
    public List<DoctorCareBody> resultList;
}
