/*
 * Adds tag chips as children of the inherited flow container. addListView passes text to the
 * superclass's addMineListView. addMemberListView clears the container and then adds one chip per
 * named group through addTag. Each chip is a styled TextView with its own margin layout params.
 */
package cn.elbefen.core.View.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.core.netmodel.member.result.groupItem;
import cn.elbefen.declare.util.ScaleUtils;

import java.util.List;

/**
 * 标签流式布局：首页、我的页面的认证标签，患者列表的分组标签
 */
public class FlowLayout extends cn.elbefen.declare.view.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 首页标题的认证标签，与我的页面相同：按逗号、顿号分隔
     */
    public void addListView(String infoText) {
        addMineListView(infoText);
    }

    /**
     * 患者所在分组：每个分组名一个标签；没有分组时清空
     */
    public void addMemberListView(List<groupItem> groupList) {
        // Clearing first means a repeated call replaces the old chips instead of appending to
        // them, and a null list leaves the layout empty.
        removeAllViews();
        if (groupList == null) {
            return;
        }
        for (groupItem item : groupList) {
            // Null items and items whose name is null or empty are skipped; a list of three groups
            // where one has no name yields two chips.
            if (item != null && !TextUtils.isEmpty(item.name)) {
                addTag(item.name);
            }
        }
    }

    private void addTag(String text) {
        // Margin 4, horizontal padding 8 and vertical padding 2 each go through ScaleUtils.dip2px,
        // and are recomputed for every chip.
        int margin = ScaleUtils.dip2px(getContext(), 4);
        int paddingH = ScaleUtils.dip2px(getContext(), 8);
        int paddingV = ScaleUtils.dip2px(getContext(), 2);
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(getResources().getColor(R.color.flow_tag_text));
        textView.setBackgroundResource(R.drawable.bg_flow_tag);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only the top and right margins are set, so chips are spaced above and to the right, with
        // no left or bottom gap.
        params.setMargins(0, margin, margin, 0);
        addView(textView, params);
    }
}
