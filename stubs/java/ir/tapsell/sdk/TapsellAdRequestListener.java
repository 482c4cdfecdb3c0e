/*
 * Stand-in for the Tapsell ad SDK (ir.tapsell.sdk), which is not served by any registry.
 * Only the members the app calls; no ad is ever available.
 */
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onAdAvailable(TapsellAd ad);

    void onError(String error);

    void onNoNetwork();

    void onNoAdAvailable();

    void onExpiring(TapsellAd ad);
}
