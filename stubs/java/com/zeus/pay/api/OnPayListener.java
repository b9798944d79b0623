/* Stand-in for the platform, pay and ad SDK (com.zeus), which cannot be had here: only what AppActivity calls. */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

public interface OnPayListener {
    void onPaySuccess(PayOrderInfo payOrderInfo);

    void onPayCancel();

    void onPayFailed(int errCode, String errorMsg);
}
