/*
 * Observable row for one follow-up plan in a list, holding its name, plan ID and use count. Each
 * setter stores the value and notifies its BR id so bound views refresh. A click on the row passes
 * the current values to MineIhcPlanListActivity's Builder, which launches that screen from the
 * clicked view's context.
 */
package cn.elbefen.core.Module.mine;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.core.Activity.MineIhcPlanListActivity;
import cn.elbefen.core.BR;
import cn.elbefen.declare.data.ApplicationImpl;

/**
 * 随访列表项
 */

public class IhcItem extends BaseObservable {
    /**
     * The fields are public and can be assigned directly, but only the setters notify bound views.
     */
    public String name;//随访名称
    public String planId;//随访计划ID
    public int participantsNum;//使用人次

    @Bindable
    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
        notifyPropertyChanged(BR.planId);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public int getParticipantsNum() {
        return participantsNum;
    }

    public void setParticipantsNum(int participantsNum) {
        this.participantsNum = participantsNum;
        notifyPropertyChanged(BR.participantsNum);
    }

    /**
     * Launches from the clicked view's context, passing this item's current name, plan ID and use
     * count.
     */
    public void onClickItem(View v) {
        new MineIhcPlanListActivity.Builder(v.getContext()).launch(name, planId, participantsNum);

    }
}
