/*
 * Stand-in for the AdMob SDK's banner sizes (com.google.ads.AdSize).
 */
package com.google.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize IAB_LEADERBOARD = new AdSize();

    private AdSize() {
    }
}
