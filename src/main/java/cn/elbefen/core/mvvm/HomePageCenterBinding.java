/*
 * Shows a HomeVideoCountInfo's counts and names on a home summary layout, and routes clicks on the
 * root to that object through a reused OnClickListenerImpl. setMHomeVideoCountInfo, or a property
 * change the observed object reports, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the bits under the object lock and writes only the views whose
 * masks they hit. Bit 2 marks a replaced info object and bit 512 a full invalidation, and both
 * fall inside every view mask. Counts are shown as decimal strings, and with no info object they
 * read "0".
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.Patient.HomeVideoCountInfo;
import cn.elbefen.core.Module.home.HomeShow;
import cn.elbefen.core.View.home.HomeTextView;
import cn.elbefen.sysdk.R;

public class HomePageCenterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final HomeTextView tvHomeCenterMonth;
    @NonNull
    public final HomeTextView tvHomeHospitalConsultCount;
    @NonNull
    public final HomeTextView tvHomeIamgeInquiryCount;
    @NonNull
    public final HomeTextView tvHomeOnlineCount;
    @NonNull
    public final HomeTextView tvHomeVideoInquiryCount;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView imageNameView;
    @NonNull
    private final TextView videoNameView;
    @NonNull
    private final HomeTextView fastNumView;
    @Nullable
    private HomeVideoCountInfo homeVideoCountInfo;
    @Nullable
    private HomeShow homeShow;
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 512.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created on the first bind that has an info object, then kept; setValue changes its target on
     * later binds.
     */
    private OnClickListenerImpl videoCountClickListener;

    static {
        // Every bound view is found through its binding tag; none is looked up by id.
        sViewsWithIds = null;
    }

    public HomePageCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two observed slots: 0 for HomeShow and 1 for HomeVideoCountInfo.
        super(bindingComponent, root, 2);
        // Nine slots: the root at 0 and eight bound views, each found by its binding tag.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageNameView = (TextView) bindings[4];
        this.imageNameView.setTag(null);
        this.videoNameView = (TextView) bindings[6];
        this.videoNameView.setTag(null);
        this.fastNumView = (HomeTextView) bindings[8];
        this.fastNumView.setTag(null);
        this.tvHomeCenterMonth = (HomeTextView) bindings[1];
        this.tvHomeCenterMonth.setTag(null);
        this.tvHomeHospitalConsultCount = (HomeTextView) bindings[7];
        this.tvHomeHospitalConsultCount.setTag(null);
        this.tvHomeIamgeInquiryCount = (HomeTextView) bindings[3];
        this.tvHomeIamgeInquiryCount.setTag(null);
        this.tvHomeOnlineCount = (HomeTextView) bindings[2];
        this.tvHomeOnlineCount.setTag(null);
        this.tvHomeVideoInquiryCount = (HomeTextView) bindings[5];
        this.tvHomeVideoInquiryCount.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 lies in every mask used in executeBindings, so the next pass rewrites all eight
            // text views and the click listener.
            this.mDirtyFlags = 512L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.mHomeShow:
                this.setMHomeShow((HomeShow) variable);
                break;
            case BR.mHomeVideoCountInfo:
                this.setMHomeVideoCountInfo((HomeVideoCountInfo) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setMHomeShow(@Nullable HomeShow homeShow) {
        // Only stores the reference. Unlike setMHomeVideoCountInfo, it sets no dirty bit,
        // registers no slot and requests no rebind.
        this.homeShow = homeShow;
    }

    @Nullable
    public HomeShow getMHomeShow() {
        return this.homeShow;
    }

    public void setMHomeVideoCountInfo(@Nullable HomeVideoCountInfo homeVideoCountInfo) {
        // Moves slot 1's listener to the new object, so its property changes reach onFieldChange
        // with local id 1.
        this.updateRegistration(1, homeVideoCountInfo);
        this.homeVideoCountInfo = homeVideoCountInfo;
        synchronized (this) {
            // Bit 2 is in every mask, so a new object, or null, refreshes every view and the click
            // listener.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.mHomeVideoCountInfo);
        super.requestRebind();
    }

    @Nullable
    public HomeVideoCountInfo getMHomeVideoCountInfo() {
        return this.homeVideoCountInfo;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeHomeShow((HomeShow) object, fieldId);
            case 1:
                return this.onChangeHomeVideoCountInfo((HomeVideoCountInfo) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHomeShow(HomeShow HomeShow, int fieldId) {
        // Only a whole-object change is acted on; any specific property id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    // Maps property ids to dirty bits: 4 = consult, 8 = image text, 16 = image name,
    // 32 = video count, 64 = video name, 128 = outpatient, 256 = fast count.
    private boolean onChangeHomeVideoCountInfo(HomeVideoCountInfo HomeVideoCountInfo, int fieldId) {
        // _all sets the same bit as replacing the object, since any property may have changed.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else if (fieldId == BR.consultNum) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else if (fieldId == BR.imageTextNum) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else if (fieldId == BR.imageName) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else if (fieldId == BR.videoNum) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else if (fieldId == BR.videoName) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }

            return true;
        } else if (fieldId == BR.outpatientNum) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }

            return true;
        } else if (fieldId == BR.fastNum) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        OnClickListenerImpl videoCountClickListenerValue = null;
        // The count ints default to 0, so a null info object still produces "0" on each count
        // view.
        int imageTextNum = 0;
        String consultNumString = null;
        String outpatientNumString = null;
        String imageNameValue = null;
        String fastNumString = null;
        int fastNum = 0;
        int outpatientNum = 0;
        int videoNum = 0;
        int consultNum = 0;
        String videoNameValue = null;
        String videoNameString = null;
        String videoNumString = null;
        String everDay = null;
        HomeVideoCountInfo videoCountInfo = this.homeVideoCountInfo;
        String imageTextNumString = null;
        // 1022 covers every bit from 2 to 512. Each view mask is 512 plus 2 plus one property bit.
        // A consultNum change alone gives flags 4, and of all the masks only 4 & 518 is nonzero,
        // so only the online count is recomputed and written.
        if ((1022L & dirtyFlags) != 0L) {
            // The listener and the date text change together. With no info object both stay null,
            // so the root loses its click listener and the month view is cleared.
            if ((dirtyFlags & 514L) != 0L && videoCountInfo != null) {
                if (this.videoCountClickListener == null) {
                    videoCountClickListenerValue = new OnClickListenerImpl();
                    this.videoCountClickListener = videoCountClickListenerValue;
                }

                // setValue returns this for a non-null value, so the same instance comes back
                // pointing at the new object.
                videoCountClickListenerValue = this.videoCountClickListener.setValue(videoCountInfo);
                everDay = videoCountInfo.getEverDay();
            }

            if ((dirtyFlags & 522L) != 0L) {
                if (videoCountInfo != null) {
                    imageTextNum = videoCountInfo.getImageTextNum();
                }

                imageTextNumString = String.valueOf(imageTextNum);
            }

            if ((dirtyFlags & 770L) != 0L) {
                if (videoCountInfo != null) {
                    fastNum = videoCountInfo.getFastNum();
                }

                fastNumString = String.valueOf(fastNum);
            }

            // imageName is passed on unchanged, so a null name clears the image name view.
            if ((dirtyFlags & 530L) != 0L && videoCountInfo != null) {
                imageNameValue = videoCountInfo.getImageName();
            }

            if ((dirtyFlags & 642L) != 0L) {
                if (videoCountInfo != null) {
                    outpatientNum = videoCountInfo.getOutpatientNum();
                }

                outpatientNumString = String.valueOf(outpatientNum);
            }

            if ((dirtyFlags & 546L) != 0L) {
                if (videoCountInfo != null) {
                    videoNum = videoCountInfo.getVideoNum();
                }

                videoNumString = String.valueOf(videoNum);
            }

            if ((dirtyFlags & 518L) != 0L) {
                if (videoCountInfo != null) {
                    consultNum = videoCountInfo.getConsultNum();
                }

                consultNumString = String.valueOf(consultNum);
            }

            if ((dirtyFlags & 578L) != 0L) {
                if (videoCountInfo != null) {
                    videoNameValue = videoCountInfo.getVideoName();
                }

                // videoNameValue is typed as String, so String.valueOf resolves to the Object
                // overload and a null video name shows as the text "null". The image name view is
                // cleared instead.
                videoNameString = String.valueOf(videoNameValue);
            }
        }

        if ((dirtyFlags & 514L) != 0L) {
            // The click listener sits on the whole root layout, so a tap anywhere in it opens the
            // detail list.
            this.rootLayout.setOnClickListener(videoCountClickListenerValue);
            TextViewBindingAdapter.setText(this.tvHomeCenterMonth, everDay);
        }

        if ((dirtyFlags & 530L) != 0L) {
            TextViewBindingAdapter.setText(this.imageNameView, imageNameValue);
        }

        if ((dirtyFlags & 578L) != 0L) {
            TextViewBindingAdapter.setText(this.videoNameView, videoNameString);
        }

        if ((dirtyFlags & 770L) != 0L) {
            TextViewBindingAdapter.setText(this.fastNumView, fastNumString);
        }

        // outpatientNum (bit 128) fills the hospital consult view, while consultNum (bit 4) fills
        // the online count view below.
        if ((dirtyFlags & 642L) != 0L) {
            TextViewBindingAdapter.setText(this.tvHomeHospitalConsultCount, outpatientNumString);
        }

        if ((dirtyFlags & 522L) != 0L) {
            TextViewBindingAdapter.setText(this.tvHomeIamgeInquiryCount, imageTextNumString);
        }

        if ((dirtyFlags & 518L) != 0L) {
            TextViewBindingAdapter.setText(this.tvHomeOnlineCount, consultNumString);
        }

        if ((dirtyFlags & 546L) != 0L) {
            TextViewBindingAdapter.setText(this.tvHomeVideoInquiryCount, videoNumString);
        }

    }

    @NonNull
    public static HomePageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomePageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomePageCenterBinding) DataBindingUtil.inflate(inflater, R.layout.home_page_center, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomePageCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomePageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the root tag is
        // checked before the binding is built.
        return bind(inflater.inflate(R.layout.home_page_center, null, false), bindingComponent);
    }

    @NonNull
    public static HomePageCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomePageCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including one with no tag at all, throws a
        // RuntimeException that shows the tag it found.
        if (!"layout/home_page_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new HomePageCenterBinding(bindingComponent, view);
        }
    }

    /**
     * Forwards root clicks to the HomeVideoCountInfo it holds. Each binding keeps one instance and
     * retargets it on every rebind instead of creating a new one.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeVideoCountInfo value;

        public OnClickListenerImpl() {
        }

        public void onClick(View arg0) {
            // Passes the clicked view to onDetailList. value is non-null whenever this listener is
            // attached, because setValue hands back null rather than this when given null.
            this.value.onDetailList(arg0);
        }

        public HomePageCenterBinding.OnClickListenerImpl setValue(HomeVideoCountInfo value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to
            // setOnClickListener and so clear the view's listener.
            return value == null ? null : this;
        }
    }
}
