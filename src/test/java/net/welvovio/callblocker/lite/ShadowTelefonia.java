package net.welvovio.callblocker.lite;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The telephony device that Robolectric lacks: getITelephony hands out a stand-in that records
 * what the app asks of the ringing call, in order.
 */
@Implements(TelephonyManager.class)
public class ShadowTelefonia extends ShadowTelephonyManager {

	public static final List<String> acoes = new ArrayList<String>();

	/** Set, the hidden service cannot be reached, as on a device that refuses it. */
	public static boolean inacessivel;

	@Implementation
	protected static ITelephony getITelephony() {
		if (inacessivel) {
			throw new SecurityException("getITelephony");
		}
		return new ITelephony() {
			public void endCall() {
				acoes.add("endCall");
			}

			public void answerRingingCall() {
				acoes.add("answerRingingCall");
			}
		};
	}
}
