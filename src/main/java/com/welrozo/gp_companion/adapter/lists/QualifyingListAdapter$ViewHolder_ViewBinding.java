/*
 * Fills and clears the five TextView fields of a QualifyingListAdapter.ViewHolder. The constructor
 * finds each view by id in source, and unbind nulls them and drops the target, so the steps run
 * once, in that order.
 */
package com.welrozo.gp_companion.adapter.lists;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welrozo.gp_companion.R;

public class QualifyingListAdapter$ViewHolder_ViewBinding<T extends QualifyingListAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public QualifyingListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view is not
        // a TextView.
        target.qTv = finder.findRequiredViewAsType(source, R.id.qualifying_q, "field 'qTv'", TextView.class);
        target.positionTv = finder.findRequiredViewAsType(source, R.id.qualifying_position, "field 'positionTv'", TextView.class);
        target.driverPrenameTv = finder.findRequiredViewAsType(source, R.id.qualifying_driver_name, "field 'driverPrenameTv'", TextView.class);
        target.constructorNameTv = finder.findRequiredViewAsType(source, R.id.qualifying_constructor_name, "field 'constructorNameTv'", TextView.class);
        target.timeDifferenceTv = finder.findRequiredViewAsType(source, R.id.qualifying_time_difference, "field 'timeDifferenceTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.qTv = null;
        target.positionTv = null;
        target.driverPrenameTv = null;
        target.constructorNameTv = null;
        target.timeDifferenceTv = null;

        this.target = null;
    }
}
