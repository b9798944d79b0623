/* Stand-in for the platform, pay and ad SDK (com.zeus), which cannot be had here: only what AppActivity calls. */
package com.zeus.core.callback;

public interface RequestCallback {
    void onSuccess(String result);

    void onFailed(int errCode, String errorMsg);
}
