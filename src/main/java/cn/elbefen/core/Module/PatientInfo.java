/*
 * Holds one patient record, with Gson annotations naming the JSON keys for reflective binding and
 * a read() method that parses those same keys by hand from a JsonReader stream. read() walks one
 * JSON object key by key and assigns each recognized non-null value. Every other field keeps its
 * initializer, so a partial object still yields an instance with empty strings and the int fields
 * at 1. A value of the wrong shape is printed and skipped instead of aborting the whole object.
 */
package cn.elbefen.core.Module;

import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class PatientInfo {


    /**
     * Non-static inner class, so an instance can only be created through an enclosing PatientInfo;
     * both members default to empty strings rather than null.
     */
    public class Idens {
        @SerializedName("idNo")
        public String idNo = "";

        @SerializedName("type")
        public String type = "";

    }

    @SerializedName("address")
    public String address = "";//'地址',

    /**
     * Starts at 1, not 0, and read() leaves it there when the key is absent, null or not an
     * integer.
     */
    @SerializedName("age")
    public int age = 1; //年龄",

    @SerializedName("avatarPic")
    public String avatarPic = ""; //头像",

    @SerializedName("birthday")
    public String birthday = ""; // '出生年月',

    @SerializedName("bloodType")
    public String bloodType = ""; // '血型类型',

    @SerializedName("bodyCheckNumber")
    public String bodyCheckNumber = ""; //'体检号',

    @SerializedName("country")
    public String country = "";

    @SerializedName("createTime")
    public String createTime = ""; //'创建日期',

    @SerializedName("emergencyNumber")
    public String emergencyNumber = ""; //'紧急联系号码',

    /**
     * Read with nextString, so a numeric id such as 12345 in the JSON arrives here as "12345".
     */
    @SerializedName("id")
    public String id = ""; //'主键id',

    @SerializedName("idNo")
    public String idNo = ""; //'身份证号',

    /**
     * Like age, isDay and isMonth start at 1 and keep that value unless read() parses a valid
     * integer for them.
     */
    @SerializedName("isDay")
    public int isDay = 1;

    @SerializedName("isMonth")
    public int isMonth = 1;

    @SerializedName("medicalNo")
    public String medicalNo = ""; //'医保号',

    @SerializedName("mobile")
    public String mobile = ""; //'手机',

    @SerializedName("name")
    public String name = ""; //'姓名',

    @SerializedName("nation")
    public String nation = ""; //'民族',

    @SerializedName("outpatientNumber")
    public String outpatientNumber = "";//'门诊号',

    @SerializedName("patientNumber")
    public String patientNumber = ""; //'病历号',

    @SerializedName("sex")
    public String sex = ""; //'性别',

    @SerializedName("socialIdNo")
    public String socialIdNo = ""; //'证件号码',

    @SerializedName("socialSecurityNo")
    public String socialSecurityNo = ""; // '社保卡号',

    @SerializedName("telephone")
    public String telephone = ""; // '电话',


    /**
     * The reader must be positioned at the start of a JSON object, or beginObject throws
     * IllegalStateException; on return it sits just past that object's closing brace. Keys are
     * compared case-insensitively, so "ID" and "id" both fill id, and if a key repeats, the last
     * value wins. Exceptions from beginObject, nextName, endObject or from skipValue inside a
     * catch are not caught and reach the caller.
     */
    public void read(JsonReader reader) throws IOException, IllegalStateException, NumberFormatException {
        reader.beginObject();
        while (reader.hasNext()) {
            // This local shadows the name field, which is why the "name" branch below must write
            // this.name; a bare assignment would change the loop's key instead.
            String name = reader.nextName();
            // The && short-circuits, so peek runs only after the key matches; a JSON null fails
            // this test and falls through to the final else.
            if ("address".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.address = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // A failed nextString leaves the offending value, such as a nested object or
                    // array, unread. skipValue consumes it so that the loop's next nextName call
                    // finds a key rather than throwing.
                    reader.skipValue();
                }
            }
            else if ("age".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    // nextInt also accepts a quoted number: "age":"30" gives 30. "age":"abc"
                    // throws NumberFormatException, the trace is printed, and the catch skips the
                    // value, so age stays 1.
                    this.age = reader.nextInt();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("avatarPic".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.avatarPic = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("birthday".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.birthday = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("bloodType".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.bloodType = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("bodyCheckNumber".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.bodyCheckNumber = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("country".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.country = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("createTime".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.createTime = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("emergencyNumber".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.emergencyNumber = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("id".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    // A JSON number here is returned as its text by nextString rather than
                    // rejected.
                    this.id = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }

            else if ("idNo".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.idNo = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("isDay".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    // A fractional value such as 1.5 has no exact int form, so nextInt rejects it
                    // and isDay stays at 1.
                    this.isDay = reader.nextInt();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }

            else if ("isMonth".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.isMonth = reader.nextInt();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("medicalNo".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.medicalNo = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }

            else if ("mobile".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.mobile = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("name".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    // this.name is the field; the unqualified name on the condition above is the
                    // JSON key.
                    this.name = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }
            else if ("nation".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.nation = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }

             else if ("outpatientNumber".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.outpatientNumber = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }

            else if ("patientNumber".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.patientNumber = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }

            else if ("sex".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.sex = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }

            else if ("socialIdNo".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.socialIdNo= reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }

            else if ("socialSecurityNo".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.socialSecurityNo = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            }

            else if ("telephone".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                try {
                    this.telephone = reader.nextString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            } else {
                // Unknown keys and known keys whose value is null both land here. skipValue
                // consumes the whole value, nested objects included, so the reader stays aligned
                // on the next name.
                reader.skipValue();
            }
        }
        // The loop exits only when hasNext reports no more members, so this consumes the brace
        // matching the beginObject above.
        reader.endObject();
    }

}
