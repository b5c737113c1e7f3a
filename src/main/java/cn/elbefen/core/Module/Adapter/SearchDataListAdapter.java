package cn.elbefen.core.Module.Adapter;

import cn.elbefen.core.Module.search.SearchDataList;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson 通过 @JsonAdapter 用它解析 SearchDataList: 交给 SearchDataList.read 逐字段读取。
 * JSON null 由 Gson 的 nullSafe 包装处理, 不会走到这里。
 */
public class SearchDataListAdapter extends TypeAdapter<SearchDataList> {

    @Override
    public SearchDataList read(JsonReader in) throws IOException {
        SearchDataList result = new SearchDataList();
        result.read(in);
        return result;
    }

    /**
     * SearchDataList 只从服务器返回中解析, 不会被序列化。
     */
    @Override
    public void write(JsonWriter out, SearchDataList value) throws IOException {
        throw new UnsupportedOperationException("SearchDataList 只用于解析, 不支持序列化");
    }
}
