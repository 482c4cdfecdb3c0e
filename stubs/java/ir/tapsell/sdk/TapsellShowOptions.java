/*
 * Stand-in for the Tapsell ad SDK (ir.tapsell.sdk), which is not served by any registry.
 * Only the members the app calls; no ad is ever available.
 */
package ir.tapsell.sdk;

public class TapsellShowOptions {
    public void setBackDisabled(boolean backDisabled) {
    }

    public void setImmersiveMode(boolean immersiveMode) {
    }

    public void setRotationMode(int rotationMode) {
    }
}
