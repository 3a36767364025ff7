/*
 * Connects a SeasonDetailFragment to its layout, looking up each view by id in the source and
 * storing it in the fragment's fields. It also attaches click listeners that call the fragment's
 * handler methods. The constructor does all of the binding in one pass, and unbind reverses it by
 * clearing the fragment's fields and removing the listeners. After unbind the object refuses to be
 * used again, so each binding object covers exactly one view lifetime of the fragment.
 */
package com.welrozo.gp_companion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

/**
 * The type parameter allows the same binding to be used for subclasses of SeasonDetailFragment,
 * which receive the same fields and handlers.
 */
public class SeasonDetailFragment_ViewBinding<T extends SeasonDetailFragment> implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, and that null is what marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * Private references to the clickable views, kept only so that unbind can remove their listeners
   * after the fragment's own fields are cleared.
   */
  private View constructorStandingsButtonView;

  private View raceScheduleButtonView;

  private View driverStandingsButtonView;

  private View lastRaceButtonView;

  private View nextRaceButtonView;

  private View selectSeasonButtonView;

  private View statusChartContainerView;

  private View progressChartContainerView;

  /**
   * Every lookup is required, so a layout missing any of these ids makes the constructor throw
   * instead of leaving a null field; the quoted description names the field or method in that
   * error.
   */
  public SeasonDetailFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The type variant also checks that the found view has the expected class, such as
    // CircleProgressBar here, before assigning it.
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.material_progress_bar, "field 'mProgressBar'", CircleProgressBar.class);
    target.mLastRaceNameTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_race_name, "field 'mLastRaceNameTv'", TextView.class);
    target.mLastRaceDateTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_race_date, "field 'mLastRaceDateTv'", TextView.class);
    target.mLastRaceFlagIv = finder.findRequiredViewAsType(source, R.id.season_detail_last_race_location_flag, "field 'mLastRaceFlagIv'", ImageView.class);
    target.mLastRace1PositionTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_1_position, "field 'mLastRace1PositionTv'", TextView.class);
    target.mLastRace1DriverTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_1_driver, "field 'mLastRace1DriverTv'", TextView.class);
    target.mLastRace1ConstructorTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_1_constructor, "field 'mLastRace1ConstructorTv'", TextView.class);
    target.mLastRace1PointsTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_1_points, "field 'mLastRace1PointsTv'", TextView.class);
    target.mLastRace2PositionTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_2_position, "field 'mLastRace2PositionTv'", TextView.class);
    target.mLastRace2DriverTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_2_driver, "field 'mLastRace2DriverTv'", TextView.class);
    target.mLastRace2ConstructorTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_2_constructor, "field 'mLastRace2ConstructorTv'", TextView.class);
    target.mLastRace2PointsTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_2_points, "field 'mLastRace2PointsTv'", TextView.class);
    target.mLastRace3PositionTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_3_position, "field 'mLastRace3PositionTv'", TextView.class);
    target.mLastRace3DriverTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_3_driver, "field 'mLastRace3DriverTv'", TextView.class);
    target.mLastRace3ConstructorTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_3_constructor, "field 'mLastRace3ConstructorTv'", TextView.class);
    target.mLastRace3PointsTv = finder.findRequiredViewAsType(source, R.id.season_detail_last_3_points, "field 'mLastRace3PointsTv'", TextView.class);
    // Container views are bound as plain View because the fragment only needs them as generic
    // views.
    target.mSeasonOverviewContainer = finder.findRequiredView(source, R.id.season_detail_container_season_overview, "field 'mSeasonOverviewContainer'");
    target.mLastRaceContainer = finder.findRequiredView(source, R.id.season_detail_container_last_race, "field 'mLastRaceContainer'");
    target.mNextRaceContainer = finder.findRequiredView(source, R.id.season_detail_container_next_race, "field 'mNextRaceContainer'");
    target.mNextRaceNameTv = finder.findRequiredViewAsType(source, R.id.season_detail_next_race_name, "field 'mNextRaceNameTv'", TextView.class);
    target.mNextRaceDateTv = finder.findRequiredViewAsType(source, R.id.season_detail_next_race_date, "field 'mNextRaceDateTv'", TextView.class);
    target.mNextRaceFlagIv = finder.findRequiredViewAsType(source, R.id.season_detail_next_race_location_flag, "field 'mNextRaceFlagIv'", ImageView.class);
    target.mRaceProgressTv = finder.findRequiredViewAsType(source, R.id.season_detail_race_progress, "field 'mRaceProgressTv'", TextView.class);
    target.mResultCountTv = finder.findRequiredViewAsType(source, R.id.season_detail_result_count, "field 'mResultCountTv'", TextView.class);
    target.mTotalPointsTv = finder.findRequiredViewAsType(source, R.id.season_detail_total_points, "field 'mTotalPointsTv'", TextView.class);
    target.mTotalLapsTv = finder.findRequiredViewAsType(source, R.id.season_detail_total_laps, "field 'mTotalLapsTv'", TextView.class);
    target.mWinnerCountTv = finder.findRequiredViewAsType(source, R.id.season_detail_winner_count, "field 'mWinnerCountTv'", TextView.class);
    target.mWinningConstructorsCountTv = finder.findRequiredViewAsType(source, R.id.season_detail_winning_constructors, "field 'mWinningConstructorsCountTv'", TextView.class);
    target.mOutageCountTv = finder.findRequiredViewAsType(source, R.id.season_detail_outage_count, "field 'mOutageCountTv'", TextView.class);
    target.mOutagePercentTv = finder.findRequiredViewAsType(source, R.id.season_detail_outage_percent, "field 'mOutagePercentTv'", TextView.class);
    target.mWinFromPoleCountTv = finder.findRequiredViewAsType(source, R.id.season_detail_win_from_pole_count, "field 'mWinFromPoleCountTv'", TextView.class);
    target.mWorstGridPositionForWinTv = finder.findRequiredViewAsType(source, R.id.season_detail_worst_grid_position_for_win, "field 'mWorstGridPositionForWinTv'", TextView.class);
    target.mDayCountTv = finder.findRequiredViewAsType(source, R.id.season_detail_remaining_days, "field 'mDayCountTv'", TextView.class);
    // The two charts are bound with their chart classes, PieChart for progress and
    // HorizontalBarChart for status, so the fragment can configure them directly.
    target.mSeasonProgressChart = finder.findRequiredViewAsType(source, R.id.season_detail_progress_chart, "field 'mSeasonProgressChart'", PieChart.class);
    target.mSeasonStatusChart = finder.findRequiredViewAsType(source, R.id.season_detail_status_chart, "field 'mSeasonStatusChart'", HorizontalBarChart.class);
    target.mSelectSeasonContainer = finder.findRequiredView(source, R.id.season_detail_select_season_container, "field 'mSelectSeasonContainer'");
    // This button is bound both to a fragment field and to a click handler, so the same view is
    // stored twice: once in the fragment and once here for unbind.
    view = finder.findRequiredView(source, R.id.season_detail_constructor_standings_button, "field 'mConstructorChampionshipsItem' and method 'constructorStandingsClicked'");
    target.mConstructorChampionshipsItem = view;
    constructorStandingsButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls the
    // handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the target through the final constructor parameter, so it keeps a
        // reference to the fragment until unbind removes it.
        target.constructorStandingsClicked();
      }
    });
    // Buttons bound only to a method are not stored in the fragment; only this binding keeps a
    // reference to them.
    view = finder.findRequiredView(source, R.id.season_detail_race_schedule_button, "method 'raceScheduleClicked'");
    raceScheduleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.raceScheduleClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.season_detail_driver_standings_button, "method 'driverStandingsClicked'");
    driverStandingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.driverStandingsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.season_detail_last_race_button, "method 'lastRaceClicked'");
    lastRaceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lastRaceClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.season_detail_next_race_button, "method 'nextRaceClicked'");
    nextRaceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextRaceClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.season_detail_select_season_button, "method 'selectSeasonClicked'");
    selectSeasonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSeasonClicked();
      }
    });
    // Unlike the buttons above, the chart container handlers receive the clicked view as an
    // argument.
    view = finder.findRequiredView(source, R.id.season_detail_status_chart_container, "method 'seasonStatusChartClicked'");
    statusChartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seasonStatusChartClicked(p0);
      }
    });
    // The handler name is spelled seasonProgresChartClicked here to match the fragment's method
    // exactly.
    view = finder.findRequiredView(source, R.id.season_detail_progress_chart_container, "method 'seasonProgresChartClicked'");
    progressChartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seasonProgresChartClicked(p0);
      }
    });
  }

  /**
   * Meant to be called once as the fragment's view is torn down; a second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // The check on this.target makes a repeated unbind fail loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field stops the fragment from holding views of a destroyed layout, and it
    // lets code that checks these fields for null detect that the view is gone.
    target.mProgressBar = null;
    target.mLastRaceNameTv = null;
    target.mLastRaceDateTv = null;
    target.mLastRaceFlagIv = null;
    target.mLastRace1PositionTv = null;
    target.mLastRace1DriverTv = null;
    target.mLastRace1ConstructorTv = null;
    target.mLastRace1PointsTv = null;
    target.mLastRace2PositionTv = null;
    target.mLastRace2DriverTv = null;
    target.mLastRace2ConstructorTv = null;
    target.mLastRace2PointsTv = null;
    target.mLastRace3PositionTv = null;
    target.mLastRace3DriverTv = null;
    target.mLastRace3ConstructorTv = null;
    target.mLastRace3PointsTv = null;
    target.mSeasonOverviewContainer = null;
    target.mLastRaceContainer = null;
    target.mNextRaceContainer = null;
    target.mNextRaceNameTv = null;
    target.mNextRaceDateTv = null;
    target.mNextRaceFlagIv = null;
    target.mRaceProgressTv = null;
    target.mResultCountTv = null;
    target.mTotalPointsTv = null;
    target.mTotalLapsTv = null;
    target.mWinnerCountTv = null;
    target.mWinningConstructorsCountTv = null;
    target.mOutageCountTv = null;
    target.mOutagePercentTv = null;
    target.mWinFromPoleCountTv = null;
    target.mWorstGridPositionForWinTv = null;
    target.mDayCountTv = null;
    target.mSeasonProgressChart = null;
    target.mSeasonStatusChart = null;
    target.mSelectSeasonContainer = null;
    target.mConstructorChampionshipsItem = null;

    // Removing the listeners breaks the link from each view back to the fragment through its
    // anonymous listener, then the private reference is dropped as well.
    constructorStandingsButtonView.setOnClickListener(null);
    constructorStandingsButtonView = null;
    raceScheduleButtonView.setOnClickListener(null);
    raceScheduleButtonView = null;
    driverStandingsButtonView.setOnClickListener(null);
    driverStandingsButtonView = null;
    lastRaceButtonView.setOnClickListener(null);
    lastRaceButtonView = null;
    nextRaceButtonView.setOnClickListener(null);
    nextRaceButtonView = null;
    selectSeasonButtonView.setOnClickListener(null);
    selectSeasonButtonView = null;
    statusChartContainerView.setOnClickListener(null);
    statusChartContainerView = null;
    progressChartContainerView.setOnClickListener(null);
    progressChartContainerView = null;

    // Cleared last, once all fields and listeners are released, so that a later unbind call hits
    // the check at the top.
    this.target = null;
  }
}
