package cn.elbefen.core.Module.Adapter;

import cn.elbefen.core.Module.VisitRecordCardList;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson 通过 @JsonAdapter 用它解析 VisitRecordCardList: 交给 VisitRecordCardList.read 逐字段读取。
 * JSON null 由 Gson 的 nullSafe 包装处理, 不会走到这里。
 */
public class VisitRecordCardListAdapter extends TypeAdapter<VisitRecordCardList> {

    @Override
    public VisitRecordCardList read(JsonReader in) throws IOException {
        VisitRecordCardList result = new VisitRecordCardList();
        result.read(in);
        return result;
    }

    /**
     * VisitRecordCardList 只从服务器返回中解析, 不会被序列化。
     */
    @Override
    public void write(JsonWriter out, VisitRecordCardList value) throws IOException {
        throw new UnsupportedOperationException("VisitRecordCardList 只用于解析, 不支持序列化");
    }
}
