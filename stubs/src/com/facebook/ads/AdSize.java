// Stand-in for Facebook Audience Network's banner AdSize.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, RECTANGLE_HEIGHT_250
}
