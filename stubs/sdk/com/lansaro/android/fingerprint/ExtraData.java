/*
 * Stand-in for the Simpl ("lansaro") fingerprint SDK (proprietary, not served): only the members the code
 * calls. What the zero-click page asks for with its data request (JsBridge.fetch): the time window, the
 * SMS senders, and the page function that receives the answer.
 */
package com.lansaro.android.fingerprint;

public final class ExtraData {

    private final String startTime;
    private final String endTime;
    private final String[] senderList;
    private String callBackKey;

    public ExtraData(String startTime, String endTime, String[] senderList) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.senderList = senderList;
    }

    public ExtraData() {
        this(null, null, new String[]{});
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String[] getSenderList() {
        return senderList;
    }

    public String getCallBackKey() {
        return callBackKey;
    }

    public void setCallBackKey(String callBackKey) {
        this.callBackKey = callBackKey;
    }
}
