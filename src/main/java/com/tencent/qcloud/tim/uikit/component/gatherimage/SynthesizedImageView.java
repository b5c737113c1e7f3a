/*
 * Shows a list of image URLs as one avatar. A single URL loads straight into the view; two or more
 * are fetched as square bitmaps and drawn into one grid bitmap. displayImage stores the list and
 * load fetches it, so they must be called in that order, and a token stops stale rounds from
 * overwriting newer ones.
 */
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * 合成头像：一张图直接显示，多张（最多 9 张）拼成宫格，4 张以内两列，更多三列
 */
public class SynthesizedImageView extends ImageView {

    private static final int MAX_IMAGES = 9;

    private final List<String> mImageUrls = new ArrayList<>();
    // 每次 load 递增，旧一轮的图片到达时不再合成
    private int mLoadToken;

    public SynthesizedImageView(Context context) {
        super(context);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SynthesizedImageView displayImage(List<String> imageUrls) {
        mImageUrls.clear();
        // Only the first MAX_IMAGES URLs are kept; returning this lets a caller chain load().
        for (int i = 0; i < imageUrls.size() && i < MAX_IMAGES; i++) {
            mImageUrls.add(imageUrls.get(i));
        }
        return this;
    }

    public void load() {
        // The token rises even for empty or single lists, so any multi-image round still loading
        // will not overwrite the newer result.
        final int token = ++mLoadToken;
        if (mImageUrls.isEmpty()) {
            return;
        }
        if (mImageUrls.size() == 1) {
            Glide.with(getContext()).load(mImageUrls.get(0)).into(this);
            return;
        }
        final int count = mImageUrls.size();
        final int columns = count <= 4 ? 2 : 3;
        // Before layout the width is 0, so the grid falls back to a quarter of the screen width.
        // On a 1080px screen with 5 images that gives 270px and cells of 90px.
        final int size = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels / 4;
        final int cell = size / columns;
        final Bitmap[] parts = new Bitmap[count];
        // Single-element array so the anonymous targets can share and decrement one counter.
        final int[] remaining = {count};
        for (int i = 0; i < count; i++) {
            final int index = i;
            Glide.with(getContext()).asBitmap().load(mImageUrls.get(i)).override(cell, cell).centerCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            parts[index] = resource;
                            onPartDone();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed image still counts as done, leaving its cell empty instead
                            // of blocking the grid.
                            onPartDone();
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        private void onPartDone() {
                            remaining[0]--;
                            // Glide delivers target callbacks on the main thread, so the counter
                            // needs no locking.
                            if (remaining[0] == 0 && token == mLoadToken) {
                                setImageBitmap(synthesize(parts, columns, cell));
                            }
                        }
                    });
        }
    }

    private Bitmap synthesize(Bitmap[] parts, int columns, int cell) {
        // Rows are rounded up: 5 images in 3 columns give 2 rows, but 2 images in 2 columns give 1
        // row, so the result is not always square.
        int rows = (parts.length + columns - 1) / columns;
        Bitmap result = Bitmap.createBitmap(columns * cell, rows * cell, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == null) {
                continue;
            }
            int left = (i % columns) * cell;
            int top = (i / columns) * cell;
            canvas.drawBitmap(parts[i], null, new Rect(left, top, left + cell, top + cell), null);
        }
        return result;
    }
}
