/*
 * Fills and clears the view fields of a FastestLapListAdapter.ViewHolder. The constructor finds
 * each view by id in source and stores it on the target. unbind then sets each of those fields
 * back to null and drops the target, so the two steps run once, in that order.
 */
package com.welrozo.gp_companion.adapter.lists;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welrozo.gp_companion.R;

public class FastestLapListAdapter$ViewHolder_ViewBinding<T extends FastestLapListAdapter.ViewHolder>
        implements Unbinder {
  protected T target;

  public FastestLapListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or, for the
    // TextView fields, the view has another type.
    target.averageSpeedTv = finder.findRequiredViewAsType(source, R.id.fastest_lap_average_speed, "field 'averageSpeedTv'", TextView.class);
    target.positionTv = finder.findRequiredViewAsType(source, R.id.fastest_lap_position, "field 'positionTv'", TextView.class);
    target.driverNameTv = finder.findRequiredViewAsType(source, R.id.fastest_lap_driver_name, "field 'driverNameTv'", TextView.class);
    target.constructorNameTv = finder.findRequiredViewAsType(source, R.id.fastest_lap_constructor_name, "field 'constructorNameTv'", TextView.class);
    target.lapTv = finder.findRequiredViewAsType(source, R.id.fastest_lap_lap, "field 'lapTv'", TextView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.fastest_lap_time, "field 'timeTv'", TextView.class);
    target.timeDifferenceTv = finder.findRequiredViewAsType(source, R.id.fastest_lap_time_difference, "field 'timeDifferenceTv'", TextView.class);
    target.bottomContainer = finder.findRequiredView(source, R.id.fastest_lap_bottom_container, "field 'bottomContainer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.averageSpeedTv = null;
    target.positionTv = null;
    target.driverNameTv = null;
    target.constructorNameTv = null;
    target.lapTv = null;
    target.timeTv = null;
    target.timeDifferenceTv = null;
    target.bottomContainer = null;

    this.target = null;
  }
}
