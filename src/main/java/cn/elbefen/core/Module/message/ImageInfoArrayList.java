package cn.elbefen.core.Module.message;

/**
 * One entry of MsgContent's ImageInfoArray: an image's size, type, URL and dimensions.
 */
public class ImageInfoArrayList {

    public int Height;
    public int Size;
    public int Type;
    public String URL;
    public int Width;

}
