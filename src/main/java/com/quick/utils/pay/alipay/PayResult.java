package com.quick.utils.pay.alipay;

import java.util.Map;

/**
 * The result map that Alipay's PayTask.payV2 answers: resultStatus ("9000" = paid) and memo, the
 * message to show.
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
