// Stand-in for the BottomBar library, which no reachable registry serves: a row of equal tabs built
// from a menu resource (each item's icon above its title), attached under the activity's content.
// Only the members the app calls.
package com.roughike.bottombar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.v7.view.menu.MenuBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBar extends LinearLayout {

    private static final String STATE_SELECTED = "com.roughike.bottombar.SELECTED";
    private static final int COLOR_SELECTED = 0xFF212121;
    private static final int COLOR_UNSELECTED = 0xFF757575;
    private static final int BACKGROUND_SELECTED = 0xFFE0E0E0;

    private MenuBuilder mMenu;
    private int mSelected;
    // A selection made while no listener was set; it is delivered when one is set.
    private boolean mPending;
    private OnMenuTabClickListener mListener;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Moves the activity's content into a vertical layout, above a new bar, and gives the bar back
     * the tab saved by onSaveInstanceState.
     */
    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        ViewGroup contentFrame = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentFrame.getChildAt(0);
        contentFrame.removeView(content);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(VERTICAL);
        root.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        BottomBar bar = new BottomBar(activity);
        root.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentFrame.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (savedInstanceState != null) {
            bar.mSelected = savedInstanceState.getInt(STATE_SELECTED);
        }
        return bar;
    }

    /**
     * Empty here, because this bar is always a bottom row; in BottomBar the call keeps tablets
     * from getting the side layout.
     */
    public void noTabletGoodness() {
    }

    public void setItems(@MenuRes int menuRes) {
        mMenu = new MenuBuilder(getContext());
        new MenuInflater(getContext()).inflate(menuRes, mMenu);
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        for (int i = 0; i < mMenu.size(); i++) {
            final int position = i;
            MenuItem item = mMenu.getItem(i);
            TextView tab = new TextView(getContext());
            tab.setText(item.getTitle());
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showSelected();
    }

    /**
     * The animate flag is ignored, whereas BottomBar uses it to decide whether the switch is
     * animated.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        select(position);
    }

    public void setOnMenuTabClickListener(OnMenuTabClickListener listener) {
        mListener = listener;
        if (mPending) {
            mPending = false;
            mListener.onMenuTabSelected(mMenu.getItem(mSelected).getItemId());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_SELECTED, mSelected);
    }

    private void select(int position) {
        boolean reselected = position == mSelected;
        mSelected = position;
        showSelected();
        int itemId = mMenu.getItem(position).getItemId();
        if (mListener == null) {
            mPending = true;
        } else if (reselected) {
            mListener.onMenuTabReSelected(itemId);
        } else {
            mListener.onMenuTabSelected(itemId);
        }
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == mSelected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setBackgroundColor(i == mSelected ? BACKGROUND_SELECTED : Color.TRANSPARENT);
        }
    }
}
