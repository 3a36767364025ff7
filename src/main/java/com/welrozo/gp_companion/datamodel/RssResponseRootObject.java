/*
 * Parses the news feed reply. A caller walks getRssResponseData(), then getRssFeed(), then
 * getRssEntries() to reach the list of entries, and each entry holds its title, link, published
 * date and HTML content as strings. Any level whose key is missing stays null and breaks that
 * chain, so each step needs a null check.
 */
package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The news feed reply; Gson fills it from "responseData", "feed" and "entries".
 */
public class RssResponseRootObject {

    @SerializedName("responseData")
    private RssResponseData rssResponseData;

    public RssResponseData getRssResponseData() { return rssResponseData; }

    public static class RssResponseData {

        @SerializedName("feed")
        private RssFeed rssFeed;

        public RssFeed getRssFeed() { return rssFeed; }
    }

    public static class RssFeed {

        @SerializedName("entries")
        private ArrayList<RssEntry> rssEntries;

        public ArrayList<RssEntry> getRssEntries() { return rssEntries; }
    }

    /**
     * One news item; "content" is HTML.
     */
    public static class RssEntry {

        private String title;

        private String link;

        /**
         * Kept as the feed's date string, with no parsing.
         */
        private String publishedDate;

        private String content;

        public String getTitle() { return title; }
        public String getLink() { return link; }
        public String getPublishedDate() { return publishedDate; }
        public String getContent() { return content; }
    }
}
