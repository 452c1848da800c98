/*
 * Handles each incoming SMS broadcast, but only when the Pro package is not installed and the
 * "config_bloqueio" preference is on. onReceive rebuilds the sender and full text from the PDUs,
 * then blocks when the sender is on the SMS block list, when all SMS are blocked, or when the
 * sender is not in the contacts and that option is set. bloquearSMS then stops the broadcast,
 * saves a block record, may send an automatic reply and shows a notification. The nomeLigando and
 * autoSms fields carry the matched contact's data from numeroBloqueado to bloquearSMS, so
 * numeroBloqueado must run first.
 */
package net.welvovio.callblocker.lite.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.widget.Toast;

import java.util.Date;
import java.util.List;

import net.welvovio.callblocker.lite.activity.R;
import net.welvovio.callblocker.lite.model.BloqueioEfetuado;
import net.welvovio.callblocker.lite.model.ContatoBloqueado;
import net.welvovio.callblocker.lite.persistence.BloqueioEfetuadoAdapter;
import net.welvovio.callblocker.lite.persistence.ContatoBloqueadoAdapter;
import net.welvovio.callblocker.lite.persistence.IBloqueioEfetuadoAdapter;
import net.welvovio.callblocker.lite.persistence.IContatoBloqueadoAdapter;
import net.welvovio.callblocker.lite.util.Notificacao;
import net.welvovio.callblocker.lite.util.UtilCallBlocker;

@SuppressWarnings("deprecation")
public class SmsReceiver extends BroadcastReceiver {
	private IBloqueioEfetuadoAdapter bloqueioEfetuadoAdapter;
	private IContatoBloqueadoAdapter contatoBloqueadoAdapter;
	/**
	 * Set to the "unknown" text at the start of every onReceive, and replaced with the contact's
	 * name only when numeroBloqueado finds a match.
	 */
	private String nomeLigando = "";
	/**
	 * Only numeroBloqueado sets this, and only on a match. When the sender is not on the list, it
	 * keeps whatever value it already had.
	 */
	private String autoSms = "";

	// Esta verificando se o numero esta bloqueado para receber sms.
	private boolean numeroBloqueado(String numeroLigando, Context context) {
		boolean retorno = false;
		contatoBloqueadoAdapter = new ContatoBloqueadoAdapter(context);
		// Only entries whose block type is "SMS" are checked, so numbers blocked just for calls do
		// not match here.
		List<ContatoBloqueado> lista = contatoBloqueadoAdapter.buscaoListaContatoBloqueadoPorTipoBloqueio("SMS");

		if (lista != null) {
			for (ContatoBloqueado cb : lista) {
				// The comparison is loose, so the same number written in different formats can
				// still match. The first match wins because of the break.
				if (PhoneNumberUtils.compare(numeroLigando, cb.getTelefoneContato())) {
					nomeLigando = cb.getNomeContato();
					autoSms = cb.getAutoSms();
					retorno = true;
					break;
				}
			}
		}

		return retorno;
	}

	// Envia um SMS automatico de resposta.
	private void enviarSMS(String numTelefone, String message, Context contextLocal) {
		// Same split as for calls. Over 160 characters, the first part is 156 characters plus
		// "...", and the second part is "..." plus the rest, in as many SMS as it needs.
		if (message.length() <= 160) {
			PendingIntent pi = PendingIntent.getActivity(contextLocal, 0,
					new Intent(contextLocal, SmsReceiver.class), 0);
			SmsManager sms = SmsManager.getDefault();
			for (String parte : sms.divideMessage(message)) {
				sms.sendTextMessage(numTelefone, null, parte, pi, null);
			}
		} else if (message.length() > 160) {
			PendingIntent pi = PendingIntent.getActivity(contextLocal, 0,
					new Intent(contextLocal, SmsReceiver.class), 0);
			SmsManager sms = SmsManager.getDefault();
			// Example: a 300-character text gives a first part of 156 + 3 = 159 characters and a
			// second part of 3 + 144 = 147. A text of exactly 160 characters takes the first
			// branch and is sent whole.
			for (String parte : sms.divideMessage(message.substring(0, 156) + "...")) {
				sms.sendTextMessage(numTelefone, null, parte, pi, null);
			}
			for (String parte : sms.divideMessage("..." + message.substring(156))) {
				sms.sendTextMessage(numTelefone, null, parte, pi, null);
			}
		}
	}

	// Verifica se o pacote passado do Pro para checar se o mesmo esta instalado.
	protected boolean appInstalledOrNot(String uri, Context c) {
		PackageManager pm = c.getPackageManager();
		boolean app_installed = false;
		try {
			// If the package is missing this throws NameNotFoundException, so app_installed stays
			// false.
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return app_installed;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// When the Pro package is installed, the whole receiver does nothing.
		if (!appInstalledOrNot("net.welvovio.callblocker.pro.activity", context)) {
			nomeLigando = (String) context.getText(R.string.desconhecido);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// The default is true, so blocking is on until the user turns it off.
			boolean cb = prefs.getBoolean("config_bloqueio", true);

			if (cb == true) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// A long SMS can arrive as several PDUs. Their bodies are joined in order, and
					// the sender kept is the one read from the last PDU.
					Object[] pdus = (Object[]) bundle.get("pdus");
					SmsMessage[] msgs = new SmsMessage[pdus.length];
					String numeroLigando = "";
					String mensagem = "";

					for (int i = 0; i < msgs.length; i++) {
						msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
						numeroLigando = msgs[i].getOriginatingAddress();
						mensagem += msgs[i].getMessageBody().toString();
					}

					boolean cis = prefs.getBoolean("config_inco_sms", false);
					boolean cas = prefs.getBoolean("config_agenda_sms", false);

					// The list is checked first so that a listed sender's name and reply text are
					// used, even when the block-all or not-in-contacts options are also on.
					if (numeroBloqueado(numeroLigando, context)) {
						bloquearSMS(context, numeroLigando, mensagem);
						return;
					} else if (cis) {
						bloquearSMS(context, numeroLigando, mensagem);
						return;
					} else if (cas) {
						if (!UtilCallBlocker.contatoExisteNaAgenda(context, numeroLigando)) {
							bloquearSMS(context, numeroLigando, mensagem);
						}
					}
				}
			}
		}
	}

	// Efetua o bloqueio da mensagem recebida pelo celular e executa sua notificacao.
	private void bloquearSMS(Context context, String numeroLigando, String mensagem) {
		// This runs first, so receivers of lower priority in the ordered SMS broadcast never get
		// the message.
		abortBroadcast();
		bloqueioEfetuadoAdapter = new BloqueioEfetuadoAdapter(context);
		BloqueioEfetuado bloqueioEfetuado = new BloqueioEfetuado();

		bloqueioEfetuado.setDataHora(new Date());
		bloqueioEfetuado.setNomeContato(nomeLigando);
		bloqueioEfetuado.setTelefoneContato(numeroLigando);
		// Unlike call blocks, the record keeps the full message text.
		bloqueioEfetuado.setTextoSms(mensagem);
		bloqueioEfetuadoAdapter.incluir(bloqueioEfetuado);

		if (autoSms != null && !autoSms.equalsIgnoreCase("")) {
			enviarSMS(numeroLigando, autoSms, context);
		}

		Notificacao.enviar(context, pegarString(R.string.notificacao_sms_blocked, context),
				pegarString(R.string.notificacao_blocked_sms, context) + " " + numeroLigando, pegarString(R.string.notificacao_cliquedetalhes, context));
	}

	// Recebe a referencia e passa para string.
	private String pegarString(int cs, Context c) {
		return (String) c.getText(cs);
	}

	// Exibe mensagem Toast na tela.
	@SuppressWarnings("unused")
	private void fraseTela(String frase, Context c) {
		Toast t = Toast.makeText(c, frase, Toast.LENGTH_LONG);
		t.show();
	}
}
