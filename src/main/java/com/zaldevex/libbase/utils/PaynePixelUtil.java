/*
 * Converts dp to whole pixels, rounded: 3 dp at density 1.5 gives 5.
 */
package com.zaldevex.libbase.utils;

import android.content.Context;

public class PaynePixelUtil {

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
