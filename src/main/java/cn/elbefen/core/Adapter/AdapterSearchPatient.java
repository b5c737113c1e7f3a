/*
 * Lists TeletextOrderInfo search results through data binding. addrest replaces the rows and
 * redraws. getView reuses or inflates a bound row, rewrites the order's patientResp mobile and
 * idNo through CommonUtil, and then binds both the order and its patientResp.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.SearchPatientItemBinding;
import cn.elbefen.uikit.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchPatient extends BaseAdapter {

    private Context context;

    private List<TeletextOrderInfo> teletextOrderInfoList = new ArrayList<>();

    public AdapterSearchPatient(Context context) {
        this.context = context;

    }

    /**
     * Clears before copying, so each call replaces every row instead of appending.
     */
    public void addrest(List<TeletextOrderInfo> teletextOrderInfoList) {

        this.teletextOrderInfoList.clear();
        this.teletextOrderInfoList.addAll(teletextOrderInfoList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return teletextOrderInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return teletextOrderInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SearchPatientItemBinding mSearchPatientItemBinding = null;

        // A new row is inflated through DataBindingUtil so that getBinding can find its binding
        // when the row is recycled.
        if (convertView == null) {

            mSearchPatientItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_search_patient_list_item, null, true);
            convertView = mSearchPatientItemBinding.getRoot();

        } else {

            mSearchPatientItemBinding = DataBindingUtil.getBinding(convertView);
        }
        // patientResp must be non-null for every order, or these lines throw. The rewritten mobile
        // and idNo are stored on the shared patientResp object, which is the one the caller passed
        // in.
        teletextOrderInfoList.get(position).patientResp.mobile = CommonUtil.getPhone(teletextOrderInfoList.get(position).patientResp.mobile);
        teletextOrderInfoList.get(position).patientResp.idNo = CommonUtil.getID(teletextOrderInfoList.get(position).patientResp.idNo);
        // The layout receives the order and its patientResp as two separate variables.
        mSearchPatientItemBinding.setMTeletextOrderInfo(teletextOrderInfoList.get(position));
        mSearchPatientItemBinding.setMPatientResp(teletextOrderInfoList.get(position).patientResp);

        return convertView;
    }

}
