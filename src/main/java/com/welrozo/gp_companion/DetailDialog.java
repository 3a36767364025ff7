/*
 * Shows a dialog with a title, a subtitle and an HTML body, all passed in as arguments.
 * newInstance packs the three strings into the arguments bundle and sets a titleless Holo dialog
 * style; onCreate reads them back into fields, and onCreateView inflates the layout, binds the
 * three text views and fills them. The binding made in onCreateView is released in onDestroyView,
 * so the bound text views are valid only between those two calls.
 */
package com.welrozo.gp_companion;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog showing a title, a subtitle and a longer HTML text, such as a Wikipedia intro.
 */
public class DetailDialog extends BaseDialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_SUBTITLE = "subtitle";
    private static final String ARG_CONTENT = "content";

    @BindView(R.id.detail_dialog_title)
    TextView mTitleTv;

    @BindView(R.id.detail_dialog_subtitle)
    TextView mSubTitleTv;

    @BindView(R.id.detail_dialog_content)
    TextView mContentTv;

    private String mTitle;
    private String mSubTitle;
    private String mContent;
    private Unbinder mUnbinder;

    public DetailDialog() {
    }

    public static DetailDialog newInstance(String title, String subtitle, String content) {
        DetailDialog dialog = new DetailDialog();
        // STYLE_NO_TITLE drops the framework's own dialog title bar; the title is shown in the
        // layout's own title view instead.
        dialog.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog);
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subtitle);
        args.putString(ARG_CONTENT, content);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog built without newInstance has no arguments, and the three fields then stay
        // null.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mSubTitle = getArguments().getString(ARG_SUBTITLE);
            mContent = getArguments().getString(ARG_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_detail, container, false);
        // Binding must come before the setText calls, because they use the bound text view fields.
        mUnbinder = ButterKnife.bind(this, rootView);

        mTitleTv.setText(mTitle);
        mSubTitleTv.setText(mSubTitle);
        // The content is HTML, so its markup is rendered rather than shown as tags.
        mContentTv.setText(Html.fromHtml(mContent));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
