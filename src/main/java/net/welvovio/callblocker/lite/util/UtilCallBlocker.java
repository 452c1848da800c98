package net.welvovio.callblocker.lite.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UtilCallBlocker {

	/**
	 * True when some phonebook number matches, compared loosely as elsewhere in the app.
	 */
	public static boolean contatoExisteNaAgenda(Context context, String numero) {
		return nomeNaAgenda(context, numero) != null;
	}

	/**
	 * The phonebook name of the number, or padrao when no phonebook number matches.
	 */
	public static String getContactDisplayNameByNumber(String padrao, Context context, String numero) {
		String nome = nomeNaAgenda(context, numero);
		return nome != null ? nome : padrao;
	}

	public static String dateToString(Date data) {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(data);
	}

	// Name of the first phonebook entry whose number matches, or null.
	private static String nomeNaAgenda(Context context, String numero) {
		String retorno = null;
		Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, null);
		if (c != null) {
			while (retorno == null && c.moveToNext()) {
				if (PhoneNumberUtils.compare(numero, c.getString(1))) {
					retorno = c.getString(0);
				}
			}
			c.close();
		}
		return retorno;
	}
}
