/*
 * Turns a CardInfoList into rows of the single item type CARD_MYPATIENTS_COMMON, bound to
 * item_home_list_card. updateMultiConsultationList wraps each CardInfo in a BaseMultiItem and
 * either appends the rows or replaces the current data. convert fills in the avatar, name, sex and
 * age, service, appointment slot and remaining time. getRemainingTime measures the remaining time
 * against the clock at the moment the row is bound.
 */
package cn.elbefen.core.Adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.Module.BaseMultiItem;
import cn.elbefen.core.Module.CardInfo;
import cn.elbefen.core.Module.CardInfoList;
import cn.elbefen.core.R;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 未就诊患者列表：每行一位患者的预约卡片，带预约时段和距预约结束的剩余时间。
 * 剩余时间在每次绑定时按当前时间算，列表每分钟刷新一次时随之更新。
 */
public class HomeListItemAdapter extends BaseMultiItemQuickAdapter<BaseMultiItem, BaseViewHolder> {

    public HomeListItemAdapter() {
        // The adapter starts empty, and rows arrive only through updateMultiConsultationList.
        super(null);
        // This is the only registered type, so every BaseMultiItem handed in must carry
        // CARD_MYPATIENTS_COMMON to find a layout.
        addItemType(BaseMultiItem.CARD_MYPATIENTS_COMMON, R.layout.item_home_list_card);
    }

    /**
     * A null list clears the rows. isAppend adds the cards after those shown, else they replace
     * them.
     */
    public void updateMultiConsultationList(CardInfoList cardInfoList, boolean isAppend) {
        if (cardInfoList == null) {
            setNewData(null);
            return;
        }
        List<BaseMultiItem> lists = new ArrayList<>();
        // An empty list gives an empty row list, which clears the rows when replacing and adds
        // nothing when appending.
        for (CardInfo cardInfo : cardInfoList) {
            lists.add(new BaseMultiItem(BaseMultiItem.CARD_MYPATIENTS_COMMON, cardInfo));
        }
        if (isAppend) {
            addData(lists);
        } else {
            setNewData(lists);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMultiItem item) {
        // Rows without a card are left with whatever the view last showed.
        if (item == null || item.getCardInfo() == null) {
            return;
        }
        CardInfo cardInfo = item.getCardInfo();
        ImageView iv_patient_avatar = helper.getView(R.id.iv_patient_avatar);
        // A null or empty avatar URL falls back to the default head image. Setting it explicitly
        // also replaces a picture that a recycled view may still hold.
        if (!TextUtils.isEmpty(cardInfo.patientInfo.avatarPic)) {
            LoadImageUtils.LoadImageRadius(helper.itemView.getContext(), iv_patient_avatar, cardInfo.patientInfo.avatarPic);
        } else {
            iv_patient_avatar.setImageResource(R.drawable.home_footer_patient_head);
        }
        ((TextView) helper.getView(R.id.card_txt_name)).setText(cardInfo.patientInfo.name);
        // Any sex value other than "1" is shown as 女, as in the patient lists.
        String sex = "1".equals(cardInfo.patientInfo.sex) ? "男" : "女";
        ((TextView) helper.getView(R.id.card_txt_sex_age)).setText(sex + "  " + cardInfo.patientInfo.age + "岁");
        ((TextView) helper.getView(R.id.card_txt_service)).setText(cardInfo.serviceName);
        ((TextView) helper.getView(R.id.card_txt_appointment)).setText(cardInfo.appointmentDate + " " + cardInfo.appointmentStartTime + "-" + cardInfo.appointmentEndTime);
        ((TextView) helper.getView(R.id.card_txt_remaining)).setText(getRemainingTime(cardInfo.appointmentDate, cardInfo.appointmentEndTime));
    }

    /**
     * Time left until the end of the appointment, e.g. "剩余1小时5分钟". An end already past gives
     * "已超时", and a date or time that does not parse gives "".
     */
    private String getRemainingTime(String date, String endTime) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(endTime)) {
            return "";
        }
        // The pattern is chosen by length: "18:30" has 5 characters and parses as HH:mm, while
        // "18:30:00" parses as HH:mm:ss.
        String pattern = endTime.length() > 5 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        Date end;
        try {
            end = new SimpleDateFormat(pattern, Locale.CHINA).parse(date + " " + endTime);
        } catch (ParseException e) {
            return "";
        }
        // Integer division truncates. With 65 min 40 s left this gives 65 minutes, so hours is 1
        // and the text is "剩余1小时5分钟". With 40 s left it gives 0, which shows "已超时".
        long minutes = (end.getTime() - System.currentTimeMillis()) / 60000;
        if (minutes <= 0) {
            return "已超时";
        }
        long hours = minutes / 60;
        if (hours > 0) {
            // Whole hours still show a minute count: 120 minutes gives "剩余2小时0分钟".
            return "剩余" + hours + "小时" + (minutes % 60) + "分钟";
        }
        return "剩余" + minutes + "分钟";
    }
}
