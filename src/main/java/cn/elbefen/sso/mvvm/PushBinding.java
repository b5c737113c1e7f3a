/*
 * Binds a PushImageModel to the layout_push_item views. The RelativeLayout's visibility follows
 * showItem, and a click on it goes to the model's ClickItem. Two image views are switched on
 * whether fileSignatureId is empty, and a badge TextView shows tiemTitleName. Setters and observed
 * property changes set bits in mDirtyFlags: 1 means the model was replaced or all properties
 * changed, 2 showItem, 4 fileSignatureId, 8 tiemTitleName, and 16 a full invalidation.
 * executeBindings takes and clears those bits under the lock, then recomputes and applies only the
 * view properties whose masks they hit.
 */
package cn.elbefen.sso.mvvm;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.sso.BR;
import cn.elbefen.sso.model.register.PushImageModel;
import cn.elbefen.uikit.utils.ImageHelper;

public class PushBinding extends ViewDataBinding {
    /**
     * There are no included layouts and no views known only by id, so mapBindings resolves only
     * the five tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * These are view slots 0, 1, 3 and 4 from mapBindings; slot 2 is the public textPushBadge.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    /**
     * May be null. With a null model, showItem reads as false, which hides the RelativeLayout. The
     * signature test also reads as false, which hides mboundView3 and the badge and shows
     * mboundView4.
     */
    @Nullable
    private PushImageModel mMPushImageModel;
    @NonNull
    public final TextView textPushBadge;
    /**
     * Created the first time a non-null model is bound and reused on every later rebind.
     */
    private OnClickListenerImpl mMPushImageModelClickItemAndroidViewViewOnClickListener;
    /**
     * Holds the pending-change bits shared by the setters, the property callbacks and
     * executeBindings. Every access is synchronized on this.
     */
    private long mDirtyFlags;

    /**
     * This replaces the flags rather than adding to them. Bit 16 is contained in every mask
     * executeBindings tests (31, 21, 17, 19, 25), so every view property is refreshed.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Returns true while any change bit has not yet been consumed by executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the mPushImageModel variable id is accepted. Any other id returns false and changes
     * nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.mPushImageModel == variableId) {
            setMPushImageModel((PushImageModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registering the model as local field 0 routes its property changes into onFieldChange. Bit 1
     * appears in every mask, so a new model forces everything derived from it to be recomputed.
     */
    public void setMPushImageModel(@Nullable PushImageModel MPushImageModel) {
        updateRegistration(0, MPushImageModel);
        this.mMPushImageModel = MPushImageModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.mPushImageModel);
        super.requestRebind();
    }

    @Nullable
    public PushImageModel getMPushImageModel() {
        return this.mMPushImageModel;
    }

    /**
     * The superclass is told about one observed field, and mapBindings is given five view slots.
     */
    public PushBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // This is set to all ones first; invalidateAll then replaces it with 16 and schedules the
        // first bind.
        this.mDirtyFlags = -1;

        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.textPushBadge = (TextView) bindings[2];
        this.textPushBadge.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Only local field 0, the model, is observed. A true result means the change needs a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return onChangeMPushImageModel((PushImageModel)object, fieldId);
        }

        return false;
    }

    /**
     * Maps a property id to its dirty bit. BR._all marks the whole model, and any other unknown id
     * returns false so no rebind is requested.
     */
    private boolean onChangeMPushImageModel(PushImageModel mPushImageModel, int fieldId) {
        if(fieldId == BR._all){
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }else if(fieldId == BR.showItem) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }else if(fieldId == BR.fileSignatureId){
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }else if(fieldId == BR.tiemTitleName){
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }


        return false;
    }

    /**
     * Example: a showItem change sets bit 2. Both 31&2 and 19&2 are nonzero, so showItem is reread
     * and mboundView1's visibility is set. Masks 21, 17 and 25 miss, so the images, listener and
     * text are left untouched.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        String mPushImageModelTiemTitleName = null;
        boolean mPushImageModelIsNullMPushImageModelFileSignatureId = false;
        PushImageModel mPushImageModel = this.mMPushImageModel;
        String mPushImageModelFileSignatureId = null;
        int mPushImageModelIsNullMPushImageModelFileSignatureIdViewVISIBLEViewGONE = 0;
        int mPushImageModelIsNullMPushImageModelFileSignatureIdViewGONEViewVISIBLE = 0;
        int mPushImageModelShowItemViewVISIBLEViewGONE = 0;
        boolean mPushImageModelShowItem = false;
        OnClickListenerImpl mPushImageModelClickItemAndroidViewViewOnClickListener = null;
        // The flags are copied and cleared together under the lock. Changes that arrive during the
        // bind then set fresh bits for the next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if((31 & dirtyFlags) != 0L) {
            if((21 & dirtyFlags) != 0L) {
                if(mPushImageModel != null) {
                    mPushImageModelFileSignatureId = mPushImageModel.getFileSignatureId();
                }


                if(mPushImageModel != null) {
                    // isNull is asked of the model itself, so with a null model the flag stays
                    // false.
                    mPushImageModelIsNullMPushImageModelFileSignatureId = mPushImageModel.isNull(mPushImageModelFileSignatureId);
                }
                if((21 & dirtyFlags) != 0L) {
                    if(mPushImageModelIsNullMPushImageModelFileSignatureId) {
                        dirtyFlags |= 64L;
                        dirtyFlags |= 256L;
                    }
                    else {
                        dirtyFlags |= 32L;
                        dirtyFlags |= 128L;
                    }
                }


                // 0 and 8 are View.VISIBLE and View.GONE. An empty signature id shows mboundView3
                // and the badge and hides mboundView4; a non-empty id does the reverse.
                mPushImageModelIsNullMPushImageModelFileSignatureIdViewVISIBLEViewGONE = mPushImageModelIsNullMPushImageModelFileSignatureId?0:8;
                mPushImageModelIsNullMPushImageModelFileSignatureIdViewGONEViewVISIBLE = mPushImageModelIsNullMPushImageModelFileSignatureId?8:0;
            }
            // The listener depends only on the model reference, so it is recomputed only for bit 1
            // or bit 16.
            if(((17 & dirtyFlags) != 0L) && (mPushImageModel != null)) {
                if(this.mMPushImageModelClickItemAndroidViewViewOnClickListener == null) {
                    mPushImageModelClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    this.mMPushImageModelClickItemAndroidViewViewOnClickListener = mPushImageModelClickItemAndroidViewViewOnClickListener;
                }
                else {
                    mPushImageModelClickItemAndroidViewViewOnClickListener = this.mMPushImageModelClickItemAndroidViewViewOnClickListener;
                }
                // The model is non-null here, so setValue returns the shared instance with its
                // value updated.
                mPushImageModelClickItemAndroidViewViewOnClickListener = mPushImageModelClickItemAndroidViewViewOnClickListener.setValue(mPushImageModel);
            }
            if((19 & dirtyFlags) != 0L) {

                if(mPushImageModel != null) {
                    mPushImageModelShowItem = mPushImageModel.isShowItem();
                }
                if((19 & dirtyFlags) != 0L) {
                    if(mPushImageModelShowItem) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }
                // GONE rather than INVISIBLE, so a hidden row takes no layout space.
                mPushImageModelShowItemViewVISIBLEViewGONE = mPushImageModelShowItem? 0:8;
            }
            if(((25 & dirtyFlags) != 0L) && mPushImageModel != null) {
                mPushImageModelTiemTitleName = mPushImageModel.getTiemTitleName();
            }
        }
        if((19 & dirtyFlags) != 0L) {
            this.mboundView1.setVisibility(mPushImageModelShowItemViewVISIBLEViewGONE);
        }
        // When the model is null the local listener stays null, so any earlier listener is removed
        // from mboundView1.
        if((17 & dirtyFlags) != 0L) {
            this.mboundView1.setOnClickListener(mPushImageModelClickItemAndroidViewViewOnClickListener);
        }
        if((21 & dirtyFlags) != 0L) {
            this.mboundView3.setVisibility(mPushImageModelIsNullMPushImageModelFileSignatureIdViewVISIBLEViewGONE);
            // mboundView4 is given the image for the signature id in the same pass that decides
            // its visibility.
            ImageHelper.loadTitleImage(this.mboundView4, mPushImageModelFileSignatureId);
            this.mboundView4.setVisibility(mPushImageModelIsNullMPushImageModelFileSignatureIdViewGONEViewVISIBLE);
            this.textPushBadge.setVisibility(mPushImageModelIsNullMPushImageModelFileSignatureIdViewVISIBLEViewGONE);
        }
        if((25 & dirtyFlags) != 0L) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged.
            TextViewBindingAdapter.setText(this.textPushBadge, mPushImageModelTiemTitleName);
        }
    }

    /**
     * Every inflate variant resolves to R.layout.layout_push_item from cn.elbefen.core.R. Variants
     * without a component use DataBindingUtil's default component.
     */
    @NonNull
    public static PushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((PushBinding) (DataBindingUtil.inflate(inflater, R.layout.layout_push_item, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static PushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the new root directly.
        return bind(inflater.inflate(R.layout.layout_push_item, null, false), bindingComponent);
    }

    @NonNull
    public static PushBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. A view from any other layout fails at
        // once with a RuntimeException naming the tag that was found.
        if(!"layout/layout_push_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new PushBinding(bindingComponent, view);
        }
    }

    /**
     * Holds the current model so one listener object can be reused across rebinds. A click passes
     * the clicked view to the model's ClickItem.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PushImageModel value;

        public PushBinding.OnClickListenerImpl setValue(PushImageModel value) {
            this.value = value;
            return value == null?null:this;
        }

        /**
         * value is non-null whenever this listener is installed, because setValue returns null for
         * a null value.
         */
        public void onClick(View view) {
            this.value.ClickItem(view);
        }
    }
}
