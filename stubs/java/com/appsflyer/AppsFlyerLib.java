// Stand-in for the AppsFlyer SDK: the served af-android-sdk fails in init() under Robolectric
// (NoClassDefFoundError for its optional com.appsflyer.lvl classes). No attribution server is
// reached; the calls are only logged.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        log("init");
        return this;
    }

    public void setCustomerUserId(String id) {
        log("customer user id set");
    }

    public void start(Context context) {
        log("start");
    }

    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    private void log(String message) {
        if (debugLog) Log.d("AppsFlyer", message);
    }
}
