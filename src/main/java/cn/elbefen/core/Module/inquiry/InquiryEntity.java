/*
 * Holds one page of video inquiries plus a total count.
 */
package cn.elbefen.core.Module.inquiry;

import cn.elbefen.core.Module.home.onlineinquiry.VideoInquiry;

import java.util.ArrayList;
import java.util.List;

public class InquiryEntity {
    public int totalCount;

    public List<VideoInquiry> resultList = new ArrayList<>();
}
