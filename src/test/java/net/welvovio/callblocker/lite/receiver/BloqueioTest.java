/*
 * Exercises call and SMS blocking by sending PHONE_STATE and SMS_RECEIVED broadcasts to the
 * application. It checks the telephony actions and replies that ShadowTelefonia and ShadowEnvioSms
 * record, the blocked history, notifications and the ringer mode. It also checks whether a
 * lower-priority receiver still gets the SMS. Blocked contacts are stored with guardar and
 * phonebook entries through Aparelho, while shared preferences switch rules and modes. preparar
 * resets the shadows' static state before each test, and SMS broadcasts carry PDUs built by pdu.
 */
package net.welvovio.callblocker.lite.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.welvovio.callblocker.lite.Aparelho;
import net.welvovio.callblocker.lite.CallBlockerTestRunner;
import net.welvovio.callblocker.lite.ShadowEnvioSms;
import net.welvovio.callblocker.lite.ShadowTelefonia;
import net.welvovio.callblocker.lite.Telas;
import net.welvovio.callblocker.lite.activity.MenuActivity;
import net.welvovio.callblocker.lite.activity.R;
import net.welvovio.callblocker.lite.model.BloqueioEfetuado;
import net.welvovio.callblocker.lite.model.ContatoBloqueado;
import net.welvovio.callblocker.lite.persistence.BloqueioEfetuadoAdapter;
import net.welvovio.callblocker.lite.persistence.ContatoBloqueadoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(CallBlockerTestRunner.class)
public class BloqueioTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Read after a call to check that the blocker leaves the ringer as it found it.
	 */
	private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	private final Aparelho aparelho = Aparelho.instalar();
	/**
	 * Counts SMS_RECEIVED broadcasts that reach the priority-0 receiver; it stays unchanged when
	 * the broadcast is aborted before getting there.
	 */
	private int smsEntregues;

	@Before
	public void preparar() {
		// These are static and outlive the test instance, so without clearing them, actions and
		// messages from earlier tests would break the equality checks.
		ShadowTelefonia.acoes.clear();
		ShadowTelefonia.inacessivel = false;
		ShadowEnvioSms.enviadas.clear();
		// Vibrate is the known starting mode that the tests compare against after a call.
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		// An app of lower priority: it gets the SMS only when the blocker lets it through.
		IntentFilter filtro = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filtro.setPriority(0);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				smsEntregues++;
			}
		}, filtro);
	}

	/**
	 * call and sms are 1 to block that channel and 0 to let it through; autoSms is the reply text,
	 * or null for none.
	 */
	private void guardar(String nome, String telefone, int call, int sms, String autoSms) {
		ContatoBloqueado c = new ContatoBloqueado();
		c.setNomeContato(nome);
		c.setTelefoneContato(telefone);
		c.setBloquearCall(call);
		c.setBloquearSms(sms);
		c.setAutoSms(autoSms);
		new ContatoBloqueadoAdapter(app).incluir(c);
	}

	private void tocar(String numero) {
		// The number goes in as given, so a formatted one such as "555-1111" tests matching
		// against a stored "5551111".
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
				.putExtra("state", "RINGING").putExtra("incoming_number", numero));
		Telas.esperar();
	}

	private void receberSms(String remetente, String... partes) {
		Object[] pdus = new Object[partes.length];
		for (int i = 0; i < partes.length; i++) {
			pdus[i] = pdu(remetente, partes[i]);
		}
		// Sent ordered so that receivers run by priority and a higher one can abort before
		// smsEntregues counts. Each part is its own PDU in the pdus extra, as a multipart message
		// arrives.
		app.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus), null);
		Telas.esperar();
	}

	/** An SMS-DELIVER PDU (3GPP TS 23.040) from a national number, text in the GSM 7-bit alphabet. */
	private static byte[] pdu(String remetente, String texto) {
		// Digits are packed two to a byte, so an odd count gets an F pad: "5552222" becomes
		// "5552222F".
		String digitos = remetente.length() % 2 == 0 ? remetente : remetente + "F";
		// Seven bits per character, rounded up to whole bytes. For example, "Hi" needs (14+7)/8 =
		// 2 bytes and "Hello " needs 49/8 = 6.
		byte[] ud = new byte[(texto.length() * 7 + 7) / 8];
		for (int i = 0; i < texto.length(); i++) {
			// The char code is used directly as the septet, which matches the GSM default alphabet
			// for plain letters, digits and space, but not for every character.
			int septeto = texto.charAt(i), bit = i * 7;
			ud[bit / 8] |= (byte) (septeto << (bit % 8));
			// Only 8 - bit%8 bits fit in the current byte, so when bit%8 is 0 or 1 all seven fit;
			// otherwise the rest spills into the next byte. For i = 1, bit = 7: the septet's
			// lowest bit becomes the top bit of ud[0], and its other six bits go into ud[1].
			if (bit % 8 > 1) {
				ud[bit / 8 + 1] |= (byte) (septeto >> (8 - bit % 8));
			}
		}
		// Four bytes come before the address: SMSC length, first octet, digit count and address
		// type. Then come half the padded digits and 10 bytes for the protocol identifier, coding
		// scheme, the 7-byte block and user-data length, followed by the packed text.
		byte[] pdu = new byte[4 + digitos.length() / 2 + 10 + ud.length];
		int p = 0;
		pdu[p++] = 0x00; // no SMSC
		pdu[p++] = 0x04; // SMS-DELIVER, no more messages
		// The address length counts digits without the F pad, so it is 7 for "5552222".
		pdu[p++] = (byte) remetente.length();
		pdu[p++] = (byte) 0x81;
		for (int i = 0; i < digitos.length(); i += 2) {
			// Each pair is written low digit first: "55 52 22 2F" becomes 0x55, 0x25, 0x22, 0xF2.
			pdu[p++] = (byte) Integer.parseInt("" + digitos.charAt(i + 1) + digitos.charAt(i), 16);
		}
		// Skipping is enough because a new byte array starts zeroed.
		p += 2; // protocol identifier and data coding scheme: 0
		byte[] selo = { 0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00 };
		System.arraycopy(selo, 0, pdu, p, 7);
		p += 7;
		// User-data length counts characters (septets), not the packed bytes.
		pdu[p++] = (byte) texto.length();
		System.arraycopy(ud, 0, pdu, p, ud.length);
		return pdu;
	}

	private List<BloqueioEfetuado> historico() {
		List<BloqueioEfetuado> lista = new BloqueioEfetuadoAdapter(app).buscaListaBloqueioEfetuado(null);
		// A null from the adapter becomes an empty list, so size checks read 0 instead of
		// throwing.
		return lista == null ? Collections.<BloqueioEfetuado> emptyList() : lista;
	}

	private List<Notification> notificacoes() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private void assertNadaBloqueado() {
		// An empty action list, no history and no notification together mean the blocker did
		// nothing visible.
		assertEquals(Collections.emptyList(), ShadowTelefonia.acoes);
		assertEquals(0, historico().size());
		assertEquals(0, notificacoes().size());
	}

	@Test
	public void umaChamadaBloqueadaAtendeDesligaRegistaENotifica() throws Exception {
		// With no opcao_bloqueio stored, the call is expected to be answered and then ended. The
		// history keeps the number as it rang, "555-1111", not as stored.
		guardar("Ana", "5551111", 1, 0, null);

		tocar("555-1111");

		assertEquals(Arrays.asList("answerRingingCall", "endCall"), ShadowTelefonia.acoes);
		BloqueioEfetuado bloqueio = historico().get(0);
		assertEquals("Ana", bloqueio.getNomeContato());
		assertEquals("555-1111", bloqueio.getTelefoneContato());
		assertNull(bloqueio.getTextoSms());
		// No reply goes out because the contact has no auto SMS.
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertEquals(Collections.emptyList(), ShadowEnvioSms.enviadas);

		Notification notificacao = notificacoes().get(0);
		assertEquals(app.getString(R.string.notificacao_call_blocked), notificacao.tickerText);
		assertTrue(notificacao.extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith(" 555-1111"));
		// Sending the notification's PendingIntent must start MenuActivity.
		notificacao.contentIntent.send();
		Telas.esperar();
		assertEquals(MenuActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void oModoRejeitarSoDesligaEORespondeComOSmsAutomatico() {
		// The 170-character reply is sent in two parts: 156 characters plus "...", then "..." plus
		// the remaining 14. Each part is recorded as "number: text".
		String resposta = new String(new char[170]).replace('\0', 'r');
		guardar("Ana", "5551111", 1, 0, resposta);
		// Option "1" is expected to end the call without answering it first.
		prefs.edit().putString("opcao_bloqueio", "1").commit();

		tocar("5551111");

		assertEquals(Arrays.asList("endCall"), ShadowTelefonia.acoes);
		assertEquals(Arrays.asList("5551111: " + resposta.substring(0, 156) + "...",
				"5551111: ..." + resposta.substring(156)), ShadowEnvioSms.enviadas);
	}

	@Test
	public void asOpcoesDeTodasEDeForaDaAgendaBloqueiamComoDesconhecido() {
		aparelho.contato("Bia", "5552222");
		// With config_agenda_call, a phonebook number rings through and an unknown one is blocked
		// under the desconhecido name. Switching to config_inco_call then blocks the phonebook
		// number too, giving two history rows, both ended without answering.
		prefs.edit().putBoolean("config_agenda_call", true).putString("opcao_bloqueio", "1").commit();

		tocar("5552222");
		assertEquals(0, historico().size());

		tocar("5559999");
		assertEquals(app.getString(R.string.desconhecido), historico().get(0).getNomeContato());

		prefs.edit().putBoolean("config_agenda_call", false).putBoolean("config_inco_call", true).commit();
		tocar("5552222");
		assertEquals(2, historico().size());
		assertEquals(Arrays.asList("endCall", "endCall"), ShadowTelefonia.acoes);
	}

	@Test
	public void semBloqueioOuSoParaSmsAChamadaPassa() {
		// A contact blocked for SMS only does not stop a call, and with config_bloqueio false even
		// a call-blocked contact gets through.
		guardar("Ana", "5551111", 0, 1, null);
		tocar("5551111");
		assertNadaBloqueado();

		guardar("Bia", "5552222", 1, 0, null);
		prefs.edit().putBoolean("config_bloqueio", false).commit();
		tocar("5552222");
		assertNadaBloqueado();
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
	}

	@Test
	public void semAcessoATelefoniaAChamadaTocaENadaERegistado() {
		guardar("Ana", "5551111", 1, 0, "Ocupado");
		// With telephony unreachable, nothing is recorded and no auto reply goes out, even though
		// the contact has one.
		ShadowTelefonia.inacessivel = true;

		tocar("5551111");

		assertNadaBloqueado();
		assertEquals(Collections.emptyList(), ShadowEnvioSms.enviadas);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
	}

	@Test
	public void semNotificacaoQuandoConfigNotificacao() {
		guardar("Ana", "5551111", 1, 0, null);
		// config_notificacao true suppresses the notification while the block is still written to
		// history.
		prefs.edit().putBoolean("config_notificacao", true).putString("opcao_bloqueio", "1").commit();

		tocar("5551111");

		assertEquals(1, historico().size());
		assertEquals(0, notificacoes().size());
	}

	@Test
	public void umSmsBloqueadoEAbortadoERegistadoComOTextoInteiro() {
		guardar("Bia", "5552222", 0, 1, null);

		// Both parts travel in one broadcast; the record holds their texts joined in order, and
		// the low-priority receiver never sees it.
		receberSms("5552222", "Hello ", "world");

		assertEquals(0, smsEntregues);
		BloqueioEfetuado bloqueio = historico().get(0);
		assertEquals("Bia", bloqueio.getNomeContato());
		assertEquals("5552222", bloqueio.getTelefoneContato());
		assertEquals("Hello world", bloqueio.getTextoSms());
		assertEquals(app.getString(R.string.notificacao_sms_blocked), notificacoes().get(0).tickerText);
		assertEquals(Collections.emptyList(), ShadowTelefonia.acoes);
	}

	@Test
	public void asOpcoesDeSmsBloqueiamForaDaAgendaOuTodos() {
		aparelho.contato("Ana", "5551111");
		// config_agenda_sms blocks senders missing from the phonebook and delivers the rest.
		// config_inco_sms then blocks Ana as well, so three messages give one delivery and two
		// history rows.
		prefs.edit().putBoolean("config_agenda_sms", true).commit();

		receberSms("5551111", "Hi");
		assertEquals(1, smsEntregues);
		receberSms("5559999", "Promo");
		assertEquals(1, smsEntregues);

		prefs.edit().putBoolean("config_agenda_sms", false).putBoolean("config_inco_sms", true).commit();
		receberSms("5551111", "Hi again");
		assertEquals(1, smsEntregues);
		assertEquals(2, historico().size());
		assertEquals(app.getString(R.string.desconhecido), historico().get(1).getNomeContato());
	}

	@Test
	public void comOProInstaladoNadaAcontece() {
		guardar("Ana", "5551111", 1, 1, null);
		// With a package of this name installed, both the call and the SMS pass untouched, even
		// for a contact blocked on both channels.
		PackageInfo pro = new PackageInfo();
		pro.packageName = "net.welvovio.callblocker.pro.activity";
		shadowOf(app.getPackageManager()).installPackage(pro);

		tocar("5551111");
		receberSms("5551111", "Hi");

		assertNadaBloqueado();
		assertEquals(1, smsEntregues);
	}
}
