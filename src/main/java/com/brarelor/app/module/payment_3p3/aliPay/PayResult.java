package com.brarelor.app.module.payment_3p3.aliPay;

import android.text.TextUtils;

/**
 * The Alipay SDK's pay answer, a string of the form
 * "resultStatus={9000};memo={...};result={...}". resultStatus "9000" means paid, "8000" means
 * still being confirmed; result is the signed order reply. A part that is missing reads as null.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    /**
     * Finds key={value} at the start of the string or after a ';' and returns value. The value
     * ends at the next "};" or, for the last part, at the last '}'.
     */
    private static String valueOf(String raw, String key) {
        String prefix = key + "={";
        int start = -1;
        int from = 0;
        while (from <= raw.length()) {
            int i = raw.indexOf(prefix, from);
            if (i < 0) {
                return null;
            }
            if (i == 0 || raw.charAt(i - 1) == ';') {
                start = i + prefix.length();
                break;
            }
            from = i + 1;
        }
        if (start < 0) {
            return null;
        }
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        if (end < start) {
            return null;
        }
        return raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
