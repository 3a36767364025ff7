/*
 * Shows a title-less dialog of fixed app information. newInstance applies the dialog style,
 * onCreateView inflates the layout, binds ten TextViews through ButterKnife and fills them from
 * string resources, and onDestroyView releases the bindings. The four content strings are parsed
 * as HTML so that markup in the resources shows as styled text. The bound fields are usable only
 * between onCreateView and onDestroyView.
 */
package com.welrozo.gp_companion;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class AboutDialog extends DialogFragment {
    @BindView(R.id.about_dialog_title)
    TextView mDialogTitle;

    @BindView(R.id.about_dialog_subtitle)
    TextView mDialogSubTitle;

    @BindView(R.id.about_credits_title)
    TextView mCreditsTitle;

    @BindView(R.id.about_credits_content)
    TextView mCreditsContent;

    @BindView(R.id.about_disclaimer_title)
    TextView mDisclaimerTitle;

    @BindView(R.id.about_disclaimer_content)
    TextView mDisclaimerContent;

    @BindView(R.id.about_data_title)
    TextView mDataTitle;

    @BindView(R.id.about_data_content)
    TextView mDataContent;

    @BindView(R.id.about_app_title)
    TextView mAppTitle;

    @BindView(R.id.about_app_content)
    TextView mAppContent;

    /**
     * Holds the binding from onCreateView; onDestroyView must call unbind on it once, since a
     * second unbind throws IllegalStateException.
     */
    private Unbinder mUnbinder;

    static AboutDialog newInstance() {
        AboutDialog aboutDialog = new AboutDialog();
        // setStyle has to run before the dialog is created, which is why it is applied here in the
        // factory. STYLE_NO_TITLE removes the window title; the layout has its own title TextView.
        aboutDialog.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog);
        return aboutDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_about, container, false);
        // Binding must come before the setText calls below, because the view fields stay null
        // until ButterKnife fills them.
        mUnbinder = ButterKnife.bind(this, rootView);

        mDialogTitle.setText(getResources().getString(R.string.app_name));
        // Unlike the other texts, the subtitle is a literal rather than a string resource.
        mDialogSubTitle.setText("About");
        mAppTitle.setText(getResources().getString(R.string.about_app_title));
        // Html.fromHtml turns tags in the resource string into styled spans, so content strings
        // may carry markup while title strings are shown as plain text.
        mAppContent.setText(Html.fromHtml(getResources().getString(R.string.about_app_content)));
        mCreditsTitle.setText(getResources().getString(R.string.about_credits_title));
        mCreditsContent.setText(Html.fromHtml(getResources().getString(R.string.about_credits_content)));
        mDisclaimerTitle.setText(getResources().getString(R.string.about_disclaimer_title));
        mDisclaimerContent.setText(Html.fromHtml(getResources().getString(R.string.about_disclaimer_content)));
        mDataTitle.setText(getResources().getString(R.string.about_data_quality_title));
        mDataContent.setText(Html.fromHtml(getResources().getString(R.string.about_data_quality_content)));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
