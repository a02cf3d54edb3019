// Stand-in for Google Mobile Ads (not served by a registry here): an ad that failed to show.
package com.google.android.gms.ads;

public class AdError
{
}
