/*
 * Wires a DriverDetailFragment to its layout through Butter Knife. The constructor looks up each
 * view field below by resource id, stores it in the fragment, and attaches debouncing click
 * listeners that forward taps to the fragment's handler methods. The views that carry listeners
 * are also kept in this object's private fields, because unbind needs them to remove those
 * listeners again. unbind may be called once. After it, the fragment's view fields and this
 * binding's own references are null, so the fragment must not touch its bound fields until a new
 * binding is made.
 */
package com.welrozo.gp_companion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the binding between one target fragment and one inflated view tree; T lets a subclass of
 * DriverDetailFragment reuse the same field assignments.
 */
public class DriverDetailFragment_ViewBinding<T extends DriverDetailFragment> implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that null is what makes a second unbind call
   * fail.
   */
  protected T target;

  /**
   * This field and the next seven keep each view that received a click listener, so unbind can
   * detach the listener; otherwise the view would keep the listener and, through it, the target
   * fragment.
   */
  private View driverLogoView;

  private View raceHeaderTextView;

  private View seasonHeaderTextView;

  private View alltimeHeaderTextView;

  private View seasonChartContainerView;

  private View alltimeRecordsChartContainerView;

  private View alltimePositionChartContainerView;

  private View raceLapTimesChartContainerView;

  /**
   * Must run on the view tree the fragment will display, because finder resolves each id against
   * source. Each quoted string only describes the field or method in the error the finder raises
   * when a required view is missing or has the wrong type. A single missing id aborts the whole
   * constructor, so the fields after it stay unset.
   */
  public DriverDetailFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup with a cast to the given class, so a layout
    // change that swaps the widget type fails here rather than later at a use site.
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.material_progress_bar, "field 'mProgressBar'", CircleProgressBar.class);
    target.mAlltimeContainer = finder.findRequiredViewAsType(source, R.id.driver_detail_container_alltime, "field 'mAlltimeContainer'", LinearLayout.class);
    target.mSeasonContainer = finder.findRequiredViewAsType(source, R.id.driver_detail_container_season, "field 'mSeasonContainer'", LinearLayout.class);
    target.mRaceContainer = finder.findRequiredViewAsType(source, R.id.driver_detail_container_race, "field 'mRaceContainer'", LinearLayout.class);
    target.mAlltimePointsTv = finder.findRequiredViewAsType(source, R.id.driver_detail_alltime_points, "field 'mAlltimePointsTv'", TextView.class);
    target.mDriverCountryTv = finder.findRequiredViewAsType(source, R.id.driver_detail_driver_country, "field 'mDriverCountryTv'", TextView.class);
    target.mDriverBirthdateTv = finder.findRequiredViewAsType(source, R.id.driver_detail_driver_birthdate, "field 'mDriverBirthdateTv'", TextView.class);
    target.mDriverPermanentNumberTv = finder.findRequiredViewAsType(source, R.id.driver_detail_driver_permanent_number, "field 'mDriverPermanentNumberTv'", TextView.class);
    target.mDriverCodeTv = finder.findRequiredViewAsType(source, R.id.driver_detail_driver_code, "field 'mDriverCodeTv'", TextView.class);
    target.mSeasonsTable = finder.findRequiredViewAsType(source, R.id.driver_detail_seasons_table, "field 'mSeasonsTable'", TableLayout.class);
    target.mSeasonCountTv = finder.findRequiredViewAsType(source, R.id.driver_detail_season_count, "field 'mSeasonCountTv'", TextView.class);
    target.mChampionshipsTable = finder.findRequiredViewAsType(source, R.id.driver_detail_championships_table, "field 'mChampionshipsTable'", TableLayout.class);
    target.mChampionshipCountTv = finder.findRequiredViewAsType(source, R.id.driver_detail_championship_count, "field 'mChampionshipCountTv'", TextView.class);
    target.mConstructorCountTv = finder.findRequiredViewAsType(source, R.id.driver_detail_constructor_count, "field 'mConstructorCountTv'", TextView.class);
    target.mRaceCountTv = finder.findRequiredViewAsType(source, R.id.driver_detail_race_count, "field 'mRaceCountTv'", TextView.class);
    target.mConstructorsTable = finder.findRequiredViewAsType(source, R.id.driver_detail_constructors_table, "field 'mConstructorsTable'", TableLayout.class);
    target.mWinsTable = finder.findRequiredViewAsType(source, R.id.driver_detail_wins_table, "field 'mWinsTable'", TableLayout.class);
    target.mPolePositionsTable = finder.findRequiredViewAsType(source, R.id.driver_detail_pole_positions_table, "field 'mPolePositionsTable'", TableLayout.class);
    target.mFastestLapsTable = finder.findRequiredViewAsType(source, R.id.driver_detail_fastest_laps_table, "field 'mFastestLapsTable'", TableLayout.class);
    target.mOutageRateTv = finder.findRequiredViewAsType(source, R.id.driver_detail_outage_rate, "field 'mOutageRateTv'", TextView.class);
    target.mSeasonDetailsTable = finder.findRequiredViewAsType(source, R.id.driver_detail_season_details_table, "field 'mSeasonDetailsTable'", TableLayout.class);
    target.mRaceGridTv = finder.findRequiredViewAsType(source, R.id.driver_detail_race_grid, "field 'mRaceGridTv'", TextView.class);
    target.mRacePositionTv = finder.findRequiredViewAsType(source, R.id.driver_detail_race_position, "field 'mRacePositionTv'", TextView.class);
    target.mRacePointsTv = finder.findRequiredViewAsType(source, R.id.driver_detail_race_points, "field 'mRacePointsTv'", TextView.class);
    target.mRaceStatusTv = finder.findRequiredViewAsType(source, R.id.driver_detail_race_status, "field 'mRaceStatusTv'", TextView.class);
    target.mRaceLapsTv = finder.findRequiredViewAsType(source, R.id.driver_detail_race_laps, "field 'mRaceLapsTv'", TextView.class);
    target.mRaceTimeTv = finder.findRequiredViewAsType(source, R.id.driver_detail_race_time, "field 'mRaceTimeTv'", TextView.class);
    target.mBestWorstPositionTv = finder.findRequiredViewAsType(source, R.id.driver_detail_best_worst_position, "field 'mBestWorstPositionTv'", TextView.class);
    target.mBestWorstGridTv = finder.findRequiredViewAsType(source, R.id.driver_detail_best_worst_grid, "field 'mBestWorstGridTv'", TextView.class);
    target.mLapDetailsTable = finder.findRequiredViewAsType(source, R.id.driver_detail_lap_details_table, "field 'mLapDetailsTable'", TableLayout.class);
    target.mPitStopDetailsTable = finder.findRequiredViewAsType(source, R.id.driver_detail_pit_stop_details_table, "field 'mPitStopDetailsTable'", TableLayout.class);
    target.mDriverNameTv = finder.findRequiredViewAsType(source, R.id.driver_detail_driver_name, "field 'mDriverNameTv'", TextView.class);
    target.mResultLabelTv = finder.findRequiredViewAsType(source, R.id.driver_detail_race_result_table_label, "field 'mResultLabelTv'", TextView.class);
    // The logo view is both a field and a click target, so it is first found untyped and then cast
    // separately; the description names both roles so a missing-view error points at the field and
    // at the handler.
    view = finder.findRequiredView(source, R.id.driver_detail_title_image, "field 'mDriverLogoIv' and method 'detailImageClicked'");
    target.mDriverLogoIv = finder.castView(view, R.id.driver_detail_title_image, "field 'mDriverLogoIv'", RoundedImageView.class);
    driverLogoView = view;
    // DebouncingOnClickListener uses an enabled flag that is shared by all such listeners and is
    // turned back on only by a post to the main thread. A double tap therefore calls
    // detailImageClicked once, and a tap on another debounced view in the same frame is dropped
    // too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this anonymous class, so the
        // listener keeps the fragment reachable until unbind removes it from the view.
        target.detailImageClicked(p0);
      }
    });
    target.mAlltimeRecordsChart = finder.findRequiredViewAsType(source, R.id.driver_detail_alltime_records_chart, "field 'mAlltimeRecordsChart'", BarChart.class);
    target.mAlltimePositionChart = finder.findRequiredViewAsType(source, R.id.driver_detail_alltime_position_chart, "field 'mAlltimePositionChart'", BarChart.class);
    target.mSeasonChart = finder.findRequiredViewAsType(source, R.id.driver_detail_season_chart, "field 'mSeasonChart'", LineChart.class);
    target.mRaceLapTimesChart = finder.findRequiredViewAsType(source, R.id.driver_detail_race_lap_times_chart, "field 'mRaceLapTimesChart'", BarChart.class);
    // These six table containers are bound as plain View, so no type check is made and any widget
    // type in the layout is accepted.
    target.mSeasonsContainer = finder.findRequiredView(source, R.id.driver_detail_seasons_table_container, "field 'mSeasonsContainer'");
    target.mConstructorsContainer = finder.findRequiredView(source, R.id.driver_detail_constructors_table_container, "field 'mConstructorsContainer'");
    target.mChampionshipsContainer = finder.findRequiredView(source, R.id.driver_detail_championships_table_container, "field 'mChampionshipsContainer'");
    target.mWinsContainer = finder.findRequiredView(source, R.id.driver_detail_wins_table_container, "field 'mWinsContainer'");
    target.mPolePositionsContainer = finder.findRequiredView(source, R.id.driver_detail_pole_positions_table_container, "field 'mPolePositionsContainer'");
    target.mFastestLapsContainer = finder.findRequiredView(source, R.id.driver_detail_fastest_laps_table_container, "field 'mFastestLapsContainer'");
    // The three section headers share detailHeaderClicked; the clicked view passed as its argument
    // is the only value that differs between the three calls.
    view = finder.findRequiredView(source, R.id.driver_detail_container_race_header_text, "method 'detailHeaderClicked'");
    raceHeaderTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailHeaderClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.driver_detail_container_season_header_text, "method 'detailHeaderClicked'");
    seasonHeaderTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailHeaderClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.driver_detail_container_alltime_header_text, "method 'detailHeaderClicked'");
    alltimeHeaderTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailHeaderClicked(p0);
      }
    });
    // Each chart is clickable through its container view rather than the chart widget, so the
    // listener sits on the container id while the chart field above points at the inner chart.
    view = finder.findRequiredView(source, R.id.driver_detail_season_chart_container, "method 'seasonChartClicked'");
    seasonChartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seasonChartClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.driver_detail_alltime_records_chart_container, "method 'alltimeRecordsChartClicked'");
    alltimeRecordsChartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alltimeRecordsChartClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.driver_detail_alltime_position_chart_container, "method 'alltimePositionChartClicked'");
    alltimePositionChartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alltimePositionChartClicked(p0);
      }
    });
    // The handler here is lapDetailsChartClicked although the id says race lap times, so search by
    // the method name when tracing this click.
    view = finder.findRequiredView(source, R.id.driver_detail_race_lap_times_chart_container, "method 'lapDetailsChartClicked'");
    raceLapTimesChartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lapDetailsChartClicked(p0);
      }
    });
    // The table and chart in this list are the same objects already stored in mLapDetailsTable and
    // mRaceLapTimesChart, so the list and those fields share instances.
    target.mLapDetailsContainer = Utils.listOf(
        finder.findRequiredView(source, R.id.driver_detail_lap_details_title, "field 'mLapDetailsContainer'"), 
        finder.findRequiredView(source, R.id.driver_detail_lap_details_table, "field 'mLapDetailsContainer'"), 
        finder.findRequiredView(source, R.id.driver_detail_race_lap_times_chart, "field 'mLapDetailsContainer'"), 
        finder.findRequiredView(source, R.id.driver_detail_race_lap_times_chart_label, "field 'mLapDetailsContainer'"));
    target.mPitStopDetailsContainer = Utils.listOf(
        finder.findRequiredView(source, R.id.driver_detail_pit_stop_details_title, "field 'mPitStopDetailsContainer'"), 
        finder.findRequiredView(source, R.id.driver_detail_pit_stop_details_table, "field 'mPitStopDetailsContainer'"));
    // Content views are listed in race, season, alltime order.
    target.mContainerContents = Utils.listOf(
        finder.findRequiredView(source, R.id.driver_detail_container_race_content, "field 'mContainerContents'"), 
        finder.findRequiredView(source, R.id.driver_detail_container_season_content, "field 'mContainerContents'"), 
        finder.findRequiredView(source, R.id.driver_detail_container_alltime_content, "field 'mContainerContents'"));
    // Headers follow the same race, season, alltime order as mContainerContents, so index i in
    // both lists belongs to the same section. These are the same header views that received
    // detailHeaderClicked listeners above.
    target.mContainerHeaders = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.driver_detail_container_race_header_text, "field 'mContainerHeaders'", TextView.class), 
        finder.findRequiredViewAsType(source, R.id.driver_detail_container_season_header_text, "field 'mContainerHeaders'", TextView.class), 
        finder.findRequiredViewAsType(source, R.id.driver_detail_container_alltime_header_text, "field 'mContainerHeaders'", TextView.class));
  }

  @Override
  public void unbind() {
    // Copies the field to a local, so the null check and the assignments below act on one value.
    T target = this.target;
    // A repeated call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field drops the fragment's references to the old view tree, so a
    // destroyed view can be collected while the fragment instance itself lives on, for example on
    // a back stack.
    target.mProgressBar = null;
    target.mAlltimeContainer = null;
    target.mSeasonContainer = null;
    target.mRaceContainer = null;
    target.mAlltimePointsTv = null;
    target.mDriverCountryTv = null;
    target.mDriverBirthdateTv = null;
    target.mDriverPermanentNumberTv = null;
    target.mDriverCodeTv = null;
    target.mSeasonsTable = null;
    target.mSeasonCountTv = null;
    target.mChampionshipsTable = null;
    target.mChampionshipCountTv = null;
    target.mConstructorCountTv = null;
    target.mRaceCountTv = null;
    target.mConstructorsTable = null;
    target.mWinsTable = null;
    target.mPolePositionsTable = null;
    target.mFastestLapsTable = null;
    target.mOutageRateTv = null;
    target.mSeasonDetailsTable = null;
    target.mRaceGridTv = null;
    target.mRacePositionTv = null;
    target.mRacePointsTv = null;
    target.mRaceStatusTv = null;
    target.mRaceLapsTv = null;
    target.mRaceTimeTv = null;
    target.mBestWorstPositionTv = null;
    target.mBestWorstGridTv = null;
    target.mLapDetailsTable = null;
    target.mPitStopDetailsTable = null;
    target.mDriverNameTv = null;
    target.mResultLabelTv = null;
    target.mDriverLogoIv = null;
    target.mAlltimeRecordsChart = null;
    target.mAlltimePositionChart = null;
    target.mSeasonChart = null;
    target.mRaceLapTimesChart = null;
    target.mSeasonsContainer = null;
    target.mConstructorsContainer = null;
    target.mChampionshipsContainer = null;
    target.mWinsContainer = null;
    target.mPolePositionsContainer = null;
    target.mFastestLapsContainer = null;
    target.mLapDetailsContainer = null;
    target.mPitStopDetailsContainer = null;
    target.mContainerContents = null;
    target.mContainerHeaders = null;

    // Listeners are removed before the references are cleared; a listener left on its view would
    // keep the fragment reachable through its captured target.
    driverLogoView.setOnClickListener(null);
    driverLogoView = null;
    raceHeaderTextView.setOnClickListener(null);
    raceHeaderTextView = null;
    seasonHeaderTextView.setOnClickListener(null);
    seasonHeaderTextView = null;
    alltimeHeaderTextView.setOnClickListener(null);
    alltimeHeaderTextView = null;
    seasonChartContainerView.setOnClickListener(null);
    seasonChartContainerView = null;
    alltimeRecordsChartContainerView.setOnClickListener(null);
    alltimeRecordsChartContainerView = null;
    alltimePositionChartContainerView.setOnClickListener(null);
    alltimePositionChartContainerView = null;
    raceLapTimesChartContainerView.setOnClickListener(null);
    raceLapTimesChartContainerView = null;

    // Cleared last; this null is the marker that the check at the top of unbind tests.
    this.target = null;
  }
}
