/*
 * Drives a two-option toggle between vertical and landscape, where each side has a background, an
 * icon and a text color, all bindable so the layout redraws as they change. Clicking a side sets
 * direction, then gives that side the selected background, selected icon and highlight color and
 * gives the other side the unselected versions. The field defaults equal the state after a
 * vertical click, so the screen starts with vertical chosen.
 */
package cn.elbefen.core.Module.home.video;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Color;
import android.view.View;

import cn.elbefen.core.BR;
import cn.elbefen.core.R;

public class VideoSelectModel extends BaseObservable {

    private int direction = 0;  //状态   0  竖版    1 横版

    /**
     * Drawable ids for the four icon states and the two backgrounds; select marks the chosen side
     * and no_sekect the other.
     */
    private int VerrterSelecttt = R.drawable.verter_selectt;
    private int VerrterNoSelecttt = R.drawable.verter_no_selectt;
    private int LandscapeSelect = R.drawable.landscape_select;
    private int LandscapeNoSelect = R.drawable.landscape_no_select;
    private int select = R.drawable.bg_video_select_verter;
    private int no_sekect = R.drawable.bg_video_select_landscape;

    private int leftBackground = select;
    private int rightBackground = no_sekect;

    /**
     * The first color highlights the chosen side's label and the second is for the unchosen side.
     */
    private int leftTextColor = Color.parseColor("#FF1C7BEF");
    private int rightTextColor = Color.parseColor("#FF313131");

    private int leftImage = VerrterSelecttt;
    private int rightImage = LandscapeNoSelect;

    @Bindable
    public int getLeftImage() {
        return leftImage;
    }

    public void setLeftImage(int leftImage) {
        this.leftImage = leftImage;
        this.notifyPropertyChanged(BR.leftImage);
    }

    @Bindable
    public int getRightImage() {
        return rightImage;
    }

    public void setRightImage(int rightImage) {
        this.rightImage = rightImage;
        this.notifyPropertyChanged(BR.rightImage);
    }

    @Bindable
    public int getLeftTextColor() {
        return leftTextColor;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        this.notifyPropertyChanged(BR.leftTextColor);
    }

    @Bindable
    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        this.notifyPropertyChanged(BR.rightTextColor);
    }

    @Bindable
    public int getRightBackground() {
        return rightBackground;
    }

    public void setRightBackground(int rightBackground) {
        this.rightBackground = rightBackground;
        this.notifyPropertyChanged(BR.rightBackground);
    }

    @Bindable
    public int getLeftBackground() {
        return leftBackground;
    }

    public void setLeftBackground(int leftBackground) {
        this.leftBackground = leftBackground;
        this.notifyPropertyChanged(BR.leftBackground);
    }

    @Bindable
    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
        this.notifyPropertyChanged(BR.direction);
    }

    public void onClickVerter(View view) {
        // Direction is set first, so observers of direction see the new value before the visuals
        // change; both click methods set all three left/right pairs, which keeps the two sides
        // consistent.
        setDirection(0);
        setLeftBackground(select);
        setRightBackground(no_sekect);

        setLeftImage(VerrterSelecttt);
        setRightImage(LandscapeNoSelect);

        setLeftTextColor(Color.parseColor("#FF1C7BEF"));
        setRightTextColor(Color.parseColor("#FF313131"));

    }

    public void onClickLandscape(View view) {
        // Mirror of onClickVerter: direction 1, with every left and right value swapped.
        setDirection(1);
        setLeftBackground(no_sekect);
        setRightBackground(select);

        setLeftImage(VerrterNoSelecttt);
        setRightImage(LandscapeSelect);

        setLeftTextColor(Color.parseColor("#FF313131"));
        setRightTextColor(Color.parseColor("#FF1C7BEF"));
    }
}
