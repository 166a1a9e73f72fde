/*
 * Stand-in for the market's in-app billing service, which cannot be had here. It answers unpaid:
 * nothing is owned unless a test calls IabHelper.grantForTest.
 */
package com.util;

import java.util.HashSet;
import java.util.Set;

public class Inventory {

    private final Set<String> purchases;

    /**
     * Holds SKU names only; the real class maps them to Purchase objects.
     */
    Inventory(Set<String> owned) {
        purchases = new HashSet<String>(owned);
    }

    public boolean hasPurchase(String sku) {
        return purchases.contains(sku);
    }
}
