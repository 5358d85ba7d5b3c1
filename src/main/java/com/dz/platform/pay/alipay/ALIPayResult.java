/*
 * Alipay payment result built from the raw key/value map the payment call returns. The constructor
 * copies the resultStatus, result and memo entries into fields. getResultMsg turns the status code
 * into a message to show.
 */
package com.dz.platform.pay.alipay;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * 支付宝支付结果
 */
public final class ALIPayResult implements Serializable {

    /**
     * The map passed in is kept by reference, not copied.
     */
    private Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;


    /**
     * Keys other than the three recognised ones are ignored. A null map, or a missing key, leaves
     * the matching fields null.
     */
    public ALIPayResult(final Map<String, String> rawResult) {
        this.rawResult = rawResult;
        if (this.rawResult != null) {
            Map<String,String> map = this.getRawResult();
            Iterator<String> iterator = map.keySet().iterator();

            while(iterator.hasNext()) {
                String key = iterator.next();
                if (TextUtils.equals(key, "resultStatus")) {
                    map = this.getRawResult();
                    this.setResultStatus(map.get(key));
                } else if (TextUtils.equals(key, "result")) {
                    map = this.getRawResult();
                    this.setResult(map.get(key));
                } else if (TextUtils.equals(key, "memo")) {
                    map = this.getRawResult();
                    this.setMemo(map.get(key));
                }
            }
        }

    }

    public final Map<String, String> getRawResult() {
        return this.rawResult;
    }
    public final String getResultMsg() {
        String status = this.resultStatus;
        if (status != null) {
            // A switch on a string compiles to its hash code, and each case value goes with the
            // string compared under it. The equals call confirms the match, since different
            // strings can share a hash.
            switch(status.hashCode()) {
                case 1656379:
                    if (status.equals("6001")) {
                        return "取消支付";
                    }
                    break;
                case 1656380:
                    if (status.equals("6002")) {
                        return "网络连接失败,请检查您的网络";
                    }
                    break;
                case 1715960:
                    // Both 8000 and 9000 return the same message.
                    if (status.equals("8000")) {
                        return "订单支付成功";
                    }
                    break;
                case 1745751:
                    if (status.equals("9000")) {
                        return "订单支付成功";
                    }
            }

            // An unrecognised status and a null status both return the same fallback message.
            return "订单支付失败";
        } else {
            return "订单支付失败";
        }
    }
    public final String getResult() {
        return this.result;
    }
    public final void setResult(String result) {
        this.result = result;
    }
    public final String getMemo() {
        return this.memo;
    }
    public final void setMemo(String memo) {
        this.memo = memo;
    }
    /**
     * Replaces the map only; resultStatus, result and memo keep the values parsed in the
     * constructor.
     */
    public final void setRawResult(Map<String,String> rawResult) {
        this.rawResult = rawResult;
    }

    public final String getResultStatus() {
        return this.resultStatus;
    }
    public final void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
