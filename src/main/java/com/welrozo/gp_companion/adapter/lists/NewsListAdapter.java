/*
 * Shows RSS entries as rows of title, publication date and content. getView takes a recycled row's
 * ViewHolder from its tag, or inflates a new row and caches its three TextViews. It then fills
 * them from the entry at that position in mList, with title and content reduced to plain text.
 */
package com.welrozo.gp_companion.adapter.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrozo.gp_companion.R;
import com.welrozo.gp_companion.datamodel.RssResponseRootObject;

import java.util.ArrayList;

import org.jsoup.Jsoup;

public class NewsListAdapter extends ArrayAdapter<RssResponseRootObject.RssEntry> {

    private ArrayList<RssResponseRootObject.RssEntry> mList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * newsList is expected to hold RssEntry objects. The same list backs both the superclass and
     * mList.
     */
    public NewsListAdapter(Context context, ArrayList newsList) {
        super(context, R.layout.item_news, newsList);

        this.mContext = context;
        mList = newsList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_news, parent, false);
            vh = new ViewHolder();
            vh.rssTitle = (TextView) convertView.findViewById(R.id.news_title);
            vh.rssPublishedDate = (TextView) convertView.findViewById(R.id.news_date);
            vh.rssContent = (TextView) convertView.findViewById(R.id.news_description);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the row's text unchanged, so a recycled view keeps what it last
        // showed.
        RssResponseRootObject.RssEntry rssEntry = mList.get(position);
        if (rssEntry != null) {
            // strip HTML markup from the feed text
            vh.rssTitle.setText(Jsoup.parse(rssEntry.getTitle()).text());
            vh.rssPublishedDate.setText(rssEntry.getPublishedDate());
            vh.rssContent.setText(Jsoup.parse(rssEntry.getContent()).text());
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces only mList, while the superclass keeps its list. Nothing redraws until
     * notifyDataSetChanged is called.
     */
    public void setList(ArrayList<RssResponseRootObject.RssEntry> list) {
        mList = list;
    }

    /**
     * Holds the row's views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView rssTitle;
        TextView rssPublishedDate;
        TextView rssContent;
    }

}
