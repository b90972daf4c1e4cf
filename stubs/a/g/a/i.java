/*
 * Stand-in for the fragment library's FragmentManager, under the shrunk name the viewer calls.
 * It hands on to the framework's android.app.FragmentManager.
 */
package a.g.a;

import android.app.FragmentManager;

public class i {
    private final FragmentManager manager;

    public i(FragmentManager manager) {
        this.manager = manager;
    }

    /** Puts the fragment into the container view with that id, in place of the one there. */
    public void replace(int containerId, d fragment) {
        // Commits at once; the library puts replace on transactions instead.
        manager.beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
    }
}
