/*
 * Gates features on the certification status held in ApplicationImpl. isCertificationPass returns
 * true only for status 5. For any other status it shows a CertificationTipsDialog and returns
 * false at once; the dialog's confirm callback later opens the certification screen for status 1
 * or the status screen for status 3. isCerigincationing blocks only status 2, showing a long
 * toast.
 */
package cn.elbefen.core.Utils.Net;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.elbefen.core.R;
import cn.elbefen.core.View.dialog.CertificationTipsDialog;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.sso.Activity.CertificationActivity;
import cn.elbefen.sso.Activity.CertificationStatusActivity;

public class CerigincatUtils {
    public static boolean isCertificationPass(final Context context) {

        if (ApplicationImpl.getCerStatus() != 5) {
            // The dialog also gets the licensed-hospital flag. The status is read again when the
            // user confirms, not captured here.
            CertificationTipsDialog dialog = new CertificationTipsDialog(context, ApplicationImpl.getIsAllowLicensedHospital(), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Any status other than 1 or 3 at confirm time opens nothing. Both screens
                    // receive the apply type and the status under the same two extra keys.
                    if (ApplicationImpl.getCerStatus() == 1) {
                        Intent intent = new Intent(context, CertificationActivity.class);
                        intent.putExtra("EXTRA_DOCTOR_TYPE", ApplicationImpl.getApplyType());
                        intent.putExtra("extra_status_certification", ApplicationImpl.getCerStatus());
                        context.startActivity(intent);
                    } else if (ApplicationImpl.getCerStatus() == 3) {
                        Intent intent = new Intent(context, CertificationStatusActivity.class);
                        intent.putExtra("EXTRA_DOCTOR_TYPE", ApplicationImpl.getApplyType());
                        intent.putExtra("extra_status_certification", ApplicationImpl.getCerStatus());
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
            dialog.show();
            // Returns before the user responds, so callers must treat false as stop and let the
            // dialog drive any navigation.
            return false;
        } else {
            return true;
        }

    }

    public static boolean isCerigincationing(final Context context) {


        // Every other status, including 5, returns true.
        if (ApplicationImpl.getCerStatus() == 2) {
            Toast.makeText(context, R.string.text_onlive_inquiry_onlinr, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }

    }

}
