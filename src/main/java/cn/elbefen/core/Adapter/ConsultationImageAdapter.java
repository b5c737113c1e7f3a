/*
 * Shows consultation images from a list of URL strings through BaseQuickAdapter. convert loads
 * each non-empty URL with Glide and makes the row open ImageViewerActivity on every URL in the
 * adapter, starting at the tapped row.
 */
package cn.elbefen.core.Adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.elbefen.core.R;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.framework.imageviewer.ImageViewerActivity;
import cn.elbefen.uikit.utils.NewIntentUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConsultationImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Passes the item layout and no initial data, so rows come only from data set later through
     * BaseQuickAdapter.
     */
    public ConsultationImageAdapter() {
        super(R.layout.layout_consultation_image_item, null);
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final String url) {
        // A null or empty URL gets no image load and no click listener; a recycled holder's previous
        // image load and listener are cleared.
        if (!TextUtils.isEmpty(url)) {
            ImageView iv_consultation_image = baseViewHolder.getView(R.id.iv_consultation_image);
            // Glide is given the application context, so the load is not tied to any activity's
            // lifecycle.
            Glide.with(ApplicationImpl.getAppContext())
                    .load(url)
                    .into(iv_consultation_image);

            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The viewer starts only when NewIntentUtils.canNewIntent returns true.
                    if (NewIntentUtils.canNewIntent()) {

                        // getData is copied into an ArrayList so it can go into the Intent as a
                        // Serializable extra. Empty URLs are copied too, so indexes stay aligned
                        // with the adapter data.
                        List<String> imageList = getData();
                        ArrayList<String> urls = new ArrayList<String>();
                        for (int i = 0; i < imageList.size(); i++) {

                            urls.add(imageList.get(i));
                        }

                        Intent intent = new Intent(baseViewHolder.itemView.getContext(), ImageViewerActivity.class);
                        intent.putExtra("image_urls", urls);
                        // The tapped holder's position becomes the viewer's starting index in
                        // image_urls.
                        intent.putExtra("image_index", baseViewHolder.getPosition());
                        baseViewHolder.itemView.getContext().startActivity(intent);
                    }
                }
            });
        } else {
            ImageView iv_consultation_image = baseViewHolder.getView(R.id.iv_consultation_image);
            Glide.with(ApplicationImpl.getAppContext()).clear(iv_consultation_image);
            baseViewHolder.itemView.setOnClickListener(null);
        }
    }
}
