package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

/**
 * Stand-in for the pay SDK's listener of the query for orders not yet received.
 */
public interface OnQueryPayOrderListener {

    void onQuerySuccess(List<PayOrderInfo> orders);

    void onQueryFailed(int code, String message);
}
