/*
 * The Gson target for the result of creating a live session. Each field is bound by
 * @SerializedName to a JSON key of the same name, and a missing key leaves its field null.
 */
package cn.elbefen.core.Module;

import com.google.gson.annotations.SerializedName;

public class CreateLiveSessionResult {
    @SerializedName("fromAccount")
    public String fromAccount;

    @SerializedName("liveUserSig")
    public String liveUserSig;

    @SerializedName("roomID")
    public String roomID;

    @SerializedName("privateMapEncrypt")
    public String privateMapEncrypt;

    @SerializedName("groupId")
    public String groupId;

    /**
     * Prints all five fields in the form CreateLiveSessionResult{fromAccount='…', …}. A null field
     * prints as null.
     */
    @Override
    public String toString() {
        return "CreateLiveSessionResult{" +
                "fromAccount='" + fromAccount + '\'' +
                ", liveUserSig='" + liveUserSig + '\'' +
                ", roomID='" + roomID + '\'' +
                ", privateMapEncrypt='" + privateMapEncrypt + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
