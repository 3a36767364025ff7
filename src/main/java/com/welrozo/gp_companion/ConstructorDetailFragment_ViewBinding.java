/*
 * Connects a ConstructorDetailFragment to the views of its layout. The constructor looks up each
 * view by id in source through the Finder and stores it in a field of the target fragment. It also
 * attaches click listeners that forward to the fragment's handler methods. Every lookup is a
 * required one, so a view that is absent or of the wrong type stops binding with an error naming
 * the field or method. The views that carry listeners are also kept in private fields so that
 * unbind can detach them; unbind reverses everything and then clears target, so it works once,
 * after the constructor.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class ConstructorDetailFragment_ViewBinding<T extends ConstructorDetailFragment> implements Unbinder {
  /**
   * The fragment being filled; it stays set from construction until unbind, and its being null is
   * how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the five below hold each view that got a click listener, only so unbind can
   * remove those listeners; nothing else reads them.
   */
  private View constructorLogoView;

  private View seasonHeaderTextView;

  private View alltimeHeaderTextView;

  private View seasonQualiChartContainerView;

  private View seasonResultChartContainerView;

  private View alltimeRecordsChartContainerView;

  public ConstructorDetailFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted text only describes the target for the error raised when the id is missing or the
    // view cannot be cast to the given class.
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.material_progress_bar, "field 'mProgressBar'", CircleProgressBar.class);
    target.mAlltimeContainer = finder.findRequiredViewAsType(source, R.id.constructor_detail_container_alltime, "field 'mAlltimeContainer'", LinearLayout.class);
    target.mSeasonContainer = finder.findRequiredViewAsType(source, R.id.constructor_detail_container_season, "field 'mSeasonContainer'", LinearLayout.class);
    target.mConstructorCountryTv = finder.findRequiredViewAsType(source, R.id.constructor_detail_constructor_country, "field 'mConstructorCountryTv'", TextView.class);
    target.mSeasonsTable = finder.findRequiredViewAsType(source, R.id.constructor_detail_seasons_table, "field 'mSeasonsTable'", TableLayout.class);
    target.mChampionshipsTable = finder.findRequiredViewAsType(source, R.id.constructor_detail_championships_table, "field 'mChampionshipsTable'", TableLayout.class);
    target.mDriverTable = finder.findRequiredViewAsType(source, R.id.constructor_detail_drivers_table, "field 'mDriverTable'", TableLayout.class);
    target.mWinsTable = finder.findRequiredViewAsType(source, R.id.constructor_detail_wins_table, "field 'mWinsTable'", TableLayout.class);
    target.mPolePositionsTable = finder.findRequiredViewAsType(source, R.id.constructor_detail_pole_positions_table, "field 'mPolePositionsTable'", TableLayout.class);
    target.mFastestLapsTable = finder.findRequiredViewAsType(source, R.id.constructor_detail_fastest_laps_table, "field 'mFastestLapsTable'", TableLayout.class);
    target.mConstructorNameTv = finder.findRequiredViewAsType(source, R.id.constructor_detail_constructor_name, "field 'mConstructorNameTv'", TextView.class);
    target.mSeasonDetailsTable = finder.findRequiredViewAsType(source, R.id.constructor_detail_season_details_table, "field 'mSeasonDetailsTable'", TableLayout.class);
    // The logo is both a field and a click source, so it is found once as a plain View and then
    // cast, and the description names both uses.
    view = finder.findRequiredView(source, R.id.constructor_detail_title_image, "field 'mConstructorLogoIv' and method 'detailImageClicked'");
    target.mConstructorLogoIv = finder.castView(view, R.id.constructor_detail_title_image, "field 'mConstructorLogoIv'", ImageView.class);
    constructorLogoView = view;
    // With the debouncing listener, a click arriving right after another one, before the re-enable
    // step posted to the main thread has run, is ignored; an accepted click reaches doClick with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailImageClicked(p0);
      }
    });
    target.mAlltimeRecordsChart = finder.findRequiredViewAsType(source, R.id.constructor_detail_alltime_records_chart, "field 'mAlltimeRecordsChart'", BarChart.class);
    target.mSeasonResultChart = finder.findRequiredViewAsType(source, R.id.constructor_detail_season_result_chart, "field 'mSeasonResultChart'", LineChart.class);
    target.mSeasonQualiChart = finder.findRequiredViewAsType(source, R.id.constructor_detail_season_quali_chart, "field 'mSeasonQualiChart'", LineChart.class);
    // The six table containers are bound without a cast, as plain View fields.
    target.mSeasonsContainer = finder.findRequiredView(source, R.id.constructor_detail_seasons_table_container, "field 'mSeasonsContainer'");
    target.mDriversContainer = finder.findRequiredView(source, R.id.constructor_detail_drivers_table_container, "field 'mDriversContainer'");
    target.mChampionshipsContainer = finder.findRequiredView(source, R.id.constructor_detail_championships_table_container, "field 'mChampionshipsContainer'");
    target.mWinsContainer = finder.findRequiredView(source, R.id.constructor_detail_wins_table_container, "field 'mWinsContainer'");
    target.mPolePositionsContainer = finder.findRequiredView(source, R.id.constructor_detail_pole_positions_table_container, "field 'mPolePositionsContainer'");
    target.mFastestLapsContainer = finder.findRequiredView(source, R.id.constructor_detail_fastest_laps_table_container, "field 'mFastestLapsContainer'");
    // Both header texts call detailHeaderClicked; the handler receives the clicked view p0 and can
    // tell season from alltime by it.
    view = finder.findRequiredView(source, R.id.constructor_detail_container_season_header_text, "method 'detailHeaderClicked'");
    seasonHeaderTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailHeaderClicked(p0);
      }
    });
    // These header views are looked up again at the end as TextViews for mContainerHeaders, so
    // each header is both a click source and a list element.
    view = finder.findRequiredView(source, R.id.constructor_detail_container_alltime_header_text, "method 'detailHeaderClicked'");
    alltimeHeaderTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailHeaderClicked(p0);
      }
    });
    // Clicks are taken on the chart containers rather than on the chart views bound above, each
    // routed to its own handler.
    view = finder.findRequiredView(source, R.id.constructor_detail_season_quali_chart_container, "method 'qualiChartClicked'");
    seasonQualiChartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qualiChartClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.constructor_detail_season_result_chart_container, "method 'resultChartClicked'");
    seasonResultChartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resultChartClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.constructor_detail_alltime_records_chart_container, "method 'alltimeRecordsChartClicked'");
    alltimeRecordsChartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alltimeRecordsChartClicked(p0);
      }
    });
    // Index 0 is the season content and index 1 the alltime content, the same order as
    // mContainerHeaders below, so one index picks a matching header and content pair.
    target.mContainerContents = Utils.listOf(
        finder.findRequiredView(source, R.id.constructor_detail_container_season_content, "field 'mContainerContents'"), 
        finder.findRequiredView(source, R.id.constructor_detail_container_alltime_content, "field 'mContainerContents'"));
    target.mContainerHeaders = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.constructor_detail_container_season_header_text, "field 'mContainerHeaders'", TextView.class), 
        finder.findRequiredViewAsType(source, R.id.constructor_detail_container_alltime_header_text, "field 'mContainerHeaders'", TextView.class));
  }

  /**
   * Clears every field set in the constructor, then removes the six listeners so the views no
   * longer hold the anonymous listeners that reference target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mAlltimeContainer = null;
    target.mSeasonContainer = null;
    target.mConstructorCountryTv = null;
    target.mSeasonsTable = null;
    target.mChampionshipsTable = null;
    target.mDriverTable = null;
    target.mWinsTable = null;
    target.mPolePositionsTable = null;
    target.mFastestLapsTable = null;
    target.mConstructorNameTv = null;
    target.mSeasonDetailsTable = null;
    target.mConstructorLogoIv = null;
    target.mAlltimeRecordsChart = null;
    target.mSeasonResultChart = null;
    target.mSeasonQualiChart = null;
    target.mSeasonsContainer = null;
    target.mDriversContainer = null;
    target.mChampionshipsContainer = null;
    target.mWinsContainer = null;
    target.mPolePositionsContainer = null;
    target.mFastestLapsContainer = null;
    target.mContainerContents = null;
    target.mContainerHeaders = null;

    // Each listener field is read before it is nulled; calling setOnClickListener on it after
    // nulling the field would throw.
    constructorLogoView.setOnClickListener(null);
    constructorLogoView = null;
    seasonHeaderTextView.setOnClickListener(null);
    seasonHeaderTextView = null;
    alltimeHeaderTextView.setOnClickListener(null);
    alltimeHeaderTextView = null;
    seasonQualiChartContainerView.setOnClickListener(null);
    seasonQualiChartContainerView = null;
    seasonResultChartContainerView.setOnClickListener(null);
    seasonResultChartContainerView = null;
    alltimeRecordsChartContainerView.setOnClickListener(null);
    alltimeRecordsChartContainerView = null;

    // Cleared last so the guard at the top only trips once every binding above is gone.
    this.target = null;
  }
}
