/*
 * Binds the adapter_doctor_card layout to a DoctorCard. The card's doctorName fills
 * doctorNameText, its dataStatisticsOpen flag shows or hides dataStatisticsIcon, and a click on
 * the root layout is passed to the card's onClickItem. The card is observed in slot 0: a
 * whole-object change sets bit 0x1, dataStatisticsOpen sets 0x2, doctorName sets 0x4, and
 * invalidateAll sets 0x8. executeBindings takes and clears those bits and updates each view only
 * when its mask overlaps them: 0x9 for the listener, 0xb for the icon and 0xd for the name.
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
import android.widget.TextView;

import cn.elbefen.core.Module.message.DoctorCard;
import cn.elbefen.sysdk.R;

public class ChatDoctorCardDateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView dataStatisticsIcon;
    @NonNull
    private final TextView doctorNameText;
    // variables
    private DoctorCard mMDoctorCard;
    // listeners
    private OnClickListenerImpl mOnClickItemListener;
    // dirty flags: all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public ChatDoctorCardDateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by the DoctorCard.
        super(bindingComponent, root, 1);
        // Index 0 is the root LinearLayout, 1 the icon and 2 the name text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dataStatisticsIcon = (ImageView) bindings[1];
        this.dataStatisticsIcon.setTag(null);
        this.doctorNameText = (TextView) bindings[2];
        this.doctorNameText.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the icon visibility and root listener are set even before a
        // card is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.mDoctorCard is accepted; the method returns false for any other id.
        if (BR.mDoctorCard == variableId) {
            setMDoctorCard((DoctorCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMDoctorCard(@Nullable DoctorCard MDoctorCard) {
        // Moves slot 0's observer to the new card, or drops it on null, before the field is
        // replaced.
        updateRegistration(0, MDoctorCard);
        this.mMDoctorCard = MDoctorCard;
        synchronized(this) {
            // Bit 0x1 is in all three view masks, so swapping the card refreshes the listener,
            // icon and name together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mDoctorCard);
        super.requestRebind();
    }
    @Nullable
    public DoctorCard getMDoctorCard() {
        return mMDoctorCard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMDoctorCard((DoctorCard) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMDoctorCard(DoctorCard MDoctorCard, int fieldId) {
        // A whole-object change sets only 0x1, which still reaches every view because each mask
        // contains it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.dataStatisticsOpen) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.doctorName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean doctorCardDataStatisticsOpen = false;
        android.view.View.OnClickListener doctorCardOnClickItemViewOnClickListener = null;
        // Starts at 0, which equals View.VISIBLE, but it is only applied to the icon after being
        // recomputed under the same 0xb mask.
        int dataStatisticsIconAndroidVisibilityDataStatisticsIconAndroidVisibilityVISIBLEAndroidVisibilityINVISIBLE = 0;
        java.lang.String doctorCardDoctorName = null;
        cn.elbefen.core.Module.message.DoctorCard doctorCard = mMDoctorCard;

        // 0xf is any of the four bits; the inner masks pick which values are read.
        if ((dirtyFlags & 0xfL) != 0) {


                // A null card leaves the flag false, so the icon is hidden.
                if ((dirtyFlags & 0xbL) != 0 && doctorCard != null) {
                    // read doctorCard.dataStatisticsOpen
                    doctorCardDataStatisticsOpen = doctorCard.isDataStatisticsOpen();
                }
            if ((dirtyFlags & 0xbL) != 0) {
                if(doctorCardDataStatisticsOpen) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // The listener depends only on which card is bound, so property changes 0x2 and
                // 0x4 do not rebuild it; 0x9 is card replaced or invalidation.
                if ((dirtyFlags & 0x9L) != 0) {

                        if (doctorCard != null) {
                            // read (doctorCard)::onClickItem
                            doctorCardOnClickItemViewOnClickListener = ((mOnClickItemListener == null) ? (mOnClickItemListener = new OnClickListenerImpl()) : mOnClickItemListener).setValue(doctorCard);
                        }
                }
            if ((dirtyFlags & 0xdL) != 0) {

                        // A null card leaves the name null, which is passed as null text.
                        if (doctorCard != null) {
                            // read doctorCard.doctorName
                            doctorCardDoctorName = doctorCard.getDoctorName();
                        }
                }
            // INVISIBLE rather than GONE keeps the icon's space in the row when the flag is false.
            if ((dirtyFlags & 0xbL) != 0) {

                    // read doctorCard.dataStatisticsOpen ? View.VISIBLE : View.INVISIBLE
                    dataStatisticsIconAndroidVisibilityDataStatisticsIconAndroidVisibilityVISIBLEAndroidVisibilityINVISIBLE = ((doctorCardDataStatisticsOpen) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A null card yields a null listener here, which removes the root's click handler.
            this.rootLayout.setOnClickListener(doctorCardOnClickItemViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.dataStatisticsIcon.setVisibility(dataStatisticsIconAndroidVisibilityDataStatisticsIconAndroidVisibilityVISIBLEAndroidVisibilityINVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.doctorNameText, doctorCardDoctorName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private cn.elbefen.core.Module.message.DoctorCard value;
        public OnClickListenerImpl setValue(cn.elbefen.core.Module.message.DoctorCard value) {
            this.value = value;
            // Returning null for a null card lets the result clear the click handler directly.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // setValue is only called with a non-null card, so value is set whenever this listener
            // is installed.
            this.value.onClickItem(arg0); 
        }
    }
    @NonNull
    public static ChatDoctorCardDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatDoctorCardDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates adapter_doctor_card and returns its binding; the cast relies on
        // that layout mapping to this class.
        return (ChatDoctorCardDateBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_doctor_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChatDoctorCardDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatDoctorCardDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.adapter_doctor_card, null, false), bindingComponent);
    }
    @NonNull
    public static ChatDoctorCardDateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatDoctorCardDateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses with RuntimeException any view whose root tag is not this layout's marker,
        // before the constructor casts its children.
        if (!"layout/adapter_doctor_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ChatDoctorCardDateBinding(bindingComponent, view);
    }
}
