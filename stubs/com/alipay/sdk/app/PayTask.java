/*
 * Stand-in for the Alipay SDK's PayTask (billing: the SDK is not served and no payment can be
 * made here). payV2 answers as the SDK does when the user leaves the cashier without paying
 * (resultStatus 6001). Only a test may make it answer paid, through its own call to answerPaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payments answer paid (true) or unpaid (false, the default). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** The cashier's answer for the order string: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> out = new HashMap<>();
        out.put("resultStatus", paid ? "9000" : "6001");
        out.put("result", paid ? "{\"out_trade_no\":\"" + orderInfo + "\"}" : "");
        out.put("memo", paid ? "" : "Payment is not available here; the order stays unpaid");
        return out;
    }
}
