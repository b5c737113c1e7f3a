/*
 * Binds a list of appointment rows and their attachment grids. addRest replaces the held
 * inquiries, getView inflates or reuses a row and caches its child views in a holder, and
 * setHomeInquity fills that row from one VideoInquiry. A row shows the time, status text coloured
 * by appointmentState, a type label and background chosen by visitType, a patient summary and
 * remark, and a nested grid backed by a new HomeInquiryAdapter when attachments exist. Tapping a
 * row hands its inquiry to the registered OnItemClickListener. Tapping an attachment either
 * launches a video player or posts an EventBus event that opens an image viewer over every
 * attachment.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.home.onlineinquiry.ApptImages;
import cn.elbefen.core.Module.home.onlineinquiry.VideoInquiry;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.HomeGridView;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.ImageViewerArrayList;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.uikit.utils.CommonUtil;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.baidu.cloud.videoplayer.demo.AdvancedPlayActivity;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFooterInquityAdater extends BaseAdapter {
    /**
     * The adapter owns this list, and addRest copies references into it. Later structural changes
     * to the caller's list have no effect until addRest is called again.
     */
    private List<VideoInquiry> videoInquiryList = new ArrayList<>();
    private Context context;
    public int modelInquity = 0;
    /**
     * This may stay null. The row click handler checks for null when the click happens, so
     * registering it after rows are bound still works.
     */
    private OnItemClickListener mOnItemClickListener;

    public HomeFooterInquityAdater(Context context) {
        this.context = context;
    }

    /**
     * Clears the list before addAll, so a null argument throws after the old rows are already
     * gone. An empty list leaves the view with zero rows.
     */
    public void addRest(List<VideoInquiry> videoInquiryList) {
        this.videoInquiryList.clear();
        this.videoInquiryList.addAll(videoInquiryList);
        notifyDataSetChanged();
    }

    /**
     * Cached on each inflated row through setTag, so recycled rows skip the findViewById calls.
     */
    class VideoInquityViewHolder {
        private TextView tv_home_footer_inquity_time, tv__footer_video_inquity_status;
        private ImageView iv__footer_inquity_head_photo;
        private TextView tv_footer_video_inquiry_name_age_sex_brithday, tv_footer_video_inquiry_descibtion,tv_footer_video_inquiry_type;
        private LinearLayout ll_footer_item;
        private HomeGridView grd_home_footer_page_layout;
        /**
         * The type label's background as inflated, kept so a recycled row can be reset before a
         * type-specific background is applied.
         */
        private Drawable defaultTypeBackground;
    }

    @Override
    public int getCount() {
        return videoInquiryList.size();
    }

    /**
     * Rows are addressed only by position: this returns null and getItemId returns 0, so callers
     * must index videoInquiryList or use the click callback to get the inquiry.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoInquityViewHolder mVideoInquityViewHolder = null;
        if (convertView == null) {
            mVideoInquityViewHolder = new VideoInquityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_inquity_layout, null);
            mVideoInquityViewHolder.tv_home_footer_inquity_time = (TextView) convertView.findViewById(R.id.tv_home_footer_inquity_time);
            mVideoInquityViewHolder.tv__footer_video_inquity_status = (TextView) convertView.findViewById(R.id.tv__footer_video_inquity_status);
            mVideoInquityViewHolder.iv__footer_inquity_head_photo = (ImageView) convertView.findViewById(R.id.iv__footer_inquity_head_photo);
            mVideoInquityViewHolder.tv_footer_video_inquiry_name_age_sex_brithday = (TextView) convertView.findViewById(R.id.tv_footer_video_inquiry_name_age_sex_brithday);
            mVideoInquityViewHolder.tv_footer_video_inquiry_descibtion = (TextView) convertView.findViewById(R.id.tv_footer_video_inquiry_descibtion);
            mVideoInquityViewHolder.ll_footer_item = (LinearLayout) convertView.findViewById(R.id.ll_footer_item);
            mVideoInquityViewHolder.tv_footer_video_inquiry_type = (TextView) convertView.findViewById(R.id.tv_footer_video_inquiry_type);
            // Captured right after inflation, before setHomeInquity replaces anything, so it is
            // the layout's own drawable.
            mVideoInquityViewHolder.defaultTypeBackground = mVideoInquityViewHolder.tv_footer_video_inquiry_type.getBackground();
            mVideoInquityViewHolder.grd_home_footer_page_layout = (HomeGridView) convertView.findViewById(R.id.grd_home_footer_page_layout);
            convertView.setTag(mVideoInquityViewHolder);
        } else {
            mVideoInquityViewHolder = (VideoInquityViewHolder) convertView.getTag();
        }
        // Position must be below getCount, or get throws IndexOutOfBoundsException.
        setHomeInquity(mVideoInquityViewHolder, videoInquiryList.get(position));
        return convertView;
    }


    /**
     * A null inquiry leaves the row exactly as it was, which on a recycled view means the previous
     * row's content.
     */
    public void setHomeInquity(VideoInquityViewHolder mVideoInquityViewHolder, final VideoInquiry mVideoInquiry) {
        if (mVideoInquiry != null) {
            // Fetched on every bind. It is dereferenced only in the image and video branches,
            // which read the label names stored there.
            UserInfo nUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            // These defaults are reapplied first because the view may be recycled. For example, a
            // row dimmed to 0.45 by state 4 gets its red colour and alpha 1 back before the state
            // checks run.
            mVideoInquityViewHolder.iv__footer_inquity_head_photo.setBackgroundResource(R.drawable.home_footer_patient_head);
            mVideoInquityViewHolder.tv__footer_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
            mVideoInquityViewHolder.tv_home_footer_inquity_time.setText(mVideoInquiry.dateStr + " " + mVideoInquiry.startTimeStr);
            mVideoInquityViewHolder.tv__footer_video_inquity_status.setAlpha(1f);
            // Only states 3 and 4 change the colour. Every other value keeps the default colour at
            // full opacity.
            if (mVideoInquiry.appointmentState == 3) {
                mVideoInquityViewHolder.tv__footer_video_inquity_status.setTextColor(Color.parseColor("#FF1C7BEF"));
                mVideoInquityViewHolder.tv__footer_video_inquity_status.setAlpha(1f);
            }
            if (mVideoInquiry.appointmentState == 4) {
                mVideoInquityViewHolder.tv__footer_video_inquity_status.setTextColor(Color.parseColor("#B1000000"));
                mVideoInquityViewHolder.tv__footer_video_inquity_status.setAlpha(0.45f);
            }
            String nameType = "图文问诊";
            // Resetting to the saved background keeps a recycled row from showing another type's
            // background when visitType matches none of the checks below.
            mVideoInquityViewHolder.tv_footer_video_inquiry_type.setBackground(mVideoInquityViewHolder.defaultTypeBackground);
            // These are separate ifs, not else-if, so the last matching block sets the label and
            // background. A visitType matching none of them keeps the default label and saved
            // background.
            if (mVideoInquiry.visitType == 1) {
                //院内挂号
                nameType = "院内挂号";
                mVideoInquityViewHolder.tv_footer_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_hospital_inquiry);
            }
            if (mVideoInquiry.visitType == InquiryTypeEnun.IMAGE_INQUIRY.getChatType()) {
                //图片问诊

                nameType = nUserInfo.mImageName;
                mVideoInquityViewHolder.tv_footer_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_iamge_inquiry);
            }
            if (mVideoInquiry.visitType == InquiryTypeEnun.VIDEO_INQUIRY.getChatType()) {
                //视频问诊
                nameType = nUserInfo.mVideoName;
                mVideoInquityViewHolder.tv_footer_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_video_inquiry_all_status);
            }
            if (mVideoInquiry.visitType == InquiryTypeEnun.ONLINE_SONSULT.getChatType()) {
                //图文咨询
                nameType = "图文咨询";
                mVideoInquityViewHolder.tv_footer_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_online_image_consult);
            }
            if (mVideoInquiry.visitType == InquiryTypeEnun.FAST_CONSULTATION.getChatType()) {
                //极速问诊
                nameType = "极速问诊";
                mVideoInquityViewHolder.tv_footer_video_inquiry_type.setBackgroundResource(R.drawable.bgt_message_item_quick_inquiry_all);
            }
            // The chat types below are checked after the codes above. If one equals an earlier
            // code, its label and background replace the earlier ones.
            if (mVideoInquiry.visitType == InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType()) {
                //电话问诊
                nameType = "电话问诊";
                mVideoInquityViewHolder.tv_footer_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_telephone_inquiry);
            }
            if (mVideoInquiry.visitType == InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()) {
                //电话咨询
                nameType = "电话咨询";
                mVideoInquityViewHolder.tv_footer_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_telephone_consult);
            }
            if (mVideoInquiry.visitType == InquiryTypeEnun.CONSULT_VIDEO.getChatType()) {
                //视频咨询
                nameType = "视频咨询";
                mVideoInquityViewHolder.tv_footer_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_online_video_consult);
            }
            // Debug log written on every bind.
            Log.d("当前的名称类型", nameType + "=====");
            mVideoInquityViewHolder.tv_footer_video_inquiry_type.setText(nameType);
            // A null description clears the status text, so a recycled row does not keep its old
            // text.
            mVideoInquityViewHolder.tv__footer_video_inquity_status.setText(mVideoInquiry.appointmentStateDesc == null ? "" : mVideoInquiry.appointmentStateDesc);
            String faceUrl = mVideoInquiry.faceUrl;
            // The URL goes through getImageUrl before loading, and the placeholder set above stays
            // behind the loaded image.
            faceUrl = CommonUtil.getImageUrl(faceUrl);
            LoadImageUtils.LoadImageRadius(context, mVideoInquityViewHolder.iv__footer_inquity_head_photo, faceUrl);
            // Each present field is appended with a trailing space. Example: name "A", sex "1", no
            // birthdate, age text "30" gives "A " + male label + " 30 ". Missing fields are
            // skipped without leaving gaps.
            String message ="";
            if (mVideoInquiry.patientName != null) {
                //名字
                message+= mVideoInquiry.patientName + " ";
            }
            // Only the exact string "1" gives the male label. Any other value, including "" or
            // "0", gives the female label.
            if (mVideoInquiry.patientSex != null) {
                //性别:1男,其他女
                message+= (mVideoInquiry.patientSex.equals("1") ? "男" : "女") + " ";
            }
            if (mVideoInquiry.patientBirthdate != null) {
                //生日
                message+= TimeUtil.dateFormat(mVideoInquiry.patientBirthdate) + " ";

            }
            if (mVideoInquiry.patientAgeShowText != null) {
                //年龄
                message+= mVideoInquiry.patientAgeShowText + " ";
            }
            mVideoInquityViewHolder.tv_footer_video_inquiry_name_age_sex_brithday.setText(message);
            // The prefix is always shown, followed by either the remark or the fallback text.
            mVideoInquityViewHolder.tv_footer_video_inquiry_descibtion.setText(mVideoInquiry.patientRemark == null ? "病情描述: 无" : "病情描述: " + mVideoInquiry.patientRemark);

            // A new listener is attached on every bind, replacing the one from a recycled row, so
            // a click always reports the inquiry currently shown.
            mVideoInquityViewHolder.ll_footer_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener!= null) mOnItemClickListener.onItemClick(mVideoInquiry);
                }
            });


            // A new nested adapter is created on every bind, and addRest fills it after
            // setAdapter.
            if (mVideoInquiry.apptImages != null && mVideoInquiry.apptImages.size() > 0) {
                mVideoInquityViewHolder.grd_home_footer_page_layout.setVisibility(View.VISIBLE);
                HomeInquiryAdapter mHomeInquiryAdapter = new HomeInquiryAdapter(context);
                mVideoInquityViewHolder.grd_home_footer_page_layout.setAdapter(mHomeInquiryAdapter);
                mHomeInquiryAdapter.addRest(mVideoInquiry.apptImages);
            }
            // This is just the null-or-empty case, the exact complement of the check above, so the
            // grid ends up either visible with content or gone.
            if (mVideoInquiry.apptImages == null || (mVideoInquiry.apptImages != null && mVideoInquiry.apptImages.size() == 0)) {
                mVideoInquityViewHolder.grd_home_footer_page_layout.setVisibility(View.GONE);

            }
            //查看附件
            mVideoInquityViewHolder.grd_home_footer_page_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes apptImages directly because the nested adapter shows
                    // the same list in the same order. Videos open with their raw url, not passed
                    // through getImageUrl.
                    if (mVideoInquiry.apptImages != null) {
                        ApptImages item = mVideoInquiry.apptImages.get(position);
                        //预览视频
                        if (CommonUtil.isVideo(item.name)) {
                            new AdvancedPlayActivity.Builder(ApplicationImpl.getAppContext()).launch(item.url, 1);
                        } else {
                            //查看图片列表
                            List<ApptImages> apptImages = mVideoInquiry.apptImages;
                            ArrayList<MessageImage> messageImages = new ArrayList<>();
                            ArrayList<String> imageUrls = new ArrayList<>();
                            // Every attachment is converted, not only images, so the tapped
                            // position stays aligned. isImage is checked after isVideo, so if both
                            // match, mediaType ends as 1. Files matching neither get 5.
                            for (int i = 0; i < apptImages.size(); i++) {
                                MessageImage mMessageImage = new MessageImage();
                                mMessageImage.name = apptImages.get(i).name;
                                mMessageImage.url = apptImages.get(i).url;
                                mMessageImage.size = apptImages.get(i).size;
                                // The cover URL is the attachment URL itself.
                                mMessageImage.coverUrl = apptImages.get(i).url;
                                if (CommonUtil.isVideo(apptImages.get(i).name)) {
                                    //视频
                                    mMessageImage.mediaType = 3;
                                }
                                if (CommonUtil.isImage(apptImages.get(i).name)) {
                                    //图片
                                    mMessageImage.mediaType = 1;
                                }
                                if (!CommonUtil.isImage(apptImages.get(i).name) && !CommonUtil.isVideo(apptImages.get(i).name)) {
                                    //文件
                                    mMessageImage.mediaType = 5;
                                }
                                messageImages.add(mMessageImage);
                                imageUrls.add(mMessageImage.url);
                            }
                            // messageImages gets one entry per attachment, so it is empty only when
                            // apptImages is empty.
                            if (messageImages.size() > 0) {

                                // imageUrls and messageImages are parallel lists in attachment order, and
                                // the tapped position indexes into both.
                                EventBus.getDefault().post(new NotifyEvent("MSG_IMAGE_VIEWER_SHOW_MESSAGE", new ImageViewerArrayList(imageUrls, position, messageImages)));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Passing null removes the callback, and row clicks then do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Gives the tapped row's inquiry to the host.
     */
    public interface OnItemClickListener {
        void onItemClick(VideoInquiry mVideoInquiry);
    }
}
