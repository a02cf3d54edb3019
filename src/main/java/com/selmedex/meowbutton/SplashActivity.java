/*
 * Shows a full-screen splash that first refreshes the user's ad consent status through the User
 * Messaging Platform, showing a consent form when one is required. Whether that update succeeds or
 * fails, control reaches checkShouldShowAd, which asks AdClickManager whether to load an app-open
 * ad or go straight on. Dismissal, a failure to show, a failed load, or the dismissal of an ad
 * shown by AppOpenManager all lead to navigateToMain. That method starts MainActivity only while
 * AppOpenManager is not showing an ad, then finishes the splash.
 */
package com.selmedex.meowbutton;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.selmedex.meowbutton.utils.AdClickManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class SplashActivity extends Activity
        implements AppOpenManager.AdsListener
{
    /**
     * Delay in milliseconds, used both before finishing the splash and before navigating after a
     * failed ad load.
     */
    private static final long TIMEOUT = 300;
    private ConsentInformation consentInformation;
    /**
     * Set once MainActivity has been started, so onAdDismiss does not start it a second time.
     */
    boolean navigated = false;
    private AdClickManager adClickManager;
    /**
     * Created during construction on the main thread, so delayed navigation runs on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Start the main activity.
     */
    protected void navigateToMain()
    {
        // While AppOpenManager is showing an ad this returns without navigating; onAdDismiss calls
        // it again once that ad closes.
        if (!MyApplication.appOpenManager.isShowingAd())
        {
            navigated = true;
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Finishing is delayed by TIMEOUT so the fade transition has time to run.
            new Handler().postDelayed(this::finish, TIMEOUT);
        }
    }

    private void checkShouldShowAd(){
        if(adClickManager.shouldShowAd()){
            showOpenAppAd();
        }
        else
        {
            navigateToMain();
        }
    }

    private void showConsentInformation(){
        // Create a ConsentRequestParameters object.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The success path, after any required form closes with or without a form error, and the
        // failure path both continue to checkShouldShowAd, so a consent error does not stop the
        // splash.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
                            (FormError formError) -> checkShouldShowAd());
                },
                (FormError formError) -> checkShouldShowAd());
    }

    private void showOpenAppAd() {
        AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback()
        {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad)
            {
                // open ad is loaded show it
                ad.setFullScreenContentCallback(new FullScreenContentCallback()
                {
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        // when ad is dismissed or dismissed by user then navigate to main
                        navigateToMain();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
                    {
                        // if ad failed to show then navigate to main activity
                        navigateToMain();
                    }

                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                    }
                    @Override
                    public void onAdClicked()
                    {
                        // Records each click on the app-open ad with AdClickManager.
                        adClickManager.incrementAdClickCount();
                    }
                });

                // Shown over this activity; navigation then waits for the dismiss or show-failure
                // callback above.
                ad.show(SplashActivity.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
            {
                // when ad is failed to load then navigate to main activity after a short delay
                handler.postDelayed(() -> navigateToMain(), TIMEOUT);
            }
        };

        // Requests a portrait app-open ad with the unit id held in the open_ads string resource.
        AppOpenAd.load(this, getString(R.string.open_ads),
                new AdRequest.Builder().build(), Configuration.ORIENTATION_PORTRAIT, appOpenAdLoadCallback
        );
    }

    @Override
    public void onAdDismiss()
    {
        // navigate to main only if it has not happened yet
        if (!navigated)
        {
            navigateToMain();
        }
    }

    /**
     * on activity created
     *
     * @param savedInstanceState app already saved state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar and keeps the screen on while the splash waits on consent and ads.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        setContentView(R.layout.activity_splash);

        // Must be created before showConsentInformation, because its callbacks reach
        // checkShouldShowAd.
        adClickManager = new AdClickManager(this);
        showConsentInformation();
    }
}
