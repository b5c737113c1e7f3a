/*
 * Pages through a list of image addresses, inflating one page per address. A page-change listener
 * keeps a position label in step. A page shows an image loaded with Glide. It shows a file name
 * and a download button instead when the message entry at the same position has a media type other
 * than 1. The page count comes from the address list alone; the entries are matched by position
 * and may be fewer or absent.
 */
package cn.elbefen.framework.imageviewer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.framework.R;
import cn.elbefen.framework.imageviewer.service.FileDownService;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.utils.CommonUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 大图查看：左右翻页。
 * extra：image_urls 地址列表，image_index 起始位置，messsage_urls 与地址一一对应的消息文件（可无）。
 * 消息文件不是图片（mediaType 3 视频、5 文件）时显示文件名和下载按钮，由FileDownService在后台下载。
 */
public class ImageViewerActivity extends BaseActivity {

    public static final String IMAGE_URLS = "image_urls";
    public static final String IMAGE_INDEX = "image_index";
    public static final String MESSAGE_URLS = "messsage_urls";

    private ArrayList<String> mUrls;
    private ArrayList<MessageImage> mMessageImages;
    private TextView tv_image_viewer_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        // A missing list becomes an empty one, so the count works; the label then reads 1/0.
        mUrls = getIntent().getStringArrayListExtra(IMAGE_URLS);
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        // Null when the extra is absent; getMessageImage checks for that.
        mMessageImages = (ArrayList<MessageImage>) getIntent().getSerializableExtra(MESSAGE_URLS);
        int index = getIntent().getIntExtra(IMAGE_INDEX, 0);

        tv_image_viewer_index = (TextView) findViewById(R.id.tv_image_viewer_index);
        ViewPager vp_image_viewer = (ViewPager) findViewById(R.id.vp_image_viewer);
        vp_image_viewer.setAdapter(new ImagePagerAdapter());
        vp_image_viewer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The label is read back from getCurrentItem, not from index, because ViewPager limits the
        // item to the valid range.
        vp_image_viewer.setCurrentItem(index);
        showIndex(vp_image_viewer.getCurrentItem());
    }

    private void showIndex(int position) {
        // Example: position 0 of 5 pages shows 1/5.
        tv_image_viewer_index.setText((position + 1) + "/" + mUrls.size());
    }

    /**
     * 该位置的消息文件，没有时为null
     */
    private MessageImage getMessageImage(int position) {
        // When the entry list is shorter, the later pages fall back to plain images.
        if (mMessageImages != null && position < mMessageImages.size()) {
            return mMessageImages.get(position);
        }
        return null;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(ImageViewerActivity.this, R.layout.item_image_viewer, null);
            ImageView iv_image_viewer = (ImageView) view.findViewById(R.id.iv_image_viewer);
            View ll_image_viewer_file = view.findViewById(R.id.ll_image_viewer_file);
            TextView tv_image_viewer_file_name = (TextView) view.findViewById(R.id.tv_image_viewer_file_name);
            TextView tv_image_viewer_down = (TextView) view.findViewById(R.id.tv_image_viewer_down);

            final MessageImage messageImage = getMessageImage(position);
            // A null entry, or media type 1, takes the image path. Any other type, such as 3 or 5,
            // shows the file panel.
            if (messageImage != null && messageImage.mediaType != 1) {
                iv_image_viewer.setVisibility(View.GONE);
                ll_image_viewer_file.setVisibility(View.VISIBLE);
                tv_image_viewer_file_name.setText(messageImage.name);
                tv_image_viewer_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ImageViewerActivity.this, FileDownService.class);
                        // The whole entry goes as an extra. Each tap starts the service again.
                        intent.putExtra(FileDownService.FILE_Name, messageImage);
                        startService(intent);
                    }
                });
            } else {
                // The stored address passes through CommonUtil.getImageUrl before it is loaded.
                Glide.with(ImageViewerActivity.this).load(CommonUtil.getImageUrl(mUrls.get(position))).into(iv_image_viewer);
            }
            // The page view itself is returned as the key, which is why isViewFromObject compares
            // by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are rebuilt when they come back, so nothing is cached.
            container.removeView((View) object);
        }
    }
}
