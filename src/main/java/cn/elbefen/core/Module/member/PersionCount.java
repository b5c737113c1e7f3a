package cn.elbefen.core.Module.member;

import java.util.ArrayList;
import java.util.List;

public class PersionCount {
    public String planDescription;//"回访计划任务：冠心病, 心房颤动, 糖尿病, 睡眠暂停",
    /**
     * Starts empty, so callers can iterate it without a null check.
     */
    public List<String> doctorPhotos = new ArrayList<>();//"doctorPhotos": [
}
