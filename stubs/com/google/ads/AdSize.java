/*
 * Stand-in for the ad SDK's banner size, as the app's screens call it. The ad service is not
 * part of this build.
 */
package com.google.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
}
