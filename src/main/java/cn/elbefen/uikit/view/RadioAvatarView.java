/*
 * Horizontal row of circular avatars. Each constructor sets the orientation and vertical
 * centering. initDatas rebuilds the children from a list of addresses, loading each one through
 * LoadImageUtils with the default doctor image.
 */
package cn.elbefen.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.elbefen.uikit.utils.DisplayUtil;
import cn.elbefen.uikit.utils.LoadImageUtils;

import java.util.ArrayList;

/**
 * 一排相互叠压的圆形头像（如团队医生）
 */
public class RadioAvatarView extends LinearLayout {

    public RadioAvatarView(Context context) {
        super(context);
        init();
    }

    public RadioAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 用头像地址列表替换当前头像，后一个压住前一个的右边
     */
    public void initDatas(ArrayList<String> photos) {
        // Old avatars are removed first, so a null list simply clears the row.
        removeAllViews();
        if (photos == null) {
            return;
        }
        int size = DisplayUtil.dipToPixels(getContext(), 30);
        // At density 2, 30 dp is 60 px and 8 dp is 16 px, so three avatars span 60 + 44 + 44 = 148
        // px.
        int overlap = DisplayUtil.dipToPixels(getContext(), 8);
        for (int i = 0; i < photos.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                // The first avatar keeps its margin, and every later one is pulled left by the
                // overlap.
                params.leftMargin = -overlap;
            }
            addView(imageView, params);
            LoadImageUtils.LoadImageRadiusDoctor(getContext(), imageView, photos.get(i));
        }
    }
}
