/*
 * Draws a change-visit message showing the consultation purpose, illness details and precautions,
 * plus a three-column grid of attached files. The message's extra data is parsed from JSON into a
 * TwChangeVisit. When its content is absent, the three texts are cleared and the grid is hidden.
 * Each non-null file entry becomes an ImageApp handed to a new CardNewImageAdapter2. Exceptions
 * are only printed, leaving the views in whatever state they reached.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.uikit.adapter.CardNewImageAdapter2;
import cn.elbefen.uikit.entity.ImageApp;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.TwChangeVisit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.TwChangeVisitContent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageCustomTwChangeVisitHolder extends MessageCustomHolder {
    private TextView tv_tv_tw_change_visit_dest1;//咨询目的
    private TextView tv_tw_change_visit_summary1;//病情描述
    private TextView tv_tw_change_visit_note1;//注意事项
    private RecyclerView recyclerView;
    private RelativeLayout root;//整体

    public MessageCustomTwChangeVisitHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_tw_change_visit;
    }

    @Override
    public void initVariableViews() {
        // Unlike the sibling holders, this one runs the base view setup before finding its own
        // views.
        super.initVariableViews();
        root = rootView.findViewById(R.id.root);
        tv_tv_tw_change_visit_dest1 = rootView.findViewById(R.id.tv_tv_tw_change_visit_dest1);
        tv_tw_change_visit_summary1 = rootView.findViewById(R.id.tv_tw_change_visit_summary1);
        tv_tw_change_visit_note1 = rootView.findViewById(R.id.tv_tw_change_visit_note1);
        recyclerView = rootView.findViewById(R.id.image_recyclerView);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        super.layoutViewsEX(msg, position);
        try {
            // The background is removed before parsing, so it stays removed even when parsing
            // throws.
            msgContentFrame.setBackground(null);
            TwChangeVisit twChangeVisit = GsonUtil.GsonToBean(msg.getExtra().toString(), TwChangeVisit.class);
            // A null parse result throws here and is caught, so the views keep the previous
            // binding's content.
            if (twChangeVisit.content != null) {
                TwChangeVisitContent twChangeVisitContent = twChangeVisit.content;
                // TextUtils.isEmpty is also true for null, so missing fields show as empty text.
                tv_tv_tw_change_visit_dest1.setText(TextUtils.isEmpty(twChangeVisitContent.purchurse) ? "" : twChangeVisitContent.purchurse);
                tv_tw_change_visit_summary1.setText(TextUtils.isEmpty(twChangeVisitContent.sickDetail) ? "" : twChangeVisitContent.sickDetail);
                tv_tw_change_visit_note1.setText(TextUtils.isEmpty(twChangeVisitContent.attention) ? "" : twChangeVisitContent.attention);
                List<TwChangeVisitContent.TwChangeVisitFile> list = twChangeVisitContent.file;
                // A null or empty file list hides the grid.
                if (list != null && list.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    List<ImageApp> imageAppList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        TwChangeVisitContent.TwChangeVisitFile twChangeVisitFile = list.get(i);
                        // Null entries are skipped, so the adapter list can be shorter than the
                        // file list; the log below reports the resulting count.
                        if (twChangeVisitFile != null) {
                            ImageApp imageApp = new ImageApp();
                            imageApp.name = twChangeVisitFile.name;
                            imageApp.url = twChangeVisitFile.path;
                            // A null or empty size becomes 0 and "2048" becomes 2048. A
                            // non-numeric size throws, and the catch ends this bind before the
                            // adapter is set.
                            imageApp.size = TextUtils.isEmpty(twChangeVisitFile.size) ? 0 : Integer.parseInt(twChangeVisitFile.size);
                            imageApp.mediaType = twChangeVisitFile.type;
                            imageAppList.add(imageApp);
                        }
                    }
                    Log.d("当前长度是","imageAppList size = " + imageAppList.size());
                    // A new adapter is made on every bind, laid out three items per row.
                    CardNewImageAdapter2 adapter = new CardNewImageAdapter2();
                    recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
                    recyclerView.setAdapter(adapter);
                    // Nested scrolling is turned off so the grid does not scroll separately inside
                    // the chat list.
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setFocusableInTouchMode(false);
                    recyclerView.requestFocus();
                    // Data is added only after the adapter is attached to the grid.
                    adapter.addData(imageAppList);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }

            } else {
                // Clears the texts so a recycled holder shows nothing from an earlier message.
                tv_tv_tw_change_visit_dest1.setText("");
                tv_tw_change_visit_summary1.setText("");
                tv_tw_change_visit_note1.setText("");
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The failure is only logged, and the item stays visible with whatever was already
            // bound.
            e.printStackTrace();
        }
    }

}
