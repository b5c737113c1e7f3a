/*
 * Supplies rows for a list of scheduled items: each row shows the patient name, the item name, the
 * formatted planned time and the plan name, plus a status label chosen from executeStatus, the
 * overdue time and the delay count. addRest swaps in a whole new list and triggers a redraw.
 * getView then inflates or recycles a row, resets the colors, images and visibilities an earlier
 * binding may have changed, and applies the status rules. Row views are cached in IhcViewHolder
 * through the view tag, so lookups run only when a row is first inflated.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.Module.home.ThcItem;
import cn.elbefen.core.R;

import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterHomeIhc extends BaseAdapter{

    Context context;
    private List<ThcItem> resultList = new ArrayList<>();

    public AdapterHomeIhc(Context paramsContext) {
        this.context =paramsContext;

    }

    /**
     * Replaces the contents rather than appending. The entries are copied into resultList, so
     * later edits to the caller's list do not show until addRest is called again, and
     * notifyDataSetChanged makes the list rebind its visible rows.
     */
    public void addRest(List<ThcItem> paramsResultList) {
        resultList.clear();
        resultList.addAll(paramsResultList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // The row count comes only from resultList. getItem and getItemId below return fixed
        // values, so getView reads row data straight from resultList.
        return resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IhcViewHolder viewHolder;
        // A new row is inflated and its views looked up once. A recycled row gets its holder back
        // from the tag set when it was first inflated.
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_home_ihc, null);
            viewHolder = new IhcViewHolder();
            viewHolder.iv_home_footer_ihc_left_icon = (ImageView) convertView.findViewById(R.id.iv_home_footer_ihc_left_icon);
            viewHolder.iv_home_footer_ihc_left = (ImageView) convertView.findViewById(R.id.iv_home_footer_ihc_left);
            viewHolder.tv_home_footer_ihc_name = (TextView) convertView.findViewById(R.id.tv_home_footer_ihc_name);
            viewHolder.tv_home_footer_ihc_address = (TextView) convertView.findViewById(R.id.tv_home_footer_ihc_address);
            viewHolder.tv_home_footer_ihc_time = (TextView) convertView.findViewById(R.id.tv_home_footer_ihc_time);
            viewHolder.tv_home_footer_ihc_history = (TextView) convertView.findViewById(R.id.tv_home_footer_ihc_history);
            viewHolder.tv_home_footer_ihc_status = (TextView) convertView.findViewById(R.id.tv_home_footer_ihc_status);
            viewHolder.iv_home_ihc_icon=(ImageView) convertView.findViewById(R.id.iv_home_ihc_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IhcViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so that row keeps whatever a recycled view last
        // displayed.
        ThcItem mThcItem=resultList.get(position);
        if(mThcItem!=null){
            // Visibility, the left image and the text colors are put back to their defaults on
            // every bind because only some of the branches below set them. Without this, a
            // recycled row that once showed a completed item would keep its grey text, icon or
            // status label.
            viewHolder.tv_home_footer_ihc_status.setVisibility(View.GONE);
            viewHolder.tv_home_footer_ihc_status.setVisibility(View.GONE);
            viewHolder.iv_home_ihc_icon.setVisibility(View.GONE);
            viewHolder.iv_home_footer_ihc_left.setImageDrawable(null);

            viewHolder.tv_home_footer_ihc_name.setTextColor(Color.BLACK);
            viewHolder.tv_home_footer_ihc_address.setTextColor(Color.BLACK);
            viewHolder.tv_home_footer_ihc_time.setTextColor(Color.BLACK);
            viewHolder.tv_home_footer_ihc_history.setTextColor(Color.BLACK);
            ThcItem.PatientInfo mPatientInfo= mThcItem.patientInfo;
            // With no patientInfo the name view is not written, so it keeps its earlier text.
            if(mPatientInfo!=null){
                viewHolder.tv_home_footer_ihc_name.setText(mPatientInfo.name);
            }

            viewHolder.tv_home_footer_ihc_address.setText(mThcItem.name);
            viewHolder.tv_home_footer_ihc_time.setText(TimeUtil.dateFormat1(mThcItem.planExecuteTime));
            viewHolder.tv_home_footer_ihc_history.setText(mThcItem.planName);
            // The is_read flag alone decides whether the small left icon shows.
            viewHolder.iv_home_footer_ihc_left_icon.setVisibility(mThcItem.is_read?View.VISIBLE: View.GONE);

            // Status 1 or 2 picks the waiting background and status 3 or 4 the completed one. Any
            // other value sets no background here.
            if((mThcItem.executeStatus==1||mThcItem.executeStatus==2)){
                viewHolder.iv_home_footer_ihc_left.setBackgroundResource(R.drawable.bg_home_line_ihc_wait_execue);
            }
            if(mThcItem.executeStatus==3||mThcItem.executeStatus==4){
                viewHolder.iv_home_footer_ihc_left.setBackgroundResource(R.drawable.bg_home_line_ihc_complete_execue);
            }

            // Overdue duration in seconds between now and the planned execution time
            String  overdueTime= TimeUtil.formatTimeHomeIhc((TimeUtil.dateToStamp(TimeUtil.getTody2())/1000)-(TimeUtil.dateToStamp(mThcItem.planExecuteTime)/1000));

            // The overdue label appears only for status 1 with a non-empty formatted duration, and
            // then reads 超 plus that text in white. A status 1 row whose duration formats to an
            // empty string falls through to the delay check in the last branch.
            if((mThcItem.executeStatus==1&& overdueTime!=null&& !overdueTime.equals("")&& overdueTime.length()>0)){
                viewHolder.tv_home_footer_ihc_status.setText("超"+ overdueTime);
                viewHolder.tv_home_footer_ihc_status.setTextColor(Color.WHITE);
                viewHolder.tv_home_footer_ihc_status.setBackgroundResource(R.drawable.bg_home_footer_ihc_item);
                viewHolder.tv_home_footer_ihc_status.setVisibility(View.VISIBLE);
                viewHolder.iv_home_ihc_icon.setVisibility(View.GONE);

            }else if(mThcItem.executeStatus==3){
                viewHolder.tv_home_footer_ihc_status.setText("已完成");
                viewHolder.tv_home_footer_ihc_status.setTextColor(Color.parseColor("#FF5ABF24"));
                viewHolder.iv_home_ihc_icon.setVisibility(View.VISIBLE);
                viewHolder.tv_home_footer_ihc_status.setVisibility(View.VISIBLE);
                viewHolder.tv_home_footer_ihc_status.setBackgroundColor(Color.WHITE);
                viewHolder.tv_home_footer_ihc_name.setTextColor(Color.parseColor("#bfc0bf"));
                viewHolder.tv_home_footer_ihc_address.setTextColor(Color.parseColor("#bfc0bf"));
                viewHolder.tv_home_footer_ihc_time.setTextColor(Color.parseColor("#bfc0bf"));
                viewHolder.tv_home_footer_ihc_history.setTextColor(Color.parseColor("#bfc0bf"));
                viewHolder.iv_home_footer_ihc_left.setImageResource(R.drawable.bg_home_line_ihc_complete_execue);

            }else {
                // The delay label shows for any status except 2 when delayNum is positive. For
                // example, status 4 with delayNum 3 shows 推迟3次. With delayNum 0 the label stays
                // hidden from the reset above.
                if(mThcItem.executeStatus!=2&& mThcItem.delayNum >0){
                    viewHolder.tv_home_footer_ihc_status.setText("推迟"+mThcItem.delayNum+"次");
                    viewHolder.tv_home_footer_ihc_status.setTextColor(Color.WHITE);
                    viewHolder.tv_home_footer_ihc_status.setBackgroundResource(R.drawable.bg_home_footer_ihc_item);
                    viewHolder.iv_home_ihc_icon.setVisibility(View.GONE);
                    viewHolder.tv_home_footer_ihc_status.setVisibility(View.VISIBLE);
                }
                Log.d("当前的数据状态",mThcItem.executeStatus+"====="+mThcItem.delayNum);
            }


        }

        return convertView;
    }

    /**
     * Caches the views of one inflated row. It is stored as the row's tag, so findViewById runs
     * once per row and not once per bind.
     */
    class IhcViewHolder {
        private ImageView iv_home_footer_ihc_left;
        private ImageView iv_home_footer_ihc_left_icon;
        private TextView tv_home_footer_ihc_name;
        private TextView tv_home_footer_ihc_address;
        private TextView tv_home_footer_ihc_time;
        private TextView tv_home_footer_ihc_history;
        private TextView tv_home_footer_ihc_status;
        private ImageView iv_home_ihc_icon;

    }

}
