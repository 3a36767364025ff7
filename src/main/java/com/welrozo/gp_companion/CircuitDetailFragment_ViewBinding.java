/*
 * Wires the circuit detail layout into CircuitDetailFragment. The constructor looks up every
 * required view by id, stores it in the fragment's package-visible fields, and attaches click
 * handlers that call the fragment's handler methods. It also groups the race and all-time sections
 * into two parallel lists. unbind nulls every field, detaches the click handlers and clears the
 * target, so each binding can be released only once. Each view that gets a handler is also kept in
 * a private field here, so unbind can reach it without going through the fragment's fields.
 */
package com.welrozo.gp_companion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class CircuitDetailFragment_ViewBinding<T extends CircuitDetailFragment> implements Unbinder {
  /**
   * Non-null while bound; set to null as the last step of unbind and checked by unbind's guard.
   */
  protected T target;

  /**
   * Private copies of every view that received a click listener. unbind uses them to remove the
   * listeners after the fragment's own fields are already null; the two header views have no
   * fragment field to go through at all.
   */
  private View detailImageView;
  private View resultsButtonView;
  private View q1ButtonView;
  private View q2ButtonView;
  private View q3ButtonView;
  private View fastestLapsButtonView;
  private View raceHeaderTextView;
  private View allTimeHeaderTextView;

  public CircuitDetailFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Plain required lookups: each throws if the id is missing or the view is not of the named
    // type, so layout mismatches surface when the view is bound.
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.material_progress_bar, "field 'mProgressBar'", CircleProgressBar.class);
    target.mAlltimeContainer = finder.findRequiredViewAsType(source, R.id.circuit_detail_container_alltime, "field 'mAlltimeContainer'", LinearLayout.class);
    target.mRaceContainer = finder.findRequiredViewAsType(source, R.id.circuit_detail_container_race, "field 'mRaceContainer'", LinearLayout.class);
    target.mCircuitFlagIv = finder.findRequiredViewAsType(source, R.id.circuit_detail_flag, "field 'mCircuitFlagIv'", ImageView.class);
    target.mNameTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_circuit_name, "field 'mNameTv'", TextView.class);
    target.mLocationTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_location, "field 'mLocationTv'", TextView.class);
    target.mWinnersTable = finder.findRequiredViewAsType(source, R.id.circuit_detail_winners_table, "field 'mWinnersTable'", TableLayout.class);
    target.mPoleSettersTable = finder.findRequiredViewAsType(source, R.id.circuit_detail_pole_setters_table, "field 'mPoleSettersTable'", TableLayout.class);
    target.mFastestLapsTable = finder.findRequiredViewAsType(source, R.id.circuit_detail_fastest_laps_table, "field 'mFastestLapsTable'", TableLayout.class);
    target.mRaceWinnerConstructorTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_race_winner_constructor, "field 'mRaceWinnerConstructorTv'", TextView.class);
    target.mRaceWinnerTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_race_winner, "field 'mRaceWinnerTv'", TextView.class);
    target.mRacePointsTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_race_points, "field 'mRacePointsTv'", TextView.class);
    target.mRaceTimeTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_race_time, "field 'mRaceTimeTv'", TextView.class);
    target.mRaceStatusTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_race_status, "field 'mRaceStatusTv'", TextView.class);
    target.mRaceLapsTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_race_laps, "field 'mRaceLapsTv'", TextView.class);
    target.mRaceGridTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_race_grid, "field 'mRaceGridTv'", TextView.class);
    target.mRacePositionTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_race_position, "field 'mRacePositionTv'", TextView.class);
    target.mRaceNumberTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_race_number, "field 'mRaceNumberTv'", TextView.class);
    target.mRaceDateTv = finder.findRequiredViewAsType(source, R.id.circuit_detail_race_date, "field 'mRaceDateTv'", TextView.class);

    // Used both as a field and as a click source, so the view is found once and then cast for the
    // field. The description string names both uses, so an error message points at both.
    View view = finder.findRequiredView(source, R.id.circuit_detail_title_image, "field 'mCircuitLogoIv' and method 'detailImageClicked'");
    target.mCircuitLogoIv = finder.castView(view, R.id.circuit_detail_title_image, "field 'mCircuitLogoIv'", ImageView.class);
    detailImageView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on the image calls
    // detailImageClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.detailImageClicked(clickedView);
      }
    });

    target.mRaceStatusChart = finder.findRequiredViewAsType(source, R.id.circuit_detail_finishing_status_chart, "field 'mRaceStatusChart'", PieChart.class);
    // The three table containers are stored as plain View with no type cast, so any view type
    // satisfies these ids.
    target.mWinnersContainer = finder.findRequiredView(source, R.id.circuit_detail_winners_table_container, "field 'mWinnersContainer'");
    target.mPoleSettersContainer = finder.findRequiredView(source, R.id.circuit_detail_pole_setters_table_container, "field 'mPoleSettersContainer'");
    target.mFastestLapsContainer = finder.findRequiredView(source, R.id.circuit_detail_fastest_laps_table_container, "field 'mFastestLapsContainer'");

    view = finder.findRequiredView(source, R.id.circuit_detail_results_button, "field 'mResultsButton' and method 'resultsClicked'");
    // Unlike the Q1 to Q3 and fastest-laps buttons, the results button is stored uncast, as a
    // plain View.
    target.mResultsButton = view;
    resultsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.resultsClicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.circuit_detail_q1_button, "field 'mQ1Button' and method 'q1Clicked'");
    target.mQ1Button = finder.castView(view, R.id.circuit_detail_q1_button, "field 'mQ1Button'", TextView.class);
    q1ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.q1Clicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.circuit_detail_q2_button, "field 'mQ2Button' and method 'q2Clicked'");
    target.mQ2Button = finder.castView(view, R.id.circuit_detail_q2_button, "field 'mQ2Button'", TextView.class);
    q2ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.q2Clicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.circuit_detail_q3_button, "field 'mQ3Button' and method 'q3Clicked'");
    target.mQ3Button = finder.castView(view, R.id.circuit_detail_q3_button, "field 'mQ3Button'", TextView.class);
    q3ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.q3Clicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.circuit_detail_fastest_laps_button, "field 'mFastestLapsButton' and method 'fastestLapsClicked'");
    target.mFastestLapsButton = finder.castView(view, R.id.circuit_detail_fastest_laps_button, "field 'mFastestLapsButton'", TextView.class);
    fastestLapsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fastestLapsClicked(clickedView);
      }
    });

    target.mDriverLogoIv = finder.findRequiredViewAsType(source, R.id.circuit_detail_driver_image, "field 'mDriverLogoIv'", RoundedImageView.class);

    // The two header texts have no field of their own; both get a handler that calls
    // detailHeaderClicked with the clicked view. The fragment therefore has to tell the race
    // header from the all-time header by the view it receives.
    view = finder.findRequiredView(source, R.id.circuit_detail_container_race_header_text, "method 'detailHeaderClicked'");
    raceHeaderTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.detailHeaderClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.circuit_detail_container_alltime_header_text, "method 'detailHeaderClicked'");
    allTimeHeaderTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.detailHeaderClicked(clickedView);
      }
    });

    // Both lists have the race section at index 0 and the all-time section at index 1. Index i of
    // mContainerHeaders therefore belongs to index i of mContainerContents, and code that pairs a
    // header with its content depends on this order.
    target.mContainerContents = Utils.listOf(
        finder.findRequiredView(source, R.id.circuit_detail_container_race_content, "field 'mContainerContents'"),
        finder.findRequiredView(source, R.id.circuit_detail_container_alltime_content, "field 'mContainerContents'"));
    // These are the same header views that received click listeners above, looked up again so they
    // can be typed as TextView for the list.
    target.mContainerHeaders = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.circuit_detail_container_race_header_text, "field 'mContainerHeaders'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.circuit_detail_container_alltime_header_text, "field 'mContainerHeaders'", TextView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this line with target null and throws instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mAlltimeContainer = null;
    target.mRaceContainer = null;
    target.mCircuitFlagIv = null;
    target.mNameTv = null;
    target.mLocationTv = null;
    target.mWinnersTable = null;
    target.mPoleSettersTable = null;
    target.mFastestLapsTable = null;
    target.mRaceWinnerConstructorTv = null;
    target.mRaceWinnerTv = null;
    target.mRacePointsTv = null;
    target.mRaceTimeTv = null;
    target.mRaceStatusTv = null;
    target.mRaceLapsTv = null;
    target.mRaceGridTv = null;
    target.mRacePositionTv = null;
    target.mRaceNumberTv = null;
    target.mRaceDateTv = null;
    target.mCircuitLogoIv = null;
    target.mRaceStatusChart = null;
    target.mWinnersContainer = null;
    target.mPoleSettersContainer = null;
    target.mFastestLapsContainer = null;
    target.mResultsButton = null;
    target.mQ1Button = null;
    target.mQ2Button = null;
    target.mQ3Button = null;
    target.mFastestLapsButton = null;
    target.mDriverLogoIv = null;
    target.mContainerContents = null;
    target.mContainerHeaders = null;

    // The listeners are removed through this binding's private copies, since the fragment's fields
    // were nulled just above. Dropping the listeners also removes the views' references back to
    // the fragment through the anonymous handlers.
    detailImageView.setOnClickListener(null);
    detailImageView = null;
    resultsButtonView.setOnClickListener(null);
    resultsButtonView = null;
    q1ButtonView.setOnClickListener(null);
    q1ButtonView = null;
    q2ButtonView.setOnClickListener(null);
    q2ButtonView = null;
    q3ButtonView.setOnClickListener(null);
    q3ButtonView = null;
    fastestLapsButtonView.setOnClickListener(null);
    fastestLapsButtonView = null;
    raceHeaderTextView.setOnClickListener(null);
    raceHeaderTextView = null;
    allTimeHeaderTextView.setOnClickListener(null);
    allTimeHeaderTextView = null;

    // Cleared last so the guard at the top rejects any later unbind call.
    this.target = null;
  }
}
