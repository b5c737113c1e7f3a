/*
 * Inflates a share-poster layout and fills it with a cover image, a doctor's name, icon and
 * description, then fetches a code image asynchronously. Every constructor calls initWidget, which
 * looks up the child views and gives the poster container to the embedded
 * VideoOnLineCodeShareLayout. setName must run after construction: it stores the values, loads the
 * visible parts and then calls getDate. getDate requests the code for the stored groupID under a
 * fixed path and loads the returned file into iv_code_code.
 */
package cn.elbefen.core.View.home.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.Video.Code;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.VideoOnLineUtils;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.uikit.utils.LoadImageUtils;

public class CodeVideoLayout extends FrameLayout {

    private LinearLayout ll_code_poster;
    private ImageView iv_code_share;
    private String imageUrl = "";
    /**
     * Held with a "##" prefix once setName runs; this prefixed form is what getDate sends.
     */
    private String groupID = "";

    private String doctorName = "";
    private String doctorIcon = "";
    private String description;
    private ImageView iv_code_icon;
    private ImageView iv_code_code;
    private TextView tv_doctor_name;
    private TextView tv_doctor_describtion;
    private VideoOnLineCodeShareLayout code_share_layout;

    public CodeVideoLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public CodeVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public CodeVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    public void setName(String imageUrl, String groupID, String doctorName, String doctorIcon, String description) {
        this.imageUrl = imageUrl;
        // String concatenation turns a null groupID into "##null" rather than failing. The log
        // line below prints the raw argument.
        this.groupID = "##"+groupID;
        this.doctorName= doctorName ;
        this.doctorIcon = doctorIcon;
        this.description = description;
        Log.d("groupIDgroupID1",String.valueOf(groupID));
        String path = "pacCommon/wxopen";
        // The cover and the doctor icon are passed radii 90 and 45, and both pass bg_code as their
        // drawable.
        LoadImageUtils.LoadImageInTopRoundingRadius(iv_code_share, imageUrl, 90, R.drawable.bg_code);
        tv_doctor_name.setText(doctorName);
        LoadImageUtils.LoadImageInRadius(iv_code_icon, doctorIcon, 45, R.drawable.bg_code);
        tv_doctor_describtion.setText(description);

        // Called last, so the request uses the groupID that already carries the prefix.
        getDate(path);
    }

    public void initWidget(Context context) {
        // inflate attaches the layout to this view, so the findViewById lookups below search that
        // inflated tree.
        inflate(context, R.layout.layout_code_video_share, this);
        iv_code_share = (ImageView) findViewById(R.id.iv_code_share);
        ll_code_poster = (LinearLayout) findViewById(R.id.ll_code_poster);
        iv_code_icon = (ImageView) findViewById(R.id.iv_code_icon);
        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        iv_code_code = (ImageView) findViewById(R.id.iv_code_code);
        tv_doctor_describtion = (TextView) findViewById(R.id.tv_doctor_describtion);
        code_share_layout = (VideoOnLineCodeShareLayout) findViewById(R.id.code_share_layout);
        // The share layout receives a reference to the poster container, so code_share_layout must
        // exist in the inflated layout or this call throws.
        code_share_layout.setLl_code_poster(ll_code_poster);

    }

    public void getDate(String path) {

        // Runs asynchronously: onSuccess casts the result to Code, and onError leaves the code
        // image as it was.
        VideoOnLineUtils.getWeChatUrl(groupID, path, new IBaseCallBack() {
            @Override
            public void onSuccess(Object obj) {
                Code mCode = (Code) obj;
                // The image path is the global file path with the returned fileId appended; radius
                // 0 and bg_video_list are passed for it.
                LoadImageUtils.LoadImageInRadius(iv_code_code, ApplicationImpl.getGlobalFilePath() + mCode.fileId, 0, R.drawable.bg_video_list);
            }

            @Override
            public void onError(String err, int errCode, String errMsg) {

            }
        });
    }

}
