/*
 * Holds four int counts: video, image-text, consult and outpatient.
 */
package cn.elbefen.core.Module.home;

public class VideoImage {
    public int videoNum;
    public int imageTextNum;
    public int consultNum;
    public int outpatientNum;
}
