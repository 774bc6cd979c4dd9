// Stand-in for the in-house billing wrapper's purchase callbacks (com.ups.purshaselib, not published).
package com.ups.purshaselib;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface ProductInApp {
    void serviceDisconnected();

    void productList(List<Purchase> purchase);

    void serviceTimeOut();

    void isPurchased(String sku);

    void cancelByUser();

    void onPurchaseError();

    void featureNotSupported();

    void onNetworkError();
}
