package net.welvovio.callblocker.lite;

import android.app.PendingIntent;
import android.telephony.SmsManager;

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
}
