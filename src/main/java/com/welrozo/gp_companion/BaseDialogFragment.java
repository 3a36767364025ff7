/*
 * Empty subclass of the support-library DialogFragment that adds no members or behaviour.
 */
package com.welrozo.gp_companion;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
