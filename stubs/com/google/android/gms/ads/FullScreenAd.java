// Stand-in for Google Mobile Ads (not served by a registry here): what the app-open and interstitial ads share.
// A load answers "no fill" on the main looper unless the test asked for a loaded ad; show() reports shown at once
// and dismissed a second later on the main looper.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd
{
    private FullScreenContentCallback fullScreenContentCallback;

    protected static <T> void answer(boolean fill, T ad, AdLoadCallback<T> callback)
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill)
            {
                callback.onAdLoaded(ad);
            }
            else
            {
                callback.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback()
    {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity)
    {
        fullScreenContentCallback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).postDelayed(fullScreenContentCallback::onAdDismissedFullScreenContent, 1000);
    }
}
