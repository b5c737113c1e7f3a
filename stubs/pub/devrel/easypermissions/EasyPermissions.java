// Stand-in for EasyPermissions (the served 3.0.0 is built on AndroidX), written over the support
// library from the app's calls. requestPermissions asks through a headless support Fragment, so
// the answer comes back without the activity forwarding onRequestPermissionsResult; when all are
// granted, the activity's @AfterPermissionGranted methods for that request code are called.
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EasyPermissions {

    private static final String FRAGMENT_TAG = "pub.devrel.easypermissions.request";

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * When the system says a rationale is due for any of the permissions, the rationale is shown
     * first and the request follows on 确定. requestCode must fit in 16 bits (a Fragment request).
     */
    public static void requestPermissions(final FragmentActivity host, String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
        }
        if (showRationale) {
            new AlertDialog.Builder(host)
                    .setMessage(rationale)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(host, requestCode, perms);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            request(host, requestCode, perms);
        }
    }

    private static void request(FragmentActivity host, int requestCode, String[] perms) {
        FragmentManager manager = host.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.requestPermissions(perms, requestCode);
    }

    /**
     * Calls the host's no-argument methods marked @AfterPermissionGranted(requestCode).
     */
    private static void runAnnotatedMethods(Object host, int requestCode) {
        for (Class<?> clazz = host.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation != null && annotation.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(host);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }

    /** Headless fragment that makes the request and receives its answer. */
    public static class RequestFragment extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (grantResults.length == 0 || getActivity() == null) {
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            runAnnotatedMethods(getActivity(), requestCode);
        }
    }
}
