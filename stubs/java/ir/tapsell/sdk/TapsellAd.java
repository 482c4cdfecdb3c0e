/*
 * Stand-in for the Tapsell ad SDK (ir.tapsell.sdk), which is not served by any registry.
 * Only the members the app calls; no ad is ever available.
 */
package ir.tapsell.sdk;

import android.app.Activity;

public class TapsellAd {

    /** Never reached: requestAd hands out no ad. */
    public void show(Activity activity, TapsellShowOptions options, TapsellAdShowListener listener) {
    }
}
