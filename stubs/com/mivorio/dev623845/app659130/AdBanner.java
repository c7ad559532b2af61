/*
 * Stand-in for the ad service's banner (stubs/): no network and no ads. Each call puts one plain
 * placeholder banner into the given layout, unless the layout holds one already.
 */
package com.mivorio.dev623845.app659130;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdBanner {
    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        if (layout.findViewWithTag(placement) != null) {
            return;
        }
        final TextView banner = new TextView(activity);
        banner.setTag(placement);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(0xFFE0E0E0);
        banner.setTextColor(0xFF212121);
        final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                activity.getResources().getDisplayMetrics());
        layout.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
