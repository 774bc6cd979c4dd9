// Stand-in for the in-house billing wrapper (com.ups.purshaselib, not published). No store is
// reachable here, so it always answers unpaid: no purchases, no product details, and a purchase
// attempt ends with featureNotSupported() (onBillingDisconnected() for the older helper's listener).
package com.ups.purshaselib;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import billing.purchase.listener.PurchaseListener;
import kotlin.coroutines.Continuation;

public class BillingManager {
    private final ArrayList<Purchase> purchaseList = new ArrayList<>();
    private final ArrayList<ProductDetails> productDetails = new ArrayList<>();
    private final ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();

    public BillingManager(Context context, ArrayList<String> subscriptionIds, ArrayList<String> inAppIds) {
    }

    public ArrayList<Purchase> getPurchaseList() {
        return purchaseList;
    }

    public List<ProductDetails> getProductDetails() {
        return productDetails;
    }

    /** The purchases of the given type ("subs"); a suspend function to Kotlin, answered at once. */
    public Object checkPurchasedList(String type, Continuation<? super List<Purchase>> continuation) {
        return new ArrayList<>(purchaseList);
    }

    public void callPurchase(Activity activity, String productId, ProductInApp productInAppCallback, boolean isTv) {
        productInAppCallback.featureNotSupported();
    }

    /** The older helper's product list (SkuDetails), read by the older sale and subscription screens. */
    public List<SkuDetails> getSkuDetailsList() {
        return skuDetailsList;
    }

    /** The older helper's purchase: with no store to reach, it ends disconnected. */
    public void launchPurchase(Activity activity, String sku, PurchaseListener listener, boolean isTv) {
        listener.onBillingDisconnected();
    }
}
