package cn.elbefen.core.Module.message;

import java.util.List;

/**
 * Page of chat message records, with the total count reported alongside.
 */
public class ResultList {
    public List<MessageIM> resultList;
    public int totalCount;

}
