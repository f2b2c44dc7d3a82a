/* Stand-in for Crashlytics (not served here): the kit App hands to Fabric. */
package com.crashlytics.android;

public class Crashlytics {
}
