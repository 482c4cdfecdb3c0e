/*
 * Stand-in for the Tapsell ad SDK (ir.tapsell.sdk), which is not served by any registry.
 * Only the members the app calls; no ad is ever available.
 */
package ir.tapsell.sdk;

import android.content.Context;

public class Tapsell {

    /** Answers at once that there is no ad to show. */
    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        listener.onNoAdAvailable();
    }

    public static void setRewardListener(TapsellRewardListener listener) {
    }
}
