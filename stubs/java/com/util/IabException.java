/*
 * Stand-in for the market's in-app billing service, which cannot be had here. It answers unpaid:
 * nothing is owned unless a test calls IabHelper.grantForTest.
 */
package com.util;

/**
 * Carries no IabResult, unlike the real class.
 */
public class IabException extends Exception {
}
