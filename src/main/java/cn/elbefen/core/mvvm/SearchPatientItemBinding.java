/*
 * Binds a patient row from two observed objects: the order info, local id 0, supplies only the
 * row's click target, while the patient response, local id 1, supplies name, mobile, sex, birthday
 * and idNo for the text views. Setters and property notifications set bits in dirtyFlags and
 * request a rebind. executeBindings takes and clears the bits under the lock, then updates the
 * listener and each text view only when its mask matches. Invalidation sets 0x80, which every mask
 * contains. Instances come from inflate and bind, which check the layout's root tag.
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

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.R;

public class SearchPatientItemBinding extends ViewDataBinding {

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
	private TeletextOrderInfo teletextOrderInfo;
	/**
	 * Source of all five texts; null leaves every text null.
	 */
	@Nullable
	private TeletextOrderInfo.PatientResp patientResp;
	/**
	 * Reused across rebinds; created on the first rebind that has a non-null order info.
	 */
	private OnClickListenerImpl clickListener;

	/**
	 * Bit set of pending work, laid out in the flag mapping below; the constructor's invalidateAll
	 * replaces the initial -1 with 0x80.
	 */
	private long dirtyFlags = -1;

	@NonNull
	private final LinearLayout boundView0;

	public SearchPatientItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// The 2 is the number of observed locals: id 0 for the order info and id 1 for the
		// patient, matching the updateRegistration calls and the cases in onFieldChange.
		super(bindingComponent, root, 2);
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
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x80 appears in every mask in executeBindings, so it refreshes the listener and all
			// five texts.
			dirtyFlags = 0x80L;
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
		// Returns false for ids other than the two variables this layout declares.
		boolean variableSet = true;
		if (BR.mTeletextOrderInfo == variableId) {
			setMTeletextOrderInfo((TeletextOrderInfo) variable);
		} else if (BR.mPatientResp == variableId) {
			setMPatientResp((TeletextOrderInfo.PatientResp) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setMTeletextOrderInfo(@Nullable TeletextOrderInfo TeletextOrderInfo) {
		// Moves change tracking to the new order info under local id 0.
		updateRegistration(0, TeletextOrderInfo);
		this.teletextOrderInfo = TeletextOrderInfo;
		synchronized (this) {
			// 0x1 only appears in the listener mask 0x81, so replacing the order info never
			// touches the texts.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.mTeletextOrderInfo);
		super.requestRebind();
	}

	@Nullable
	public TeletextOrderInfo getMTeletextOrderInfo() {
		return teletextOrderInfo;
	}

	public void setMPatientResp(@Nullable TeletextOrderInfo.PatientResp TeletextOrderInfoPatientResp) {
		// Moves change tracking to the new patient under local id 1.
		updateRegistration(1, TeletextOrderInfoPatientResp);
		this.patientResp = TeletextOrderInfoPatientResp;
		synchronized (this) {
			// 0x2 is in every text mask (0x86, 0x8a, 0x92, 0xa2, 0xc2) but not in 0x81, so
			// replacing the patient refreshes all texts and leaves the listener.
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.mPatientResp);
		super.requestRebind();
	}

	@Nullable
	public TeletextOrderInfo.PatientResp getMPatientResp() {
		return patientResp;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeTeletextOrderInfo((TeletextOrderInfo) object, fieldId);
			case 1:
				return onChangePatientResp((TeletextOrderInfo.PatientResp) object, fieldId);
		}
		return false;
	}

	/**
	 * Only BR._all is handled; other property changes on the order info set no bit and return
	 * false, since none of its properties are displayed.
	 */
	private boolean onChangeTeletextOrderInfo(TeletextOrderInfo TeletextOrderInfo, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Maps a property id to its bit: name 0x4, mobile 0x8, sex 0x10, birthday 0x20, idNo 0x40,
	 * with BR._all setting 0x2 to refresh all texts; other ids return false.
	 */
	private boolean onChangePatientResp(TeletextOrderInfo.PatientResp TeletextOrderInfoPatientResp, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		} else if (fieldId == BR.name) {
			synchronized (this) {
				dirtyFlags |= 0x4L;
			}
			return true;
		} else if (fieldId == BR.mobile) {
			synchronized (this) {
				dirtyFlags |= 0x8L;
			}
			return true;
		} else if (fieldId == BR.sex) {
			synchronized (this) {
				dirtyFlags |= 0x10L;
			}
			return true;
		} else if (fieldId == BR.birthday) {
			synchronized (this) {
				dirtyFlags |= 0x20L;
			}
			return true;
		} else if (fieldId == BR.idNo) {
			synchronized (this) {
				dirtyFlags |= 0x40L;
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
		java.lang.String nameTeletextOrderInfoPatientResp = null;
		java.lang.String idNoTeletextOrderInfoPatientResp = null;
		OnClickListenerImpl TeletextOrderInfoClick = null;
		java.lang.String birthdayTeletextOrderInfoPatientResp = null;
		java.lang.String mobileTeletextOrderInfoPatientResp = null;
		java.lang.String sexText = null;
		boolean sexIsMale = false;
		java.lang.String patientRespSex = null;
		TeletextOrderInfo teletextOrderInfo = this.teletextOrderInfo;
		TeletextOrderInfo.PatientResp patientResp = this.patientResp;

		// 0x81 is order info replaced (0x1) plus full invalidate (0x80).
		if ((dirtyFlags & 0x81L) != 0) {


				if (teletextOrderInfo != null) {
					if (clickListener == null) {
						clickListener = new OnClickListenerImpl();
					}
					// setValue returns the shared instance because the order info is non-null;
					// with a null order info the local stays null and the root listener is removed
					// below.
					TeletextOrderInfoClick = clickListener.setValue(teletextOrderInfo);

				}
		}
		// 0xfe is bits 1 to 7, everything except the order-info bit; when only the order info
		// changed, no patient getter runs and every text guard below fails too.
		if ((dirtyFlags & 0xfeL) != 0) {
			// 0x92 is patient replaced (0x2) plus sex (0x10) plus invalidate (0x80).
			if ((dirtyFlags & 0x92L) != 0) {
				if (patientResp != null) {
					patientRespSex = patientResp.getSex();
				}

				// sex code '1' means male
				sexIsMale = String.valueOf('1').equals(patientRespSex);
				if((dirtyFlags & 0x92L) != 0) {
					if(sexIsMale) {
							dirtyFlags |= 0x200L;
					}
					else {
							dirtyFlags |= 0x100L;
					}
				}

				// Any value other than exactly "1", including null or empty, gets the second
				// label.
				sexText = sexIsMale ? String.valueOf('男') : String.valueOf('女');
			}
			if ((dirtyFlags & 0x86L) != 0) {

					if (patientResp != null) {
						nameTeletextOrderInfoPatientResp = patientResp.getName();
					}
			}
			if ((dirtyFlags & 0xc2L) != 0) {

					if (patientResp != null) {
						idNoTeletextOrderInfoPatientResp = patientResp.getIdNo();
					}
			}
			if ((dirtyFlags & 0xa2L) != 0) {

					if (patientResp != null) {
						birthdayTeletextOrderInfoPatientResp = patientResp.getBirthday();
					}
			}
			if ((dirtyFlags & 0x8aL) != 0) {

					if (patientResp != null) {
						mobileTeletextOrderInfoPatientResp = patientResp.getMobile();
					}
			}
		}
		// Example: a birthday change sets 0x20; 0x20 & 0xa2 is nonzero, while 0x20 masked with
		// 0xc2, 0x86, 0x8a, 0x92 or 0x81 is zero, so only this view updates.
		if ((dirtyFlags & 0xa2L) != 0) {
			TextViewBindingAdapter.setText(this.consultationTxtBirthday, birthdayTeletextOrderInfoPatientResp);
		}
		if ((dirtyFlags & 0xc2L) != 0) {
			TextViewBindingAdapter.setText(this.consultationTxtIdNumber, idNoTeletextOrderInfoPatientResp);
		}
		if ((dirtyFlags & 0x86L) != 0) {
			TextViewBindingAdapter.setText(this.consultationTxtName, nameTeletextOrderInfoPatientResp);
		}
		if ((dirtyFlags & 0x8aL) != 0) {
			TextViewBindingAdapter.setText(this.consultationTxtPhon, mobileTeletextOrderInfoPatientResp);
		}
		if ((dirtyFlags & 0x92L) != 0) {
			TextViewBindingAdapter.setText(this.consultationTxtSex, sexText);
		}
		if ((dirtyFlags & 0x81L) != 0) {
			// Runs only for order-info replacement or full invalidation; patient changes never
			// replace the listener.
			this.boundView0.setOnClickListener(TeletextOrderInfoClick);
		}
	}
	// Listener Stub Implementations
	public static class OnClickListenerImpl implements View.OnClickListener{
		/**
		 * Order info whose onClickItem receives the clicked row view.
		 */
		private TeletextOrderInfo value;
		public OnClickListenerImpl setValue(TeletextOrderInfo value) {
			this.value = value;
			// Returning null for a null value means the root gets no listener rather than one that
			// would dereference null.
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			value.onClickItem(arg0);
		}
	}
	/* flag mapping
        flag 0 (0x1L): teletextOrderInfo._all
        flag 1 (0x2L): patientResp._all
        flag 2 (0x4L): patientResp.name
        flag 3 (0x8L): patientResp.mobile
        flag 4 (0x10L): patientResp.sex
        flag 5 (0x20L): patientResp.birthday
        flag 6 (0x40L): patientResp.idNo
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): sex is not '1'
        flag 9 (0x200L): sex is '1'
    flag mapping end*/

	@NonNull
	public static SearchPatientItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default binding component set for the app.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static SearchPatientItemBinding inflate(@NonNull LayoutInflater inflater,
				@Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the patient layout and constructs the binding; the cast relies
		// on that layout producing this class.
		return (SearchPatientItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.layout_search_patient_list_item, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static SearchPatientItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static SearchPatientItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates without a parent, then checks and wraps the view through bind.
		return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.layout_search_patient_list_item, null, false), bindingComponent);
	}
	@NonNull
	public static SearchPatientItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static SearchPatientItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The root must carry exactly this layout's tag; any other tag, or none, throws.
		if (!"layout/layout_search_patient_list_item_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new SearchPatientItemBinding(bindingComponent, view);
	}
}
