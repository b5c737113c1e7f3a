/*
 * Holds a list of visit cards parsed from a JSON array, and @JsonAdapter points Gson at
 * VisitRecordCardListAdapter for this type. The outer read() opens the array and builds one
 * VisitRecordCardInfo per element. Each card consumes its own object through its own read() and is
 * then appended to data in input order. Card parsing matches keys case-insensitively and skips
 * nulls and unknown keys. It prints and skips malformed values, so the field keeps its default.
 */
package cn.elbefen.core.Module;

import cn.elbefen.core.Module.Adapter.VisitRecordCardListAdapter;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@JsonAdapter(VisitRecordCardListAdapter.class)
public class VisitRecordCardList {
    /**
     * Non-static inner class: instances need an enclosing VisitRecordCardList, which read()
     * supplies implicitly with new VisitRecordCardInfo().
     */
    public class VisitRecordCardInfo {

        public String appointmentDate = "";
        public String appointmentEndTime = "";
        public String appointmentStartTime = "";
        public String tenantDeptName = "";
        /**
         * status starts at 1, while serviceType and patientSex start at 0; these stay put when the
         * key is missing, null or not an integer.
         */
        public int status = 1;
        public int serviceType = 0;
        public String diseaseName = "";
        public String orgName = "";
        /**
         * Text rather than int, and read with nextString, so a numeric age such as 42 is kept as
         * "42".
         */
        public String patientAge = "";
        public String patientId = "";
        public String patientName = "";
        public int patientSex = 0;
        public String visitNumber = "";
        public String treatmentTime = "";

        /**
         * The reader must be at the start of one card object. On return it is past that object's
         * closing brace, which is what lets the outer loop move on to the next array element.
         */
        public void read(JsonReader reader) throws IOException, IllegalStateException, NumberFormatException {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("appointmentDate".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.appointmentDate = reader.nextString();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        // The failed read leaves the bad value unconsumed; skipValue removes it so
                        // the next nextName sees a key.
                        reader.skipValue();
                    }
                }
                else if ("appointmentEndTime".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.appointmentEndTime = reader.nextString();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
                else if ("appointmentStartTime".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.appointmentStartTime = reader.nextString();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
                else if ("tenantDeptName".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.tenantDeptName = reader.nextString();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
                else if ("status".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        // "status":"2" parses to 2. "status":true makes nextInt throw
                        // IllegalStateException without consuming the token, and skipValue then
                        // drops it, so status stays 1.
                        this.status = reader.nextInt();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
                else if ("serviceType".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.serviceType = reader.nextInt();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
                else if ("diseaseName".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.diseaseName = reader.nextString();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
                else if ("orgName".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.orgName = reader.nextString();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
                else if ("patientAge".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.patientAge = reader.nextString();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
                else if ("patientName".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.patientName = reader.nextString();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
                else if ("patientId".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.patientId = reader.nextString();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }

                else if ("serviceType".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.serviceType = reader.nextInt();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }

                else if ("patientSex".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.patientSex = reader.nextInt();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }

                else if ("visitNumber".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.visitNumber = reader.nextString();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }

                else if ("treatmentTime".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    try {
                        this.treatmentTime = reader.nextString();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
                 else {
                    // Unmatched keys and null values of known keys are consumed whole here,
                    // keeping the stream in step.
                    reader.skipValue();
                }
            }

            // Consumes this card's closing brace, leaving the reader on the next array element or
            // the array's end.
            reader.endObject();
        }

    }

    /**
     * Filled only by read(), which appends and never clears, so calling read twice on one instance
     * concatenates both arrays.
     */
    public List<VisitRecordCardInfo> data = new ArrayList<>();


    /**
     * Expects the reader at the start of an array; an object there makes beginArray throw
     * IllegalStateException. An empty array leaves data unchanged. Every element must be an
     * object, because the card's read calls beginObject. A null or scalar element therefore throws
     * and aborts the list, and the cards read before it remain in data.
     */
    public void read(JsonReader reader) throws IOException, IllegalStateException, NumberFormatException {
        reader.beginArray();
        while(reader.hasNext()) {
            VisitRecordCardInfo cardInfo = new VisitRecordCardInfo();
            cardInfo.read(reader);
            // Reached only after the card's read returns normally, so a card that throws is never
            // added.
            data.add(cardInfo);
        }
        // Consumes the closing bracket, leaving the reader just after the array.
        reader.endArray();
    }
}
