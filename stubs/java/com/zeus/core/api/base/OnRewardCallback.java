/* Stand-in for the platform, pay and ad SDK (com.zeus), which cannot be had here: only what AppActivity calls. */
package com.zeus.core.api.base;

public interface OnRewardCallback {
    void onReward(String reward);
}
