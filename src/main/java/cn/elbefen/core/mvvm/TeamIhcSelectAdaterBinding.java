/*
 * Binds one MemberSelectModel to a six-view row layout: a clickable LinearLayout root, two
 * ImageViews, a CheckBox and two TextViews. Replacing the model or getting a property-change
 * notification from it sets bits in mDirtyFlags and schedules a rebind. executeBindings then takes
 * a snapshot of those bits, reads only the model properties whose bits are set, and pushes them to
 * the matching views. The static inflate and bind methods are the entry points that build an
 * instance, and bind first checks the root view's layout tag. Row clicks go through one reused
 * OnClickListenerImpl to the model's onClickItem.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.Adapter.MemberSelectModel;

public class TeamIhcSelectAdaterBinding extends ViewDataBinding {

    /**
     * No included layouts and no id-only views, so mapBindings collects just the six tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private
    @Nullable
    MemberSelectModel mMMemberSelectModel;
    /**
     * Created on the first bind with a non-null model, then kept and pointed at each later model.
     */
    private OnClickListenerImpl mMMemberSelectModelOnClickItemAndroidViewViewOnClickListener;
    /**
     * Bits are 0x1 model replaced or all properties, 0x2 selectEnable, 0x4 selectModel, 0x8
     * doctorPhoto, 0x10 doctorName, 0x20 doctorLevel and 0x40 invalidateAll. The value starts with
     * every bit set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    // views
    private final
    @NonNull
    LinearLayout mboundView0;
    private final
    @NonNull
    ImageView mboundView1;
    private final
    @NonNull
    CheckBox mboundView2;
    private final
    @NonNull
    ImageView mboundView3;
    private final
    @NonNull
    TextView mboundView4;
    private final
    @NonNull
    TextView mboundView5;

    public TeamIhcSelectAdaterBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observed local fields; slot 0 is the model registered
        // in setMMemberSelectModel.
        super(bindingComponent, root, 1);

        // The array is indexed by the number in each view's binding tag, so bindings[n] becomes
        // mboundViewn; clearing the tags afterwards leaves the views untagged.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);

        // Storing this binding on the root lets DataBindingUtil find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because every mask tested in executeBindings includes
            // 0x40, so this one bit refreshes all six views.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.mMemberSelectModel, so the caller can tell the
     * variable does not belong to this layout.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.mMemberSelectModel == variableId) {
            setMMemberSelectModel((MemberSelectModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMMemberSelectModel(@Nullable MemberSelectModel MMemberSelectModel) {
        // Moves the property listener from the previous model to this one in slot 0, so its
        // notifications reach onFieldChange. Bit 0x1 then dirties every view, because every view
        // mask includes it.
        updateRegistration(0, MMemberSelectModel);
        this.mMMemberSelectModel = MMemberSelectModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mMemberSelectModel);
        super.requestRebind();
    }

    public
    @Nullable
    MemberSelectModel getMMemberSelectModel() {
        return mMMemberSelectModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeMMemberSelectModel((MemberSelectModel) object, fieldId);
        }
        return false;
    }

    /**
     * Each known property id sets its own bit and returns true so a rebind is scheduled. BR._all
     * counts as a full model change, and unknown ids return false with no rebind.
     */
    private boolean onChangeMMemberSelectModel(MemberSelectModel MMemberSelectModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.selectEnable) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.selectModel) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.doctorPhoto) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.doctorName) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.doctorLevel) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: the texts and photo become null, the
        // CheckBox is unchecked and shown, mboundView1 is hidden, and the row gets no click
        // listener.
        boolean mMemberSelectModelSelectEnable = false;
        java.lang.String mMemberSelectModelDoctorPhoto = null;
        int viewVISIBLEViewGONEMboundView2AndroidViewVISIBLEMboundView1AndroidViewGONE = 0;
        boolean mMemberSelectModelSelectModel = false;
        int viewVISIBLEViewGONEMboundView1AndroidViewVISIBLEMboundView2AndroidViewGONE = 0;
        cn.elbefen.core.Module.Adapter.MemberSelectModel mMemberSelectModel = mMMemberSelectModel;
        java.lang.String mMemberSelectModelDoctorName = null;
        android.view.View.OnClickListener mMemberSelectModelOnClickItemAndroidViewViewOnClickListener = null;
        java.lang.String mMemberSelectModelDoctorLevel = null;

        // 0x7f covers all seven input bits; if none is set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x43 means the model was replaced, selectEnable changed or everything was
            // invalidated. Exactly one of mboundView1 and the CheckBox stays visible: with
            // selectEnable true, mboundView1 is VISIBLE and the CheckBox is GONE, and with false
            // it is the other way round.
            if ((dirtyFlags & 0x43L) != 0) {

                if (mMemberSelectModel != null) {
                    // read mMemberSelectModel.selectEnable
                    mMemberSelectModelSelectEnable = mMemberSelectModel.isSelectEnable();
                }
                if ((dirtyFlags & 0x43L) != 0) {
                    if (!mMemberSelectModelSelectEnable) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x43L) != 0) {
                    if (mMemberSelectModelSelectEnable) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read !mMemberSelectModel.selectEnable ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONEMboundView2AndroidViewVISIBLEMboundView1AndroidViewGONE = ((!mMemberSelectModelSelectEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read mMemberSelectModel.selectEnable ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONEMboundView1AndroidViewVISIBLEMboundView2AndroidViewGONE = ((mMemberSelectModelSelectEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x49L) != 0) {

                if (mMemberSelectModel != null) {
                    // read mMemberSelectModel.doctorPhoto
                    mMemberSelectModelDoctorPhoto = mMemberSelectModel.getDoctorPhoto();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                if (mMemberSelectModel != null) {
                    // read mMemberSelectModel.selectModel
                    mMemberSelectModelSelectModel = mMemberSelectModel.isSelectModel();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                if (mMemberSelectModel != null) {
                    // read mMemberSelectModel.doctorName
                    mMemberSelectModelDoctorName = mMemberSelectModel.getDoctorName();
                }
            }
            if ((dirtyFlags & 0x41L) != 0) {

                // The method reference has no property bit, so it is refreshed only on 0x41. The
                // same listener object is reused and pointed at the current model.
                if (mMemberSelectModel != null) {
                    // read mMemberSelectModel::onClickItem
                    mMemberSelectModelOnClickItemAndroidViewViewOnClickListener = (((mMMemberSelectModelOnClickItemAndroidViewViewOnClickListener == null) ? (mMMemberSelectModelOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMMemberSelectModelOnClickItemAndroidViewViewOnClickListener).setValue(mMemberSelectModel));
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                if (mMemberSelectModel != null) {
                    // read mMemberSelectModel.doctorLevel
                    mMemberSelectModelDoctorLevel = mMemberSelectModel.getDoctorLevel();
                }
            }
        }
        // With a null model the local listener stays null, so the row's old click listener is
        // removed.
        if ((dirtyFlags & 0x41L) != 0) {

            this.mboundView0.setOnClickListener(mMemberSelectModelOnClickItemAndroidViewViewOnClickListener);
        }
        // Both visibilities change together under the same mask, so they always stay opposite to
        // each other.
        if ((dirtyFlags & 0x43L) != 0) {

            this.mboundView1.setVisibility(viewVISIBLEViewGONEMboundView1AndroidViewVISIBLEMboundView2AndroidViewGONE);
            this.mboundView2.setVisibility(viewVISIBLEViewGONEMboundView2AndroidViewVISIBLEMboundView1AndroidViewGONE);
        }
        // The checked state follows selectModel; 0x45 means selectModel changed, the model was
        // replaced or everything was invalidated.
        if ((dirtyFlags & 0x45L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, mMemberSelectModelSelectModel);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Receives null as the photo when there is no model.
            cn.elbefen.core.View.home.utils.ImageHelper.loadMemberImage(this.mboundView3, mMemberSelectModelDoctorPhoto);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mMemberSelectModelDoctorName);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mMemberSelectModelDoctorLevel);
        }
    }

    /**
     * Passes a parent to DataBindingUtil, which inflates the layout and creates this binding in
     * one step.
     */
    public static TeamIhcSelectAdaterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TeamIhcSelectAdaterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TeamIhcSelectAdaterBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.adapter_ihc_member_select, root, attachToRoot, bindingComponent);
    }

    public static TeamIhcSelectAdaterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and then goes through bind, so the root's tag check still applies.
     */
    public static TeamIhcSelectAdaterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.adapter_ihc_member_select, null, false), bindingComponent);
    }

    public static TeamIhcSelectAdaterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TeamIhcSelectAdaterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, or a null tag,
        // throws.
        if (!"layout/adapter_ihc_member_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamIhcSelectAdaterBinding(bindingComponent, view);
    }

    /**
     * setValue returns null for a null model, so the caller attaches no listener. onClick
     * therefore only runs with a model set, and forwards the clicked view to onClickItem.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private MemberSelectModel value;

        public OnClickListenerImpl setValue(MemberSelectModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickItem(arg0);
        }
    }
}
