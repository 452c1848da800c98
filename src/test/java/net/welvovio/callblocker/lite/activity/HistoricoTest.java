/*
 * Checks the blocks history, the actions screen for one block, and the settings screen under
 * Robolectric. Rows are seeded directly through BloqueioEfetuadoAdapter, with a null textoSms for
 * a blocked call or text for a blocked message. The tests then read list rows through Telas.linha,
 * follow started Intents, and inspect toasts, dialogs and stored preferences. The history's filter
 * must persist, which the first test checks against a second instance of the screen.
 */
package net.welvovio.callblocker.lite.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;
import java.util.GregorianCalendar;

import net.welvovio.callblocker.lite.CallBlockerTestRunner;
import net.welvovio.callblocker.lite.Telas;
import net.welvovio.callblocker.lite.model.BloqueioEfetuado;
import net.welvovio.callblocker.lite.persistence.BloqueioEfetuadoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(CallBlockerTestRunner.class)
public class HistoricoTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final BloqueioEfetuadoAdapter bloqueios = new BloqueioEfetuadoAdapter(app);
	/**
	 * The same default preferences that the settings screen writes, so the test can read stored
	 * values directly.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Returns the new row's id narrowed to int, the form that the codigoContato extra uses.
	 */
	private int registar(String nome, String telefone, Date quando, String sms) {
		BloqueioEfetuado b = new BloqueioEfetuado();
		b.setNomeContato(nome);
		b.setTelefoneContato(telefone);
		b.setDataHora(quando);
		b.setTextoSms(sms);
		return (int) bloqueios.incluir(b);
	}

	private String texto(View linha, int id) {
		return ((TextView) linha.findViewById(id)).getText().toString();
	}

	/**
	 * Builds every row through the adapter to read its name, so rows off screen count too, in the
	 * adapter's order.
	 */
	private String[] nomes(ListView lista) {
		String[] nomes = new String[lista.getAdapter().getCount()];
		for (int i = 0; i < nomes.length; i++) {
			nomes[i] = texto(Telas.linha(lista, i), R.id.linhaNome);
		}
		return nomes;
	}

	@Test
	public void oHistoricoListaDoMaisNovoFiltraGuardandoOFiltroEApagaTudo() {
		// Calendar months count from 0, so month 11 shows as 12 in the formatted text; Ana, at
		// 09:05, is older than Bia, at 10:30.
		int ana = registar("Ana", "5551111", new GregorianCalendar(2026, 11, 16, 9, 5).getTime(), null);
		registar("Bia", "5552222", new GregorianCalendar(2026, 11, 16, 10, 30).getTime(), "Hi");

		ListaBloqueiosEfetuadosActivity historico = Telas.abrir(ListaBloqueiosEfetuadosActivity.class, null);
		ListView lista = historico.findViewById(R.id.listView1);
		// Bia, later both in time and in insertion, comes first.
		assertArrayEquals(new String[] { "Bia", "Ana" }, nomes(lista));
		View sms = Telas.linha(lista, 0);
		View chamada = Telas.linha(lista, 1);
		assertEquals("5552222", texto(sms, R.id.linhaTelefone));
		assertEquals("16/12/2026 10:30", texto(sms, R.id.linhaDataHora));
		assertEquals("Hi", texto(sms, R.id.linhaSMS));
		// A blocked message shows its text and the sms_bloqueado icon, while the call row below
		// hides that line and uses ligacao_bloqueada.
		assertEquals(View.VISIBLE, sms.findViewById(R.id.linhaSMS).getVisibility());
		assertEquals(R.drawable.sms_bloqueado, shadowOf(((ImageView) sms.findViewById(R.id.icone_linha)).getDrawable()).getCreatedFromResId());
		// dd/MM/yyyy HH:mm gives a zero-padded 24-hour time, so 9:05 shows as 09:05.
		assertEquals("16/12/2026 09:05", texto(chamada, R.id.linhaDataHora));
		assertEquals(View.GONE, chamada.findViewById(R.id.linhaSMS).getVisibility());
		assertEquals(R.drawable.ligacao_bloqueada, shadowOf(((ImageView) chamada.findViewById(R.id.icone_linha)).getDrawable()).getCreatedFromResId());

		// Long-pressing the call row at position 1 must pass Ana's record id on as codigoContato.
		lista.getOnItemLongClickListener().onItemLongClick(lista, chamada, 1, 1);
		EditarContatoBloqueiosActivity acoes = Telas.seguir(historico, EditarContatoBloqueiosActivity.class);
		assertEquals(ana, acoes.getIntent().getIntExtra("codigoContato", 0));

		// Menu item 0 keeps calls only, item 1 keeps messages only, and item 2 shows everything
		// again; the open list refreshes in place.
		shadowOf(historico).clickMenuItem(0);
		assertArrayEquals(new String[] { "Ana" }, nomes(lista));
		// A second instance opened after item 0 shows the same filter, so the choice is stored
		// rather than held only by the screen.
		ListaBloqueiosEfetuadosActivity reaberto = Telas.abrir(ListaBloqueiosEfetuadosActivity.class, null);
		assertArrayEquals(new String[] { "Ana" }, nomes((ListView) reaberto.findViewById(R.id.listView1)));
		shadowOf(historico).clickMenuItem(1);
		assertArrayEquals(new String[] { "Bia" }, nomes(lista));
		shadowOf(historico).clickMenuItem(2);
		assertArrayEquals(new String[] { "Bia", "Ana" }, nomes(lista));

		// Item 3 asks first; the positive answer deletes every record and empties the list.
		shadowOf(historico).clickMenuItem(3);
		AlertDialog pergunta = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.pergunta_deletar_tudo), shadowOf(pergunta).getMessage());
		pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the posted work so the toast and the refreshed adapter exist before the assertions.
		Telas.esperar();
		assertEquals(app.getString(R.string.excluido_tudo_sucesso), ShadowToast.getTextOfLatestToast());
		assertEquals(0, lista.getAdapter().getCount());
	}

	@Test
	public void asAcoesDoRegistoApagamLigamDeVoltaEEnviamSms() {
		int id = registar("Ana", "5551111", new Date(), null);
		Intent doRegisto = new Intent().putExtra("codigoContato", id);

		EditarContatoBloqueiosActivity ligar = Telas.abrir(EditarContatoBloqueiosActivity.class, doRegisto);
		Telas.clicar(ligar, R.id.buttonCallContact);
		// Calling back uses the record's number as a tel: Uri.
		assertEquals("tel:5551111", shadowOf(ligar).getNextStartedActivity().getDataString());

		EditarContatoBloqueiosActivity sms = Telas.abrir(EditarContatoBloqueiosActivity.class, doRegisto);
		Telas.clicar(sms, R.id.buttonSendMessageContact);
		EnviarSMSActivity envio = Telas.seguir(sms, EnviarSMSActivity.class);
		assertEquals("5551111", ((TextView) envio.findViewById(R.id.textViewPhoneNumber)).getText().toString());

		EditarContatoBloqueiosActivity apagar = Telas.abrir(EditarContatoBloqueiosActivity.class, doRegisto);
		Telas.clicar(apagar, R.id.buttonDelete);
		assertEquals(app.getString(R.string.excluido_sucesso), ShadowToast.getTextOfLatestToast());
		assertTrue(apagar.isFinishing());
		assertNull(bloqueios.buscaoPorId(id));

		EditarContatoBloqueiosActivity inexistente = Telas.abrir(EditarContatoBloqueiosActivity.class, doRegisto);
		// After deletion, the SMS button also refuses with contato_inexistente and starts nothing.
		Telas.clicar(inexistente, R.id.buttonSendMessageContact);
		assertEquals(app.getString(R.string.contato_inexistente), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(inexistente).getNextStartedActivity());
	}

	/**
	 * Clicks a preference by key as the screen would, and returns the Intent that the click
	 * started, or null if it started none.
	 */
	private Intent clicar(ConfiguracoesActivity config, String chave) {
		Preference entrada = config.findPreference(chave);
		entrada.performClick(config.getPreferenceScreen());
		return shadowOf(config).getNextStartedActivity();
	}

	@Test
	public void asDefinicoesNomeiamOModoDeBloqueioEEnviamAsAcoes() {
		ConfiguracoesActivity config = Telas.abrir(ConfiguracoesActivity.class, null);
		ListPreference modo = (ListPreference) config.findPreference("opcao_bloqueio");
		// Before any choice, the stored mode is "2" and the summary names it.
		assertEquals("2", prefs.getString("opcao_bloqueio", null));
		assertEquals("Answer and hang up", modo.getSummary());

		// setValue stores "1", and the summary follows, both on this screen and on a new instance.
		modo.setValue("1");
		assertEquals("Reject", modo.getSummary());
		assertEquals("Reject", ((ListPreference) Telas.abrir(ConfiguracoesActivity.class, null)
				.findPreference("opcao_bloqueio")).getSummary());

		// versaoPaga opens the paid package's store page, and outrosAplicativos opens a publisher
		// search.
		assertEquals("market://details?id=net.welvovio.callblocker.pro.activity", clicar(config, "versaoPaga").getDataString());
		assertEquals("market://search?q=pub:Exemplo Apps", clicar(config, "outrosAplicativos").getDataString());
		// enviarEmail starts an Intent whose EXTRA_INTENT wraps the ACTION_SEND message carrying
		// the support address.
		Intent email = clicar(config, "enviarEmail").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "suporte@example.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}
}
