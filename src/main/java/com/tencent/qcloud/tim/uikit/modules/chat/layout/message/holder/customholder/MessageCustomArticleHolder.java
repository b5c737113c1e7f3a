/*
 * Binds a chat message whose extra payload is article JSON: it shows the article title and first
 * cover image, and opens the article through the app's package-info service when the row is
 * tapped. layoutVariableViews first resets the title, click handler and image, so a recycled
 * holder never shows a previous article. It then parses msg.getExtra() into an Article with Gson
 * and fills the views from its content.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.Article;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import java.util.List;

/**
 * 文章消息
 */
public class MessageCustomArticleHolder extends MessageCustomHolder {
    private ImageView iv_article_icon;                 //文章的图片
    private TextView tv_article_title;          //文章的标题
    private LinearLayout ll_artticle_title;     //跳转文章详情的点击事件

    public MessageCustomArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_article;
    }

    @Override
    public void initVariableViews() {
        super.initVariableViews();
        iv_article_icon = rootView.findViewById(R.id.iv_article_icon);
        tv_article_title = rootView.findViewById(R.id.tv_article_title);
        ll_artticle_title = rootView.findViewById(R.id.ll_artticle_title);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // The base class's layoutViewsEX lays out the shared message frame before the article
        // views are filled.
        super.layoutViewsEX(msg, position);
        tv_article_title.setText("");
        ll_artticle_title.setOnClickListener(null);
        iv_article_icon.setImageResource(R.drawable.kitbean_ic_article_placeholder);
        try {
            // This removes whatever background the frame has, so the article layout is shown
            // without it.
            msgContentFrame.setBackground(null);
            Article mArticle = new Article();
            mArticle = GsonUtil.GsonToBean(msg.getExtra().toString(),Article.class);
            // Without content, the views keep the reset state set above. Any exception while
            // parsing or binding is caught and ignored, so the views keep whatever was set before
            // the exception.
            if (mArticle.content!=null) {

            String messageContent = mArticle.content.title;
            tv_article_title.setText(messageContent);
            List<String> styleImg = mArticle.content.styleImg;
            // Only the first style image is used, with corner radius 2. When the list is null or
            // empty, the placeholder image set above is kept.
            if (styleImg!=null&&styleImg.size()>0) {
                // If the image cannot be used, the send_essasy drawable is passed as the fallback.
                LoadImageUtils.LoadImageInRadius(iv_article_icon, styleImg.get(0),2, R.drawable.send_essasy);
            }
            // A final copy is needed so the anonymous listener can capture it.
            final Article finalMArticle = mArticle;
            ll_artticle_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iAppPackageInfo miAppPackageInfo=ApplicationImpl.getIApplication().getPackageInfo();
                    // When no package-info service is available, the tap does nothing.
                    if (miAppPackageInfo!=null) {
                        miAppPackageInfo.gotoLookArticle(ApplicationImpl.getAppContext(), finalMArticle.content.id);
                    }
                }
            });
            }
        }catch (Exception e){

        }
    }
}
