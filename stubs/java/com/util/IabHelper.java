/*
 * Stand-in for the market's in-app billing service, which cannot be had here. It answers unpaid:
 * nothing is owned unless a test calls IabHelper.grantForTest.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {

    static final Set<String> owned = new HashSet<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** Only a test may make a SKU owned. */
    public static void grantForTest(String sku) {
        owned.add(sku);
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
            }
        });
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        return new Inventory(owned);
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."),
                        new Inventory(owned));
            }
        });
    }

    /**
     * Opens no store screen. The listener is answered directly, while the real helper reports
     * through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                if (owned.contains(sku)) {
                    listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
                } else {
                    listener.onIabPurchaseFinished(new IabResult(6, "Purchase not confirmed"), null);
                }
            }
        });
    }

    /**
     * Always false, even for its own request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    private void post(final Runnable r) {
        handler.post(new Runnable() {
            public void run() {
                if (!disposed) {
                    r.run();
                }
            }
        });
    }
}
