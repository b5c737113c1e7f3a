/*
 * Drives the product row from one RecommendMallInfoModel through eight dirty bits in mDirtyFlags:
 * 0x1 for the model, six for its watched properties and 0x80 for invalidateAll. Setting the model
 * or a property change ORs in a bit and requests a rebind. executeBindings snapshots and clears
 * the bits, then recomputes and applies only the values whose mask shares a bit with the snapshot.
 * A single OnClickListenerImpl, built on first need, carries the current model to
 * onClickSelectShop.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.core.Module.home.video.RecommendMallInfoModel;
import cn.elbefen.sysdk.R;

/**
 * Binds a RecommendMallInfoModel to the "recommend a product" row of the video publish screen. The
 * row shows only when showSelect is true, and a tap goes to onClickSelectShop. Before a product is
 * chosen (showSelctShop false) the prompt shows; after, the product's picture, name and price,
 * with the off-shelf mark when isUpper is 0.
 */
public class VideoRecommandShopBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // A null table means mapBindings has no included layouts to handle.
        sIncludes = null;
        // Every bound view is found by tag, so there is no id lookup table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    public final android.widget.ImageView ivShopPicture;
    @NonNull
    public final android.widget.TextView tvShopName;
    @NonNull
    public final android.widget.TextView tvShopPrice;
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables
    @Nullable
    private RecommendMallInfoModel mMRecommendMallInfoModel;
    /**
     * Built once and reused; each pass only repoints it at the current model.
     */
    private OnClickListenerImpl mMRecommendMallInfoModelOnClickSelectShopAndroidViewViewOnClickListener;

    public VideoRecommandShopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable slots; slot 0 follows the model.
        super(bindingComponent, root, 1);
        // Slots: 0 row, 1 prompt, 2 product area, 3 picture, 4 name, 5 price, 6 off-shelf mark.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the marker tags that mapBindings matched frees each view's tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.ivShopPicture = (android.widget.ImageView) bindings[3];
        this.ivShopPicture.setTag(null);
        this.tvShopName = (android.widget.TextView) bindings[4];
        this.tvShopName.setTag(null);
        this.tvShopPrice = (android.widget.TextView) bindings[5];
        this.tvShopPrice.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view for DataBindingUtil.getBinding.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x80, which every mask in executeBindings
        // contains, so the first pass sets all seven views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x80 already covers every bit that could be pending.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, since invalidateAll leaves 0x80 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 71 (mRecommendMallInfoModel) is the only variable id accepted.
        if (BR.mRecommendMallInfoModel == variableId) {
            setMRecommendMallInfoModel((RecommendMallInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMRecommendMallInfoModel(@Nullable RecommendMallInfoModel MRecommendMallInfoModel) {
        // Slot 0 switches to the new model so its changes reach onFieldChange; the old model stops
        // reporting, and null leaves the slot empty.
        updateRegistration(0, MRecommendMallInfoModel);
        this.mMRecommendMallInfoModel = MRecommendMallInfoModel;
        synchronized(this) {
            // 0x1 is in every mask, so a new model refreshes all seven views.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding object see the variable change.
        notifyPropertyChanged(BR.mRecommendMallInfoModel);
        super.requestRebind();
    }
    @Nullable
    public RecommendMallInfoModel getMRecommendMallInfoModel() {
        return mMRecommendMallInfoModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; other ids return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                // True from here makes the base class request a rebind.
                return onChangeMRecommendMallInfoModel((RecommendMallInfoModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0; 129 showSelect 0x2, 128 showSelctShop 0x4, 113 picture 0x8, 98 name
     * 0x10, 138 strMinimuPrice 0x20, 43 isUpper 0x40. Other ids, e.g. minimumPrice, are ignored.
     */
    private boolean onChangeMRecommendMallInfoModel(RecommendMallInfoModel MRecommendMallInfoModel, int fieldId) {
        long flag;
        if (fieldId == BR._all) {
            flag = 0x1L;
        }
        else if (fieldId == BR.showSelect) {
            flag = 0x2L;
        }
        else if (fieldId == BR.showSelctShop) {
            flag = 0x4L;
        }
        else if (fieldId == BR.picture) {
            flag = 0x8L;
        }
        else if (fieldId == BR.name) {
            flag = 0x10L;
        }
        else if (fieldId == BR.strMinimuPrice) {
            flag = 0x20L;
        }
        else if (fieldId == BR.isUpper) {
            flag = 0x40L;
        }
        else {
            // Unwatched ids return before the lock and leave the flags untouched.
            return false;
        }
        // Bits from several changes before a pass accumulate; for example a name change then an
        // isUpper change leave 0x10 | 0x40 = 0x50.
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset share one lock, so a change made during the pass raises new bits for
        // a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local is filled and applied under the same mask below, so a view only receives a
        // value from the current pass; with a null model the reads are skipped and the string and
        // listener defaults stand.
        int showSelectVisibility = 0;
        int showSelctShopPromptVisibility = 0;
        int showSelctShopVisibility = 0;
        java.lang.String picture = null;
        java.lang.String name = null;
        java.lang.String strMinimuPrice = null;
        int isUpperVisibility = 0;
        android.view.View.OnClickListener onClickSelectShopListener = null;
        cn.elbefen.core.Module.home.video.RecommendMallInfoModel model = mMRecommendMallInfoModel;

        // 0x81 = model | all, so property bits alone never touch the listener.
        if ((dirtyFlags & 0x81L) != 0) {
            if (model != null) {
                // read model::onClickSelectShop
                onClickSelectShopListener = (((mMRecommendMallInfoModelOnClickSelectShopAndroidViewViewOnClickListener == null) ? (mMRecommendMallInfoModelOnClickSelectShopAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMRecommendMallInfoModelOnClickSelectShopAndroidViewViewOnClickListener).setValue(model));
            }
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // A null model counts as false, which hides the whole row.
            boolean showSelect = model != null && model.isShowSelect();
            showSelectVisibility = showSelect ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x85L) != 0) {
            // Example: a null model gives false, so the prompt is VISIBLE and the product area
            // GONE; true flips both.
            boolean showSelctShop = model != null && model.isShowSelctShop();
            showSelctShopPromptVisibility = showSelctShop ? android.view.View.GONE : android.view.View.VISIBLE;
            showSelctShopVisibility = showSelctShop ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x89L) != 0 && model != null) {
            // read model.picture
            picture = model.getPicture();
        }
        if ((dirtyFlags & 0x91L) != 0 && model != null) {
            // read model.name
            name = model.getName();
        }
        // Example: a price change alone gives 0x20; 0x20 & 0xa1 is nonzero while 0x20 & 0x91 and
        // 0x20 & 0x89 are zero, so only the price text is refreshed.
        if ((dirtyFlags & 0xa1L) != 0 && model != null) {
            // read model.strMinimuPrice
            strMinimuPrice = model.getStrMinimuPrice();
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // isUpper 0 is off the shelf. The mark sits in the product area, so it shows only
            // once a product is chosen. A null model shows no mark.
            isUpperVisibility = (model != null && model.getIsUpper() == 0) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // A null listener removes any earlier click handler from the row.
            this.mboundView0.setOnClickListener(onClickSelectShopListener);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            this.mboundView0.setVisibility(showSelectVisibility);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            this.mboundView1.setVisibility(showSelctShopPromptVisibility);
            this.mboundView2.setVisibility(showSelctShopVisibility);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // Called whenever a picture, model or full-pass bit is set, even when picture is null.
            cn.elbefen.uikit.utils.ImageHelper.loadImage(this.ivShopPicture, picture, null, null);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // The adapter leaves the text alone when the new value equals the current one.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopName, name);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopPrice, strMinimuPrice);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.mboundView6.setVisibility(isUpperVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private RecommendMallInfoModel value;
        public OnClickListenerImpl setValue(RecommendMallInfoModel value) {
            this.value = value;
            // A null model yields null, so the row's listener is cleared instead of calling an old
            // model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to whichever model setValue was last given.
            this.value.onClickSelectShop(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mRecommendMallInfoModel
        flag 1 (0x2L): mRecommendMallInfoModel.showSelect
        flag 2 (0x4L): mRecommendMallInfoModel.showSelctShop
        flag 3 (0x8L): mRecommendMallInfoModel.picture
        flag 4 (0x10L): mRecommendMallInfoModel.name
        flag 5 (0x20L): mRecommendMallInfoModel.strMinimuPrice
        flag 6 (0x40L): mRecommendMallInfoModel.isUpper
        flag 7 (0x80L): null
    flag mapping end*/

    @NonNull
    public static VideoRecommandShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoRecommandShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into root and has DataBindingUtil build the binding.
        return DataBindingUtil.<VideoRecommandShopBinding>inflate(inflater, R.layout.layout_shop_recommend, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VideoRecommandShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoRecommandShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's XML layout params are dropped; bind then checks the
        // root tag.
        return bind(inflater.inflate(R.layout.layout_shop_recommend, null, false), bindingComponent);
    }
    @NonNull
    public static VideoRecommandShopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoRecommandShopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag throws instead of being bound.
        if (!"layout/layout_shop_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoRecommandShopBinding(bindingComponent, view);
    }
}
