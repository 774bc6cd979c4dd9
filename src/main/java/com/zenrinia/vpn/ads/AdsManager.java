/*
 * Loads and shows AdMob native, app-open and interstitial ads after the User Messaging Platform
 * consent step, with every load and show gated by shared-preference flags for subscription and
 * each ad format. LoadAds must be called first: it initializes MobileAds and then either requests
 * consent or goes straight to setUPAds with a stored "adtype" value, and setUPAds starts the
 * loads. Loaded ads are kept in fields that the show methods read, and the native and app-open
 * ones are static, so all instances share them. The show methods report completion through
 * OnAdsCallBack.onAdClose, which is also called at once when the user is subscribed, the format is
 * disabled or nothing is loaded. After a full-screen ad is dismissed, a new ad of the same format
 * is loaded.
 */
package com.zenrinia.vpn.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrinia.vpn.R;
import com.zenrinia.vpn.app.MainApplication;
import com.zenrinia.vpn.utils.AdsEvent;
import com.zenrinia.vpn.utils.AppHeartKt;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.greenrobot.eventbus.EventBus;

public class AdsManager {
    /**
     * Static, so it is shared by every AdsManager instance. Only the native load listener assigns
     * it, and both showNativeTemplate methods read it, so a screen can show an ad loaded by
     * another instance.
     */
    private static NativeAd mNativeAd;
    /**
     * Set when an app-open load succeeds and set back to null when that ad fails to show or is
     * dismissed, so each loaded ad is shown at most once.
     */
    private static AppOpenAd mOpenAd;
    /**
     * Assigned in PrepareConsentInformation and read later in its success callback and in
     * loadForm, so it must be set before either runs.
     */
    private static ConsentInformation consentInformation;
    private static ConsentForm consentForm;
    /**
     * Replaced by LoadAds and by each show call. Reloads after a dismissal and getAdSize use
     * whichever activity was stored last.
     */
    private Activity activity;
    private boolean IS_TESTING = false;
    /**
     * Hashed device id given to the consent debug settings, so EEA debug geography applies only on
     * that device.
     */
    private String testDeviceid = "5157074B8EB630F29E718B5C3EE7AD9A";
    /**
     * Created inside the MobileAds initialization callback. PrepareConsentInformation writes
     * through it, so it depends on that callback having run first.
     */
    private SharedPreferences prefs = null;
    private Bundle extra = null;
    /**
     * True from the moment a full-screen ad appears until it is dismissed. Both show methods check
     * it, so only one full-screen ad can be on screen at a time.
     */
    private boolean isShowAd = false;
    private String TAG = "NewAddManager";
    /**
     * Stays null until setUPAds builds it. LoadOpenAds passes it to AppOpenAd.load, and showOpenAd
     * treats a null value as "ads not set up yet".
     */
    private AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback;
    /**
     * Holds the dialog most recently built by showNativeTemplate. The button listeners read this
     * field when clicked, so they dismiss the latest dialog.
     */
    AlertDialog alertDialog = null;

 
    /**
     * MobileAds initialization is asynchronous, so the consent check and the ad loads happen only
     * in its completion callback, never during this call.
     */
    public void LoadAds(Activity activity) {

        this.activity = activity;
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {
                prefs = activity.getSharedPreferences("adpref", Context.MODE_PRIVATE);
                // 99 is the default for a missing key. On a first launch nothing is stored, 99 is
                // returned and the consent path runs; that path stores 1, so the next launch reads
                // 1 and calls setUPAds(1) directly.
                int adtype = prefs.getInt("adtype", 99);
                if (adtype == 99) {
                    PrepareConsentInformation();
                } else {
                    setUPAds(adtype);
                }
            }
        });
    }

    /**
     * Every outcome of the consent request ends in setUPAds(1): if a form is available it runs
     * through loadForm, and if the form is unavailable or the request fails it is called directly.
     */
    private void PrepareConsentInformation() {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId(testDeviceid)
                .build();

        // Written before the request is sent, so later launches skip the consent path even when
        // this request fails.
        prefs.edit().putInt("adtype", 1).apply();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(true)
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // When a form exists, ad setup is left to loadForm and runs from its load
                        // callback instead of here.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        } else {
                            setUPAds(1);
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        setUPAds(1);
                    }
                });

        consentInformation.reset();

    }

    /**
     * Each successful form load calls setUPAds(1) before the form is shown, so ads load whatever
     * the user chooses. Every repeat of the show-and-dismiss loop starts another round of ad
     * loads.
     */
    private void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                activity,
                consentForm -> {
                    setUPAds(1);
                    // The form is shown while consent is still required; dismissing it calls
                    // loadForm again, which ends once consent is obtained.
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                                activity,
                                formError -> loadForm());
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        setUPAds(1);
                    }
                }
        );
    }


    /**
     * Nothing loads when PREFS_APP_SUBSCRIBED is set or PREFS_IS_SHOW_ADS is false. Native ads are
     * also skipped on TV, where R.bool.isTv is true.
     */
    private void setUPAds(int adtype) {
        if (!MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_SHOW_ADS")) {

                if (!activity.getResources().getBoolean(R.bool.isTv)) {
                    if (MainApplication.sharedPref.getBooleanDetail("IS_SHOW_NATIVE_ADS")) {
                        LoadNativeTemplate(activity);
                    }
                }

                // Must be assigned before LoadOpenAds runs below, because that method hands this
                // callback to AppOpenAd.load. A load failure leaves mOpenAd unchanged.
                appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        mOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                };

                extra = new Bundle();
                // Stores adtype as a string; for example, setUPAds(1) puts "npa" = "1".
                extra.putString("npa", "" + adtype);

                if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_SHOW_INTERSTITIAL_ADS"))
                    LoadInterstitial(activity);

                if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_SHOW_OPEN_ADS"))
                    LoadOpenAds(activity);

            }
        }
    }


    /**
     * Unlike setUPAds, which reads IS_SHOW_NATIVE_ADS without a default, this check treats a
     * missing flag as true, so a direct call can load when the flag was never stored.
     */
    public void LoadNativeTemplate(Activity activity) {
        if (!MainApplication.sharedPref.getBooleanDetailWithDefault("IS_SHOW_NATIVE_ADS", true)) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.admob_native_template_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        AppHeartKt.LOGGER("kp", " Native Ad Loaded =======>>>>> ");
                        mNativeAd = nativeAd;
                        // Posts on the default EventBus so screens that subscribe to AdsEvent can
                        // refresh once an ad is ready. A failed load is only logged, and any
                        // earlier ad stays in mNativeAd.
                        EventBus.getDefault().post(new AdsEvent(true));
                    }
                });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AppHeartKt.LOGGER("kp", " Native Ad onAdFailedToLoad =======>>>>> " + loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds a fresh dialog on each call. OK runs the callback and then dismisses the dialog,
     * while Cancel only dismisses it and never calls onAdClose.
     */
    public void showNativeTemplate(Activity activity, final OnAdsCallBack onAdsCallBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.closed_dialog_layout, null);
        view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdsCallBack.onAdClose();
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });
        TemplateView nativeTemplate = view.findViewById(R.id.my_template);
        final AppCompatTextView tvLoading = view.findViewById(R.id.tvLoading);
        tvLoading.setVisibility(View.GONE);
        // Subscribed users see neither an ad nor the loading text. Otherwise the cached native ad
        // is shown, or the loading text when none has loaded yet.
        if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            nativeTemplate.setVisibility(View.GONE);
        } else {
            if (mNativeAd != null) {
                nativeTemplate.setVisibility(View.VISIBLE);
                nativeTemplate.setNativeAd(mNativeAd);
            } else {
                nativeTemplate.setVisibility(View.GONE);
                tvLoading.setVisibility(View.VISIBLE);
            }
        }
        // On TV the loading text is hidden in every case, so with no ad the dialog shows only its
        // buttons.
        if (activity.getResources().getBoolean(R.bool.isTv)) {
            tvLoading.setVisibility(View.GONE);
        }
        builder.setView(view);
        alertDialog = builder.create();
        // A color of 0 is fully transparent, so only the inflated layout is visible, not the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.show();

    }

    public void showNativeTemplateSmall(Activity activity, TemplateViewSmall nativeTemplate, OnAdsCallBack onAdsCallBack) {
        if (mNativeAd != null) {
            nativeTemplate.setVisibility(View.VISIBLE);
            nativeTemplate.setNativeAd(mNativeAd);
        } else {
            // INVISIBLE keeps the template's layout space, so the surrounding layout does not
            // shift when an ad arrives later.
            nativeTemplate.setVisibility(View.INVISIBLE);
        }
    }

    /*OpenAds*/
    private void LoadOpenAds(Activity activity) {
        // A missing flag counts as true here. The loaded ad reaches mOpenAd only through
        // appOpenAdLoadCallback.
        if (!MainApplication.sharedPref.getBooleanDetailWithDefault("PREFS_IS_SHOW_OPEN_ADS", true)) {
            return;
        }

        AdRequest request = new AdRequest.Builder().build();
        if (activity.getResources().getBoolean(R.bool.isTv)) {
            AppOpenAd.load(activity, activity.getString(R.string.admob_openad_id), request, appOpenAdLoadCallback);
        } else {
            AppOpenAd.load(activity, activity.getString(R.string.admob_openad_id), request, appOpenAdLoadCallback);
        }
    }

    /**
     * The checks run in order: subscribed, then open ads disabled, then a full-screen ad already
     * showing, then whether an ad is loaded. Only the third case returns without calling
     * adListener.
     */
    public void showOpenAd(final Activity activity, final OnAdsCallBack adListener, Boolean loadWhenMissing) {
        this.activity = activity;
        if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            adListener.onAdClose();
            return;
        }

        if (!MainApplication.sharedPref.getBooleanDetailWithDefault("PREFS_IS_SHOW_OPEN_ADS", true)) {
            adListener.onAdClose();
            return;

        }
        // While a full-screen ad is on screen, this call does nothing and adListener is never
        // called.
        if (!isShowAd) {
            if (mOpenAd != null) {
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Cleared so a later call does not try to show the same failed ad again.
                        // The caller is still released through onAdClose.
                        mOpenAd = null;
                        adListener.onAdClose();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        isShowAd = true;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        mOpenAd = null;
                        // isShowAd is reset before adListener runs, so a show call made from
                        // inside onAdClose is not ignored.
                        isShowAd = false;
                        adListener.onAdClose();
                        // Reloads with the stored activity, which is the one passed to the latest
                        // show call.
                        if (AdsManager.this.activity != null) LoadOpenAds(AdsManager.this.activity);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                };
                mOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                mOpenAd.show(activity);
            } else {
                adListener.onAdClose();
                // loadWhenMissing is unboxed here and must not be null. The caller continues
                // without an ad, and a new load starts only when asked and once setUPAds has set
                // up its callback.
                if (loadWhenMissing && appOpenAdLoadCallback != null)
                    LoadOpenAds(activity);
            }
        }

    }

    /*Interstitial*/
    private InterstitialAd mInterstitialAd;

    /**
     * A successful load replaces mInterstitialAd; a failed one sets it to null, so
     * ShowInterstitial then takes its no-ad path.
     */
    public void LoadInterstitial(Activity activity) {
        if (!MainApplication.sharedPref.getBooleanDetailWithDefault("PREFS_IS_SHOW_INTERSTITIAL_ADS", true)) {
            return;
        }

        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial_id), request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Follows the same order of checks as showOpenAd. It differs in what happens on dismissal and
     * in loading again every time no ad is ready.
     */
    public void ShowInterstitial(final Activity activity, final OnAdsCallBack onAdsCallBack) {
        this.activity = activity;
        if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            onAdsCallBack.onAdClose();
            return;
        }
        if (!MainApplication.sharedPref.getBooleanDetailWithDefault("PREFS_IS_SHOW_INTERSTITIAL_ADS", true)) {
            onAdsCallBack.onAdClose();
            return;
        }

        if (!isShowAd) {
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        mInterstitialAd = null;
                        onAdsCallBack.onAdClose();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        isShowAd = true;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        mInterstitialAd = null;
                        // The cast requires the activity's application to be a MainApplication. It
                        // clears that app's from-background flag before the caller continues.
                        MainApplication app = (MainApplication) AdsManager.this.activity.getApplication();
                        app.setFromBackground(false);
                        onAdsCallBack.onAdClose();
                        LoadInterstitial(activity);
                        // Reset only after onAdClose and the new load have started. Because
                        // isShowAd is still true inside the callback, a show call made there does
                        // nothing.
                        isShowAd = false;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
                mInterstitialAd.show(activity);
            } else {
                // The caller continues without an ad, and a load starts so that an ad can be ready
                // for the next call.
                onAdsCallBack.onAdClose();
                LoadInterstitial(activity);
            }
        }
    }

    /*Banner*/
    private AdView mAdView;
    private RelativeLayout rl;

    public void BannerDisplay() {
        // Does nothing while mAdView is null; BannerHide below follows the same rule.
        if (mAdView == null) return;
        mAdView.setVisibility(View.VISIBLE);
    }

    public void BannerHide() {
        if (mAdView == null) return;
        mAdView.setVisibility(View.GONE);
    }

    /**
     * Converts the display width from pixels to dp for the adaptive banner size. For example, 1080
     * px at density 2.75 gives 392.7, which is truncated to 392 dp. It reads the stored activity,
     * so LoadAds or a show call must have set it.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Single completion hook used by every show path, whether the ad was shown, failed or was
     * skipped.
     */
    public interface OnAdsCallBack {
        void onAdClose();
    }


}
