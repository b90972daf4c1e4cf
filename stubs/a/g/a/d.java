/*
 * Stand-in for the fragment library's Fragment, under the shrunk name the viewer calls.
 * It hands on to the framework's android.app.Fragment.
 */
package a.g.a;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Extends the framework's android.app.Fragment, while the fragment library's Fragment derives from
 * no framework fragment class.
 */
public class d extends Fragment {

    /** onCreate */
    public void W(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View a0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** getActivity */
    public final Activity f() {
        return getActivity();
    }

    /** getArguments */
    public final Bundle l() {
        return getArguments();
    }

    /** setArguments */
    public final void Y0(Bundle args) {
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        W(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a0(inflater, container, savedInstanceState);
    }
}
