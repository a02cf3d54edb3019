// Stand-in for Google's User Messaging Platform (not served by a registry here): a consent error.
package com.google.android.ump;

public class FormError
{
}
