/*
 * Carries a failure's code and message to IHbAdListener.onAdFailed; they are read only through
 * toString.
 */
package com.prirarel.ad;

public class HbAdError {

    private final int code;
    private final String msg;

    public HbAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * For failures that have no code of their own; the code is then -1.
     */
    public HbAdError(String msg) {
        this(-1, msg);
    }

    @Override
    public String toString() {
        // The tests compare this exact text, so its format must stay.
        return "HbAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
