/*
 * Maps a search type name to a presenter. A new instance is created by reflection on every call,
 * so two callers never share one.
 */
package cn.elbefen.core.mvp.search.factory;

import cn.elbefen.core.mvp.search.impl.OnPresentServiceSearchCommonImpl;
import cn.elbefen.core.mvp.search.impl.OnPresentServiceSearchPatientImpl;
import cn.elbefen.declare.mvp.OnPresentService;

public class OnPresenterSearchFacory {
	/**
	 * Needs a public no-argument constructor; any reflection failure is printed and null is
	 * returned.
	 */
	private static OnPresentService createIRequest(Class czz) {
		OnPresentService mOnPresenterCallback = null;
		try {
			mOnPresenterCallback = (OnPresentService) Class.forName(czz.getName()).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return mOnPresenterCallback;
	}

	public static OnPresentService getChatService(String type) {
		OnPresentService mOnPresentService = null;
		if (type == null)
			return mOnPresentService;
		// Matching uses contains, and both checks run. A type containing both names therefore
		// returns the patient presenter, and an unmatched type returns null.
		if (type.contains(OnPresenterSearchEnum.SEARCH_COMMON.getNameType())) {
			mOnPresentService = createIRequest(OnPresentServiceSearchCommonImpl.class);
		}
		if (type.contains(OnPresenterSearchEnum.SEARCCH_HOME_VIEEO_IMAGE_PATIENT.getNameType())) {
			mOnPresentService = createIRequest(OnPresentServiceSearchPatientImpl.class);
		}
		return mOnPresentService;
	}
}
