// Stand-in for Facebook Audience Network's AdSize (not served): only the 50dp banner.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
