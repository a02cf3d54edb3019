/*
 * Shows an app-open ad whenever the app returns to the foreground, and keeps the next ad loaded.
 * As the Application's lifecycle callback it counts started activities, and it tracks the latest
 * started or resumed activity, which is where the ad is shown. The first onActivityStarted after
 * the count drops to zero calls showAdIfAvailable. If no ad is loaded yet, that call only starts
 * fetchAd, so the loaded ad appears on a later return. Once the ad is dismissed, the activity on
 * screen is told through AdsListener if it implements it.
 */
package com.selmedex.meowbutton;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes back to the foreground.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks
{
    private final Application application;
    /**
     * Null until a load succeeds, and set back to null once the ad is dismissed or fails to show.
     */
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    /**
     * Number of activities between onStart and onStop; zero means the app is in the background.
     */
    private int startedActivities = 0;
    /**
     * True from onAdShowedFullScreenContent until the ad is dismissed; read from outside through
     * isShowingAd().
     */
    private boolean isShowingAd = false;

    public AppOpenManager(Application application)
    {
        this.application = application;
        // Registering here sends every activity's lifecycle events to this object for the life of
        // the process.
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isShowingAd()
    {
        return isShowingAd;
    }

    private void fetchAd()
    {
        // The ad unit id comes from the open_ads string resource. A failed load is ignored, so
        // appOpenAd stays null and the next return to the foreground tries again.
        AppOpenAd.load(application, application.getString(R.string.open_ads), new AdRequest.Builder().build(),
                Configuration.ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad)
                    {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                    }
                });
    }

    private void showAdIfAvailable()
    {
        if (isShowingAd)
        {
            return;
        }
        if (appOpenAd == null)
        {
            // Nothing is shown on this return; the ad loaded now waits for the next one.
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            @Override
            public void onAdDismissedFullScreenContent()
            {
                appOpenAd = null;
                isShowingAd = false;
                // Reloads at once so the next return to the foreground has an ad ready.
                fetchAd();
                if (currentActivity instanceof AdsListener)
                {
                    ((AdsListener) currentActivity).onAdDismiss();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
            {
                appOpenAd = null;
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent()
            {
                isShowingAd = true;
            }
        });
        // currentActivity was set by onActivityStarted just before this call, so the ad shows over
        // the activity now starting.
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity)
    {
        currentActivity = activity;
        // the app comes back to the foreground
        if (startedActivities++ == 0)
        {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity)
    {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity)
    {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity)
    {
    }

    /**
     * Lets the activity on screen continue its own flow once the ad is closed.
     */
    public interface AdsListener
    {
        void onAdDismiss();
    }
}
