package net.welvovio.callblocker.lite;

import android.app.PendingIntent;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Keeps every text message the app sends, "number: text", where Robolectric keeps the last one.
 */
@Implements(SmsManager.class)
public class ShadowEnvioSms extends ShadowSmsManager {

	public static final List<String> enviadas = new ArrayList<String>();

	@Implementation
	@Override
	protected void sendTextMessage(String destino, String scAddress, String texto, PendingIntent sent, PendingIntent delivery) {
		enviadas.add(destino + ": " + texto);
		super.sendTextMessage(destino, scAddress, texto, sent, delivery);
	}

	/** The SIM that a device has, so that the platform's own divideMessage can run. */
	@Implementation
	protected int getSubscriptionId() {
		return SubscriptionManager.getDefaultSmsSubscriptionId();
	}
}
