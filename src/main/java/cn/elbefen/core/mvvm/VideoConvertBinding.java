/*
 * Binds a layout with two cover slots, a vertical one and an across one, to a VideoConvertModel.
 * Each slot shows either an upload area or a loaded image with a delete button. Model changes
 * arrive through onFieldChange or setMVideoConvertModel, which set bits in mDirtyFlags and ask for
 * a rebind. executeBindings then takes those bits under the lock, clears them, and refreshes only
 * the view groups whose bits are set. The flags are shared by several threads, so every read and
 * write of mDirtyFlags happens inside synchronized(this), and the views are touched only during
 * executeBindings.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.elbefen.core.Module.home.video.VideoConvertModel;
import cn.elbefen.core.R;
import cn.elbefen.uikit.utils.ImageHelper;

public class VideoConvertBinding extends ViewDataBinding  {

    /**
     * There are no included sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds views that are found by id only and take no binding expressions; each entry maps an id
     * to its slot in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 7 is the last index of the 8-slot array built in the constructor, after the tagged
        // views 0 to 6.
        sViewsWithIds.put(R.id.view_video_upload_cover, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final ImageView mboundView6;
    /**
     * This is the only view with no setTag(null) in the constructor, because it is mapped through
     * its id and is never written by executeBindings.
     */
    @NonNull
    public final FrameLayout viewVideoUploadCover;
    /**
     * This comes from slot 2, which is the vertical slot's image preview; it is loaded from
     * videoVerticalConvert and shown when the upload area is hidden.
     */
    @NonNull
    public final ImageView viewVideoUploadCoverAfter;
    // variables
    @Nullable
    private VideoConvertModel mMVideoConvertModel;
    // listeners
    private OnClickListenerImpl mMVideoConvertModelOnUploadVerticalAndroidViewViewOnClickListener;
    /**
     * Each listener stub is created on the first bind that has a model, and is then reused on
     * later rebinds with only its target model swapped.
     */
    private OnClickListenerImpl1 mMVideoConvertModelOnDeleteVerticalAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mMVideoConvertModelOnDeleteAcrossAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mMVideoConvertModelOnUUploadAcrossAndroidViewViewOnClickListener;
    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only registration slot, filled by updateRegistration(0, ...) in
        // setMVideoConvertModel.
        switch (localFieldId) {
            case 0 :
                return onChangeMVideoConvertModel((VideoConvertModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id from the model into a dirty bit: a whole-object change marks the model
     * bit, and each cover path marks its own bit.
     */
    private boolean onChangeMVideoConvertModel(VideoConvertModel MVideoConvertModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.videoVerticalConvert) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.videoAcrossConverrtt) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other property id leaves the flags untouched and reports no change.
        return false;
    }

    // bit 0x1: model, 0x2: vertical cover, 0x4: across cover, 0x8: full rebind
    private long mDirtyFlags = -1L;
    /**
     * The dirty flags start at -1 (all bits set), and the invalidateAll call at the end of this
     * constructor replaces them with the full-rebind bit alone.
     */
    public VideoConvertBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument, 1, is the number of observable local fields, which matches the single
        // slot used by onFieldChange.
        super(bindingComponent, root, 1);
        // Fills an array of 8 views from the tagged views under root plus the one id-mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        // The views come from their fixed slots, not in slot order: slot 7 is the id-mapped cover
        // and slot 2 is the vertical preview.
        this.viewVideoUploadCover = (FrameLayout) bindings[7];
        this.viewVideoUploadCoverAfter = (ImageView) bindings[2];
        this.viewVideoUploadCoverAfter.setTag(null);
        setRootTag(root);
        // Queues the first full bind so the views reflect the model, or the no-model state, before
        // they are first drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 already selects every block in
                // executeBindings through the 0xd, 0xb and 0x9 masks.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a scheduled executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the model variable is known; any other id returns false and leaves the binding
        // unchanged.
        if (BR.mVideoConvertModel == variableId) {
            setMVideoConvertModel((VideoConvertModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMVideoConvertModel(@Nullable VideoConvertModel MVideoConvertModel) {
        // Moves the observer onto the new model, or removes it when the argument is null, before
        // the field is replaced, so later property changes come back through onFieldChange slot 0.
        updateRegistration(0, MVideoConvertModel);
        this.mMVideoConvertModel = MVideoConvertModel;
        synchronized(this) {
            // Bit 0x1 selects all three blocks in executeBindings, so a new model refreshes both
            // covers and all four click listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mVideoConvertModel);
        super.requestRebind();
    }
    @Nullable
    public VideoConvertModel getMVideoConvertModel() {
        return mMVideoConvertModel;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mVideoConvertModelVideoAcrossConverrtt = null;
        java.lang.String mVideoConvertModelVideoVerticalConvert = null;
        boolean mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvert = false;
        int mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvertViewVISIBLEViewGONE = 0;
        int mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvertViewGONEViewVISIBLE = 0;
        boolean mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrtt = false;
        // The model is read once into a local, so every block in this pass sees the same instance
        // even if the setter runs meanwhile.
        cn.elbefen.core.Module.home.video.VideoConvertModel mVideoConvertModel = mMVideoConvertModel;
        android.view.View.OnClickListener mVideoConvertModelOnUploadVerticalAndroidViewViewOnClickListener = null;
        int mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrttViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener mVideoConvertModelOnDeleteVerticalAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener mVideoConvertModelOnDeleteAcrossAndroidViewViewOnClickListener = null;
        int mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrttViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener mVideoConvertModelOnUUploadAcrossAndroidViewViewOnClickListener = null;

        // Mask 0xd is the model, across and full-rebind bits. For example, a lone
        // videoVerticalConvert change gives flags 0x2, so 0x2 & 0xd is 0 and the across views are
        // skipped.
        if ((dirtyFlags & 0xdL) != 0) {

                // With a null model the across path stays null and the isNull result stays false.
                if (mVideoConvertModel != null) {
                    // read mVideoConvertModel.videoAcrossConverrtt
                    mVideoConvertModelVideoAcrossConverrtt = mVideoConvertModel.getVideoAcrossConverrtt();
                }

                if (mVideoConvertModel != null) {
                    // read mVideoConvertModel.isNull(mVideoConvertModel.videoAcrossConverrtt)
                    mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrtt = mVideoConvertModel.isNull(mVideoConvertModelVideoAcrossConverrtt);
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrtt) {
                        // These higher bits are set only in the local copy, to record which branch
                        // was taken; they are not written back to mDirtyFlags.
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read mVideoConvertModel.isNull(mVideoConvertModel.videoAcrossConverrtt) ? View.VISIBLE : View.GONE
                mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrttViewVISIBLEViewGONE = ((mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrtt) ? (View.VISIBLE) : (View.GONE));
                // read mVideoConvertModel.isNull(mVideoConvertModel.videoAcrossConverrtt) ? View.GONE : View.VISIBLE
                mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrttViewGONEViewVISIBLE = ((mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrtt) ? (View.GONE) : (View.VISIBLE));
        }
        // Mask 0x9 is the model and full-rebind bits; the listeners depend only on which model is
        // bound, not on its cover paths.
        if ((dirtyFlags & 0x9L) != 0) {

                // setValue points the reused stub at the current model; with a null model these
                // branches are skipped, so the listener locals stay null.
                if (mVideoConvertModel != null) {
                    // read (mVideoConvertModel::onUploadVertical)
                    mVideoConvertModelOnUploadVerticalAndroidViewViewOnClickListener = (((mMVideoConvertModelOnUploadVerticalAndroidViewViewOnClickListener == null) ? (mMVideoConvertModelOnUploadVerticalAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMVideoConvertModelOnUploadVerticalAndroidViewViewOnClickListener).setValue(mVideoConvertModel));
                }
                if (mVideoConvertModel != null) {
                    // read (mVideoConvertModel::onDeleteVertical)
                    mVideoConvertModelOnDeleteVerticalAndroidViewViewOnClickListener = (((mMVideoConvertModelOnDeleteVerticalAndroidViewViewOnClickListener == null) ? (mMVideoConvertModelOnDeleteVerticalAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mMVideoConvertModelOnDeleteVerticalAndroidViewViewOnClickListener).setValue(mVideoConvertModel));
                }
                if (mVideoConvertModel != null) {
                    // read (mVideoConvertModel::onDeleteAcross)
                    mVideoConvertModelOnDeleteAcrossAndroidViewViewOnClickListener = (((mMVideoConvertModelOnDeleteAcrossAndroidViewViewOnClickListener == null) ? (mMVideoConvertModelOnDeleteAcrossAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mMVideoConvertModelOnDeleteAcrossAndroidViewViewOnClickListener).setValue(mVideoConvertModel));
                }
                if (mVideoConvertModel != null) {
                    // read (mVideoConvertModel::onUUploadAcross)
                    mVideoConvertModelOnUUploadAcrossAndroidViewViewOnClickListener = (((mMVideoConvertModelOnUUploadAcrossAndroidViewViewOnClickListener == null) ? (mMVideoConvertModelOnUUploadAcrossAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mMVideoConvertModelOnUUploadAcrossAndroidViewViewOnClickListener).setValue(mVideoConvertModel));
                }
        }
        // Mask 0xb is the model, vertical and full-rebind bits, mirroring the across block above.
        if ((dirtyFlags & 0xbL) != 0) {

                if (mVideoConvertModel != null) {
                    // read mVideoConvertModel.videoVerticalConvert
                    mVideoConvertModelVideoVerticalConvert = mVideoConvertModel.getVideoVerticalConvert();
                }

                if (mVideoConvertModel != null) {
                    // read mVideoConvertModel.isNull(mVideoConvertModel.videoVerticalConvert)
                    mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvert = mVideoConvertModel.isNull(mVideoConvertModelVideoVerticalConvert);
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvert) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read mVideoConvertModel.isNull(mVideoConvertModel.videoVerticalConvert) ? View.GONE : View.VISIBLE
                mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvertViewGONEViewVISIBLE = ((mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvert) ? (View.GONE) : (View.VISIBLE));
                // read mVideoConvertModel.isNull(mVideoConvertModel.videoVerticalConvert) ? View.VISIBLE : View.GONE
                mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvertViewVISIBLEViewGONE = ((mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvert) ? (View.VISIBLE) : (View.GONE));
        }
        // When isNull is true, the upload area is VISIBLE and the delete button and preview are
        // GONE, and the reverse when it is false. With no model, isNull stays false, so the upload
        // area is hidden and the preview is loaded with a null path.
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView1.setVisibility(mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvertViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvertViewGONEViewVISIBLE);
            // The preview is loaded even when it is about to be hidden, so that a stale image from
            // an earlier path is replaced.
            ImageHelper.loadFilePath(this.viewVideoUploadCoverAfter, mVideoConvertModelVideoVerticalConvert);
            this.viewVideoUploadCoverAfter.setVisibility(mVideoConvertModelIsNullMVideoConvertModelVideoVerticalConvertViewGONEViewVISIBLE);
        }
        // With a null model each view gets a null listener, which removes the previous model's
        // handler.
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView1.setOnClickListener(mVideoConvertModelOnUploadVerticalAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(mVideoConvertModelOnDeleteVerticalAndroidViewViewOnClickListener);
            // The across upload area is mboundView4 and the across delete button is mboundView6,
            // matching the visibility pairs set in the block below.
            this.mboundView4.setOnClickListener(mVideoConvertModelOnUUploadAcrossAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(mVideoConvertModelOnDeleteAcrossAndroidViewViewOnClickListener);
        }
        // The across group follows the same show and hide rule as the vertical group: mboundView4
        // acts as its upload area, while its image (mboundView5) and delete button (mboundView6)
        // share the opposite visibility.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView4.setVisibility(mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrttViewVISIBLEViewGONE);
            ImageHelper.loadFilePath(this.mboundView5, mVideoConvertModelVideoAcrossConverrtt);
            this.mboundView5.setVisibility(mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrttViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(mVideoConvertModelIsNullMVideoConvertModelVideoAcrossConverrttViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private VideoConvertModel value;
        /**
         * Returns null when given a null model, so a caller that passes the result to
         * setOnClickListener leaves the view without a handler.
         */
        public OnClickListenerImpl setValue(VideoConvertModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to the model that was stored by the last
            // setValue.
            this.value.onUploadVertical(arg0);
        }
    }
    /**
     * This stub has the same pattern as OnClickListenerImpl, but it targets onDeleteVertical.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private VideoConvertModel value;
        public OnClickListenerImpl1 setValue(VideoConvertModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteVertical(arg0);
        }
    }
    /**
     * This stub has the same pattern, targeting onDeleteAcross.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private VideoConvertModel value;
        public OnClickListenerImpl2 setValue(VideoConvertModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteAcross(arg0);
        }
    }
    /**
     * This stub has the same pattern, targeting onUUploadAcross.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private VideoConvertModel value;
        public OnClickListenerImpl3 setValue(VideoConvertModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onUUploadAcross(arg0);
        }
    }
    /**
     * Inflates without a parent and uses the library's default binding component.
     */
    @NonNull
    public static VideoConvertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoConvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and false leaves the view detached; bind then checks the
        // root tag and builds the binding.
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.layout_upload_convert, null, false), bindingComponent);
    }
    @NonNull
    public static VideoConvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoConvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // This goes through DataBindingUtil, which creates the binding for the layout, so the
        // result is cast back to this class.
        return (VideoConvertBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.layout_upload_convert, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VideoConvertBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoConvertBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout must carry this exact tag; any other view, including one with no
        // tag, throws instead of being bound wrongly.
        if (!"layout/layout_upload_convert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoConvertBinding(bindingComponent, view);
    }
}
