/*
 * Binds one search result item to a list row. Setting the item, directly or through setVariable,
 * registers it for change notifications, marks bits in dirtyFlags and requests a rebind. Property
 * changes on the item arrive in onFieldChange, which sets one bit per field. executeBindings later
 * takes and clears those bits under the lock and writes only the views whose bits are set. The
 * root row gets a click listener that forwards clicks to the item's onClickItem, and instances
 * come from the static inflate and bind methods, which require the layout's expected root tag.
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

import cn.elbefen.core.Module.search.SearchDataItem;
import cn.elbefen.core.R;

public class SearchMemberItemBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps two view ids to slots 6 and 7 of the bindings array; these views carry no bound values,
	 * unlike slots 0 to 5.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.consultation_txt_nameandphon, 6);
		sViewsWithIds.put(R.id.consultation_view_sex, 7);
	}

	// views
	@NonNull
	public final TextView consultationTxtBirthday;
	@NonNull
	public final TextView consultationTxtIdNumber;
	@NonNull
	public final TextView consultationTxtName;
	@NonNull
	public final LinearLayout consultationTxtNameandphon;
	@NonNull
	public final TextView consultationTxtPhon;
	@NonNull
	public final TextView consultationTxtSex;
	@NonNull
	public final LinearLayout consultationViewSex;
	// variables
	@Nullable
	private SearchDataItem searchDataItem;
	/**
	 * Reused across rebinds; created on the first rebind that has a non-null item.
	 */
	private OnClickListenerImpl clickListener;

	/**
	 * Bit set of pending work, laid out in the flag mapping below; the constructor's invalidateAll
	 * replaces the initial -1 with 0x40.
	 */
	private long dirtyFlags = -1;

	@NonNull
	private final LinearLayout boundView0;

	public SearchMemberItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// The 1 is the number of observed locals; the item is local field id 0, matching
		// updateRegistration(0, ...) and case 0 in onFieldChange.
		super(bindingComponent, root, 1);
		// Eight slots, 0 to 7, matching the indexes cast below.
		final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
		this.consultationTxtBirthday = (TextView) bindings[4];
		this.consultationTxtBirthday.setTag(null);
		this.consultationTxtIdNumber = (TextView) bindings[5];
		this.consultationTxtIdNumber.setTag(null);
		this.consultationTxtName = (TextView) bindings[1];
		this.consultationTxtName.setTag(null);
		this.consultationTxtNameandphon = (LinearLayout) bindings[6];
		this.consultationTxtPhon = (TextView) bindings[2];
		this.consultationTxtPhon.setTag(null);
		this.consultationTxtSex = (TextView) bindings[3];
		this.consultationTxtSex.setTag(null);
		this.consultationViewSex = (LinearLayout) bindings[7];
		this.boundView0 = (LinearLayout) bindings[0];
		this.boundView0.setTag(null);
		setRootTag(root);
		// Forces a complete first binding, because 0x40 appears in every mask tested in
		// executeBindings.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs: 0x40 alone is part of every field mask (0x41, 0x43, 0x45,
			// 0x49, 0x51, 0x61), so it refreshes every view and the listener.
			dirtyFlags = 0x40L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (BR.mSearchDataItem == variableId) {
			setMSearchDataItem((SearchDataItem) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setMSearchDataItem(@Nullable SearchDataItem SearchDataItem) {
		// Moves change tracking from the previous item to this one, so later property changes
		// reach onFieldChange with local id 0.
		updateRegistration(0, SearchDataItem);
		this.searchDataItem = SearchDataItem;
		synchronized (this) {
			// Bit 0x1 is in every field mask, so replacing the item refreshes all five texts and
			// the click listener.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.mSearchDataItem);
		super.requestRebind();
	}

	@Nullable
	public SearchDataItem getMSearchDataItem() {
		return searchDataItem;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeSearchDataItem((SearchDataItem) object, fieldId);
		}
		return false;
	}
	/**
	 * Maps a property id to its bit: name 0x2, mobile 0x4, sex 0x8, birthday 0x10, idNo 0x20,
	 * while BR._all sets 0x1 and refreshes everything; other ids set nothing and return false.
	 */
	private boolean onChangeSearchDataItem(SearchDataItem SearchDataItem, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		else if (fieldId == BR.name) {
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		else if (fieldId == BR.mobile) {
			synchronized (this) {
				dirtyFlags |= 0x4L;
			}
			return true;
		}
		else if (fieldId == BR.sex) {
			synchronized (this) {
				dirtyFlags |= 0x8L;
			}
			return true;
		}
		else if (fieldId == BR.birthday) {
			synchronized (this) {
				dirtyFlags |= 0x10L;
			}
			return true;
		}
		else if (fieldId == BR.idNo) {
			synchronized (this) {
				dirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Snapshot and clear under the lock, so changes arriving during this pass set fresh bits
		// and cause another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String birthdayConsultationSearchDataItem = null;
		java.lang.String idNoConsultationSearchDataItem = null;
		java.lang.String userNameConsultationSearchDataItem = null;
		java.lang.String mobileConsultationSearchDataItem = null;
		java.lang.String sexText = null;
		java.lang.String sexConsultationSearchDataItem = null;
		boolean sexIsMale = false;
		SearchDataItem searchDataItem = this.searchDataItem;
		OnClickListenerImpl ConsultationSearchDataItemClick = null;

		// 0x7f covers bits 0 to 6; with none set no getter runs and every local stays null.
		if ((dirtyFlags & 0x7fL) != 0) {
			// Mask 0x51 is item replaced (0x1) plus birthday (0x10) plus full invalidate (0x40);
			// the masks below follow the same pattern with their own field bit. Example: a lone
			// birthday change gives flags 0x10, so only this getter and the birthday setText run.
			if ((dirtyFlags & 0x51L) != 0 && searchDataItem != null) {
				birthdayConsultationSearchDataItem = searchDataItem.getBirthday();
			}
			if ((dirtyFlags & 0x61L) != 0 && searchDataItem != null) {
				idNoConsultationSearchDataItem = searchDataItem.getIdNo();
			}
			if ((dirtyFlags & 0x43L) != 0 && searchDataItem != null) {
				userNameConsultationSearchDataItem = searchDataItem.getName();
			}
			if ((dirtyFlags & 0x45L) != 0 && searchDataItem != null) {
				mobileConsultationSearchDataItem = searchDataItem.getMobile();
			}
			// With a null item the sex string stays null, so the sex check below is false.
			if ((dirtyFlags & 0x49L) != 0) {
				if (searchDataItem != null) {
					sexConsultationSearchDataItem = searchDataItem.getSex();
				}

				// sex code '1' means male
				sexIsMale = String.valueOf('1').equals(sexConsultationSearchDataItem);
				if((dirtyFlags & 0x49L) != 0) {
					if(sexIsMale) {
							dirtyFlags |= 0x100L;
					}
					else {
							dirtyFlags |= 0x80L;
					}
				}

				// Any value other than exactly "1", including null or empty, gets the second
				// label.
				sexText = sexIsMale ? String.valueOf('男') : String.valueOf('女');
			}

			// Only item replacement or full invalidation rebinds the listener; individual field
			// changes leave it as is.
			if ((dirtyFlags & 0x41L) != 0) {

					if (searchDataItem != null) {
						if (clickListener == null) {
							clickListener = new OnClickListenerImpl();
						}
						// setValue returns the shared instance here because the item is non-null.
						ConsultationSearchDataItemClick = clickListener.setValue(searchDataItem);

					}
			}
		}
		if ((dirtyFlags & 0x51L) != 0) {
			TextViewBindingAdapter.setText(this.consultationTxtBirthday, birthdayConsultationSearchDataItem);
		}
		if ((dirtyFlags & 0x61L) != 0) {
			TextViewBindingAdapter.setText(this.consultationTxtIdNumber, idNoConsultationSearchDataItem);
		}
		if ((dirtyFlags & 0x43L) != 0) {
			TextViewBindingAdapter.setText(this.consultationTxtName, userNameConsultationSearchDataItem);
		}
		if ((dirtyFlags & 0x45L) != 0) {
			TextViewBindingAdapter.setText(this.consultationTxtPhon, mobileConsultationSearchDataItem);
		}
		if ((dirtyFlags & 0x49L) != 0) {
			TextViewBindingAdapter.setText(this.consultationTxtSex, sexText);
		}
		if ((dirtyFlags & 0x41L) != 0) {
			// With a null item the listener local stays null, so the root's click listener is
			// removed.
			this.boundView0.setOnClickListener(ConsultationSearchDataItemClick);
		}
	}
	// Listener Stub Implementations
	public static class OnClickListenerImpl implements View.OnClickListener{
		/**
		 * Item whose onClickItem receives the clicked view; replaced on each rebind that has a
		 * non-null item.
		 */
		private SearchDataItem value;
		public OnClickListenerImpl setValue(SearchDataItem value) {
			this.value = value;
			// Returning null for a null item means the root gets no listener rather than one that
			// would dereference null.
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			value.onClickItem(arg0);
		}
	}
	/* flag mapping
        flag 0 (0x1L): searchDataItem._all
        flag 1 (0x2L): searchDataItem.name
        flag 2 (0x4L): searchDataItem.mobile
        flag 3 (0x8L): searchDataItem.sex
        flag 4 (0x10L): searchDataItem.birthday
        flag 5 (0x20L): searchDataItem.idNo
        flag 6 (0x40L): searchDataItem
        flag 7 (0x80L): sex is not '1'
        flag 8 (0x100L): sex is '1'
    flag mapping end*/

	@NonNull
	public static SearchMemberItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default binding component set for the app.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static SearchMemberItemBinding inflate(@NonNull LayoutInflater inflater,
				@Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout and constructs the binding; the cast relies on that
		// layout producing this class.
		return (SearchMemberItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.layout_search_common_list_item, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static SearchMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static SearchMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates without a parent, then checks and wraps the view through bind.
		return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.layout_search_common_list_item, null, false), bindingComponent);
	}
	@NonNull
	public static SearchMemberItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static SearchMemberItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The root must carry exactly this layout's tag; any other tag, or none, throws.
		if (!"layout/layout_search_common_list_item_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new SearchMemberItemBinding(bindingComponent, view);
	}
}
