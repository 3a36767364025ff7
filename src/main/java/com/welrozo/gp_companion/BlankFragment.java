/*
 * Supplies an empty placeholder page: the view it returns is a bare View with no content, built
 * from the host activity's context.
 */
package com.welrozo.gp_companion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Empty page for pager positions that have no screen of their own.
 */
public class BlankFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public BlankFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static BlankFragment newInstance(String param1, String param2) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() is non-null here because the fragment is attached while its view is being
        // created.
        return new View(getActivity());
    }
}
