/*
 * Binds consultation records to rows of a paged list. addRest replaces the backing list and sets
 * the adapter-wide videoType, and convert passes each row to setVideoImageChat. That method picks
 * the avatar, name and subtitle by videoType, colours the status by appointmentState, labels the
 * kind of consultation by visitType and fills a nested grid with attachments. Tapping a row goes
 * to the caller's OnItemClickListener. Tapping an attachment either starts video playback or posts
 * an EventBus NotifyEvent that carries every attachment for an image viewer.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.home.onlineinquiry.ApptImages;
import cn.elbefen.core.Module.home.onlineinquiry.DoctorDetail;
import cn.elbefen.core.Module.home.onlineinquiry.VideoInquiry;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.HomeGridView;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.core.View.home.inquiry.OnChatModel;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.ImageViewerArrayList;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.declare.util.Textviews;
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

/**
 * 在线问诊分页列表
 *
 */

public class OnLineLookAdater extends BaseMultiItemQuickAdapter<VideoInquiry, OnLineLookAdater.VideoInquityViewHolder> {

    /**
     * Backing list owned by the adapter. addRest copies into it and passes this same instance to
     * setNewData, so getItemCount and the adapter's data always read one list.
     */
    private List<VideoInquiry> videoInquiryList = new ArrayList<>();
    /**
     * Context used by the image loaders and by each nested attachment adapter created during
     * binding.
     */
    private Context context;


    /**
     * Starts with no data; rows arrive only through addRest. Only item type 0 is registered with a
     * layout.
     */
    public OnLineLookAdater(Context context) {
        super(null);
        this.context=context;
        addItemType(0, R.layout.item_online_look_inquity_layout);

        // Consulted per position when a GridLayoutManager lays out the list: a position with no
        // item gives -1, and any present item gives 0.
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                VideoInquiry item = getItem(position);
                return item == null ? -1
                        : 0;
            }
        });

    }

    /**
     * Replaces rather than appends. For example, calling it with 3 records after a call with 10
     * leaves 3 rows. videoType is stored before setNewData so that every rebound row reads the new
     * mode. A null list throws from addAll after the old rows are already cleared.
     */
    public void addRest(List<VideoInquiry> videoInquiryList, int videoType) {
        this.videoInquiryList.clear();
        this.videoType=videoType;
        this.videoInquiryList.addAll(videoInquiryList);
        setNewData(this.videoInquiryList);
    }

    /**
     * A null holder is skipped; all binding work happens in setVideoImageChat.
     */
    @Override
    protected void convert(VideoInquityViewHolder mVideoInquityViewHolder, VideoInquiry videoInquiry) {

        if (mVideoInquityViewHolder == null) {
            return;
        }

        setVideoImageChat(mVideoInquityViewHolder, videoInquiry);

    }

    /**
     * Counts the backing list directly, so the count changes only when addRest runs.
     */
    @Override
    public int getItemCount() {
        return videoInquiryList.size();
    }


    /**
     * Caches the row's views once per inflated row. A view is null if the layout lacks its id,
     * which is why binding checks several of them before use.
     */
    class VideoInquityViewHolder extends BaseViewHolder {

        private LinearLayout ll_online_look_item;
        private TextView tv_online_look_inquity_time;
        private TextView tv__online_look_video_inquity_status;
        private ImageView iv__online_look_inquity_head_photo;
        private TextView tv_online_look_video_inquiry_name;
        private TextView tv_online_look_video_inquiry_age_sex_brithday;
        private TextView tv_online_look_video_inquiry_descibtion;
        private TextView tv_online_look_video_inquiry_type;
        private HomeGridView grd_online_look_page_layout;
        private TextView tv_online_quick;
        private TextView tv_online_reception;
        private Drawable statusDefaultBackground;

        public VideoInquityViewHolder(View itemView) {
            super(itemView);
            tv_online_look_inquity_time=(TextView)itemView.findViewById(R.id.tv_online_look_inquity_time);
            tv__online_look_video_inquity_status=(TextView)itemView.findViewById(R.id.tv__online_look_video_inquity_status);
            // Keeps the layout's original status background, so a reused row that last showed
            // state -6 can be given it back.
            statusDefaultBackground = tv__online_look_video_inquity_status == null ? null : tv__online_look_video_inquity_status.getBackground();
            iv__online_look_inquity_head_photo=(ImageView) itemView.findViewById(R.id.iv__online_look_inquity_head_photo);
            tv_online_look_video_inquiry_name=(TextView) itemView.findViewById(R.id.tv_online_look_video_inquiry_name);
            tv_online_look_video_inquiry_age_sex_brithday=(TextView) itemView.findViewById(R.id.tv_online_look_video_inquiry_age_sex_brithday);
            tv_online_look_video_inquiry_descibtion=(TextView) itemView.findViewById(R.id.tv_online_look_video_inquiry_descibtion);
            tv_online_look_video_inquiry_type=(TextView) itemView.findViewById(R.id.tv_online_look_video_inquiry_type);
            ll_online_look_item=(LinearLayout) itemView.findViewById(R.id.ll_online_look_item);
            grd_online_look_page_layout=(HomeGridView) itemView.findViewById(R.id.grd_online_look_page_layout);
            tv_online_quick=(TextView) itemView.findViewById(R.id.tv_online_quick);
            tv_online_reception=(TextView) itemView.findViewById(R.id.tv_online_reception);
        }
    }

    /**
     * Display mode shared by all rows and compared against OnChatModel name types. It is 6 until
     * addRest sets it, and it decides the avatar source, the name, the subtitle, the avatar loader
     * and the label width.
     */
    private int videoType = 6;

    // 将一条问诊数据绑定到列表项
    public void setVideoImageChat(VideoInquityViewHolder mVideoInquityViewHolder, final VideoInquiry mVideoInquiry) {

        // A null record leaves the row showing whatever it held before.
        if (mVideoInquiry == null) {
            return;
        }

        // Returns before touching any view if the holder or one of these five views is missing;
        // the name, type and grid views are not checked here.
        if (mVideoInquityViewHolder == null || mVideoInquityViewHolder.tv__online_look_video_inquity_status == null ||
                mVideoInquityViewHolder.tv_online_look_inquity_time == null || mVideoInquityViewHolder.iv__online_look_inquity_head_photo == null ||
                mVideoInquityViewHolder.tv_online_look_video_inquiry_age_sex_brithday == null || mVideoInquityViewHolder.tv_online_look_video_inquiry_descibtion== null) {
            return;
        }

        // Only state -6 gets the special background. Every other state restores the captured
        // default, because rows are reused and could still carry the -6 background.
        if (mVideoInquiry.appointmentState == -6) {
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setBackgroundResource(R.drawable.bgt_online_video_inquiry_timeout_nopay_status);
        } else {
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setBackgroundDrawable(mVideoInquityViewHolder.statusDefaultBackground);
        }
        // Text colour by state: 1 has its own colour; -4 and 3 share one; -6, -1, -5, -2, -3 and 2
        // share one; and 4, 9 and 8 share a grey.
        if (mVideoInquiry.appointmentState == 1) {
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setTextColor(Color.parseColor("#FF39AE06"));
        }
        if (mVideoInquiry.appointmentState == -4) {
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setTextColor(Color.parseColor("#FF1C7BEF"));
        }

        if (mVideoInquiry.appointmentState == -1) {
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
        }

        if (mVideoInquiry.appointmentState == -5) {
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
        }

        if (mVideoInquiry.appointmentState == -2) {
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
        }

        if (mVideoInquiry.appointmentState == -3) {
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
        }

        if (mVideoInquiry.appointmentState == 3) {
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setTextColor(Color.parseColor("#FF1C7BEF"));
        }

        if (mVideoInquiry.appointmentState == 2) {
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setTextColor(Color.parseColor("#FFEE4433"));
        }

        if (mVideoInquiry.appointmentState == 4 || mVideoInquiry.appointmentState == 9 || mVideoInquiry.appointmentState == 8 ) {
            mVideoInquityViewHolder.tv__online_look_video_inquity_status.setTextColor(Color.parseColor("#8E8F8E"));
        }

        String headUrl = "";


        // In the two order-management modes the avatar is the staff photo, left empty when
        // staffInfo is null; in every other mode it is the record's faceUrl. Either value then
        // goes through CommonUtil.getImageUrl.
        if(videoType == OnChatModel.ORDER_MANANGE.getNameType()||videoType == OnChatModel.ORDER_MANANGE_TIMEOUT.getNameType()){
            DoctorDetail mDoctorDetail = mVideoInquiry.staffInfo;

            if (mDoctorDetail != null) {
                headUrl = mDoctorDetail.photo;
            }

        }else {
            headUrl = mVideoInquiry.faceUrl;

        }
        headUrl = CommonUtil.getImageUrl(headUrl);

        // A null state description clears the text instead of leaving the previous row's value.
        mVideoInquityViewHolder.tv__online_look_video_inquity_status.setText(mVideoInquiry.appointmentStateDesc == null ? "" : mVideoInquiry.appointmentStateDesc);
        // With dateStr "D" and startTimeStr "T", the formatter receives "D T" and its result is
        // followed by " T". When Textviews.isNull reports startTimeStr, both places use ""
        // instead.
        mVideoInquityViewHolder.tv_online_look_inquity_time.setText(TimeUtil.getVideoModifiedTimeHome(mVideoInquiry.dateStr + " " + (Textviews.isNull(mVideoInquiry.startTimeStr) ? "" : mVideoInquiry.startTimeStr))
                + " " + (Textviews.isNull(mVideoInquiry.startTimeStr) ? "" : mVideoInquiry.startTimeStr));


        // Only ORDER_MANANGE uses the doctor image loader; ORDER_MANANGE_TIMEOUT takes the staff
        // photo above but loads it like a patient avatar.
        if(videoType == OnChatModel.ORDER_MANANGE.getNameType()){//订单管理
            LoadImageUtils.LoadImageRadiusDoctor(context, mVideoInquityViewHolder.iv__online_look_inquity_head_photo, headUrl);

        }else {
            LoadImageUtils.LoadImageRadius(context, mVideoInquityViewHolder.iv__online_look_inquity_head_photo, headUrl);

        }


        String patientName = "";

        // In ORDER_MANANGE the row shows the doctor's name; otherwise it shows the patient's name.
        // Either is followed by a space, and a missing name leaves the text empty.
        if(videoType == OnChatModel.ORDER_MANANGE.getNameType()){
            patientName = patientName + (Textviews.isNull(mVideoInquiry.doctorName) ? "" : mVideoInquiry.doctorName + " ");

        }else{
            if (mVideoInquiry.patientName != null) {
                patientName = patientName + mVideoInquiry.patientName + " ";
            }


        }
        mVideoInquityViewHolder.tv_online_look_video_inquiry_name.setText(patientName);
        // The subtitle is the department in ORDER_MANANGE, and sex, birth date and age text
        // otherwise.
        if(videoType == OnChatModel.ORDER_MANANGE.getNameType()){//订单管理
            mVideoInquityViewHolder.tv_online_look_video_inquiry_age_sex_brithday.setText(mVideoInquiry.deptName);

        }else {
            // Sex is "男" only when patientSex equals "1"; any other value, null included, shows
            // "女". The age text is dropped when null.
            mVideoInquityViewHolder.tv_online_look_video_inquiry_age_sex_brithday.setText(("1".equals(mVideoInquiry.patientSex) ? "男" : "女") + " " + TimeUtil.dateFormat(mVideoInquiry.patientBirthdate) + " " + (mVideoInquiry.patientAgeShowText == null ? "" : mVideoInquiry.patientAgeShowText));

        }
        // A null remark shows the label followed by "无"; otherwise the remark follows the label.
        mVideoInquityViewHolder.tv_online_look_video_inquiry_descibtion.setText(mVideoInquiry.patientRemark == null ? "病情描述: 无" : "病情描述: " + mVideoInquiry.patientRemark);

        // Replaced on every bind, so a reused row reports its current record. The listener field
        // is read at click time, so a listener set after binding still receives clicks.
        mVideoInquityViewHolder.ll_online_look_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mVideoInquiry);
                }
            }
        });


        // If visitType matches none of the kinds below, this default label is shown and the type
        // view's background is left as it was.
        String nameType = "图文问诊";//默认

        if (mVideoInquiry.visitType == InquiryTypeEnun.IMAGE_INQUIRY.getChatType()) {//图文问诊
            nameType = "图文问诊";
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_iamge_inquiry);

        }

        if (mVideoInquiry.visitType == InquiryTypeEnun.VIDEO_INQUIRY.getChatType()) {//视频问诊
            nameType = "视频问诊";
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_video_inquiry_all_status);

        }
        if (mVideoInquiry.visitType == InquiryTypeEnun.ONLINE_SONSULT.getChatType()) {//图文咨询
            nameType = "图文咨询";
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_online_image_consult);

        }


          // Hidden first on every bind so that a reused row cannot keep it visible; only the
          // fast-consultation kind shows it again.
          mVideoInquityViewHolder.tv_online_quick.setVisibility(View.GONE);

        if (mVideoInquiry.visitType == InquiryTypeEnun.FAST_CONSULTATION.getChatType()) {//极速问诊
            nameType = "极速问诊";
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setBackgroundResource(R.drawable.bgt_message_item_quick_inquiry_all);
            mVideoInquityViewHolder.tv_online_quick.setVisibility(View.VISIBLE);


            // Even for fast consultations the marker stays hidden in states 3, 4, 9 and 8, the
            // same states given the grey colour above.
            if(mVideoInquiry.appointmentState == 3 || mVideoInquiry.appointmentState == 4 || mVideoInquiry.appointmentState == 9 || mVideoInquiry.appointmentState == 8 ){
                mVideoInquityViewHolder.tv_online_quick.setVisibility(View.GONE);

            }

        }


        if (mVideoInquiry.visitType == InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType()) {//电话问诊
            nameType = "电话问诊";
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_telephone_inquiry);

        }

        if (mVideoInquiry.visitType == InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()) {//电话咨询
            nameType = "电话咨询";
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_telephone_consult);

        }

        if (mVideoInquiry.visitType == InquiryTypeEnun.CONSULT_VIDEO.getChatType()) {//视频咨询
            nameType = "视频咨询";
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setBackgroundResource(R.drawable.bgt_home_online_video_consult);

        }

        mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setText(nameType);

        // Each listed mode limits the type label to 6 ems; modes not listed leave the view's
        // current limit unchanged.
        if(videoType==OnChatModel.ALLINQUIRY.getNameType()){
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setMaxEms(6);
        }
        if(videoType==OnChatModel.ONLINEINQUIRY.getNameType()){
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setMaxEms(6);
        }
        if(videoType==OnChatModel.ONLINECONSULINQUIRY.getNameType()){//在线咨询
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setMaxEms(6);
        }
        if(videoType==OnChatModel.VIDEOINQUIRY.getNameType()||videoType==OnChatModel.IMAGEINQUIRY.getNameType()){
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setMaxEms(6);
        }

        if(videoType==OnChatModel.QUICKINQUIRY.getNameType()){
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setMaxEms(6);
        }
        if(videoType==OnChatModel.ORDER_MANANGE.getNameType()){//订单管理
            mVideoInquityViewHolder.tv_online_look_video_inquiry_type.setMaxEms(6);
        }


        // A new attachment adapter is created on every bind, so a reused row never shows the
        // previous record's files.
        HomeInquiryAdapter mHomeInquiryAdapter = new HomeInquiryAdapter(context);
        mVideoInquityViewHolder.grd_online_look_page_layout.setAdapter(mHomeInquiryAdapter);
        // The grid is hidden when the record has no attachments and is filled only when it has at
        // least one.
        if(mVideoInquiry.apptImages == null || mVideoInquiry.apptImages.size() ==0  ){
            mVideoInquityViewHolder.grd_online_look_page_layout.setVisibility(View.GONE);

        }else {
            mVideoInquityViewHolder.grd_online_look_page_layout.setVisibility(View.VISIBLE);
            mHomeInquiryAdapter.addRest(mVideoInquiry.apptImages);

        }
        mVideoInquityViewHolder.grd_online_look_page_layout.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long l) {


                // The grid position is used directly as an index into apptImages, the same list
                // handed to the grid adapter.
                ApptImages item = mVideoInquiry.apptImages.get(position);

                // A video attachment is played on its own, through the application context; any
                // other attachment opens the viewer over all attachments.
                if (CommonUtil.isVideo(item.name)) {

                    AdvancedPlayActivity.Builder builder = new AdvancedPlayActivity.Builder(ApplicationImpl.getAppContext());
                    builder.launch(item.url, 1);

                } else {
                    List<ApptImages> apptImages = mVideoInquiry.apptImages;
                    ArrayList<MessageImage> messageImages = new ArrayList<>();

                    ArrayList<String> imageUrls = new ArrayList<>();

                    // Converts every attachment, videos and files included, so that position still
                    // points at the tapped item in the viewer list. coverUrl simply reuses the
                    // attachment URL.
                    for (int i = 0; i < apptImages.size(); i++) {
                        MessageImage mMessageImage = new MessageImage();
                        mMessageImage.name = apptImages.get(i).name;
                        mMessageImage.url = apptImages.get(i).url;
                        mMessageImage.size = apptImages.get(i).size;
                        mMessageImage.coverUrl = apptImages.get(i).url;

                        if (CommonUtil.isVideo(apptImages.get(i).name)) {//视频
                            mMessageImage.mediaType = 3;
                        }

                        // The image check runs after the video check, so a name that both tests
                        // accept ends with mediaType 1; a name that neither accepts gets 5.
                        if (CommonUtil.isImage(apptImages.get(i).name)) {//图片
                            mMessageImage.mediaType = 1;
                        }

                        if (!(CommonUtil.isImage(apptImages.get(i).name)) && !(CommonUtil.isVideo(apptImages.get(i).name))) {//文件
                            mMessageImage.mediaType = 5;
                        }

                        messageImages.add(mMessageImage);
                        imageUrls.add(mMessageImage.url);
                    }

                    // Since the clicked item came from this list, messageImages is non-empty whenever this
                    // point is reached.
                    if (messageImages.size() > 0) {
                        // The URL list, the tapped position and the converted items travel
                        // together in one event; a subscriber elsewhere is expected to open the
                        // viewer.
                        EventBus.getDefault().post(new NotifyEvent("MSG_IMAGE_VIEWER_SHOW_MESSAGE",
                                new ImageViewerArrayList(imageUrls, position, messageImages)
                        ));
                    }
                }
            }
        });

        // Makes the nested grid non-focusable so it does not take focus inside the list row.
        mVideoInquityViewHolder.grd_online_look_page_layout.setFocusable(false);


    }

    /**
     * Callback for a tap on a whole row; it receives that row's record.
     */
    public interface OnItemClickListener {
        void onItemClick(VideoInquiry mVideoInquiry);
    }

    /**
     * Null until setOnItemClickListener is called; row taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
