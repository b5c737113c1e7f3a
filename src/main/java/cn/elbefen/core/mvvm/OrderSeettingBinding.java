/*
 * Binds an OrderSetttingModel to a layout with a name TextView, a clickable RelativeLayout and a
 * price TextView. Setting the model, or a change notification from it, ORs a bit into mDirtyFlags
 * and requests a rebind. Bit 0x1 means the whole model changed, 0x2 the name, 0x4 the price, and
 * 0x8 is the full-refresh bit. executeBindings takes and clears those bits under the lock and
 * updates only the views whose masks they hit. Clicks on the RelativeLayout reach the model's
 * onClickItme through one reused OnClickListenerImpl. The static inflate and bind methods all end
 * in the constructor.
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

import cn.elbefen.core.Module.home.ordermanage.OrderSetttingModel;
import cn.elbefen.core.R;

public class OrderSeettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // iv_arrow_right has an id but no binding expression, so it only gets array slot 4 and a
        // public field and is never updated here.
        sViewsWithIds.put(R.id.iv_arrow_right, 4);
    }

    @NonNull
    public final ImageView ivArrowRight;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    public final TextView tvPrice;
    @Nullable
    private OrderSetttingModel mMSetttingModel;
    private OnClickListenerImpl mMSetttingModelOnClickItmeAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x8 before
     * any binding pass.
     */
    private long mDirtyFlags = -1;

    public OrderSeettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills a five-slot array: slots 0 to 3 hold the views with expressions, and
        // slot 4 comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivArrowRight = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tvPrice = (TextView) bindings[3];
        this.tvPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside every mask that executeBindings tests (0xd, 0x9 and 0xb), so a full
            // refresh rewrites all three views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.mSetttingModel == variableId) {
            setMSetttingModel((OrderSetttingModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMSetttingModel(@Nullable OrderSetttingModel MSetttingModel) {
        // Slot 0 links the model's property callbacks to onFieldChange with localFieldId 0, so
        // later name or price changes arrive in onChangeMSetttingModel.
        updateRegistration(0, MSetttingModel);
        this.mMSetttingModel = MSetttingModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mSetttingModel);
        super.requestRebind();
    }

    @Nullable
    public OrderSetttingModel getMSetttingModel() {
        return mMSetttingModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMSetttingModel((OrderSetttingModel) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a model notification into a bit: _all gives 0x1, name gives 0x2 and price gives 0x4.
     * Returning true asks for a rebind, and any other field returns false and changes nothing.
     */
    private boolean onChangeMSetttingModel(OrderSetttingModel MSetttingModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.name) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.price) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String mSetttingModelPriceJavaLangStringMMSetttingModelPrice = null;
        java.lang.String mSetttingModelName = null;
        cn.elbefen.core.Module.home.ordermanage.OrderSetttingModel mSetttingModel = mMSetttingModel;
        android.view.View.OnClickListener mSetttingModelOnClickItmeAndroidViewViewOnClickListener = null;
        java.lang.String mSetttingModelPrice = null;

        synchronized (this) {
            // Copying and clearing under the same lock the setters use means a change made during
            // this pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x8, 0x4 and 0x1 together, so the price is reread on a full refresh, a new
            // model or a price change. For example, dirtyFlags 0x2 (name only) gives 0x2 & 0xd =
            // 0, so tvPrice is left alone.
            if ((dirtyFlags & 0xdL) != 0) {
                if (mSetttingModel != null) {
                    mSetttingModelPrice = mSetttingModel.getPrice();
                }
                // String.valueOf turns a null price, or a null model, into the text "null" rather
                // than an empty string.
                mSetttingModelPriceJavaLangStringMMSetttingModelPrice = java.lang.String.valueOf(mSetttingModelPrice);
            }
            // The listener depends only on the model reference, so the mask 0x9 ignores the name
            // and price bits.
            if ((dirtyFlags & 0x9L) != 0) {
                if (mSetttingModel != null) {
                    if (mMSetttingModelOnClickItmeAndroidViewViewOnClickListener == null) {
                        mMSetttingModelOnClickItmeAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue repoints the shared listener at the current model. With a null
                    // model the local stays null, and mboundView2 gets a null listener.
                    mSetttingModelOnClickItmeAndroidViewViewOnClickListener = mMSetttingModelOnClickItmeAndroidViewViewOnClickListener.setValue(mSetttingModel);
                }
            }
            // 0xb is 0x8, 0x2 and 0x1, so the name is reread on a full refresh, a new model or a
            // name change.
            if ((dirtyFlags & 0xbL) != 0) {
                if (mSetttingModel != null) {
                    mSetttingModelName = mSetttingModel.getName();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mSetttingModelName);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView2.setOnClickListener(mSetttingModelOnClickItmeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, mSetttingModelPriceJavaLangStringMMSetttingModelPrice);
        }
    }

    @NonNull
    public static OrderSeettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrderSeettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<OrderSeettingBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.layout_order_setting_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OrderSeettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrderSeettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then bind checks its root tag.
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.layout_order_setting_model, null, false), bindingComponent);
    }

    @NonNull
    public static OrderSeettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrderSeettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag marks a view inflated from this layout. Any other view, including one with
        // no tag, throws with its tag in the message.
        if (!"layout/layout_order_setting_model_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderSeettingBinding(bindingComponent, view);
    }

    /**
     * setValue returns this for a model and null for a null model, so the binding clears the click
     * listener when there is no model.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private OrderSetttingModel value;

        public OnClickListenerImpl setValue(OrderSetttingModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model that setValue stored most recently.
            this.value.onClickItme(arg0);
        }
    }
}
