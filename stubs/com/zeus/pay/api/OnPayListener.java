package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

/**
 * Stand-in for the pay SDK's payment listener.
 */
public interface OnPayListener {

    void onPaySuccess(PayOrderInfo orderInfo);

    void onPayFailed(int errCode, String message);

    void onPayCancel();
}
