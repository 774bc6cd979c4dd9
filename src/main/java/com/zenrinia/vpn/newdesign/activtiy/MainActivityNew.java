/*
 * Main screen that connects and disconnects two kinds of VPN: basic servers, started through
 * OpenVpnApi from stored OpenVPN configs, and premium servers, reached through
 * MainApplication.wholesalerData and VPNSDK.CmdProc(51, ...). Shared-preference flags decide which
 * path a tap, a returned server choice or a direct-connect intent takes. The main flags are
 * is_premium_user, is_premium_country_selected, is_premium_server_connected and premium_server_ip.
 * Status comes back three ways: a local "connectionState" broadcast for OpenVPN,
 * WholesalerListener callbacks for premium, and EventBus events for ads and optimal-server
 * results. The receiver is registered in onCreate and EventBus in onStart, and both are released
 * in onDestroy.
 */
package com.zenrinia.vpn.newdesign.activtiy;

import static com.zenrinia.vpn.utils.AppHeartKt.LOGGER;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrinia.vpn.R;
import com.zenrinia.vpn.ads.AdsManager;
import com.zenrinia.vpn.app.MainApplication;
import com.zenrinia.vpn.db.BasicServerDB;
import com.zenrinia.vpn.dialog.CommonDialogListener;
import com.zenrinia.vpn.dialog.SubscriptionExpiredDialogListener;
import com.zenrinia.vpn.login.LoginActivity;
import com.zenrinia.vpn.login.VerificationActivity;
import com.zenrinia.vpn.newdesign.kp.country.CountryListActivity;
import com.zenrinia.vpn.newdesign.kp.country.MainList;
import com.zenrinia.vpn.newdesign.kp.country.SubList;
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity;
import com.zenrinia.vpn.openvpn.OpenVpnApi;
import com.zenrinia.vpn.openvpn.core.OpenVPNService;
import com.zenrinia.vpn.response_model.OptimalServer;
import com.zenrinia.vpn.utils.AdsEvent;
import com.zenrinia.vpn.utils.CustomEvent;
import com.zenrinia.vpn.utils.OptimalServerCall;
import com.zenrinia.vpn.wholesaler.WholesalerListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.vpnwholesaler.vpnsdk.VPNSDK;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements four listener interfaces so that the subscription-expired dialog, the wholesaler SDK,
 * the two-button dialog and purchase checks all call back into this one instance, which then
 * updates the same preference flags.
 */
public class MainActivityNew extends UIActivity implements SubscriptionExpiredDialogListener, WholesalerListener, CommonDialogListener, CheckPurchaseListener {

    /**
     * Kept as a field so onDestroy can unregister the exact instance that onCreate registered.
     */
    MyReceiver receiver;
    IntentFilter intentFilter;
    /**
     * Basic country as read from PrefSelectedCountry; callChooseServer refreshes it before opening
     * the list.
     */
    public String selectedCountry = "";
    /**
     * Name of the premium server being connected, set in onConnectWholesalerSDK and written back
     * to prefs on onServerConnecting and onServerConnected.
     */
    public String selectedPreCountry = "";
    /**
     * Holds the server's country code (country.getCountry()), not an image; it is stored as
     * premium_server_country_flag.
     */
    public String selectedPreCountryFlag = "";

    /**
     * Keeps isPurchaseListener from showing the expired dialog twice; onDialogButtonClick clears
     * it once the dialog is answered.
     */
    private Boolean isSubscriptionDialogShowing = false;

    /**
     * JSON form of a SubList that callDefaultPremiumServer either parses and connects to, or
     * forwards as premium_server_data to the login and verification screens.
     */
    private String defaultPremiumServer = "{\"country\":\"AR\",\"flag\":\"https://vpnengine-api.vpnwholesaler.com/serverlist/flags/new_res/ar.png\",\"hostname\":\"argentina.vpn.example\",\"ip\":\"203.0.113.54\",\"isSelected\":false,\"name\":\"Argentina\"}";

    /**
     * Seconds since boot at the SDK's last connecting callback; onServerDisconnected subtracts it
     * to spot a drop within 3 seconds.
     */
    long connectingStartSeconds = 0;
    /**
     * Counts CONNECTRETRY broadcasts since the last resetConnection; reaching 2 forces the
     * disconnected state.
     */
    int connectionRetryCount = 0;

    private String selectedLanguage = "en";
    /**
     * Last traffic strings from OpenVPNService, such as "512 kb"; calculateMb parses the kb, mb or
     * gb suffix.
     */
    private String uploadMb = "0.0 mb";
    private String downloadMb = "0.0 mb";

    /**
     * On API 33 and later, the connect or disconnect step runs only after POST_NOTIFICATIONS is
     * granted through PermissionX; on denial only a toast appears and nothing connects. Earlier
     * versions have no runtime notification permission, so they go straight on.
     */
    @Override
    void showFullAds(Boolean isUserClick) {
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionX.init(MainActivityNew.this)
                    .permissions(Manifest.permission.POST_NOTIFICATIONS)
                    .onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> {
                        scope.showRequestReasonDialog(deniedList, getString(R.string.core_fundamental), getString(R.string.okk), getResources().getString(R.string.cancel));
                    })
                    .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.you_need_to_allow_permission), getString(R.string.okk), getString(R.string.cancel));
                    })
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            goForNextTask(isUserClick);
                        } else {
                            Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            goForNextTask(isUserClick);
        }
    }


    /**
     * Toggle logic. A non-premium user toggles the basic server. A premium user with a premium
     * server up gets a native ad and is disconnected when it closes. A premium user with no
     * premium server up toggles basic if no premium country is selected, or else reconnects the
     * premium IP stored by the last premium connect.
     */
    public void goForNextTask(Boolean isUserClick) {
        if (!MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
            // Starts each attempt with a zero retry count, so the receiver's two-retry limit
            // counts only this attempt.
            resetConnection();
            if (isBasicServerConnected()) {
                onDisconnectBasicsServer(isUserClick, true);
            } else {
                isSetRatingDialog = true;
                onConnectBasicServer(isUserClick);
            }
        } else {
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
                ((MainApplication) getApplication()).getAdsManager().showNativeTemplate(MainActivityNew.this, new AdsManager.OnAdsCallBack() {
                    @Override
                    public void onAdClose() {
                        clickByUser(isUserClick);
                        onDisconnectWholesalerSDK();
                    }
                });
            } else {
                if (!MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                    if (isBasicServerConnected()) {
                        onDisconnectBasicsServer(isUserClick, true);
                    } else {
                        isSetRatingDialog = true;
                        onConnectBasicServer(isUserClick);
                    }
                } else if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                    // Uses the IP saved by onConnectWholesalerSDK. It does nothing if none is
                    // saved, and the status is set to connecting only when one is.
                    connectSelectedPremiumServer(isUserClick);
                    if (!MainApplication.sharedPref.getStringDetail("premium_server_ip").isEmpty())
                        onStatusChanged(1);
                    clickByUser(isUserClick);
                } else {
                    onConnectBasicServer(isUserClick);
                }
            }
        }
    }

    /**
     * The receiver is registered before any connect is started here, so OpenVPN state changes
     * triggered during onCreate are not missed. The wholesaler listener is set before
     * initWholesalerSDK so that callbacks from its login or server-list commands can reach this
     * activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new MyReceiver();
        intentFilter = new IntentFilter("connectionState");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver, intentFilter);
        MainApplication.wholesalerData.setWholesalerListener(this);
        initWholesalerSDK();

        selectedCountry = MainApplication.sharedPref.getStringDetail("PrefSelectedCountry");
        selectedPreCountry = MainApplication.sharedPref.getStringDetail("premium_server_country_name");
        selectedPreCountryFlag = MainApplication.sharedPref.getStringDetail("premium_server_country_flag");
        // Direct-connect extras are honoured only when both is_buy_plan and
        // is_premium_country_selected are already true; otherwise the intent's extras are ignored.
        // If both the basic and premium extras are true, the basic connect runs first and then the
        // premium one.
        if (MainApplication.sharedPref.getBooleanDetail("is_buy_plan") && MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")
        ) {
            if (getIntent() != null) {
                Boolean isDirectConnect = getIntent().getBooleanExtra("is_direct_connect", false);
                if (isDirectConnect) {
                    Boolean isBasicDirectConnect = getIntent().getBooleanExtra("is_basic_server_direct_connect", false);
                    // Both "is_direct_connect" and this one must be true for the premium path.
                    Boolean isPremiumDirectConnect = getIntent().getBooleanExtra("is_premium_server_direct_connect", false);
                    if (isBasicDirectConnect) {
                        onConnectBasicServer(false);//connect openvpn server
                    }
                    if (isPremiumDirectConnect) {
                        MainApplication.sharedPref.setBooleanDetail("is_premium_country_selected", true);
                        // Asks the SDK to create the premium user for the current country before
                        // connecting to the passed server.
                        onCreateUserClicked();
                        String data = getIntent().getStringExtra("premium_server_data");
                        if (data != null && !data.isEmpty()) {
                            // Connect server directly
                            ConnectPremiumServer(data);
                        }
                    }
                }
            }
        }
        ((MainApplication) getApplication()).setPurchaseListener(this);
    }


    /**
     * Directly connects the premium server described by the given JSON data.
     *
     * @param data premium server as JSON
     */
    private void ConnectPremiumServer(String data) {

        // Any basic OpenVPN session is disconnected first, so that only the premium tunnel is
        // started.
        if (isBasicServerConnected()) {
            onDisconnectBasicsServer(false, false);
        }

        // Gson yields null for input such as "null", which ends the method before any state is
        // changed; the local selectedCountry shadows the field, which stays as it was.
        SubList selectedCountry = new Gson().fromJson(data, SubList.class);
        if (selectedCountry == null) {
            return;
        }
        // Protocol 0 is passed as the single argument of command 51.
        Integer protocol = 0;
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
            onDisconnectWholesalerSDK();
        }
        setPremiumCountryData();
        onStatusChanged(1);
        // Command 51 is sent 3000 ms after the disconnects above; its callback is what runs
        // onConnectWholesalerSDK with the parsed server.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VPNSDK.CmdProc(51, (command, code, result) -> MainActivityNew.this.onConnectWholesalerSDK(protocol, selectedCountry), new Object[]{protocol});
                hideTapToConnectText();
            }
        }, 3000);
    }

    /**
     * wholesalerData is a shared static, so the listener is pointed at this instance again each
     * time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.wholesalerData.setWholesalerListener(this);

        if (isInternetAvailable(this)) {
            LOGGER("kp", "PREFS_APP_SUBSCRIBED ==> " + MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED"));
            LOGGER("kp", "PREFS_IS_BUY_PLAN ==> " + MainApplication.sharedPref.getBooleanDetail("is_buy_plan"));
            // A purchase check runs only when both subscription flags are true, and its answer
            // arrives in isPurchaseListener. If the premium account was never created but the user
            // is logged in and a premium country is chosen, creation is retried here.
            if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED") && MainApplication.sharedPref.getBooleanDetail("is_buy_plan")) {
                checkPurchase();
                if (!MainApplication.sharedPref.getBooleanDetail("is_premium_user_created") &&
                        MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN")
                        && MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                    onCreateUserClicked();
                }
            }
        } else {
            if (!getResources().getBoolean(R.bool.isTv)) {
                Toast.makeText(this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }

        // The flag is cleared before restarting with the same intent; otherwise the new instance's
        // onResume would see it and restart again endlessly.
        if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_LANGUAGE_CHANGE")) {
            MainApplication.sharedPref.setBooleanDetail("PREFS_IS_LANGUAGE_CHANGE", false);
            startActivity(getIntent());
            finish();
        }
    }

    @Override
    public void isPurchaseListener(Boolean isPurchase) {
        if (isPurchase) {
            storeSubscriptionApiCall();
        }
        if (!isPurchase) {
            if (isSubscriptionDialogShowing) {
                return;
            }
            //show dialog
            isSubscriptionDialogShowing = true;
            // Subscription expired: disconnect the premium server
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
                clickByUser(false);
                onDisconnectWholesalerSDK();
            }
            isDisconnectedByUser = true;
            /**
             * Subscription state flag
             */
            MainApplication.sharedPref.setBooleanDetail("PREFS_APP_SUBSCRIBED", false);
            MainApplication.sharedPref.setBooleanDetail("is_buy_plan", false);
            MainApplication.sharedPref.setBooleanDetail("is_premium_user", false);
            MainApplication.sharedPref.setBooleanDetail("is_premium_country_selected", false);
            MainApplication.sharedPref.setStringDetail("PrefSelectedCountry", "");
            MainApplication.sharedPref.setStringDetail("premium_server_ip", "");

            setRatingButton();
            setSubscriptionDialogListener(this);
            // new Handler() binds to the looper of the thread that creates it, so it is created
            // inside runOnUiThread to post to the main thread even when the purchase callback
            // arrives elsewhere.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // TV builds skip the dialog but still reset the UI after the 500 ms
                            // delay.
                            if (!getResources().getBoolean(R.bool.isTv)) {
                                showSubscriptionExpiredDialog();
                            }
                            resetUI();
                        }
                    }, 500);
                }
            });
        }
    }

    @Override
    public void onDialogButtonClick(Boolean isButtonTap, Dialog dialog) {
        isSubscriptionDialogShowing = false;
        try {
            clickByUser(false);
            ((MainApplication) getApplication()).clearData();
            if (isButtonTap) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_LANGUAGE_CHANGE", true);
                        Intent intent = new Intent(MainActivityNew.this, NewSalePageActivity.class);
                        intent.putExtra("is_from_list", true);
                        startActivity(intent);
                    }
                }, 500);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = getIntent();
                        startActivity(intent);
                        finish();
                    }
                }, 500);
            }
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same notification-permission gate as showFullAds before opening the server list.
     */
    @Override
    protected void chooseServer() {
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionX.init(MainActivityNew.this)
                    .permissions(Manifest.permission.POST_NOTIFICATIONS)
                    .onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> {
                        scope.showRequestReasonDialog(deniedList, getString(R.string.core_fundamental), getString(R.string.okk), getString(R.string.cancel));
                    })
                    .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.you_need_to_allow_permission), getString(R.string.okk), getString(R.string.cancel));
                    })
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            selectServerScreenOpen();
                        } else {
                            Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            selectServerScreenOpen();
        }
    }

    public void selectServerScreenOpen() {
        callChooseServer();
    }

    /**
     * Uses request code 100 and passes the currently saved country as "selectedCountry"; the
     * choice comes back in onActivityResult.
     */
    void callChooseServer() {
        Intent intent = new Intent(this, CountryListActivity.class);
        String sCountry = MainApplication.sharedPref.getStringDetail("PrefSelectedCountry");
        selectedCountry = sCountry;
        intent.putExtra("selectedCountry", sCountry);
        startActivityForResult(intent, 100);
    }

    /*
    It will return selected server from server list
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 99 is the VPN-consent result launched below, and on success it starts the last
        // saved basic server. Code 100 is the server-list result and branches on whether a premium
        // country was picked.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            LOGGER("kp", "requestCode - 99");
            pageCount = 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The consent branch reloads the last saved basic server; if none is found it
                    // returns without starting anything.
                    BasicServerDB basicServerDB = getLastConnectBasicServerData();
                    if (basicServerDB == null) {
                        return;
                    }
                    setBasicCountryData(basicServerDB);
                    resetRandomServerCount();
                    try {
                        showLoader();
                        OpenVpnApi.startVpn(MainActivityNew.this, basicServerDB.getOvpn(), basicServerDB.getCountry(), "", "");
                        hideTapToConnectText();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                pageCount = 0;
                // A missing extra counts as a basic choice.
                boolean isPremiumCountry = data.getBooleanExtra("is_premium_country", false);
                if (!isPremiumCountry) {
                    // Switching to a basic server first drops any premium tunnel and clears its
                    // stored name and flag.
                    if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
                        clickByUser(false);
                        onDisconnectWholesalerSDK();
                        MainApplication.sharedPref.setStringDetail("premium_server_country_name", "");
                        MainApplication.sharedPref.setStringDetail("premium_server_country_flag", "");
                    }
                    if (MainApplication.sharedPref.getBooleanDetail("is_basic_server_connected")) {
                        onDisconnectBasicsServer(false, false);
                    }

                    String selectedCountryId = data.getStringExtra("selectedCountryResult");
                    BasicServerDB basicServerDataFromServerId = getBasicServerFromServerId(selectedCountryId);
                    if (basicServerDataFromServerId == null) {
                        return;
                    }
                    connecting();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // VpnService.prepare returns an Intent when user consent is still
                                // needed and null when it is already granted. The consent screen
                                // is opened with code 99, whose branch above finishes the connect.
                                Intent intent = VpnService.prepare(MainActivityNew.this);
                                if (intent != null) {
                                    startActivityForResult(intent, 99);
                                } else {
                                    // Have already permission
                                    connecting();
                                    resetRandomServerCount();
                                    setBasicCountryData(basicServerDataFromServerId);
                                    tvServerType.setText(getResources().getString(R.string.basic_server));
                                    OpenVpnApi.startVpn(MainActivityNew.this, basicServerDataFromServerId.getOvpn(), basicServerDataFromServerId.getCountry(), "", "");
                                    hideTapToConnectText();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);

                } else {
                    // Disconnect OpenVPN
                    if (isBasicServerConnected()) {
                        onDisconnectBasicsServer(false, false);
                    }
                    // An empty connected_basic_server is what calculateMb reads as "Optimal
                    // Location".
                    MainApplication.sharedPref.setStringDetail("connected_basic_server", "");
                    String selectedServerData = data.getStringExtra("selectedCountryResult");
                    SubList selectedCountry = new Gson().fromJson(selectedServerData, SubList.class);
                    Integer protocol = 0;
                    // Both branches send command 51 after 1500 ms; they differ only in dropping an
                    // existing premium tunnel first.
                    if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
                        clickByUser(false);
                        onDisconnectWholesalerSDK();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VPNSDK.CmdProc(51, (command, code, result) -> MainActivityNew.this.onConnectWholesalerSDK(protocol, selectedCountry), new Object[]{protocol});
                                clickByUser(false);
                                hideTapToConnectText();
                            }
                        }, 1500);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VPNSDK.CmdProc(51, (command, code, result) -> MainActivityNew.this.onConnectWholesalerSDK(protocol, selectedCountry), new Object[]{protocol});
                                clickByUser(false);
                                hideTapToConnectText();
                            }
                        }, 1500);
                    }
                }
            }
        }
    }

    @Override
    public void loginFailed() {

    }

    @Override
    public void callDefaultPremiumServer() {
        MainApplication.sharedPref.setBooleanDetail("is_premium_country_selected", true);
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") && !MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN")) {
            // Navigate to login
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("is_from_list", true);
            intent.putExtra("is_from_premium_list", true);
            // Uses the same premium_server_data extra name that onCreate reads for direct
            // connects.
            intent.putExtra("premium_server_data", defaultPremiumServer);
            startActivity(intent);
        } else if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") && MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN") && !MainApplication.sharedPref.getBooleanDetail("PREFS_IS_VERIFY_USER")) {
            // Navigate to verification
            Intent intent = new Intent(this, VerificationActivity.class);
            intent.putExtra("is_from_list", true);
            intent.putExtra("is_from_premium_list", true);
            intent.putExtra("premium_server_data", defaultPremiumServer);
            startActivity(intent);
        } else {
            // Connect server
            MainApplication.sharedPref.setBooleanDetail("is_premium_country_selected", true);
            SubList selectedCountry = new Gson().fromJson(defaultPremiumServer, SubList.class);
            Integer protocol = 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VPNSDK.CmdProc(51, (command, code, result) -> MainActivityNew.this.onConnectWholesalerSDK(protocol, selectedCountry), new Object[]{protocol});
                    clickByUser(true);
                }
            }, 1500);
        }
    }

    @Override
    protected void onDisconnectPremiumServer() {
        MainApplication.wholesalerData.onDisconnectWholesalerSDK();
        MainApplication.sharedPref.setStringDetail("premium_server_country_name", "");
        MainApplication.sharedPref.setStringDetail("premium_server_country_flag", "");
    }

    @Subscribe
    public void OnAdsEvent(AdsEvent event) {
        LOGGER("kp", "Ads loaded == " + event.isLoaded);
        if (!getResources().getBoolean(R.bool.isTv)) {
            showNativeAds();
        }
    }

    @Subscribe
    public void OnCustomEvent(CustomEvent event) {
        OptimalServer response = event.response;
        Boolean isSuccess = event.isSuccess;
        String msg = event.message;

        if (isSuccess) {
            /*
             * Save server id on Pref
             */
            MainApplication.sharedPref.setStringDetail("connected_basic_server", response.getServers().get(0).getServer_id());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        OpenVpnApi.startVpn(MainActivityNew.this, response.getServers().get(0).getOvpn(), response.getCountry(), "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } else {
            // show error msg & dialog & dimiss loader
            isDisconnectedByUser = true;
            setConnectText();
            MainApplication.sharedPref.setBooleanDetail("is_basic_server_connected", false);
            // Makes the dialog's "change server" button land in the three-argument
            // onDialogButtonClick below.
            setDialogListener(this);
            if (msg.isEmpty()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDisconnectBasicsServer(false, false);
                        showTwoButtonDialog(MainActivityNew.this, getString(R.string.connection_failed), getString(R.string.connection_failed_msg), getString(R.string.change_server), getString(R.string.cancel), false, "");
                    }
                }, 500);
            } else if (msg.equalsIgnoreCase("ERROR")) {
                onDisconnectBasicsServer(false, false);
                showSomethingWentWrong(this);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDisconnectBasicsServer(false, false);
                        showTwoButtonDialog(MainActivityNew.this, getString(R.string.connection_failed), msg, getString(R.string.change_server), getString(R.string.cancel), false, "");
                    }
                }, 500);
            }
            hideLoader();
        }
    }

    @Subscribe
    public void OptimalServerEvent(OptimalServerCall optimalServerCall) {
        LOGGER("kp", "optimalServerCall == " + optimalServerCall.isConnectOptimalServer);
        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK", true);
        tvServerType.setText(getResources().getString(R.string.auto_selected));
        tvFree.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.optimal_icon).into(imgSelectedCountryFlag);
        txtSelectedCountryName.setText(getResources().getText(R.string.optimal_location));
    }

    // set dialog button click
    @Override
    public void onDialogButtonClick(Boolean isPositiveButtonClicked, Dialog dialog, String isFrom) {
        // Clears lastConnectedState so the next broadcast state is not compared against the failed
        // attempt; the positive button reopens the server list.
        dialog.dismiss();
        lastConnectedState = "";
        if (isPositiveButtonClicked) {
            callChooseServer();
        }
    }

    /*
   app onStart life cycle override
   */
    @Override
    public void onStart() {
        // onStart runs every time the screen becomes visible, and EventBus throws on a second
        // register of the same subscriber, hence the check.
        super.onStart();

        // Register EventBus if it is not register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen resets the user-click marker, so a later premium drop is not treated
        // as a fresh user connect.
        clickByUser(false);
    }

    @Override
    protected void onDestroy() {
        // EventBus is registered in onStart but released only here, so events are still delivered
        // while the activity is stopped.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        isClickByUser = false;
        clickByUser(false);
        super.onDestroy();

        // Unregister EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns OpenVPN state broadcasts into UI states, counts retries and records the last state in
     * lastConnectedState.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("connectionState")) {
                String state = intent.getStringExtra("state");

                // Premium connections report through the WholesalerListener callbacks, so OpenVPN
                // broadcasts are ignored while a premium country is selected.
                if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                    return;
                }

                // Traffic counters refresh before the null-state check, so broadcasts without a
                // "state" extra still update them.
                txtUlSpeed.setText(OpenVPNService.getUpload());
                txtDlSpeed.setText(OpenVPNService.getDownload());
                uploadMb = OpenVPNService.getUpload();
                downloadMb = OpenVPNService.getDownload();

                if (state == null) return;
                // CONNECTED stores the chronometer start and shows connected. NOPROCESS,
                // RECONNECTING, TCP_CONNECT and VPN_GENERATE_CONFIG show connecting, and
                // DISCONNECTED resets the counters.
                boolean isConnected = state.equalsIgnoreCase("CONNECTED");
                if (isConnected) {
                    MainApplication.sharedPref.setLongDetail("PREFS_CHRONOMETER_TIMING", SystemClock.elapsedRealtime());
                    resetConnection();
                    connected();
                } else {
                    boolean isInProgress = state.equalsIgnoreCase("NOPROCESS")
                            || state.equalsIgnoreCase("RECONNECTING")
                            || state.equalsIgnoreCase("TCP_CONNECT")
                            || state.equalsIgnoreCase("VPN_GENERATE_CONFIG");
                    if (isInProgress) {
                        connecting();
                    } else if (state.equalsIgnoreCase("CONNECTRETRY")) {
                        // With two CONNECTRETRY broadcasts, the count goes 1 then 2 and the second
                        // forces disconnected. A third makes it 3, which the equality test ignores
                        // until resetConnection.
                        connectionRetryCount++;
                        if (connectionRetryCount == 2) {
                            resetConnection();
                            disconnected();
                        }
                    } else if (state.equalsIgnoreCase("DISCONNECTED")) {
                        resetConnection();
                        disconnected();
                        // Unit-less "0.0" matches none of kb, mb or gb in calculateMb, so it
                        // counts as 0 MB.
                        uploadMb = "0.0";
                        downloadMb = "0.0";
                    }
                }
                if (state == null) {
                    lastConnectedState = "";
                } else {
                    // The four in-progress states are collapsed to "CONNECTING", and any other
                    // state is stored as received.
                    if (state.equalsIgnoreCase("NOPROCESS")
                            || state.equalsIgnoreCase("RECONNECTING")
                            || state.equalsIgnoreCase("TCP_CONNECT")
                            || state.equalsIgnoreCase("VPN_GENERATE_CONFIG")) {
                        lastConnectedState = "CONNECTING";
                    } else {
                        lastConnectedState = state;
                    }
                }
            }
        }
    }


    @Override
    protected void initWholesalerSDK() {
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
            MainApplication.wholesalerData.applyLoginCommand();
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
                onStatusChanged(2);
                setPremiumCountryData();
            }
        } else {
            if (!MainApplication.sharedPref.getStringDetail("premium_country_list").isEmpty()) {
                Gson gson = new Gson();
                String data = MainApplication.sharedPref.getStringDetail("premium_country_list");
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson customGson = gsonBuilder.create();
                List<MainList> countries = Arrays.asList(customGson.fromJson(data, MainList[].class));
                if (countries.isEmpty()) {
                    MainApplication.wholesalerData.applyServerListCommand();
                }
            } else {
                MainApplication.wholesalerData.applyServerListCommand();
            }
        }
    }


    /**
     * Status 1 is used while connecting, 2 in onServerConnected and 0 after a disconnect. The IP
     * saved here is what connectSelectedPremiumServer and reconnectPremiumServer reuse later.
     */
    private void onConnectWholesalerSDK(Integer protocol, SubList country) {
        onStatusChanged(1);
        MainApplication.wholesalerData.connectPremiumServer(country);
        selectedPreCountry = country.getName();
        selectedPreCountryFlag = country.getCountry();
        MainApplication.sharedPref.setStringDetail("premium_server_ip", country.getIp());
        MainApplication.sharedPref.setStringDetail("premium_server_country_name", selectedPreCountry);
        MainApplication.sharedPref.setStringDetail("premium_server_country_flag", selectedPreCountryFlag);
        setPremiumCountryData();
    }

    /**
     * Clears the connected flag together with the SDK disconnect, so goForNextTask's next tap
     * takes the connect branch.
     */
    private void onDisconnectWholesalerSDK() {
        MainApplication.wholesalerData.onDisconnectWholesalerSDK();
        MainApplication.sharedPref.setBooleanDetail("is_premium_server_connected", false);
        onStatusChanged(0);
        setPremiumCountryData();
    }

    private void connectSelectedPremiumServer(Boolean isClickByUser) {
        String ip = MainApplication.sharedPref.getStringDetail("premium_server_ip");
        // With no stored IP this does nothing, so the status and UI stay unchanged.
        if (!ip.isEmpty()) {
            MainApplication.wholesalerData.connectSelectedPremiumServer(ip);
            onStatusChanged(1);
            hideTapToConnectText();
        }
    }

    @Override
    protected void reconnectPremiumServer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connectSelectedPremiumServer(false);
            }
        }, 800);
    }

    @Override
    public void loginSuccess() {
        // Setting this flag stops onResume from calling onCreateUserClicked again.
        MainApplication.sharedPref.setBooleanDetail("is_premium_user_created", true);
    }

    @Override
    public void onUserCreated() {
        MainApplication.sharedPref.setBooleanDetail("is_premium_user_created", true);
        MainApplication.wholesalerData.applyLoginCommand();
    }

    @Override
    public void onUserCreatedFailed() {
        // Login is attempted even when creation failed, the same command that follows a successful
        // creation.
        MainApplication.wholesalerData.applyLoginCommand();
    }

    @Override
    public void onServerConnected() {
        // Persists the name and country code chosen in onConnectWholesalerSDK, so
        // initWholesalerSDK can redraw the header after a restart.
        MainApplication.sharedPref.setStringDetail("premium_server_country_name", selectedPreCountry);
        MainApplication.sharedPref.setStringDetail("premium_server_country_flag", selectedPreCountryFlag);
        setPremiumCountryData();
        onStatusChanged(2);
        isSetRatingDialog = true;
    }

    @Override
    public void onServerDisconnected() {
        // Whole seconds since the last connecting callback. If the user started the connect, one
        // retry follows a drop within 3 seconds and the flag is cleared, so a second quick drop is
        // final. Connecting at 1000 s and dropping at 1002 s gives 2, which retries; dropping at
        // 1003 s gives 3, which marks the server disconnected.
        long diff = SystemClock.elapsedRealtime() / 1000 - connectingStartSeconds;
        if (isClickByUser && diff < 3) {
            isClickByUser = false;
            onStatusChanged(1);
            connectSelectedPremiumServer(false);
        } else {
            MainApplication.sharedPref.setBooleanDetail("is_premium_server_connected", false);
            onStatusChanged(0);
            setPremiumCountryData();
        }
    }

    @Override
    public void onServerConnecting() {
        connectingStartSeconds = SystemClock.elapsedRealtime() / 1000;
        MainApplication.sharedPref.setStringDetail("premium_server_country_name", selectedPreCountry);
        MainApplication.sharedPref.setStringDetail("premium_server_country_flag", selectedPreCountryFlag);
        setPremiumCountryData();
    }

    /**
     * Plan code "12" is sent when the yearly plan is purchased and "1" otherwise, together with
     * the current country.
     */
    private void onCreateUserClicked() {
        String country_name = getCurrentCountry();
        Boolean isPremiumUser = ((MainApplication) getApplication()).isPremiumYearlyPlanPurchased();
        String planCode = isPremiumUser ? "12" : "1";
        MainApplication.wholesalerData.onCreateUserClicked(planCode, country_name);
    }


    @Override
    public void onServerConnectFailed() {
        // When prefs do not mark a premium server as connected, a failed connect leaves the status
        // as it is.
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
            onDisconnectWholesalerSDK();
        }
    }

    private void resetConnection() {
        connectionRetryCount = 0;
    }

    /**
     * Adds upload and download into megabytes and sends an analytics event when the total exceeds
     * 0.2 MB. For example, "512 kb" gives 0.5 and "1.5 gb" gives 1536.0, so the total is 1536.5
     * and an event is sent. "100 kb" alone gives 0.1 after rounding to two decimals, so none is
     * sent. The fields are rewritten without their units, so a second call adds 0 for each.
     */
    private void calculateMb() {
        if (uploadMb == null || downloadMb == null) {
            return;
        }
        uploadMb = uploadMb.toLowerCase();
        downloadMb = downloadMb.toLowerCase();
        try {
            double fullMB = 0;
            double upMb = 0;
            if (uploadMb.contains("kb")) {
                uploadMb = uploadMb.replace("kb", "");
                uploadMb = uploadMb.replaceAll(" ", "");
                double upKb = Double.parseDouble(uploadMb);
                upMb = Double.parseDouble(new DecimalFormat("##.##").format(upKb / 1024));
            } else if (uploadMb.contains("mb")) {
                uploadMb = uploadMb.replace("mb", "");
                uploadMb = uploadMb.replaceAll(" ", "");
                upMb = Double.parseDouble(new DecimalFormat("##.##").format(Double.parseDouble(uploadMb)));
            } else if (uploadMb.contains("gb")) {
                uploadMb = uploadMb.replace("gb", "");
                uploadMb = uploadMb.replaceAll(" ", "");
                double upGb = Double.parseDouble(uploadMb);
                upMb = Double.parseDouble(new DecimalFormat("##.##").format(upGb * 1024));
            }


            double dwMb = 0;
            if (downloadMb.contains("kb")) {
                downloadMb = downloadMb.replace("kb", "");
                downloadMb = downloadMb.replaceAll(" ", "");
                double dwKb = Double.parseDouble(downloadMb);
                dwMb = Double.parseDouble(new DecimalFormat("##.##").format(dwKb / 1024));
            } else if (downloadMb.contains("mb")) {
                downloadMb = downloadMb.replace("mb", "");
                downloadMb = downloadMb.replaceAll(" ", "");
                dwMb = Double.parseDouble(new DecimalFormat("##.##").format(Double.parseDouble(downloadMb)));
            } else if (downloadMb.contains("gb")) {
                downloadMb = downloadMb.replace("gb", "");
                downloadMb = downloadMb.replaceAll(" ", "");
                double dwGb = Double.parseDouble(downloadMb);
                dwMb = Double.parseDouble(new DecimalFormat("##.##").format(dwGb * 1024));
                LOGGER("kp", "dwMb == " + dwMb);
            }

            fullMB = upMb + dwMb;
            LOGGER("kp", "total MB == " + fullMB);
            // The event is labelled "Optimal Location" when no basic server id is stored, and with
            // the last basic server's country otherwise.
            if (fullMB > 0.2) {
                if (MainApplication.sharedPref.getStringDetail("connected_basic_server").isEmpty()) {
                    firebaseAnalyticsEvent(true, "Optimal Location", fullMB + " MB");
                } else {
                    firebaseAnalyticsEvent(false, "" + getLastConnectBasicServerData().getCountry(), fullMB + " MB");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
