/* Stand-in for the platform, pay and ad SDK (com.zeus), which cannot be had here: only what AppActivity calls. */
package com.zeus.sdk.ad.base;

public enum AdType { NONE, SPLASH, BANNER, INTERSTITIAL, VIDEO }
