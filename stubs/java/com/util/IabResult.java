/*
 * Stand-in for the market's in-app billing service, which cannot be had here. It answers unpaid:
 * nothing is owned unless a test calls IabHelper.grantForTest.
 */
package com.util;

public class IabResult {

    private final int response;
    private final String message;

    /**
     * Keeps the message as given; the real class appends the response description.
     */
    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
