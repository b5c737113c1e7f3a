/*
 * Streams one JSON object from a Gson JsonReader into this item's fields. read matches each key
 * against a field name without regard to case. It skips JSON nulls so that the field keeps its
 * default, and copies the value as a string or an int. A value of the wrong shape is logged and
 * skipped instead of aborting, and unknown keys are skipped. The reader is therefore left just
 * past the closing brace, and the caller can go on reading the surrounding array or object.
 */
package cn.elbefen.core.Module.home;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class PatientPerDayByDoctorDataItem {
    /**
     * String fields start empty, so a key that is missing or null never leaves them null.
     */
    public String date = "";
    public String deptName = "";
    public String diseaseName = "";
    public String endTime = "";
    public int isVisit = 0;
    public String memberId = "";
    public String organName = "";
    public String patientAge = "";
    public String patientId = "";
    public String patientName = "";
    public int patientSex = 0;
    public int serviceType = 0;
    public String startTime = "";
    /**
     * Defaults to 1, not 0, when the key is missing or null.
     */
    public int status = 1;
    public String visitNumber = "";
    public int visitStatus = 0;
    public String treatmentTime = "";
    /**
     * read has no branch for this key, so it stays empty unless assigned elsewhere.
     */
    public String ageShowText = "";

    public PatientPerDayByDoctorDataItem() {
        super();
    }

    /**
     * Fills fields in place and does not clear values set before the call. If a key appears twice,
     * the last readable value wins.
     */
    public void read(JsonReader reader) throws IOException,
            IllegalStateException, NumberFormatException {
        // The next token must begin an object, otherwise IllegalStateException propagates out of
        // read.
        reader.beginObject();
        while (reader.hasNext()) {

            String name = reader.nextName();

            // Compared with equalsIgnoreCase, so "DATE" or "Date" also fill this field.
            if ("date".equalsIgnoreCase(name)) {
                // Peeking before reading lets a JSON null be consumed without overwriting the
                // default.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        // nextString also accepts a number token and returns its text, so 20240101
                        // unquoted would still be stored.
                        this.date = reader.nextString();

                    } catch (Exception e) {
                        // A failed read does not consume the value, so skipValue must discard it
                        // here. Without that, the next nextName call would meet a value instead of
                        // a name and throw.
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("deptName".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.deptName = reader.nextString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("diseaseName".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.diseaseName = reader.nextString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("endTime".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.endTime = reader.nextString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("isVisit".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        // nextInt accepts 2 or the quoted "2". A value such as 1.5 or "abc" throws
                        // NumberFormatException, which the catch below logs before skipping the
                        // value, leaving isVisit unchanged.
                        this.isVisit = reader.nextInt();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("memberId".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.memberId = reader.nextString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("organName".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.organName = reader.nextString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("patientAge".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.patientAge = reader.nextString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("patientId".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.patientId = reader.nextString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("patientName".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.patientName = reader.nextString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("patientSex".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        // Same int rule as isVisit: a non-integer value is skipped and patientSex
                        // keeps its previous value.
                        this.patientSex = reader.nextInt();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("serviceType".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.serviceType = reader.nextInt();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("startTime".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.startTime = reader.nextString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("status".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        // A missing, null or unreadable status leaves the default of 1 in place.
                        this.status = reader.nextInt();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("visitNumber".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.visitNumber = reader.nextString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("visitStatus".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.visitStatus = reader.nextInt();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else if ("treatmentTime".equalsIgnoreCase(name)) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    try {
                        this.treatmentTime = reader.nextString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.skipValue();
                    }
                }
            } else {
                // Keys with no matching field, ageShowText included, are skipped whole, even when
                // the value is a nested object or array.
                reader.skipValue();
            }
        }

        // Consumes the closing brace. The loop has already used up every name and value, so this
        // call balances beginObject.
        reader.endObject();
    }
}
