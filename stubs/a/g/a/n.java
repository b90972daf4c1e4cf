/*
 * Stand-in for the fragment library's FragmentPagerAdapter, under the shrunk name the viewer calls.
 */
package a.g.a;

public abstract class n {
    private final i fragmentManager;

    public n(i fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** getCount */
    public abstract int c();

    /** getItem */
    public abstract d m(int position);

    /** Shows the page at that position in the pager's container view. */
    public void show(int containerId, int position) {
        // A new page each call; the library reuses fragments already added.
        fragmentManager.replace(containerId, m(position));
    }
}
