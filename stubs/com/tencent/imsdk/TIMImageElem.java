// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, image element. Nothing is uploaded, so the image stays where its path
// points: the one Large entry of getImageList() has the path as its URL.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {

    private String path;
    // Compression level asked for when sending (0 = original); kept as set, nothing is compressed.
    private int level;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public List<TIMImage> getImageList() {
        List<TIMImage> images = new ArrayList<>();
        if (path != null) {
            images.add(new TIMImage(TIMImageType.Large, path));
        }
        return images;
    }
}
