package com.welrozo.gp_companion;

import android.support.v4.app.Fragment;

/**
 * Common base for fragments; adds no behaviour to Fragment.
 */
public class BaseFragment extends Fragment {
}
