package net.welvovio.callblocker.lite.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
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

/**
 * Handles phone-state broadcasts. The ringer is silenced as soon as one arrives, so a call that
 * will be blocked does not ring first. The saved mode in modoAtual is restored after the checks.
 */
@SuppressWarnings("deprecation")
public class CallReceiver extends BroadcastReceiver {
	private IBloqueioEfetuadoAdapter bloqueioEfetuadoAdapter;
	private IContatoBloqueadoAdapter contatoBloqueadoAdapter;
	private ITelephony telephonyService;
	private static String REJEITAR = "1";
	private static String DESLIGAR_NA_CARA = "2";
	private AudioManager am;
	private int modoAtual;
	private String nomeLigando = "";
	private String autoSms = "";
	private TelephonyManager tm;

	// Recebe informacao do estado do dispositivo
	private void getTeleService(Context context) {
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			Log.v("PhoneCall", "Get getTeleService...");
			// Classe do TelephonyManager.
			Class<?> c = Class.forName(tm.getClass().getName());
			// Pega gerenciado de telefongia.
			Method m = c.getDeclaredMethod("getITelephony");
			// Configurar acessibilidade.
			m.setAccessible(true);
			// getITelephony is a hidden method, so it is reached by reflection. If any step fails,
			// telephonyService stays null and bloquearLigacao leaves the call alone.
			telephonyService = (ITelephony) m.invoke(tm);
		} catch (Exception e) {
			// Relies on am and modoAtual being set in onReceive before this method is called.
			// Otherwise the ringer would stay silent after a failure.
			am.setRingerMode(modoAtual);
			e.printStackTrace();
			Log.e("PhoneCall", "FATAL ERROR: could not connect to telephony subsystem");
			Log.e("PhoneCall", "Exception object: " + e);
		}
	}

	// Envia um SMS automatico baseado no conteudo mostrado.
	private void enviarSMS(String numTelefone, String message, Context contextLocal) {
		// 160 characters is the single-SMS limit. A longer text is sent as 156 characters plus
		// "..." (159), then "..." plus the rest. For example, 200 characters gives 159 and 47.
		// divideMessage splits any text that one SMS cannot hold, such as a long remainder or
		// characters outside the basic alphabet.
		if (message.length() <= 160) {
			PendingIntent pi = PendingIntent.getActivity(contextLocal, 0,
					new Intent(contextLocal, CallReceiver.class), 0);
			SmsManager sms = SmsManager.getDefault();
			for (String parte : sms.divideMessage(message)) {
				sms.sendTextMessage(numTelefone, null, parte, pi, null);
			}
		} else if (message.length() > 160) {
			PendingIntent pi = PendingIntent.getActivity(contextLocal, 0,
					new Intent(contextLocal, CallReceiver.class), 0);
			SmsManager sms = SmsManager.getDefault();
			for (String parte : sms.divideMessage(message.substring(0, 156) + "...")) {
				sms.sendTextMessage(numTelefone, null, parte, pi, null);
			}
			for (String parte : sms.divideMessage("..." + message.substring(156))) {
				sms.sendTextMessage(numTelefone, null, parte, pi, null);
			}
		}
	}

	// Retorna true caso o numero especificado seja um numero que está bloqueado para liagar e false caso não esteja.
	private boolean numeroBloqueado(String numeroLigando, Context context) {
		boolean retorno = false;
		contatoBloqueadoAdapter = new ContatoBloqueadoAdapter(context);
		List<ContatoBloqueado> lista = contatoBloqueadoAdapter
				.buscaoListaContatoBloqueadoPorTipoBloqueio("CALL");

		if (lista != null) {
			for (ContatoBloqueado cb : lista) {
				// PhoneNumberUtils.compare tolerates formatting differences. The first match wins,
				// and it also sets nomeLigando and autoSms, which bloquearLigacao later records
				// and uses.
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

	// Verifica se o pacote passado do Pro para checar se o mesmo esta instalado.
	protected boolean appInstalledOrNot(String uri, Context c) {
		PackageManager pm = c.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return app_installed;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The receiver does nothing at all while the named package is installed.
		if (!appInstalledOrNot("net.welvovio.callblocker.pro.activity", context)) {
			// Name recorded in the history when the number matches no blocked contact.
			nomeLigando = (String) context.getText(R.string.desconhecido);
			am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			modoAtual = am.getRingerMode();
			// Silenced before the preference and state checks. modoAtual holds the mode to put
			// back.
			am.setRingerMode(AudioManager.RINGER_MODE_SILENT);

			// Pega as configuracoes da caixa preferencia
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Verifica se tem bloqueio de ligacao.
			boolean cb = prefs.getBoolean("config_bloqueio", true);
			if (cb == false) {
				am.setRingerMode(modoAtual);
			} else {
				Bundle b = intent.getExtras();

				if (b != null) {
					String state = b.getString("state");

					// Verifica se o intent e o estado de telefone e se o telefone esta realmente tocando.
					if (intent.getAction().equals("android.intent.action.PHONE_STATE") && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
						getTeleService(context);

						// Pegar o numero da chamada recebida.
						String numeroLigando = b.getString("incoming_number");
						boolean cic = prefs.getBoolean("config_inco_call", false);
						boolean cac = prefs.getBoolean("config_agenda_call", false);

						// Verifica se o numero esta bloqueado.
						if (numeroBloqueado(numeroLigando, context) == true) {
							bloquearLigacao(context, numeroLigando);
						} else if (cic == true) {
							bloquearLigacao(context, numeroLigando);
						} else if (cac == true) {
							if (!UtilCallBlocker.contatoExisteNaAgenda(context, numeroLigando)) {
								bloquearLigacao(context, numeroLigando);
							}
						}
					}
					am.setRingerMode(modoAtual);
				}
			}
		}
	}

	// Efetua o bloqueio da ligacao com suas notificacoes e historicos.
	private void bloquearLigacao(Context context, String numeroLigando) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Mode "1" rejects the call. The default "2" answers and then hangs up.
		String modo = prefs.getString("opcao_bloqueio", "2");

		// Without the telephony service the call cannot be ended: it rings and nothing is recorded.
		if (telephonyService == null) {
			return;
		}

		if (REJEITAR.equalsIgnoreCase(modo)) {
			telephonyService.endCall();
		} else if (DESLIGAR_NA_CARA.equalsIgnoreCase(modo)) {
			telephonyService.answerRingingCall();

			try {
				// Gives the answer time to take effect before endCall.
				Thread.sleep(800L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			telephonyService.endCall();
		}

		bloqueioEfetuadoAdapter = new BloqueioEfetuadoAdapter(context);
		BloqueioEfetuado bloqueioEfetuado = new BloqueioEfetuado();

		bloqueioEfetuado.setDataHora(new Date());
		bloqueioEfetuado.setNomeContato(nomeLigando);
		bloqueioEfetuado.setTelefoneContato(numeroLigando);
		// Calls carry no message text, so the history entry stores null.
		bloqueioEfetuado.setTextoSms(null);

		bloqueioEfetuadoAdapter.incluir(bloqueioEfetuado);

		// autoSms only comes from a matched block-list entry.
		if (autoSms != null && !autoSms.equalsIgnoreCase("")) {
			enviarSMS(numeroLigando, autoSms, context);
		}

		Notificacao.enviar(context, pegarString(R.string.notificacao_call_blocked, context),
				pegarString(R.string.notificacao_blocked_call, context) + " " + numeroLigando, pegarString(R.string.notificacao_cliquedetalhes, context));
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
