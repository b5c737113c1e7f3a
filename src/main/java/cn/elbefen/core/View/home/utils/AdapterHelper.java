/*
 * Data-binding adapters that layouts call through custom attributes, each a stateless static
 * method. Two of them pass a bound list into an adapter supplied through a second attribute,
 * calling its addrest. The third shows or hides a LoadStatusView depending on whether a bound list
 * is empty. The fourth loads a member image through Glide with rounded corners, and maps the
 * markers "+" and "-" to local drawables.
 */
package cn.elbefen.core.View.home.utils;

import android.databinding.BindingAdapter;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.elbefen.core.Adapter.message.AdapterTeamIhc;
import cn.elbefen.core.Module.message.TeamIhc;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.util.ScaleUtils;
import cn.elbefen.uikit.BaseTAdapter;
import cn.elbefen.uikit.common.RoundedCornersTransform;
import cn.elbefen.uikit.loadstatus.LoadStatusView;
import cn.elbefen.uikit.utils.CommonUtil;
import cn.elbefen.uikit.utils.DisplayUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterHelper<T> {

    /**
     * With requireAll set, the binding runs only when both attributes are present. A null adapter
     * is skipped, so the list is dropped until an adapter is bound.
     */
    @BindingAdapter(value = {"adapterList", "adapterTeamIhc"}, requireAll = true)
    public static void setAdater(GridView mGridViewGridView, List<TeamIhc> adapterList, AdapterTeamIhc mAdapterTeamIhc) {
        if (mAdapterTeamIhc != null) {
            mAdapterTeamIhc.addrest(adapterList);
        }
    }


    /**
     * Same pattern as the grid version, for any BaseTAdapter bound to a ListView.
     */
    @BindingAdapter(value = {"mList", "adapterObject"}, requireAll = true)
    public static <T> void setAdaterList(ListView mListView, List<T> adapterList, BaseTAdapter mBaseTAdapter) {
        if (mBaseTAdapter != null) {
            mBaseTAdapter.addrest(adapterList);
        }
    }

    /**
     * A null list or view changes nothing. Exactly one branch runs: size 0 shows the empty view,
     * and any larger size hides all status views.
     */
    @BindingAdapter(value = {"mListLoadView"})
    public static <T> void setLoadStatusView(LoadStatusView mLoadStatusView, List<T> mListLoadView) {
        if (mLoadStatusView != null && mListLoadView != null) {
            if (mListLoadView.size() == 0) {
                mLoadStatusView.showEmptyViewIfNeeded();
                mLoadStatusView.setVisibility(View.VISIBLE);
            }
            if (mListLoadView.size() > 0) {
                mLoadStatusView.hideAllStatusView();
                mLoadStatusView.setVisibility(View.GONE);
            }
        }
    }


    @BindingAdapter("memberUrl")
    public static void loadTitleImage(ImageView imageView, String memberUrl) {
        // Comparing on the literal makes a null memberUrl fall through to CommonUtil.getImageUrl
        // instead of throwing here.
        if ("+".equals(memberUrl)) {
            imageView.setImageResource(R.drawable.team_ihc_insert);
            return;
        }
        if ("-".equals(memberUrl)) {
            imageView.setImageResource(R.drawable.team_ihc_delete);
            return;
        }

        String path = CommonUtil.getImageUrl(memberUrl);
        Log.d("当前的路径", path + "====");

        // The corner radius converts 10dp to pixels with ScaleUtils, then back with
        // DisplayUtil.px2dip before it reaches the transform.
        RoundedCornersTransform mRoundedCornersTransform = new RoundedCornersTransform(imageView.getContext().getApplicationContext(),
                DisplayUtil.px2dip(imageView.getContext().getApplicationContext(), ScaleUtils.dip2px(imageView.getContext(), 10.0F)));
        mRoundedCornersTransform.setNeedCorner(true, true, true, true);
        RequestOptions requestOptions =
                new RequestOptions()
                        .transform(mRoundedCornersTransform)
                        .error(R.drawable.doctor_header_default);

        // Glide is started with the application context, not the view's context.
        // doctor_header_default replaces the image when loading fails.
        Glide.with(ApplicationImpl.getAppContext())
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }


}
