/*
 * Lists appointment records as rows with a colored status badge, date, patient photo, name, a sex,
 * birthdate and age line, a condition remark and a grid of attachments. addRest replaces the data,
 * and convert hands each row to setVideoImageChat. That method styles and fills the views and
 * wires three kinds of taps. The row and the give button go to the OnItemClickListener. Attachment
 * taps either start the video player or post an EventBus event for the image viewer. Each bind
 * builds a fresh HomeInquiryAdapter for the row's attachment grid.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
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
import cn.elbefen.uikit.utils.CommonUtil;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.baidu.cloud.videoplayer.demo.AdvancedPlayActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoInquityAdater extends BaseMultiItemQuickAdapter<VideoInquiry, VideoInquityAdater.VideoInquityViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: addRest clears and refills it, and getItemCount reports its size.
     */
    private List<VideoInquiry> videoInquiryList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public VideoInquityAdater(Context context) {
        super(null);
        this.context = context;
        addItemType(0,R.layout.item_vido_inquity_layout);
        // Returns -1 for a null item and 0 for any other item.
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                VideoInquiry item = getItem(i);
                return item==null? -1 :0;
            }
        });
    }

    /**
     * Copies the entries so that later changes to the caller's list do not alter the rows; passing
     * null throws from addAll.
     */
    public void addRest(List<VideoInquiry> videoInquiryList) {
        this.videoInquiryList.clear();
        this.videoInquiryList.addAll(videoInquiryList);
        setNewData(this.videoInquiryList);
    }


    @Override
    protected void convert(VideoInquityViewHolder mVideoInquityViewHolder, VideoInquiry item) {
        // A null item is skipped inside setVideoImageChat, so only the holder is checked here.
        if (mVideoInquityViewHolder != null)
          setVideoImageChat(mVideoInquityViewHolder, item);
    }

    @Override
    public int getItemCount() {
        // Counts only the entries of the adapter's own list.
        return videoInquiryList.size();
    }

    class VideoInquityViewHolder extends BaseViewHolder {

        private TextView tv_video_inquity_date;
        private TextView tv_video_inquity_status;
        private ImageView iv_video_inquity_head_photo;
        private TextView tv_video_inquiry_name;
        private TextView tv_video_inquiry_age_sex_brithday;
        private TextView tv_video_inquiry_descibtion;
        private TextView tv_video_inquity_give;
        private LinearLayout ll_item;
        private HomeGridView grd_online_look_page_layout;

        public VideoInquityViewHolder(View itemView) {
            super(itemView);
            tv_video_inquity_date = (TextView) itemView.findViewById(R.id.tv_video_inquity_date);
            tv_video_inquity_status = (TextView) itemView.findViewById(R.id.tv_video_inquity_status);
            iv_video_inquity_head_photo = (ImageView) itemView.findViewById(R.id.iv_video_inquity_head_photo);
            tv_video_inquiry_name = (TextView) itemView.findViewById(R.id.tv_video_inquiry_name);
            tv_video_inquiry_age_sex_brithday = (TextView) itemView.findViewById(R.id.tv_video_inquiry_age_sex_brithday);
            tv_video_inquiry_descibtion = (TextView) itemView.findViewById(R.id.tv_video_inquiry_descibtion);
            tv_video_inquity_give = (TextView) itemView.findViewById(R.id.tv_video_inquity_give);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            grd_online_look_page_layout = (HomeGridView) itemView.findViewById(R.id.grd_online_look_page_layout);
        }
    }

    /**
     * Fills one row. A chain of independent checks on appointmentState styles the status badge.
     * Then the text, photo and patient fields are set, the click listeners are replaced, the give
     * button's visibility is decided and a new attachment grid adapter is attached.
     */
    public void setVideoImageChat(VideoInquityViewHolder mVideoInquityViewHolder, final VideoInquiry mVideoInquiry) {
        if (mVideoInquiry == null) {
            return;
        }
        // Each state value matches at most one of the checks below, so their order does not
        // matter. A state not listed, for example 0 or 5, leaves the badge colors as they were
        // last set on this reused view.
        if (mVideoInquiry.appointmentState==-6) {
            mVideoInquityViewHolder.tv_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
            mVideoInquityViewHolder.tv_video_inquity_status.setBackgroundResource(R.drawable.bgt_online_video_inquiry_timeout_nopay_status);
        }
        if(mVideoInquiry.appointmentState==1){
            mVideoInquityViewHolder.tv_video_inquity_status.setTextColor(Color.parseColor("#FF39AE06"));
            mVideoInquityViewHolder.tv_video_inquity_status.setBackgroundResource(R.drawable.bgt_online_video_inquiry_complete_status);
        }
        if(mVideoInquiry.appointmentState==-4){
            mVideoInquityViewHolder.tv_video_inquity_status.setTextColor(Color.parseColor("#FF1C7BEF"));
            mVideoInquityViewHolder.tv_video_inquity_status.setBackgroundResource(R.drawable.bgt_online_video_inquiry_look_status);
        }
        // States -1, -5, -2 and -3 share the same red text and need-pay background.
        if(mVideoInquiry.appointmentState==-1){
            mVideoInquityViewHolder.tv_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
            mVideoInquityViewHolder.tv_video_inquity_status.setBackgroundResource(R.drawable.bgt_online_video_inquiry_need_pay_status);
        }

        if(mVideoInquiry.appointmentState==-5){
            mVideoInquityViewHolder.tv_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
            mVideoInquityViewHolder.tv_video_inquity_status.setBackgroundResource(R.drawable.bgt_online_video_inquiry_need_pay_status);
        }

        if(mVideoInquiry.appointmentState==-2){
            mVideoInquityViewHolder.tv_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
            mVideoInquityViewHolder.tv_video_inquity_status.setBackgroundResource(R.drawable.bgt_online_video_inquiry_need_pay_status);
        }

        if(mVideoInquiry.appointmentState==-3){
            mVideoInquityViewHolder.tv_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
            mVideoInquityViewHolder.tv_video_inquity_status.setBackgroundResource(R.drawable.bgt_online_video_inquiry_need_pay_status);
        }

        if(mVideoInquiry.appointmentState==3){
            mVideoInquityViewHolder.tv_video_inquity_status.setTextColor(Color.parseColor("#FFFA6400"));
            mVideoInquityViewHolder.tv_video_inquity_status.setBackgroundResource(R.drawable.bgt_online_video_inquiry_wait_sure_status);
        }

        if(mVideoInquiry.appointmentState==2){
            mVideoInquityViewHolder.tv_video_inquity_status.setTextColor(Color.parseColor("#FF1C7BEF"));
            mVideoInquityViewHolder.tv_video_inquity_status.setBackgroundResource(R.drawable.bgt_online_video_inquiry_look_status);
        }
        // Compares the decimal text of the state, which for an int equals comparing the numbers 4,
        // 9 and 8. For example, state 9 gives "9" and gets the green complete style, the same
        // style as state 1.
        if("4".equals(mVideoInquiry.appointmentState+"")||"9".equals(mVideoInquiry.appointmentState+"")||"8".equals(mVideoInquiry.appointmentState+"")){
            mVideoInquityViewHolder.tv_video_inquity_status.setTextColor(Color.parseColor("#FF39AE06"));
            mVideoInquityViewHolder.tv_video_inquity_status.setBackgroundResource(R.drawable.bgt_online_video_inquiry_complete_status);
        }

        String url = mVideoInquiry.faceUrl;
        // The raw face URL goes through CommonUtil.getImageUrl before it is loaded with a corner
        // radius of 8 and the default header drawable.
        url = CommonUtil.getImageUrl(url);
        // A null description clears the badge text instead of leaving the previous row's text.
        mVideoInquityViewHolder.tv_video_inquity_status.setText(mVideoInquiry.appointmentStateDesc == null ? "" : mVideoInquiry.appointmentStateDesc);
        // The date string and the start time string are joined with one space, and
        // TimeUtil.dateFormat formats the result.
        mVideoInquityViewHolder.tv_video_inquity_date.setText(TimeUtil.dateFormat(mVideoInquiry.dateStr + " " + mVideoInquiry.startTimeStr));
        LoadImageUtils.LoadImageInRadius(mVideoInquityViewHolder.iv_video_inquity_head_photo, url, 8, R.drawable.doctor_header_default);
        mVideoInquityViewHolder.tv_video_inquiry_name.setText(mVideoInquiry.patientName);
        // Sex "1" gives 男, any other non-null value gives 女, and null gives an empty part. The
        // three parts are joined with single spaces, so a record with no sex and no age still
        // shows the formatted birthdate between spaces.
        mVideoInquityViewHolder.tv_video_inquiry_age_sex_brithday.setText((mVideoInquiry.patientSex == null ? "" : mVideoInquiry.patientSex.equals("1") ? "男" : "女") + " " + TimeUtil.dateFormat(mVideoInquiry.patientBirthdate) + " " + (mVideoInquiry.patientAgeShowText == null ? "" : mVideoInquiry.patientAgeShowText));
        // A null remark shows the label followed by 无 instead of an empty line.
        mVideoInquityViewHolder.tv_video_inquiry_descibtion.setText(mVideoInquiry.patientRemark == null ? "病情描述: 无" : "病情描述: " + mVideoInquiry.patientRemark);

        // Both listeners capture this row's record and read the listener field at tap time, so
        // taps do nothing until a listener is set.
        mVideoInquityViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(mVideoInquiry);
            }
        });

        mVideoInquityViewHolder.tv_video_inquity_give.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onSendGive(mVideoInquiry);
            }
        });

        // The give button appears only for the image, video and online-consult visit types, and
        // only when appointmentState is 4. Every other combination hides it, which also resets a
        // reused row. Text color and background are set only in the visible branch.
        if ((mVideoInquiry.visitType == InquiryTypeEnun.IMAGE_INQUIRY.getChatType() || mVideoInquiry.visitType == InquiryTypeEnun.VIDEO_INQUIRY.getChatType() || mVideoInquiry.visitType == InquiryTypeEnun.ONLINE_SONSULT.getChatType()) && mVideoInquiry.appointmentState == 4) {
            mVideoInquityViewHolder.tv_video_inquity_give.setVisibility(View.VISIBLE);
            mVideoInquityViewHolder.tv_video_inquity_give.setTextColor(Color.parseColor("#1C7BEF"));
            mVideoInquityViewHolder.tv_video_inquity_give.setBackgroundResource(R.drawable.bgt_online_video_inquiry_cancle_status);
        } else {
            mVideoInquityViewHolder.tv_video_inquity_give.setVisibility(View.GONE);
        }


        // A new grid adapter is created and attached on each bind, so a reused row never shows the
        // previous record's attachments. When there are none, the grid is hidden and the new
        // adapter stays empty.
        HomeInquiryAdapter mHomeInquiryAdapter = new HomeInquiryAdapter(context);
        mVideoInquityViewHolder.grd_online_look_page_layout.setAdapter(mHomeInquiryAdapter);

        if (mVideoInquiry.apptImages != null && mVideoInquiry.apptImages.size() != 0) {
            mVideoInquityViewHolder.grd_online_look_page_layout.setVisibility(View.VISIBLE);
            mHomeInquiryAdapter.addRest(mVideoInquiry.apptImages);
        } else {
            mVideoInquityViewHolder.grd_online_look_page_layout.setVisibility(View.GONE);
        }

        mVideoInquityViewHolder.grd_online_look_page_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes apptImages directly, which relies on the grid
                // listing those entries in the same order.
                ApptImages item = mVideoInquiry.apptImages.get(position);
                if (CommonUtil.isVideo(item.name)) {
                    // A video attachment opens the player with its URL and the value 1, using the
                    // application context rather than the row's context.
                    new AdvancedPlayActivity.Builder(ApplicationImpl.getAppContext()).launch(item.url, 1);
                } else {
                    // Otherwise every attachment is converted, including videos and other files,
                    // so the tapped position stays valid as the viewer's start index. For example,
                    // tapping the third entry of [video, image, image] passes position 2, and the
                    // viewer opens on that image.
                    List<ApptImages> apptImages = mVideoInquiry.apptImages;
                    ArrayList<MessageImage> messageImages = new ArrayList<>();
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < apptImages.size(); i++) {
                        MessageImage mMessageImage = new MessageImage();
                        mMessageImage.name = apptImages.get(i).name;
                        mMessageImage.url = apptImages.get(i).url;
                        mMessageImage.size = apptImages.get(i).size;
                        mMessageImage.coverUrl = apptImages.get(i).url;
                        // The media type is 3 for a video name, 1 for an image name and 5 for
                        // neither. The image check runs after the video check, so a name that
                        // passes both ends with 1. The cover URL is simply the attachment's own
                        // URL.
                        if (CommonUtil.isVideo(apptImages.get(i).name)) {
                            mMessageImage.mediaType = 3;
                        }
                        if (CommonUtil.isImage(apptImages.get(i).name)) {
                            mMessageImage.mediaType = 1;
                        }
                        if (!CommonUtil.isImage(apptImages.get(i).name) && !CommonUtil.isVideo(apptImages.get(i).name)) {
                            mMessageImage.mediaType = 5;
                        }
                        messageImages.add(mMessageImage);
                        imageUrls.add(mMessageImage.url);
                    }
                    if (messageImages.size() > 0) {
                        // The event carries the URL list, the start position and the full media
                        // list under the key MSG_IMAGE_VIEWER_SHOW_MESSAGE, for the subscriber
                        // that shows the viewer.
                        EventBus.getDefault().post(new NotifyEvent("MSG_IMAGE_VIEWER_SHOW_MESSAGE", new ImageViewerArrayList(imageUrls, position, messageImages)));
                    }
                }
            }
        });


        mVideoInquityViewHolder.grd_online_look_page_layout.setFocusable(false);
    }

    public interface OnItemClickListener {
        /**
         * Called when the row body is tapped.
         */
        void onItemClick(VideoInquiry mVideoInquiry);

        /**
         * Called when the give button is tapped; the button is only visible under the condition
         * checked in setVideoImageChat.
         */
        void onSendGive(VideoInquiry mVideoInquiry);
    }

    /**
     * Replaces any earlier listener. Rows already bound use the new one on their next tap, because
     * their click handlers read this field when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
