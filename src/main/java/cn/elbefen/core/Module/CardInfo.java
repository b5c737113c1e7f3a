/*
 * Holds one patient card and fills itself from a Gson JsonReader stream. read consumes a single
 * JSON object and matches its keys to fields without regard to case. It reads known keys whose
 * value is not null, and it skips unknown keys and nulls, so those fields keep their defaults.
 * Images and the nested patient object are handled in place. PageCardList.read creates one
 * instance per element of its resultList and calls read on each.
 */
package cn.elbefen.core.Module;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * 我的患者--卡片信息
 */
public class CardInfo{
    /**
     * Defaults that stay when a key is missing or null: every string is empty, orgId is 1 and
     * status is 1.
     */
    public String appointmentDate="";//预约日期
    public String appointmentEndTime="";//预约结束时间
    public String appointmentStartTime="";//预约开始时间
    public String doctorId="";//医生Id
    public String doctorName="";
    public String id="";
    public String address="";
    /**
     * read appends to this list and never clears it. Reading twice into the same instance
     * accumulates images, duplicates included.
     */
    public ImgList imgList = new ImgList();   //图片列表
    public String memberId="";
    public int orgId = 1;
    public String orgName="";
    public String patientId="";
    /**
     * Filled in place by patientInfo.read rather than replaced.
     */
    public PatientInfo patientInfo = new PatientInfo();
    public String serviceId="";
    public String serviceName="";
    public int status = 1;//状态
    public String patientRemark="";
    public String tenantDeptId="";
    public String tenantDeptName="";
    public String visitNumber="";
    public String visitTime="";
    public String diseaseName="";

    /**
     * The reader must stand at the start of an object. On return it is past that object's end,
     * ready for the next value in the caller's array or object.
     */
    public void read(JsonReader reader) throws IOException, IllegalStateException, NumberFormatException {
        reader.beginObject();
        while (reader.hasNext()) {
            String	name = reader.nextName();
            // When a value is null, the peek test fails and control falls to the final else, whose
            // skipValue consumes the null. For example, {"appointmentDate":null} leaves
            // appointmentDate as "".
            if("appointmentDate".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    // JsonReader.nextString also returns numbers as text, so 123 is stored as
                    // "123". If the call throws, the field keeps its value and skipValue is
                    // called.
                    appointmentDate = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("appointmentEndTime".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    appointmentEndTime = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("appointmentStartTime".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    appointmentStartTime = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("doctorId".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    doctorId = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("doctorName".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    doctorName = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("id".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    id = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("address".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    address = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("memberId".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    memberId = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("orgId".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    // When nextInt fails, the exception is printed, orgId is not assigned and
                    // keeps its previous value, and skipValue is called.
                    orgId = reader.nextInt();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("orgName".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    orgName = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("patientId".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    patientId = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("serviceId".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    serviceId = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("status".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    // Same handling as orgId: on failure status keeps its previous value.
                    status = reader.nextInt();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("patientRemark".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    patientRemark = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("tenantDeptId".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    tenantDeptId = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("tenantDeptName".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    tenantDeptName = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("visitNumber".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    visitNumber = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("visitTime".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    visitTime = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("diseaseName".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    diseaseName = reader.nextString();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("imgList".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                // This branch has no try, unlike the scalar ones. A value that is not an array, or
                // an element nextString cannot read, makes read throw to its caller.
                reader.beginArray();
                while (reader.hasNext()) {
                    imgList.add(reader.nextString());
                }
                reader.endArray();
            }else if("patientInfo".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                // PatientInfo.read must consume exactly this nested value, or the key loop here
                // falls out of step.
                patientInfo.read(reader);
            }else {
                // Consumes the value of any unknown key, or any null, so the next nextName sees a
                // name.
                reader.skipValue();
            }
        }
        // hasNext is false here, so the closing brace of this object is next.
        reader.endObject();
    }
}
