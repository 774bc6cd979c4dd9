// Stand-in for the older billing helper's listener (billing.purchase.listener, not published),
// which SalesActivityNew implements; the BillingManager stand-in calls it.
package billing.purchase.listener;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchaseFlowCancelled();

    void onBillingReady();

    void onBillingDisconnected();

    void onSkuListLoaded();

    void onHistoryLoaded();

    void onPurchased(String sku);

    void onPurchasesUpdated(List<Purchase> list);
}
