/*
 * Stand-in for the platform's hidden telephony interface, as this app's CallReceiver calls it.
 * SDK 35 no longer declares these two methods; a device implements them, and under Robolectric
 * the tests hand in an implementation.
 */
package com.android.internal.telephony;

public interface ITelephony {

	void endCall();

	void answerRingingCall();
}
