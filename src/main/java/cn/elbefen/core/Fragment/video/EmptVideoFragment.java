/*
 * Fragment that only inflates fragment_empt_video; it keeps no state and sets no listeners.
 */
package cn.elbefen.core.Fragment.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.core.R;

/**
 * 直播间的空白页：左滑到这一页时收起聊天，只看画面
 */
public class EmptVideoFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to container here; the fragment manager adds the returned view.
        return inflater.inflate(R.layout.fragment_empt_video, container, false);
    }
}
