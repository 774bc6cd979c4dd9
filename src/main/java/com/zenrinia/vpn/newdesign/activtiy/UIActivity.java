/*
 * Drives the main VPN screen: it finds the views, shows or hides panels based on subscription,
 * premium and TV flags, and routes taps to server choice, login or verification, ads or the
 * disconnect dialog. The basic OpenVPN path moves the UI through connecting(), connected() and
 * disconnected(). The premium path goes through onStatusChanged(). Both share state through
 * MainApplication.sharedPref flags (is_basic_server_connected, is_premium_server_connected,
 * PREFS_CHRONOMETER_TIMING) and through the fields isConnecting, isClickByUser,
 * isDisconnectedByUser and pageCount. Subclasses supply server choice, full-screen ads and the
 * premium connect and disconnect actions. onCreate must run before any state method, because those
 * methods use the view fields it fills.
 */
package com.zenrinia.vpn.newdesign.activtiy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import com.agrawalsuneet.loaderspack.loaders.ArcProgressLoader;
import com.zenrinia.vpn.R;
import com.zenrinia.vpn.ads.AdsManager;
import com.zenrinia.vpn.ads.TemplateViewSmall;
import com.zenrinia.vpn.app.MainApplication;
import com.zenrinia.vpn.db.BasicServerDB;
import com.zenrinia.vpn.login.LoginActivity;
import com.zenrinia.vpn.login.VerificationActivity;
import com.zenrinia.vpn.newdesign.BaseActivity;
import com.zenrinia.vpn.newdesign.activtiy.ui.PrivacyPolicyActivity;
import com.zenrinia.vpn.newdesign.kp.benefit_screen.BenefitsActivity;
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseResponse;
import com.zenrinia.vpn.newdesign.kp.report.ConnectionReportActivity;
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity;
import com.zenrinia.vpn.openvpn.DisconnectVPNActivity;
import com.zenrinia.vpn.openvpn.OpenVpnApi;
import com.zenrinia.vpn.openvpn.core.OpenVPNService;
import com.zenrinia.vpn.settings.SettingsActivity;
import com.zenrinia.vpn.utils.AppHeartKt;
import com.bumptech.glide.Glide;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.skyfishjy.library.RippleBackground;
import com.vpnwholesaler.vpnsdk.VPNSDK;

import java.io.InputStream;

/**
 * Abstract home-screen activity; a concrete subclass implements showFullAds, initWholesalerSDK,
 * chooseServer, callDefaultPremiumServer, reconnectPremiumServer and onDisconnectPremiumServer,
 * which the handlers here call.
 */
public abstract class UIActivity extends BaseActivity {

    /**
     * Static, so a single value is shared across all instances and is readable from other classes
     * without a reference to this activity.
     */
    public static boolean isSetRatingDialog = false;
    public static boolean regionChanged = false;
    TemplateViewSmall templateViewSmall;
    RippleBackground rippleBackground;
    LinearLayoutCompat llTapToConnect, llPrivacyPolicy;
    LinearLayout btnMenuIcon, llGoPremium, llShare, llAlreadyPremium;
    RelativeLayout relativeLayoutDisplayData;
    LinearLayout linearLayoutUlDLSpeed;
    CircleProgressView circleProgressView;
    AppCompatButton btnConnectServer;
    LinearLayoutCompat currentServerBtn, llUpgrade;
    TextView txtCancel, txtUlSpeed, txtDlSpeed, txtSelectedCountryName;
    ImageView imgSelectedCountryFlag, imgConnectedMark, imgTurnOff, imgLeftIcon;
    Chronometer txtConnectedTime;
    TextView tvServerType;
    TextView tvVPN;
    AppCompatTextView tvFree, tvProtected, tvConnectionState, tvGoPremium, tvGoPremiumSubTitle, tvPrivacyPolicy, tvTermsOfService, tvTermsCondition, tvExposed;
    TextView tvAccountType;
    View titleLayView;
    /**
     * Assigned to this activity in onCreate, so it is only valid after onCreate has run.
     */
    private Context mContext;
    private Dialog customReviewDialog = null, secondReviewDialog = null;
    public String countryName = "";
    boolean spinnerTouched = false;
    /**
     * When true, reaching a connected or disconnected state opens ConnectionReportActivity through
     * navigateToDetailScreen, and the flag is cleared afterwards; clickByUser sets it.
     */
    boolean isClickByUser = false;
    public String lastConnectedState = "";
    /**
     * Set to true on entering the connecting state and reset to false on connected or
     * disconnected; it tracks whether an attempt is under way.
     */
    private boolean isProgress = false;
    /**
     * Changes only inside showLoader and hideLoader on the UI thread. Because connected() and
     * onStatusChanged(2) call hideLoader, this is false once a link is up, so a tap in that state
     * takes the connect branch (showFullAds) rather than the cancel branch.
     */
    private boolean isConnecting = false;
    /**
     * Set by the disconnect dialog's positive button. disconnected() reads it to tell a chosen
     * disconnect from an unexpected drop, which would otherwise start a retry, and then resets it.
     */
    public boolean isDisconnectedByUser = false;
    private ArcProgressLoader loader;
    /**
     * Page index sent to apiCallForGetMyOptimalServer on automatic retries. Each unexpected drop
     * increments it first, so the first drop asks for page 1 and the second for page 2.
     * connected(), a user disconnect and onDisconnectBasicsServer reset it to 0.
     */
    public int pageCount = 0;
    /**
     * Receives the chronometer base at the moment of disconnection.
     */
    private long totalTime = 0;

    /**
     * Builds the screen in a fixed order: inflate, bind views, set visibility by device and
     * subscription, install click handlers, apply remote sales-page text styling, restore a
     * still-running basic connection, then fetch the basic server list if the local database is
     * empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set the layout and screen orientation
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, otherwise they all return null.
        setContentView(R.layout.activity_u_i);
        // Orientation is chosen from the isTv boolean resource, which also picks TV or phone
        // behaviour throughout this class.
        setScreenOrientation(getResources().getBoolean(R.bool.isTv));

        // Set the toolbar
        setSupportActionBar(findViewById(R.id.toolbar));

        // Set the context
        mContext = UIActivity.this;

        // Initialize the UI elements
        txtCancel = findViewById(R.id.tv_optimal_server);
        // Each view is looked up once here. The state methods later in the class dereference these
        // fields without null checks, so they rely on this block having run.
        imgConnectedMark = findViewById(R.id.iv_connected_mark);
        imgTurnOff = findViewById(R.id.iv_turn_off);
        txtConnectedTime = findViewById(R.id.chr_connected_time);
        btnMenuIcon = findViewById(R.id.btnMenuIcon);
        relativeLayoutDisplayData = findViewById(R.id.rlDisplayData);
        circleProgressView = findViewById(R.id.circleView);
        linearLayoutUlDLSpeed = findViewById(R.id.ll_ul_dl_speed);
        txtUlSpeed = findViewById(R.id.txt_ul_speed);
        txtDlSpeed = findViewById(R.id.txt_dl_speed);
        btnConnectServer = findViewById(R.id.connect_btn);
        currentServerBtn = findViewById(R.id.optimal_server_btn);
        txtSelectedCountryName = findViewById(R.id.txtChooseCountry);
        imgSelectedCountryFlag = findViewById(R.id.imgLocation);
        llAlreadyPremium = findViewById(R.id.llAlreadyPremium);
        llGoPremium = findViewById(R.id.llGoPremium);
        tvServerType = findViewById(R.id.tvServerType);
        templateViewSmall = findViewById(R.id.my_template_small);
        rippleBackground = findViewById(R.id.mRipplePulseLayout);
        llTapToConnect = findViewById(R.id.llTapToConnect);
        llPrivacyPolicy = findViewById(R.id.llPrivacyPolicy);
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        tvTermsOfService = findViewById(R.id.tvTermsOfService);
        tvGoPremiumSubTitle = findViewById(R.id.tvGoPremiumSubTitle);
        tvVPN = findViewById(R.id.tvVPN);
        tvTermsCondition = findViewById(R.id.tvTermsCondition);
        tvGoPremium = findViewById(R.id.tvGoPremium);
        loader = findViewById(R.id.loader);
        llUpgrade = findViewById(R.id.llUpgrade);
        tvConnectionState = findViewById(R.id.tvConnectionState);
        tvFree = findViewById(R.id.tvFree);
        tvProtected = findViewById(R.id.tvProtected);
        tvExposed = findViewById(R.id.tvExposed);
        imgLeftIcon = findViewById(R.id.imgLeftIcon);

        // Check if the device is a TV or mobile and set the appropriate UI elements
        if (!getResources().getBoolean(R.bool.isTv)) {
            // On phones the "tap to connect" hint is shown.
            llTapToConnect.setVisibility(View.VISIBLE);
        } else {
            // TV layout: the small native ad is removed and the privacy and terms links are shown
            // instead of the tap hint.
            templateViewSmall.setVisibility(View.GONE);
            llPrivacyPolicy.setVisibility(View.VISIBLE);
            llTapToConnect.setVisibility(View.GONE);
        }

        // Set the rating button and circle progress view
        setRatingButton();
        // With TextMode.TEXT the circle shows the given text instead of its numeric value, and a
        // single space keeps that area blank.
        circleProgressView.setText(" ");
        circleProgressView.setTextMode(TextMode.TEXT);

        // Check if the user has subscribed and set the appropriate UI elements
        if (!MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED") && !MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
            // The go-premium banner replaces the VPN label only when the user is neither
            // subscribed nor flagged premium; if either flag is true, the label shows instead.
            tvVPN.setVisibility(View.GONE);
            llGoPremium.setVisibility(View.VISIBLE);
        } else {
            llGoPremium.setVisibility(View.GONE);
            tvVPN.setVisibility(View.VISIBLE);
        }
        // Subscribers always see the privacy links; for everyone else they appear only on TV.
        if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            llPrivacyPolicy.setVisibility(View.VISIBLE);
        } else {
            // Show the Privacy Policy for Android TV
            if (getResources().getBoolean(R.bool.isTv)) {
                llPrivacyPolicy.setVisibility(View.VISIBLE);
            } else {
                llPrivacyPolicy.setVisibility(View.GONE);
            }
        }

        // Set the click listener for the rating button
        findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rating needs a network connection; without one, only a toast is shown.
                if (!isNetworkEnabled(UIActivity.this)) {
                    Toast.makeText(UIActivity.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    return;
                }
                // TV path works in two presses. The first press only sets HideRateButton to true.
                // The second press marks the rating as done and opens the store page. For example,
                // HideRateButton false, tap, it becomes true and nothing opens; tap again, the
                // store opens.
                if (getResources().getBoolean(R.bool.isTv)) {
                    if (!MainApplication.sharedPref.getBooleanDetail("HideRateButton")) {
                        MainApplication.sharedPref.setBooleanDetail("HideRateButton", true);
                    } else {
                        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_USER_RATING_DONE", true);
                        try {
                            // A market: URI needs a store app to handle it. If startActivity
                            // throws, the catch below opens the web store page in a browser
                            // instead.
                            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            startActivity(goToMarket);
                            // After the store opens, the rate button is hidden; premium users get
                            // the already-premium panel in its place.
                            if (MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
                                findViewById(R.id.btnRate).setVisibility(View.GONE);
                                llAlreadyPremium.setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.btnRate).setVisibility(View.GONE);
                                llAlreadyPremium.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                } else {
                    // Phone path: requests review info, then launches the in-app review flow with
                    // it. Only after the launch task succeeds does the same two-press
                    // HideRateButton logic run as on TV. A failed request or launch changes
                    // nothing.
                    ReviewManager manager = ReviewManagerFactory.create(UIActivity.this);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    request.addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            ReviewInfo reviewInfo = task.getResult();
                            Task<Void> flow = manager.launchReviewFlow(UIActivity.this, reviewInfo);
                            flow.addOnCompleteListener(task1 -> {
                                if (task1.isSuccessful()) {
                                    if (!MainApplication.sharedPref.getBooleanDetail("HideRateButton")) {
                                        MainApplication.sharedPref.setBooleanDetail("HideRateButton", true);
                                    } else {
                                        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_USER_RATING_DONE", true);
                                        try {
                                            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                            startActivity(goToMarket);
                                            if (MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
                                                findViewById(R.id.btnRate).setVisibility(View.GONE);
                                                llAlreadyPremium.setVisibility(View.VISIBLE);
                                            } else {
                                                findViewById(R.id.btnRate).setVisibility(View.GONE);
                                                llAlreadyPremium.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        // The menu icon opens the settings screen.
        btnMenuIcon.setOnClickListener(view -> startActivity(new Intent(UIActivity.this, SettingsActivity.class)));
        // Set the click listener for the current server button
        currentServerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a server also needs the network.
                if (!isNetworkEnabled(UIActivity.this)) {
                    Toast.makeText(UIActivity.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // preventDoubleClick gates fast repeated taps. Any exception from the tap
                    // counter or chooseServer is logged, so the screen stays up.
                    if (preventDoubleClick()) {
                        updateTotalTapCount();
                        chooseServer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Set the click listener for the circle progress view
        circleProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decision tree for a tap on the circle. If no basic server is shown and no
                // premium country is selected, premium users go straight to the default premium
                // server and others to server choice. Otherwise, an attempt in progress is
                // cancelled, and with no attempt a connection is started after the login and
                // verification gates.
                if (isNetworkEnabled(UIActivity.this)) {
                    if (!MainApplication.sharedPref.getBooleanDetail("PREFS_IS_SHOW_BASIC_SERVER") && !MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                        if (MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
                            callDefaultPremiumServer();
                        } else {
                            chooseServer();
                        }
                    } else {
                        if (isConnecting) {
                            if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                                // false so that the disconnect this tap causes does not open the
                                // report screen.
                                clickByUser(false);
                                ((MainApplication) getApplication()).getAdsManager().showNativeTemplate(UIActivity.this, new AdsManager.OnAdsCallBack() {
                                    @Override
                                    public void onAdClose() {
                                        // The premium disconnect only runs once the native ad is
                                        // closed.
                                        MainApplication.wholesalerData.onDisconnectWholesalerSDK();
                                    }
                                });
                            } else {
                                // isRestrict true is passed on to DisconnectVPNActivity.start as
                                // false, since the method inverts it.
                                onDisconnectBasicsServer(false, true);
                            }
                        } else {
                            if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                                // A premium country needs a premium user to be logged in and then
                                // verified; each missing step opens its own screen and stops here.
                                // Only when both are done does showFullAds(true) start the flow.
                                if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") && !MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN")) {
                                    Intent i = new Intent(UIActivity.this, LoginActivity.class);
                                    startActivity(i);
                                } else if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") && MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN") && !MainApplication.sharedPref.getBooleanDetail("PREFS_IS_VERIFY_USER")) {
                                    Intent i = new Intent(UIActivity.this, VerificationActivity.class);
                                    startActivity(i);
                                } else {
                                    showFullAds(true);
                                }
                            } else {
                                // Basic servers need no login, so the full-screen ad flow starts
                                // directly.
                                showFullAds(true);
                            }
                        }
                    }
                } else {
                    Toast.makeText(UIActivity.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Set the click listener for the connect server button
        btnConnectServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkEnabled(UIActivity.this)) {
                    // Same tree as the circle handler, except this shortcut to the default premium
                    // server also requires PREFS_IS_APP_LOGIN. A premium user who is not logged in
                    // lands in chooseServer instead.
                    if (!MainApplication.sharedPref.getBooleanDetail("PREFS_IS_SHOW_BASIC_SERVER") && !MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                        if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") && MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN")) {
                            callDefaultPremiumServer();
                        } else {
                            chooseServer();
                        }
                    } else {
                        if (isConnecting) {
                            if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                                clickByUser(false);
                                ((MainApplication) getApplication()).getAdsManager().showNativeTemplate(UIActivity.this, new AdsManager.OnAdsCallBack() {
                                    @Override
                                    public void onAdClose() {
                                        MainApplication.wholesalerData.onDisconnectWholesalerSDK();
                                    }
                                });
                            } else {
                                onDisconnectBasicsServer(false, true);
                            }
                        } else {
                            if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                                if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") && !MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN")) {
                                    Intent i = new Intent(UIActivity.this, LoginActivity.class);
                                    startActivity(i);
                                } else if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") && MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN") && !MainApplication.sharedPref.getBooleanDetail("PREFS_IS_VERIFY_USER")) {
                                    Intent i = new Intent(UIActivity.this, VerificationActivity.class);
                                    startActivity(i);
                                } else {
                                    showFullAds(true);
                                }
                            } else {
                                showFullAds(true);
                            }
                        }
                    }
                } else {
                    Toast.makeText(UIActivity.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Set the click listener for the go premium button
        llGoPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_from_home tells the sales page it was opened from this screen.
                Intent intent = new Intent(UIActivity.this, NewSalePageActivity.class);
                intent.putExtra("is_from_home", true);
                startActivity(intent);
            }
        });

        // Set the click listener for the already premium button
        llAlreadyPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The benefits screen is opened only when there is a network; otherwise a toast is
                // shown.
                if (!isNetworkEnabled(UIActivity.this)) {
                    Toast.makeText(UIActivity.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(UIActivity.this, BenefitsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Set the click listener for the privacy policy button
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkEnabled(UIActivity.this)) {
                    // The activity starts 300 ms after the tap. The Handler is created on the main
                    // thread inside onClick, so the runnable runs there too.
                    new Handler().postDelayed(() -> {
                        Intent i = new Intent(UIActivity.this, PrivacyPolicyActivity.class);
                        i.putExtra("PRIVACY_SELECTED", true);
                        startActivity(i);
                    }, 300);
                } else {
                    Toast.makeText(UIActivity.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Set the click listener for the terms of service button
        tvTermsOfService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkEnabled(UIActivity.this)) {
                    new Handler().postDelayed(() -> {
                        Intent i = new Intent(UIActivity.this, PrivacyPolicyActivity.class);
                        // TERMS_SELECTED picks the terms content, where the privacy handler sends
                        // PRIVACY_SELECTED.
                        i.putExtra("TERMS_SELECTED", true);
                        startActivity(i);
                    }, 300);
                } else {
                    Toast.makeText(UIActivity.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Set the click listener for the upgrade button
        llUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UIActivity.this, NewSalePageActivity.class);
                intent.putExtra("is_from_home", true);
                startActivity(intent);
            }
        });
        // Set the underline for the terms of service and privacy policy buttons
        SpannableString content = new SpannableString(getResources().getString(R.string.terms_of_service));
        // The underline covers the whole string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvTermsOfService.setText(content);
        SpannableString policyString = new SpannableString(getResources().getString(R.string.privacy_policy_link));
        policyString.setSpan(new UnderlineSpan(), 0, policyString.length(), 0);
        tvPrivacyPolicy.setText(policyString);
        //  Get the sales page data
        FirebaseResponse salesPageData = getSalesPageData();
        // With no sales-page data, the go-premium texts keep their layout defaults.
        if (salesPageData != null) {
            // Each text size is chosen in the order TV, then tablet, then phone from the remote
            // theme. Color.parseColor throws on a malformed colour string, and nothing here
            // catches it.
            if (salesPageData.isShowGoPremiumSubTitle()) {
                tvGoPremium.setText(salesPageData.getGoPremiumSubtitleTextTheme().getTitle_text());
                tvGoPremium.setTextColor(Color.parseColor(salesPageData.getGoPremiumSubtitleTextTheme().getTitle_text_color()));
                if (getResources().getBoolean(R.bool.isTv)) {
                    tvGoPremium.setTextSize(salesPageData.getGoPremiumSubtitleTextTheme().getTitle_text_size_tv());
                } else {
                    if (isTablet(UIActivity.this)) {
                        tvGoPremium.setTextSize(salesPageData.getGoPremiumSubtitleTextTheme().getTitle_text_size_tablet());
                    } else {
                        tvGoPremium.setTextSize(salesPageData.getGoPremiumSubtitleTextTheme().getTitle_text_size());
                    }
                }
                // The subtitle appears only when the remote text is non-empty; an empty string
                // hides it.
                if (!salesPageData.getGoPremiumSubtitleTextTheme().getText().isEmpty()) {
                    tvGoPremiumSubTitle.setVisibility(View.VISIBLE);
                    tvGoPremiumSubTitle.setText(salesPageData.getGoPremiumSubtitleTextTheme().getText());
                    tvGoPremiumSubTitle.setTextColor(Color.parseColor(salesPageData.getGoPremiumSubtitleTextTheme().getText_color()));
                    if (getResources().getBoolean(R.bool.isTv)) {
                        tvGoPremiumSubTitle.setTextSize(salesPageData.getGoPremiumSubtitleTextTheme().getText_size_tv());
                    } else {
                        if (isTablet(UIActivity.this)) {
                            tvGoPremiumSubTitle.setTextSize(salesPageData.getGoPremiumSubtitleTextTheme().getText_size_tablet());
                        } else {
                            tvGoPremiumSubTitle.setTextSize(salesPageData.getGoPremiumSubtitleTextTheme().getText_size());
                        }
                    }
                } else {
                    tvGoPremiumSubTitle.setVisibility(View.GONE);
                }
            } else {
                // With the subtitle feature switched off, the subtitle view is hidden.
                tvGoPremiumSubTitle.setVisibility(View.GONE);
            }
        }
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
            // INVISIBLE rather than GONE keeps the speed row's space, so the layout does not shift
            // when it returns.
            linearLayoutUlDLSpeed.setVisibility(View.INVISIBLE);
        } else {
            linearLayoutUlDLSpeed.setVisibility(View.VISIBLE);
        }
        // The ripple animation starts once and keeps running; nothing in this class stops it.
        rippleBackground.startRippleAnimation();

        // Coming back to the screen while a basic tunnel is still up (by OpenVPN status or the
        // stored flag) redraws the connected state at once.
        if (!MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected") && isBasicServerConnected()) {
            connected();
        }
        // The first page ("0") of basic servers is fetched only when the local database is empty
        // and a network exists. With a filled database and a network, nothing is requested;
        // offline, only a toast is shown.
        if (isDataBaseEmpty() && isNetworkEnabled(UIActivity.this)) {
            apiCallForGetBasicServer("0", true);
        } else {
            if (!isNetworkEnabled(UIActivity.this)) {
                Toast.makeText(UIActivity.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") && MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
            // The SDK call is made at startup only for a premium user who has a premium country
            // selected.
            VPNSDK.CmdProc(5, null);
        }
    }

    /**
     * Subscribers never get the small native ad. Others get it unless IS_SHOW_NATIVE_ADS is false,
     * and an unset preference counts as true. INVISIBLE keeps the ad's space reserved.
     */
    public void showNativeAds() {
        if (!MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            if (MainApplication.sharedPref.getBooleanDetailWithDefault("IS_SHOW_NATIVE_ADS", true)) {
                ((MainApplication) getApplication()).getAdsManager().showNativeTemplateSmall(UIActivity.this, templateViewSmall, new AdsManager.OnAdsCallBack() {
                    @Override
                    public void onAdClose() {
                    }
                });
                // The view is made visible right after the ad is requested, not when it finishes
                // loading.
                templateViewSmall.setVisibility(View.VISIBLE);
                templateViewSmall.setVisibility(View.VISIBLE);
            } else {
                templateViewSmall.setVisibility(View.INVISIBLE);
            }
        } else {
            templateViewSmall.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the UI thread, so it can be called from background callbacks. Premium users see
     * either the rate button or the already-premium panel, depending on whether rating is done.
     * Non-premium users never see the panel, and their rate button is only hidden, never shown,
     * here.
     */
    public void setRatingButton() {
        runOnUiThread(() -> {
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
                if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_USER_RATING_DONE")) {
                    findViewById(R.id.btnRate).setVisibility(View.GONE);
                    llAlreadyPremium.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btnRate).setVisibility(View.VISIBLE);
                    llAlreadyPremium.setVisibility(View.GONE);
                }
            } else {
                if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_USER_RATING_DONE")) {
                    findViewById(R.id.btnRate).setVisibility(View.GONE);
                }
                llAlreadyPremium.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Clears the from-background flag before finishing, instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        ((MainApplication) getApplication()).setFromBackground(false);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isDataBaseEmpty()) {
            setLastSelectedServerInfo();
        }
        if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            llUpgrade.setVisibility(View.GONE);
            llGoPremium.setVisibility(View.GONE);
            tvVPN.setVisibility(View.VISIBLE);
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
                // Because is_premium_server_connected is already true, onStatusChanged(2) keeps
                // the stored start time, and the chronometer resumes from the original connect
                // moment.
                onStatusChanged(2);
            }
        } else {
            // Non-subscribers get both upgrade entry points back and lose the VPN label.
            llUpgrade.setVisibility(View.VISIBLE);
            tvVPN.setVisibility(View.GONE);
            llGoPremium.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows one of three location states: nothing chosen yet (select-location prompt), a premium
     * country (premium data), or the last basic server. When that server row is missing, it falls
     * back to the auto-selected prompt.
     */
    private void setLastSelectedServerInfo() {
        // Once rating is done, the rate button stays hidden here, and premium users get the
        // already-premium panel in its place.
        if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_USER_RATING_DONE")) {
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
                findViewById(R.id.btnRate).setVisibility(View.GONE);
                llAlreadyPremium.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btnRate).setVisibility(View.GONE);
                llAlreadyPremium.setVisibility(View.GONE);
            }
        }
        // Neither a basic server shown nor a premium country selected: a generic prompt with the
        // optimal icon and an unprotected status.
        if (!MainApplication.sharedPref.getBooleanDetail("PREFS_IS_SHOW_BASIC_SERVER") && !MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
            txtSelectedCountryName.setText(getString(R.string.select_location));
            tvServerType.setText(getString(R.string.basic_server));
            tvFree.setVisibility(View.VISIBLE);
            imgSelectedCountryFlag.setImageDrawable(ContextCompat.getDrawable(UIActivity.this, R.drawable.optimal_icon));
            setProtectedText(false);
        } else {
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                linearLayoutUlDLSpeed.setVisibility(View.INVISIBLE);
                setPremiumCountryData();
            } else {
                linearLayoutUlDLSpeed.setVisibility(View.VISIBLE);
                // May return null when no server was stored; the else branch then shows the
                // generic auto-selected prompt.
                BasicServerDB server = getLastConnectBasicServerData();
                if (server != null) {
                    setBasicCountryData(server);
                } else {
                    txtSelectedCountryName.setText(getString(R.string.select_location));
                    tvServerType.setText(getString(R.string.auto_selected));
                    tvFree.setVisibility(View.VISIBLE);
                    imgSelectedCountryFlag.setImageDrawable(ContextCompat.getDrawable(UIActivity.this, R.drawable.optimal_icon));
                    setProtectedText(false);
                }
            }
        }
    }

    /**
     * Switches between the green protected message and the grey unprotected message with the
     * exposed label. The parameter is a boxed Boolean, so passing null throws a
     * NullPointerException on unboxing.
     */
    public void setProtectedText(Boolean isProtected) {
        if (isProtected) {
            tvExposed.setVisibility(View.GONE);
            tvProtected.setText(getResources().getString(R.string.your_device_is_protected));
            tvProtected.setTextColor(getResources().getColor(R.color.green));
        } else {
            tvExposed.setVisibility(View.VISIBLE);
            tvProtected.setText(getResources().getString(R.string.your_device_is_unprotected));
            tvProtected.setTextColor(getResources().getColor(R.color.grey_tap_connect));
        }
    }

    /**
     * Returns false when there is no active network (null info) or when the active one is not
     * connected. It says nothing about whether the internet is actually reachable.
     */
    private Boolean isNetworkEnabled(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void getDataUsage() {

    }

    /**
     * Called with true from both connect handlers once all login and verification gates pass; the
     * subclass decides what follows.
     */
    abstract void showFullAds(Boolean isShowFullAds);

    /**
     * Initializes the wholesaler SDK.
     */
    protected abstract void initWholesalerSDK();


    /**
     * The flag and the view change inside the posted runnable. A caller off the UI thread
     * therefore sees isConnecting change only after the runnable runs.
     */
    public void showLoader() {
        runOnUiThread(() -> {
            isConnecting = true;
            loader.setVisibility(View.VISIBLE);
        });
    }

    public void hideLoader() {
        runOnUiThread(() -> {
            isConnecting = false;
            loader.setVisibility(View.GONE);
        });
    }

    /**
     * On phones the hint fades in; on TV it is always hidden.
     */
    public void showTapToConnectText() {
        if (!getResources().getBoolean(R.bool.isTv)) {
            llTapToConnect.setVisibility(View.VISIBLE);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_tap_connect);
            llTapToConnect.startAnimation(fadeInAnimation);
        } else {
            llTapToConnect.setVisibility(View.GONE);
        }

    }

    /**
     * The view becomes GONE 1000 ms after the fade-out starts, so it disappears after the
     * animation instead of cutting it off.
     */
    public void hideTapToConnectText() {
        if (!getResources().getBoolean(R.bool.isTv)) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_tap_connect);
            llTapToConnect.startAnimation(fadeOutAnimation);
            new Handler().postDelayed(() -> {
                llTapToConnect.setVisibility(View.GONE);
            }, 1000);
        } else {
            llTapToConnect.setVisibility(View.GONE);
        }

    }


    /**
     * Returns the screen to the disconnected, non-subscribed look. Location fields are reset only
     * when no premium country is selected, so a chosen premium country stays shown. The
     * chronometer is stopped and its base set to 0.
     */
    public void resetUI() {
        if (!MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
            txtSelectedCountryName.setText(getString(R.string.select_location));
            tvServerType.setText(getString(R.string.optimal_location));
            imgSelectedCountryFlag.setImageDrawable(ContextCompat.getDrawable(UIActivity.this, R.drawable.optimal_icon));
        }
        tvFree.setVisibility(View.VISIBLE);
        tvConnectionState.setText(R.string.disconnect);
        llGoPremium.setVisibility(View.VISIBLE);
        llUpgrade.setVisibility(View.VISIBLE);
        tvVPN.setVisibility(View.GONE);
        setProtectedText(false);
        txtConnectedTime.stop();
        txtConnectedTime.setBase(0);
        txtConnectedTime.setVisibility(View.GONE);
        if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            llPrivacyPolicy.setVisibility(View.VISIBLE);
        } else {
            // Show the Privacy Policy for Android TV
            if (getResources().getBoolean(R.bool.isTv)) {
                llPrivacyPolicy.setVisibility(View.VISIBLE);
            } else {
                llPrivacyPolicy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing unless isClickByUser is set. The location text currently shown is sent as both
     * the servername and flag extras.
     */
    public void navigateToDetailScreen() {
        if (isClickByUser) {
            String locationName = txtSelectedCountryName.getText().toString();
            Intent intent = new Intent(UIActivity.this, ConnectionReportActivity.class);
            intent.putExtra("servername", locationName);
            intent.putExtra("flag", locationName);
            startActivity(intent);
        }
    }

    /**
     * Puts the basic path into the connecting look, the same as the default branch of
     * onStatusChanged, and sets isConnecting through showLoader so taps now cancel.
     */
    public void connecting() {
        showLoader();
        circleProgressView.setClickable(true);
        circleProgressView.setEnabled(true);
        circleProgressView.setFocusable(true);
        btnConnectServer.setText(R.string.connecting);
        tvConnectionState.setText(R.string.connecting);
        txtCancel.setVisibility(View.VISIBLE);
        if (getResources().getBoolean(R.bool.isTv)) {
            btnConnectServer.setEnabled(true);
            imgTurnOff.setVisibility(View.VISIBLE);
            btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.tv_connect_btn_selector));
        } else {
            btnConnectServer.setEnabled(true);
            imgTurnOff.setVisibility(View.GONE);
            btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.new_gradient_background));
        }
        relativeLayoutDisplayData.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.new_oval_white));
        linearLayoutUlDLSpeed.setVisibility(View.INVISIBLE);
        txtConnectedTime.setVisibility(View.GONE);
        imgConnectedMark.setVisibility(View.GONE);
        tvFree.setVisibility(View.VISIBLE);
        if (!isProgress) {
            isProgress = true;
        }
    }

    /**
     * Marks the basic tunnel as up, starts the connection timer and may open the report screen.
     * Upload and download text comes straight from OpenVPNService's current values.
     */
    public void connected() {
        AppHeartKt.LOGGER("SPEED getUpload", "" + OpenVPNService.getUpload());
        AppHeartKt.LOGGER("SPEED getDownload", "" + OpenVPNService.getDownload());
        txtUlSpeed.setText(OpenVPNService.getUpload());
        txtDlSpeed.setText(OpenVPNService.getDownload());
        hideLoader();
        // The start time is recorded only on the first transition. A repeat call while the flag is
        // already true keeps the old start. For example, connecting at elapsedRealtime 10,000 ms
        // and redrawing at 70,000 ms keeps base 10,000, so the timer shows 01:00.
        if (!MainApplication.sharedPref.getBooleanDetail("is_basic_server_connected")) {
            MainApplication.sharedPref.setLongDetail("PREFS_CHRONOMETER_TIMING", SystemClock.elapsedRealtime());
            MainApplication.sharedPref.setLongDetail("PREFS_SERVER_START_TIMING", System.currentTimeMillis());
        }
        // A successful connection ends any retry sequence, so the next drop starts again from page
        // 1.
        pageCount = 0;
        MainApplication.sharedPref.setBooleanDetail("is_basic_server_connected", true);
        imgTurnOff.setVisibility(View.GONE);
        imgConnectedMark.setVisibility(View.VISIBLE);
        txtConnectedTime.setVisibility(View.VISIBLE);
        txtCancel.setVisibility(View.GONE);
        long startTime = MainApplication.sharedPref.getLongDetail("PREFS_CHRONOMETER_TIMING");
        // Chronometer counts up from a base in the elapsedRealtime timebase. That is why the
        // stored value comes from SystemClock.elapsedRealtime() and not from the wall clock.
        txtConnectedTime.setBase(startTime);
        txtConnectedTime.start();
        circleProgressView.setClickable(true);
        circleProgressView.setEnabled(true);
        circleProgressView.setFocusable(true);
        circleProgressView.setValue(100);
        circleProgressView.setVisibility(View.VISIBLE);
        btnConnectServer.setEnabled(true);
        btnConnectServer.setText(R.string.disconnect);
        tvConnectionState.setText(R.string.connected);
        setProtectedText(true);
        if (getResources().getBoolean(R.bool.isTv)) {
            btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.tv_disconnect_btn_selector));
        } else {
            btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.disconnect_btn_bg));
        }
        relativeLayoutDisplayData.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.new_oval_gradient));
        isProgress = false;
        if (!getResources().getBoolean(R.bool.isTv)) {
            // Phones only; the notification reports the connection. If the user did not start it,
            // the tap hint is removed outright rather than faded.
            showLocalNotification(getString(R.string.vpn_connected_title), getString(R.string.vpn_connected_msg), true);
            if (!isClickByUser) {
                llTapToConnect.setVisibility(View.GONE);
            }
        }
        if (isClickByUser) {
            // The report opens at most once per user action. If preventDoubleClick rejects the
            // call, isClickByUser stays set and a later state change can still open it.
            if (preventDoubleClick()) {
                navigateToDetailScreen();
                isClickByUser = false;
            }
        }
        // Redraws the location from the stored last server; a null row leaves the labels as they
        // are.
        setBasicCountryData(getLastConnectBasicServerData());
        linearLayoutUlDLSpeed.setVisibility(View.VISIBLE);
        tvFree.setVisibility(View.VISIBLE);
    }

    /**
     * Handles a basic-tunnel drop in three ways. A user-flagged tap on a connected server resets
     * to disconnected and may show the report. A disconnect confirmed in the dialog resets and
     * always shows the report if a server was connected. Anything else on the basic path is
     * treated as an unexpected drop and retries.
     */
    public void disconnected() {
        totalTime = txtConnectedTime.getBase();
        imgConnectedMark.setVisibility(View.GONE);
        txtConnectedTime.setVisibility(View.GONE);
        txtConnectedTime.setVisibility(View.GONE);
        txtConnectedTime.setBase(0);
        txtConnectedTime.stop();
        circleProgressView.setClickable(true);
        circleProgressView.setEnabled(true);
        circleProgressView.setFocusable(true);
        btnConnectServer.setEnabled(true);
        if (getResources().getBoolean(R.bool.isTv)) {
            btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.tv_connect_btn_selector));
        } else {
            btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.new_gradient_background));
        }
        relativeLayoutDisplayData.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.new_oval_white));
        circleProgressView.setValue(0);
        isProgress = false;
        if (!getResources().getBoolean(R.bool.isTv)) {
            showLocalNotification(getString(R.string.vpn_disconnect_title), getString(R.string.vpn_disconnect_msg), false);
            if (!isDisconnectedByUser) {
                llTapToConnect.setVisibility(View.VISIBLE);
            } else {
                showTapToConnectText();
            }
        }
        txtUlSpeed.setText("0");
        txtDlSpeed.setText("0");
        linearLayoutUlDLSpeed.setVisibility(View.INVISIBLE);
        // User-initiated tap while the basic tunnel was recorded as up. The flag is cleared before
        // navigating, so a second disconnect event does not repeat this branch.
        if (isClickByUser && MainApplication.sharedPref.getBooleanDetail("is_basic_server_connected")) {
            hideLoader();
            MainApplication.sharedPref.setBooleanDetail("is_basic_server_connected", false);
            if (preventDoubleClick()) {
                navigateToDetailScreen();
                isClickByUser = false;
            }
            pageCount = 0;
            btnConnectServer.setText(R.string.connect);
            tvConnectionState.setText(R.string.disconnect);
            setProtectedText(false);
        } else {
            // Disconnect confirmed in the dialog. isClickByUser is forced to true so
            // navigateToDetailScreen will open the report, but only when the basic flag was still
            // set; the flag is then cleared in both cases.
            if (isDisconnectedByUser) {
                imgTurnOff.setVisibility(View.VISIBLE);
                txtCancel.setVisibility(View.GONE);
                isDisconnectedByUser = false;
                hideLoader();
                pageCount = 0;
                btnConnectServer.setText(R.string.connect);
                tvConnectionState.setText(R.string.disconnect);
                setProtectedText(false);
                if (MainApplication.sharedPref.getBooleanDetail("is_basic_server_connected")) {
                    MainApplication.sharedPref.setBooleanDetail("is_basic_server_connected", false);
                    isClickByUser = true;
                    navigateToDetailScreen();
                }
                MainApplication.sharedPref.setBooleanDetail("is_basic_server_connected", false);
            } else {
                // Premium drops are left alone here; onStatusChanged handles that path.
                if (!MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                    // Unexpected drop: retry with the next optimal server page
                    btnConnectServer.setText(R.string.connecting);
                    tvConnectionState.setText(R.string.connecting);
                    llTapToConnect.setVisibility(View.GONE);
                    // After an optimal pick, the retry asks for the next page with an empty
                    // country id. Otherwise it retries within the last server's country. Without a
                    // stored country id no request is made, and the UI stays showing "connecting".
                    if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK")) {
                        apiCallForGetMyOptimalServer("", ++pageCount);
                    } else {
                        BasicServerDB basicServerDB = getLastConnectBasicServerData();
                        if (basicServerDB != null && basicServerDB.getCountry_id() != null && !basicServerDB.getCountry_id().isEmpty()) {
                            pageCount++;
                            apiCallForGetMyOptimalServer(basicServerDB.getCountry_id(), pageCount);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets only the button, state label and protection text to disconnected; the chronometer,
     * circle and backgrounds are left as they are.
     */
    public void setConnectText() {
        btnConnectServer.setText(R.string.connect);
        tvConnectionState.setText(R.string.disconnect);
        setProtectedText(false);
    }

    /**
     * Connects to a basic server after the double-click gate. A premium link is torn down first.
     * If the system needs VPN consent, the consent screen is opened with request code 99 and
     * nothing else starts here. Otherwise the last used server starts after 500 ms, or the optimal
     * server starts at once.
     */
    public void onConnectBasicServer(Boolean isAutoOptimal) {
        if (preventDoubleClick()) {
            updateTotalTapCount();
            clickByUser(isAutoOptimal);
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
                // Disconnect from premium first, then connect to basic
                onDisconnectPremiumServer();
            }
            try {
                // Returns null once this app already holds VPN permission; a non-null Intent is
                // the system consent dialog.
                Intent intent = VpnService.prepare(this);
                if (intent != null) {
                    startActivityForResult(intent, 99);
                } else {
                    BasicServerDB basicServerDB = getLastConnectBasicServerData();
                    if (basicServerDB != null) {
                        // The 500 ms delay comes after the possible premium disconnect above. Any
                        // RemoteException inside the runnable is only logged.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OpenVpnApi.startVpn(UIActivity.this, basicServerDB.getOvpn(), basicServerDB.getCountry(), "", "");
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                    } else {
                        // With no stored server, the optimal one is used. If that is null too,
                        // nothing starts, but the hint is still hidden by the call below.
                        BasicServerDB optimalServer = getBasicOptimalServer();
                        if (optimalServer != null) {
                            OpenVpnApi.startVpn(UIActivity.this, optimalServer.getOvpn(), optimalServer.getCountry(), "", "");
                            hideTapToConnectText();
                        }
                    }
                    hideTapToConnectText();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the disconnect confirmation, passing !isRestrict to it. pageCount is reset first. Only
     * a positive answer sets isDisconnectedByUser, which makes disconnected() skip its automatic
     * retry.
     */
    public void onDisconnectBasicsServer(Boolean isAutoOptimal, Boolean isRestrict) {
        clickByUser(isAutoOptimal);
        pageCount = 0;
        DisconnectVPNActivity.start(UIActivity.this, !isRestrict, new DisconnectVPNActivity.DialogClick() {
            @Override
            public void onDialogButtonClick(Boolean isPositive) {
                if (isPositive) {
                    isDisconnectedByUser = true;
                }
            }
        });
    }

    /**
     * True when the OpenVPN status reads CONNECTED (any case). Otherwise it falls back to the
     * stored flag, which connected() sets and disconnected() clears.
     */
    public boolean isBasicServerConnected() {
        if (OpenVPNService.getStatus().equalsIgnoreCase("CONNECTED")) {
            return true;
        } else {
            return MainApplication.sharedPref.getBooleanDetail("is_basic_server_connected");
        }
    }

    /**
     * Draws a basic server's location on the UI thread; a null row changes nothing. After an
     * optimal pick, the optimal icon and label are always shown. Otherwise the bundled asset
     * "<CODE>.png" is loaded, for example code "de" opens "DE.png". If opening throws (missing
     * file or null code), the server's remote flag is loaded with Glide instead.
     */
    public void setBasicCountryData(BasicServerDB basicServerDB) {
        runOnUiThread(() -> {
            if (basicServerDB != null) {
                if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK")) {
                    tvServerType.setText(getResources().getString(R.string.auto_selected));
                    tvFree.setVisibility(View.VISIBLE);
                    try {
                        InputStream fd = getAssets().open(basicServerDB.getCountry_code().toUpperCase() + ".png");
                        if (fd != null) {
                            Glide.with(UIActivity.this).load(R.drawable.optimal_icon).into(imgSelectedCountryFlag);
                        }
                        fd.close();
                        txtSelectedCountryName.setText(getResources().getText(R.string.optimal_location));
                    } catch (Exception e) {
                        Glide.with(UIActivity.this).load(R.drawable.optimal_icon).into(imgSelectedCountryFlag);
                        txtSelectedCountryName.setText(getResources().getText(R.string.optimal_location));
                    }
                } else {
                    if (getCountryCodeFromServerID().equalsIgnoreCase(basicServerDB.getCountry_code())) {
                        tvServerType.setText(getResources().getString(R.string.basic_server));
                        tvFree.setVisibility(View.VISIBLE);
                        try {
                            InputStream fd = getAssets().open(basicServerDB.getCountry_code().toUpperCase() + ".png");
                            if (fd != null)
                                Glide.with(UIActivity.this).load(Uri.parse("file:///android_asset/" + basicServerDB.getCountry_code().toUpperCase() + ".png")).into(imgSelectedCountryFlag);
                            fd.close();
                            txtSelectedCountryName.setText(basicServerDB.getCountry());
                        } catch (Exception e) {
                            Glide.with(UIActivity.this).load(basicServerDB.getFlag()).into(imgSelectedCountryFlag);
                            txtSelectedCountryName.setText(basicServerDB.getCountry());
                        }
                    } else {
                        tvServerType.setText(getResources().getString(R.string.basic_server));
                        tvFree.setVisibility(View.VISIBLE);
                        try {
                            InputStream fd = getAssets().open(basicServerDB.getCountry_code().toUpperCase() + ".png");
                            if (fd != null)
                                Glide.with(UIActivity.this).load(Uri.parse("file:///android_asset/" + basicServerDB.getCountry_code().toUpperCase() + ".png")).into(imgSelectedCountryFlag);
                            fd.close();
                            txtSelectedCountryName.setText(basicServerDB.getCountry());
                        } catch (Exception e) {
                            Glide.with(UIActivity.this).load(basicServerDB.getFlag()).into(imgSelectedCountryFlag);
                            txtSelectedCountryName.setText(basicServerDB.getCountry());
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the connecting state and the server, then starts OpenVPN with the server's config. A
     * null server leaves the labels unchanged, and the exception from getOvpn() is caught and
     * logged, leaving the UI in connecting.
     */
    public void connectRandomServer(BasicServerDB optimalServer) {
        connecting();
        setBasicCountryData(optimalServer);
        try {
            OpenVpnApi.startVpn(UIActivity.this, optimalServer.getOvpn(), optimalServer.getCountry(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Status 2 means connected, 0 disconnected, anything else connecting
    public void onStatusChanged(Integer status) {
        // Posts to the UI thread because status updates can arrive from other threads; the whole
        // switch runs there.
        runOnUiThread(() -> {
            switch (status) {
                case 2:
                    // As in connected(), the start time is written only when the premium flag was
                    // false, so repeated status 2 events keep the timer running. Marking premium
                    // as up also clears the basic flag, since only one path is shown as connected.
                    if (!MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
                        MainApplication.sharedPref.setLongDetail("PREFS_CHRONOMETER_TIMING", SystemClock.elapsedRealtime());
                        MainApplication.sharedPref.setLongDetail("PREFS_SERVER_START_TIMING", System.currentTimeMillis());
                    }
                    hideLoader();
                    MainApplication.sharedPref.setBooleanDetail("is_premium_server_connected", true);
                    MainApplication.sharedPref.setBooleanDetail("is_basic_server_connected", false);
                    imgTurnOff.setVisibility(View.GONE);
                    imgConnectedMark.setVisibility(View.VISIBLE);
                    txtConnectedTime.setVisibility(View.VISIBLE);
                    txtCancel.setVisibility(View.GONE);
                    long startTime = MainApplication.sharedPref.getLongDetail("PREFS_CHRONOMETER_TIMING");
                    txtConnectedTime.setBase(startTime);
                    txtConnectedTime.start();
                    circleProgressView.setClickable(true);
                    circleProgressView.setEnabled(true);
                    circleProgressView.setFocusable(true);
                    circleProgressView.setValue(100);
                    circleProgressView.setVisibility(View.VISIBLE);
                    btnConnectServer.setEnabled(true);
                    btnConnectServer.setText(R.string.disconnect);
                    tvConnectionState.setText(R.string.connected);
                    // If the device is a TV, set the disconnect button background to a TV-specific drawable
                    if (getResources().getBoolean(R.bool.isTv)) {
                        btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.tv_disconnect_btn_selector));
                    } else {
                        btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.disconnect_btn_bg));
                    }
                    relativeLayoutDisplayData.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.new_oval_gradient));
                    isProgress = false;
                    // Premium connections leave the speed row hidden.
                    linearLayoutUlDLSpeed.setVisibility(View.INVISIBLE);
                    if (!getResources().getBoolean(R.bool.isTv)) {
                        showLocalNotification(getString(R.string.vpn_connected_title), getString(R.string.vpn_connected_msg), true);
                    }
                    // The report screen opens once per user action, as in connected().
                    if (isClickByUser) {
                        if (preventDoubleClick()) {
                            navigateToDetailScreen();
                            isClickByUser = false;
                        }
                    }
                    setProtectedText(true);
                    break;
                // Any status other than 0 or 2 lands here. Java matches case 0 below even though
                // it is written after default.
                default:
                    showLoader();
                    circleProgressView.setClickable(true);
                    circleProgressView.setEnabled(true);
                    circleProgressView.setFocusable(true);
                    btnConnectServer.setText(R.string.connecting);
                    tvConnectionState.setText(R.string.connecting);
                    txtCancel.setVisibility(View.VISIBLE);
                    if (getResources().getBoolean(R.bool.isTv)) {
                        btnConnectServer.setEnabled(true);
                        imgTurnOff.setVisibility(View.VISIBLE);
                        btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.tv_connect_btn_selector));
                    } else {
                        btnConnectServer.setEnabled(true);
                        imgTurnOff.setVisibility(View.GONE);
                        btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.new_gradient_background));
                    }
                    relativeLayoutDisplayData.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.new_oval_white));
                    linearLayoutUlDLSpeed.setVisibility(View.INVISIBLE);
                    txtConnectedTime.setVisibility(View.GONE);
                    imgConnectedMark.setVisibility(View.GONE);
                    if (!isProgress) {
                        isProgress = true;
                    }
                    break;
                case 0:
                    hideLoader();
                    // Redraws the premium country label and flag before the controls are reset.
                    if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                        setPremiumCountryData();
                    }
                    totalTime = txtConnectedTime.getBase();
                    MainApplication.sharedPref.setBooleanDetail("is_premium_server_connected", false);
                    imgTurnOff.setVisibility(View.VISIBLE);
                    imgConnectedMark.setVisibility(View.GONE);
                    txtConnectedTime.setVisibility(View.GONE);
                    txtConnectedTime.setVisibility(View.GONE);
                    txtConnectedTime.setBase(0);
                    txtConnectedTime.stop();
                    circleProgressView.setClickable(true);
                    circleProgressView.setEnabled(true);
                    circleProgressView.setFocusable(true);
                    btnConnectServer.setEnabled(true);
                    btnConnectServer.setText(R.string.connect);
                    tvConnectionState.setText(R.string.disconnect);
                    txtCancel.setVisibility(View.GONE);
                    if (getResources().getBoolean(R.bool.isTv)) {
                        btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.tv_connect_btn_selector));
                    } else {
                        btnConnectServer.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.new_gradient_background));
                    }
                    relativeLayoutDisplayData.setBackground(ContextCompat.getDrawable(UIActivity.this, R.drawable.new_oval_white));
                    circleProgressView.setValue(0);
                    isProgress = false;

                    if (!getResources().getBoolean(R.bool.isTv)) {
                        showLocalNotification(getString(R.string.vpn_disconnect_title), getString(R.string.vpn_disconnect_msg), false);
                        // An unplanned drop shows the hint at once; a user-started disconnect
                        // fades it in.
                        if (!isClickByUser) {
                            llTapToConnect.setVisibility(View.VISIBLE);
                        } else {
                            showTapToConnectText();
                        }
                    }

                    if (isClickByUser) {
                        if (preventDoubleClick()) {
                            navigateToDetailScreen();
                            isClickByUser = false;
                        }
                    }
                    linearLayoutUlDLSpeed.setVisibility(View.INVISIBLE);
                    setProtectedText(false);
                    break;
            }
        });
    }

    /**
     * Reads the premium country name and flag code from preferences and loads "<CODE>.png" from
     * assets. Any exception is swallowed, so a missing asset leaves the previous name and flag on
     * screen. The premium label is set again after the try, so it applies even on failure.
     */
    public void setPremiumCountryData() {
        runOnUiThread(() -> {
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                String countryName = MainApplication.sharedPref.getStringDetail("premium_server_country_name");
                String countryFlag = MainApplication.sharedPref.getStringDetail("premium_server_country_flag");
                tvServerType.setText(getResources().getString(R.string.premium_server));
                tvFree.setVisibility(View.GONE);
                try {
                    InputStream fd = getAssets().open(countryFlag.toUpperCase() + ".png");
                    if (fd != null)
                        Glide.with(UIActivity.this).load(Uri.parse("file:///android_asset/" + countryFlag.toUpperCase() + ".png")).into(imgSelectedCountryFlag);
                    fd.close();
                    txtSelectedCountryName.setText(countryName);
                } catch (Exception e) {
                }
                tvServerType.setText(getResources().getString(R.string.premium_server));
                tvFree.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The value is read in connected(), disconnected(), onStatusChanged() and
     * navigateToDetailScreen().
     */
    public void clickByUser(Boolean clickedByUser) {
        isClickByUser = clickedByUser;
    }

    /**
     * Called from the server button, and from connect taps when nothing is selected yet, to let
     * the user pick a location.
     */
    protected abstract void chooseServer();

    /**
     * Connects to the default premium server.
     */
    protected abstract void callDefaultPremiumServer();

    /**
     * Reconnects to the premium server.
     */
    protected abstract void reconnectPremiumServer();

    /**
     * Disconnects from the premium server.
     */
    protected abstract void onDisconnectPremiumServer();

}
