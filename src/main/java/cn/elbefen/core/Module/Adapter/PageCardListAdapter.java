package cn.elbefen.core.Module.Adapter;

import cn.elbefen.core.Module.PageCardList;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson 通过 @JsonAdapter 用它解析 PageCardList: 交给 PageCardList.read 逐字段读取。
 * JSON null 由 Gson 的 nullSafe 包装处理, 不会走到这里。
 */
public class PageCardListAdapter extends TypeAdapter<PageCardList> {

    @Override
    public PageCardList read(JsonReader in) throws IOException {
        PageCardList result = new PageCardList();
        result.read(in);
        return result;
    }

    /**
     * PageCardList 只从服务器返回中解析, 不会被序列化。
     */
    @Override
    public void write(JsonWriter out, PageCardList value) throws IOException {
        throw new UnsupportedOperationException("PageCardList 只用于解析, 不支持序列化");
    }
}
