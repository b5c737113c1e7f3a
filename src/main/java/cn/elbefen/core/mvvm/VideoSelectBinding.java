/*
 * Connects a VideoSelectModel to the seven views of the layout_edit_video_push layout. The layout
 * has a root LinearLayout and two RelativeLayout groups, each holding an ImageView and a TextView.
 * Setting the model, or a change notification from it, ORs a bit into mDirtyFlags and asks the
 * base class to rebind. executeBindings later takes and clears those bits under the object lock
 * and refreshes only the views whose masks they hit. Bit 0 stands for the model, bits 1 to 6 for
 * its properties, and bit 7 only for invalidateAll, so every mask holds bits 0 and 7.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.home.video.VideoSelectModel;
import cn.elbefen.sysdk.R;
import cn.elbefen.uikit.utils.ImageHelper;

public class VideoSelectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Forwards clicks to onClickLandscape; created on the first bind with a non-null model and
     * reused afterwards, only its target model being replaced.
     */
    private OnClickListenerImpl mMVideoSelectModelOnClickLandscapeAndroidViewViewOnClickListener;
    /**
     * Same reuse scheme for the listener that forwards to onClickVerter.
     */
    private OnClickListenerImpl1 mMVideoSelectModelOnClickVerterAndroidViewViewOnClickListener;
    /**
     * Views taken by index from mapBindings in the constructor: 1 to 3 form the group fed by the
     * left* properties (container, icon, label) and 4 to 6 the group fed by the right* properties.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final RelativeLayout mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final TextView mboundView6;
    // variables
    @Nullable
    private VideoSelectModel mMVideoSelectModel;
    // State variable
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs, leaving only bit 7; since every mask in executeBindings
            // contains 0x80, the next pass rereads the model and rewrites all views.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including bit 7 from invalidateAll, means a pass is still owed.
            return mDirtyFlags != 0;
        }
    }

    // Instance Methods
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the model variable belongs to this layout; any other id returns false so the caller
        // can tell the variable was not applied.
        if (BR.mVideoSelectModel == variableId) {
            setMVideoSelectModel((VideoSelectModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMVideoSelectModel(@Nullable VideoSelectModel MVideoSelectModel) {
        // Observes the new model under local field 0, which is what routes its property
        // notifications to onFieldChange case 0.
        updateRegistration(0, MVideoSelectModel);
        this.mMVideoSelectModel = MVideoSelectModel;
        synchronized(this) {
            // Bit 0 is part of every mask, so replacing the model refreshes all six properties and
            // both listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mVideoSelectModel);
        super.requestRebind();
    }

    @Nullable
    public VideoSelectModel getMVideoSelectModel() {
        return mMVideoSelectModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only one registered, matching the count 1 given to the base
                // constructor; other ids report no change.
                return onChangeMVideoSelectModel((VideoSelectModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMVideoSelectModel(VideoSelectModel MVideoSelectModel, int fieldId) {
        // A true result tells the base class the binding is dirty so it schedules executeBindings;
        // BR._all means any property may have changed, so it is handled like a new model.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.leftBackground) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.leftImage) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.leftTextColor) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.rightBackground) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.rightImage) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.rightTextColor) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unrecognised property ids leave the flags untouched and return false, so no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means notifications arriving during the pass set
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mMVideoSelectModelRightTextColor = 0;
        int mMVideoSelectModelRightBackground = 0;
        VideoSelectModel mVideoSelectModel = mMVideoSelectModel;
        int mMVideoSelectModelLeftTextColor = 0;
        int mMVideoSelectModelLeftBackground = 0;
        int mMVideoSelectModelRightImage = 0;
        OnClickListenerImpl mVideoSelectModelOnClickLandscapeAndroidViewViewOnClickListener = null;
        int mMVideoSelectModelLeftImage = 0;
        OnClickListenerImpl1 mVideoSelectModelOnClickVerterAndroidViewViewOnClickListener = null;

        // Every read below falls back to 0 or null when the model is null, so clearing the model
        // sends 0 resources and colors and removes both click listeners.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0x91 is bits 0, 4 and 7: a new model, a rightBackground change or a full
            // invalidation.
            if ((dirtyFlags & 0x91L) != 0) {
                // read mMVideoSelectModel.rightBackground
                mMVideoSelectModelRightBackground = (mVideoSelectModel != null) ? mVideoSelectModel.getRightBackground() : 0;
            }
            // Listeners depend only on the model reference, so they are rebuilt only for bits 0 or
            // 7.
            if ((dirtyFlags & 0x81L) != 0) {
                // read mMVideoSelectModel::onClickLandscape
                mVideoSelectModelOnClickLandscapeAndroidViewViewOnClickListener = (((mVideoSelectModel) != null) ? ((mMVideoSelectModelOnClickLandscapeAndroidViewViewOnClickListener == null) ? (mMVideoSelectModelOnClickLandscapeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMVideoSelectModelOnClickLandscapeAndroidViewViewOnClickListener).setValue(mVideoSelectModel) : null);
                // read mMVideoSelectModel::onClickVerter
                mVideoSelectModelOnClickVerterAndroidViewViewOnClickListener = (((mVideoSelectModel) != null) ? ((mMVideoSelectModelOnClickVerterAndroidViewViewOnClickListener == null) ? (mMVideoSelectModelOnClickVerterAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mMVideoSelectModelOnClickVerterAndroidViewViewOnClickListener).setValue(mVideoSelectModel) : null);
            }
            if ((dirtyFlags & 0x83L) != 0) {
                // read mMVideoSelectModel.leftBackground
                mMVideoSelectModelLeftBackground = (mVideoSelectModel != null) ? mVideoSelectModel.getLeftBackground() : 0;
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                // read mMVideoSelectModel.rightImage
                mMVideoSelectModelRightImage = (mVideoSelectModel != null) ? mVideoSelectModel.getRightImage() : 0;
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                // read mMVideoSelectModel.rightTextColor
                mMVideoSelectModelRightTextColor = (mVideoSelectModel != null) ? mVideoSelectModel.getRightTextColor() : 0;
            }
            if ((dirtyFlags & 0x89L) != 0) {
                // read mMVideoSelectModel.leftTextColor
                mMVideoSelectModelLeftTextColor = (mVideoSelectModel != null) ? mVideoSelectModel.getLeftTextColor() : 0;
            }
            if ((dirtyFlags & 0x85L) != 0) {
                // read mMVideoSelectModel.leftImage
                mMVideoSelectModelLeftImage = (mVideoSelectModel != null) ? mVideoSelectModel.getLeftImage() : 0;
            }
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // The container fed by the left* properties gets the onClickVerter listener and the
            // one fed by the right* properties gets onClickLandscape.
            this.mboundView1.setOnClickListener(mVideoSelectModelOnClickVerterAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(mVideoSelectModelOnClickLandscapeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // The value is still applied when it is 0, so the helper also receives 0 after the
            // model is cleared.
            ImageHelper.setRelavieLayoutRes(this.mboundView1, mMVideoSelectModelLeftBackground);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            ImageHelper.setImageRes(this.mboundView2, mMVideoSelectModelLeftImage);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.mboundView3.setTextColor(mMVideoSelectModelLeftTextColor);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            ImageHelper.setRelavieLayoutRes(this.mboundView4, mMVideoSelectModelRightBackground);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            ImageHelper.setImageRes(this.mboundView5, mMVideoSelectModelRightImage);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.mboundView6.setTextColor(mMVideoSelectModelRightTextColor);
        }
    }
    // Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target model, replaced on each rebind that hits bit 0 or 7; the instance itself survives
         * so the view keeps the same listener object.
         */
        private VideoSelectModel value;
        public OnClickListenerImpl setValue(VideoSelectModel value) {
            this.value = value;
            // Returning null for a null model lets the caller hand the result straight to
            // setOnClickListener to clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickLandscape(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private VideoSelectModel value;
        public OnClickListenerImpl1 setValue(VideoSelectModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickVerter(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): mMVideoSelectModel
        flag 1 (0x2L): mMVideoSelectModel.leftBackground
        flag 2 (0x4L): mMVideoSelectModel.leftImage
        flag 3 (0x8L): mMVideoSelectModel.leftTextColor
        flag 4 (0x10L): mMVideoSelectModel.rightBackground
        flag 5 (0x20L): mMVideoSelectModel.rightImage
        flag 6 (0x40L): mMVideoSelectModel.rightTextColor
        flag 7 (0x80L): null
    flag mapping end*/

    public VideoSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the number of observable local fields, the model being local field 0.
        super(bindingComponent, root, 1);
        // Collects the seven tagged views of the layout into an array indexed by binding position.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags used for that mapping are cleared once each view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Links the root to this binding so DataBindingUtil.getBinding on the root returns this
        // object.
        setRootTag(root);
        // Schedules the first full pass; until a model is set it writes 0 values and null
        // listeners.
        invalidateAll();
    }
    public static VideoSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent, inflation goes through DataBindingUtil, which builds this binding for the
        // layout; attachToRoot decides if the view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static VideoSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (VideoSelectBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_edit_video_push, root, attachToRoot, bindingComponent);
    }
    public static VideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static VideoSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the layout is inflated detached, then validated and wrapped by bind.
        return bind(inflater.inflate(R.layout.layout_edit_video_push, null, false), bindingComponent);
    }
    public static VideoSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static VideoSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag identifies the layout; a view from any other layout is rejected with a
        // RuntimeException naming the tag found.
        if (!"layout/layout_edit_video_push_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoSelectBinding(bindingComponent, view);
    }
}
