package cn.elbefen.core.Module.Adapter;

import cn.elbefen.core.Module.Patient.PatientVisitIdInfo;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson 通过 @JsonAdapter 用它解析 PatientVisitIdInfo: 交给 PatientVisitIdInfo.read 逐字段读取。
 * JSON null 由 Gson 的 nullSafe 包装处理, 不会走到这里。
 */
public class PatientVisitIdInfoAdapter extends TypeAdapter<PatientVisitIdInfo> {

    @Override
    public PatientVisitIdInfo read(JsonReader in) throws IOException {
        PatientVisitIdInfo result = new PatientVisitIdInfo();
        result.read(in);
        return result;
    }

    /**
     * PatientVisitIdInfo 只从服务器返回中解析, 不会被序列化。
     */
    @Override
    public void write(JsonWriter out, PatientVisitIdInfo value) throws IOException {
        throw new UnsupportedOperationException("PatientVisitIdInfo 只用于解析, 不支持序列化");
    }
}
