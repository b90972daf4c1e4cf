/*
 * Stand-in for the fragment library's FragmentActivity, under the shrunk name the viewer calls.
 */
package a.g.a;

import android.app.Activity;

public class e extends Activity {

    /** getSupportFragmentManager */
    public i n() {
        // A new wrapper per call, where the library hands back one manager.
        return new i(getFragmentManager());
    }
}
