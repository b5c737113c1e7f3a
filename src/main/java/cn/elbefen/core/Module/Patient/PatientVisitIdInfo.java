/*
 * Holds four medical-record strings and fills them by streaming a JSON object through Gson's
 * JsonReader. @JsonAdapter hands Gson's conversion of this type to PatientVisitIdInfoAdapter. read
 * stores string values for the four known keys and skips all other values, so any field not filled
 * keeps its empty default.
 */
package cn.elbefen.core.Module.Patient;

import cn.elbefen.core.Module.Adapter.PatientVisitIdInfoAdapter;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

@JsonAdapter(PatientVisitIdInfoAdapter.class)
public class PatientVisitIdInfo {
    public String chiefComplaint = "";
    public String formTemplateId = "";
    public String medicalRecordId = "";
    public String type = "";

    /**
     * Precondition: the reader must sit at the start of an object, or beginObject throws
     * IllegalStateException. Keys match ignoring case, so "Type" and "TYPE" both fill type. If a
     * key repeats, the last value wins.
     */
    public void read(JsonReader reader) throws IOException, IllegalStateException, NumberFormatException {
        reader.beginObject();
        while (reader.hasNext()) {
            String strName = reader.nextName();
            // A JSON null fails this peek test and falls through to the final else, which skips
            // it. The field then keeps its prior value instead of becoming null.
            if ("chiefComplaint".equalsIgnoreCase(strName) && reader.peek() != JsonToken.NULL) {
                try {
                    // nextString also accepts a number and returns its text, so 42 becomes "42";
                    // an object, array or boolean makes it throw.
                    this.chiefComplaint = reader.nextString();
                    continue;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // After a failed read the value is still unconsumed. skipValue steps over it
                    // so the loop resumes at the next name rather than falling out of step.
                    reader.skipValue();
                    continue;
                }
            } else if ("formTemplateId".equalsIgnoreCase(strName) && reader.peek() != JsonToken.NULL) {
                try {
                    this.formTemplateId = reader.nextString();
                    continue;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    reader.skipValue();
                    continue;
                }
            } else if ("medicalRecordId".equalsIgnoreCase(strName) && reader.peek() != JsonToken.NULL) {
                try {
                    this.medicalRecordId = reader.nextString();
                    continue;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    reader.skipValue();
                    continue;
                }
            } else if ("type".equalsIgnoreCase(strName) && reader.peek() != JsonToken.NULL) {
                try {
                    this.type = reader.nextString();
                    continue;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    reader.skipValue();
                    continue;
                }
            } else {
                reader.skipValue();
            }
        }
        // Consumes the closing brace, which leaves the caller's reader positioned just past this
        // object.
        reader.endObject();
    }
}
