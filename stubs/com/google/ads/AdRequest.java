/*
 * Stand-in for the ad SDK's request, as the app's screens call it. It asks for nothing.
 */
package com.google.ads;

public class AdRequest {
}
