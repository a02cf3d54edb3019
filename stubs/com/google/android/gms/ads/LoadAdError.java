// Stand-in for Google Mobile Ads (not served by a registry here): an ad that failed to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError
{
}
