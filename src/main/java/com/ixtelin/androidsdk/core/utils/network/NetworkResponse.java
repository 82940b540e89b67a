package com.ixtelin.androidsdk.core.utils.network;

/**
 * HTTP status code and body text of one request. Code -1 means the request did not complete.
 */
public class NetworkResponse {

    private int code;
    private String responseString;

    public NetworkResponse(int code, String responseString) {
        this.code = code;
        this.responseString = responseString;
    }

    public int getCode() {
        return code;
    }

    public String getResponseString() {
        return responseString;
    }
}
