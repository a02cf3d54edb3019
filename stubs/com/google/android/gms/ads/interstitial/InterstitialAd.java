// Stand-in for Google Mobile Ads (not served by a registry here): the interstitial ad. Only a test sets fill.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd
{
    public static boolean fill = false;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback)
    {
        // Ignores the unit id, which Google's SDK loads by; only fill decides here.
        answer(fill, new InterstitialAd(), callback);
    }
}
