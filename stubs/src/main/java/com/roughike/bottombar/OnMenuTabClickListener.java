// Stand-in for the BottomBar library, which no reachable registry serves: the listener BottomBar
// calls when a tab is selected or selected again.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnMenuTabClickListener {

    void onMenuTabSelected(@IdRes int menuItemId);

    void onMenuTabReSelected(@IdRes int menuItemId);
}
