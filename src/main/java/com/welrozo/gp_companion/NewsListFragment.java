/*
 * Shows a one-column list of news entries fetched as JSON, and opens a tapped entry's link in a
 * browser. onCreateView binds the views with ButterKnife and calls loadAdapterData. That method
 * either reuses the entries kept in mGridData or downloads them through Ion. The download callback
 * stores the entries and, if the view still exists, installs an EasyAdapter that draws each entry
 * with NewsListHolder. mDownloadCount counts requests in flight so the progress bar is hidden only
 * when the last one ends, and the host activity must implement FragmentListener.
 */
package com.welrozo.gp_companion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.welrozo.gp_companion.datamodel.RssResponseRootObject;
import com.welrozo.gp_companion.utilities.NetworkCheck;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;

import org.jsoup.Jsoup;

import uk.co.ribot.easyadapter.EasyAdapter;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

public class NewsListFragment extends BaseFragment {

    private FragmentListener mListener;

    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.material_progress_bar)
    CircleProgressBar mProgressBar;
    /**
     * Holds the downloaded entries, or null until a download succeeds. It outlives onDestroyView,
     * so a recreated view reuses it instead of downloading again.
     */
    private ArrayList mGridData;
    private Unbinder mUnbinder;
    /**
     * The feed address in mRssBaseUrl is appended to this prefix as the value of its q parameter,
     * and the joined string is the request URL.
     */
    private String mXmlToJsonApiUrl = "http://ajax.googleapis.com/ajax/services/feed/load?v=1.0&num=20&q=";
    private String mRssBaseUrl = "http://www.autosport.com/rss/feed/f1";
    private String mTitle = "News Feed";
    /**
     * Goes up before each request and down in its callback. With two overlapping requests it goes
     * 1, 2, 1, 0, and the bar hides only at 0.
     */
    private int mDownloadCount = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment NewsListFragment.
     */
    public static NewsListFragment newInstance() {
        // The arguments bundle is empty because this fragment reads no arguments.
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public NewsListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        // Must run before mProgressBar or mGridView is touched, because they stay null until
        // bound.
        mUnbinder = ButterKnife.bind(this, rootView);

        mProgressBar.setColorSchemeResources(R.color.accent);

        mGridView.setNumColumns(1);
        // Starts the grid with no adapter, so it stays empty until setNewsListAdapter installs
        // one.
        mGridView.setAdapter(null);

        loadAdapterData();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement FragmentListener fails here at attach time, with a
            // message that names the activity.
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, onNewsItemPressed does nothing, because it checks mListener.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so a callback that arrives later skips the UI work.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a top-level fragment sets the activity title, so a parent fragment keeps its own
        // title.
        if (getParentFragment() == null) {
            setTitle();
        }

    }

    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    private void loadAdapterData() {
        // Cached entries skip the network. A failed or empty download leaves this null, so the
        // next view tries again.
        if (mGridData == null) {
            downloadAdapterData();
        } else {
            setNewsListAdapter();
        }
    }

    private void downloadAdapterData() {
        downloadRssRootResponseObject(mXmlToJsonApiUrl + mRssBaseUrl);
    }

    private void downloadRssRootResponseObject(final String url) {
        // With no network nothing happens: no request is made, the progress bar is not shown and
        // the grid stays empty.
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mDownloadCount++;
            mProgressBar.setVisibility(View.VISIBLE);
            // Ion fetches the URL and Gson parses the body into RssResponseRootObject. The
            // anonymous TypeToken subclass carries the target type.
            Ion.with(getActivity())
                    .load(url)
                    .as(new TypeToken<RssResponseRootObject>() {
                    })
                    .setCallback(new FutureCallback<RssResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, RssResponseRootObject rssResponseRootObject) {
                            mDownloadCount--;
                            // The null check covers a callback that arrives after onDestroyView
                            // has unbound the progress bar.
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (rssResponseRootObject != null) {
                                Log.e("ION", "responseRootObject is not empty!");
                                // This can be null when the response lacks the entries path, and
                                // then setNewsListAdapter leaves the grid without an adapter.
                                mGridData = getNewsList(rssResponseRootObject);
                                // The view may be gone by now; the data is kept for the next one.
                                if (mGridView != null) {
                                    setNewsListAdapter();
                                }
                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }

    private void setNewsListAdapter() {
        if (mGridData != null) {
            // EasyAdapter inflates the layout named by @LayoutId on NewsListHolder and calls
            // onSetValues for each entry.
            mGridView.setAdapter(new EasyAdapter<>(
                    getActivity(),
                    NewsListHolder.class,
                    mGridData));
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The cast holds because the adapter's items are the RssEntry list from
                // getNewsList.
                RssResponseRootObject.RssEntry newsItem = (RssResponseRootObject.RssEntry) parent.getItemAtPosition(position);
                String newsLinkUrl = newsItem.getLink();
                if (newsLinkUrl != null) {
                    onNewsItemPressed(newsLinkUrl);
                }
            }
        });
    }

    /**
     * Walks response, then data, then feed, then entries. A null at any step is caught and gives
     * null.
     */
    private ArrayList getNewsList(RssResponseRootObject rssResponseRootObject) {
        ArrayList<RssResponseRootObject.RssEntry> newsList = null;
        try {
            newsList = rssResponseRootObject.getRssResponseData().getRssFeed().getRssEntries();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitListFragment", "setDetails exception");
        }
        return newsList;
    }

    public void onNewsItemPressed(String rssLinkUrl) {
        // The listener is only a check that the fragment is still attached; no listener method is
        // called.
        if (mListener != null) {
            // ACTION_VIEW with the parsed link lets the system pick an app that can open it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rssLinkUrl));
            startActivity(browserIntent);
        }
    }

    /**
     * Declares no methods; onAttach only requires the host to implement it.
     */
    public interface FragmentListener {
    }

    @LayoutId(R.layout.item_news)
    public static class NewsListHolder extends ItemViewHolder<RssResponseRootObject.RssEntry> {

        @ViewId(R.id.news_title)
        TextView rssTitleTv;
        @ViewId(R.id.news_date)
        TextView rssPublishedDateTv;
        @ViewId(R.id.news_description)
        TextView rssContentTv;

        public NewsListHolder(View view) {
            super(view);
        }

        @Override
        public void onSetValues(RssResponseRootObject.RssEntry rssEntry, PositionInfo positionInfo) {
            if (rssEntry != null) {
                // Jsoup.parse(...).text() drops tags and decodes entities, so "<b>A &amp; B</b>"
                // becomes "A & B". The content line below works the same way.
                rssTitleTv.setText(Jsoup.parse(rssEntry.getTitle()).text());
                // The published date is shown exactly as received, with no formatting.
                rssPublishedDateTv.setText(rssEntry.getPublishedDate());
                rssContentTv.setText(Jsoup.parse(rssEntry.getContent()).text());
            }
        }
    }
}
