/*
 * Stand-in for the runtime permissions library's EasyPermissions, under the shrunk names the
 * viewer calls. It hands on to the framework's runtime permissions.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class c {

    /** PermissionCallbacks */
    public interface a_2 {
        /** onPermissionsDenied */
        void e(int requestCode, List<String> perms);

        /** onPermissionsGranted */
        void h(int requestCode, List<String> perms);
    }

    /** hasPermissions: all of them are granted. */
    public static boolean a(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** requestPermissions: shows the rationale first when the system says so. */
    public static void e(final Activity activity, String rationale, final int requestCode, final String... perms) {
        // Permissions that are all granted already are still requested here, while the library
        // skips the request and reports them granted to the receiver straight away.
        for (String perm : perms) {
            if (activity.shouldShowRequestPermissionRationale(perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.requestPermissions(perms, requestCode);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
        }
        activity.requestPermissions(perms, requestCode);
    }

    /** somePermissionPermanentlyDenied: denied with no rationale to show any more. */
    public static boolean h(Activity activity, List<String> perms) {
        for (String perm : perms) {
            if (!activity.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /** onRequestPermissionsResult: hands the granted and the denied to the receivers. */
    public static void d(int requestCode, String[] perms, int[] results, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int index = 0; index < perms.length; index++) {
            (results[index] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(perms[index]);
        }
        // Only the callbacks are run here, while the library also runs the receiver's methods
        // marked to run after permission is granted once none are denied.
        for (Object receiver : receivers) {
            if (receiver instanceof a_2) {
                if (!granted.isEmpty()) {
                    ((a_2) receiver).h(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((a_2) receiver).e(requestCode, denied);
                }
            }
        }
    }
}
