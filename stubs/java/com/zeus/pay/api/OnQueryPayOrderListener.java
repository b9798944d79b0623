/* Stand-in for the platform, pay and ad SDK (com.zeus), which cannot be had here: only what AppActivity calls. */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

public interface OnQueryPayOrderListener {
    void onQuerySuccess(List<PayOrderInfo> listPayOrder);

    void onQueryFailed(int errCode, String errorMsg);
}
