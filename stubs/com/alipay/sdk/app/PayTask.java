// Stand-in for the Alipay client's PayTask. Paying needs the Alipay app or its web cashier, which are
// not here, so every payment ends unpaid: the answer is the user-cancelled status 6001 in the
// resultStatus / result / memo map that the callers read.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Runs a payment for the signed order string; call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
