package cn.elbefen.core.Module.message;

import java.util.List;

/**
 * Holds fields for every element kind, so most of them stay unset for any one message. Url alone
 * starts as an empty string instead of null.
 */
public class MsgContent {
    public String Text;
    public String Data;
    public String Url = "";
    public String UUID ;
    public int Size;
    public int Second;
    public int Download_Flag ;
    public List<ImageInfoArrayList> ImageInfoArray;
}
