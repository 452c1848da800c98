/*
 * Maps a one-based numeric code string to its label in the bloqueio string array, returning null
 * when the code is null.
 */
package net.welvovio.callblocker.lite.util;

import android.content.Context;

import net.welvovio.callblocker.lite.activity.R;

public final class CodeArray {

	public static String getNomeOpcaoBloqueio(String codigo, Context c) {
		String[] tempArray = c.getResources().getStringArray(R.array.bloqueio);
		String retorno = null;
		if(codigo != null) {
			// Codes are one-based, so "1" reads index 0; non-numeric or out-of-range codes throw.
			retorno = tempArray[Integer.valueOf(codigo) - 1];
		}
		return retorno;
	}
}
