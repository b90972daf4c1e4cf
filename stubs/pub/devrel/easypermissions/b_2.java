/*
 * Stand-in for the runtime permissions library's AppSettingsDialog, under the shrunk names the
 * viewer calls: a dialog that opens the app's settings page.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class b_2 {
    private final Activity activity;

    private b_2(Activity activity) {
        this.activity = activity;
    }

    /** show */
    public void d() {
        new AlertDialog.Builder(activity)
                .setMessage("A permission was denied for good. Allow it on the app's settings page.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings is opened with startActivity, so no result comes back, while
                        // the library's dialog starts the settings page for a result under its own
                        // request code.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Builder */
    public static class b_3 {
        private final Activity activity;

        public b_3(Activity activity) {
            this.activity = activity;
        }

        /** build */
        public b_2 a() {
            return new b_2(activity);
        }
    }
}
