/*
 * Drives the three import screens, for phonebook, call log and SMS inbox, against device data
 * seeded through Aparelho. Each test seeds data, opens a screen and polls with carregar until the
 * list has an adapter. It then checks rows with assertLinha and taps one with tocar, which must
 * pass its name and number to IncluirContatoActivity. An empty source must show a toast and close.
 * The last test holds the loads on the device's latch while the screen restarts.
 */
package net.welvovio.callblocker.lite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import net.welvovio.callblocker.lite.Aparelho;
import net.welvovio.callblocker.lite.CallBlockerTestRunner;
import net.welvovio.callblocker.lite.Telas;
import net.welvovio.callblocker.lite.model.ContatoBloqueado;
import net.welvovio.callblocker.lite.persistence.ContatoBloqueadoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(CallBlockerTestRunner.class)
public class ImportarTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for each test method, so Aparelho.instalar runs once per test,
	 * before any seeding.
	 */
	private final Aparelho aparelho = Aparelho.instalar();

	/** Opens the import screen and waits for its loader thread to hand the list over. */
	private ListView carregar(Activity tela) throws InterruptedException {
		ListView lista = tela.findViewById(R.id.listView1);
		// Bounded at 500 passes with a 10 ms sleep, roughly five seconds plus the time in
		// Telas.esperar. The list is returned whether or not an adapter arrived, so a missing
		// adapter shows up in the caller's checks rather than here.
		for (int i = 0; i < 500 && lista.getAdapter() == null; i++) {
			Thread.sleep(10);
			Telas.esperar();
		}
		return lista;
	}

	private boolean avisoAberto() {
		// Dialogs that were shown and have since closed are skipped, so this reads false once
		// every shown dialog is dismissed, or when none was shown.
		for (Dialog aviso : ShadowDialog.getShownDialogs()) {
			if (aviso.isShowing()) {
				return true;
			}
		}
		return false;
	}

	private String texto(View linha, int id) {
		return ((TextView) linha.findViewById(id)).getText().toString();
	}

	private void assertLinha(ListView lista, int posicao, String nome, String telefone, String sms) {
		View linha = Telas.linha(lista, posicao);
		assertEquals(nome, texto(linha, R.id.linhaNome));
		assertEquals(telefone, texto(linha, R.id.linhaTelefone));
		// A null sms means the row must hide its SMS table (GONE). A non-null one means the table
		// is visible and its text equals sms, which is how inbox rows differ from the other two
		// screens.
		assertEquals(sms == null ? View.GONE : View.VISIBLE, linha.findViewById(R.id.tableSMS).getVisibility());
		if (sms != null) {
			assertEquals(sms, texto(linha, R.id.linhaSMS));
		}
	}

	/** Taps the row: the form opens filled with it, as a new contact, and the import screen closes. */
	private IncluirContatoActivity tocar(Activity tela, ListView lista, int posicao, String nome, String telefone) {
		lista.performItemClick(Telas.linha(lista, posicao), posicao, posicao);
		// Finishing is checked right after the click, before the started form is followed, so the
		// import screen must close as part of the tap itself.
		assertTrue(tela.isFinishing());
		IncluirContatoActivity form = Telas.seguir(tela, IncluirContatoActivity.class);
		assertFalse(form.getIntent().hasExtra("codigoContato"));
		assertEquals(nome, ((EditText) form.findViewById(R.id.nome)).getText().toString());
		assertEquals(telefone, ((EditText) form.findViewById(R.id.telefone)).getText().toString());
		return form;
	}

	@Test
	public void aAgendaListaCadaNumeroDosContatosComNomeEOToqueGuardaUm() throws Exception {
		// Caio has no number and the blank-named entry has one, yet neither is expected in the
		// list. Bia is seeded before Ana but listed after her, and Ana's two numbers give two
		// rows.
		aparelho.contato("Bia", "5553333").contato("Ana", "5551111", "5552222")
				.contato("Caio").contato(" ", "5554444");

		AgendaActivity agenda = Telas.abrir(AgendaActivity.class, null);
		ListView lista = carregar(agenda);

		assertEquals(3, lista.getAdapter().getCount());
		assertLinha(lista, 0, "Ana", "5551111", null);
		assertLinha(lista, 1, "Ana", "5552222", null);
		assertLinha(lista, 2, "Bia", "5553333", null);

		// Row 1 is Ana's second number, so the saved contact shows the form took the tapped row
		// and not just the first row for that name.
		IncluirContatoActivity form = tocar(agenda, lista, 1, "Ana", "5552222");
		Telas.clicar(form, R.id.botaoSalvar);
		ContatoBloqueado salvo = new ContatoBloqueadoAdapter(app).buscaoListaContatoBloqueado().get(0);
		assertEquals("Ana", salvo.getNomeContato());
		assertEquals("5552222", salvo.getTelefoneContato());
	}

	@Test
	public void oRegistoDeChamadasListaDoMaisNovoComONomeDaAgendaOuDesconhecido() throws Exception {
		// The phonebook holds "+55 555-1111" while the call is logged as "5551111", and the test
		// expects them to match. The call at 2000 is expected above the one at 1000.
		aparelho.contato("Ana", "+55 555-1111").ligacao("5551111", 1000).ligacao("5559999", 2000);

		LigacaoActivity ligacoes = Telas.abrir(LigacaoActivity.class, null);
		ListView lista = carregar(ligacoes);

		assertEquals(2, lista.getAdapter().getCount());
		assertLinha(lista, 0, app.getString(R.string.desconhecido), "5559999", null);
		assertLinha(lista, 1, "Ana", "5551111", null);
		tocar(ligacoes, lista, 1, "Ana", "5551111");
	}

	@Test
	public void aCaixaDeSmsListaOsRemetentesComOTexto() throws Exception {
		aparelho.contato("Ana", "5551111").sms("5551111", "Hello there").sms("5557777", "Promo");

		SmsActivity sms = Telas.abrir(SmsActivity.class, null);
		ListView lista = carregar(sms);

		assertEquals(2, lista.getAdapter().getCount());
		assertLinha(lista, 0, "Ana", "5551111", "Hello there");
		assertLinha(lista, 1, app.getString(R.string.desconhecido), "5557777", "Promo");
		// Tapping the unknown sender passes the desconhecido string itself as the name.
		tocar(sms, lista, 1, app.getString(R.string.desconhecido), "5557777");
	}

	@Test
	public void umaFonteVaziaAvisaEFecha() throws Exception {
		Class<?>[] telas = { AgendaActivity.class, LigacaoActivity.class, SmsActivity.class };
		// Kept index for index with telas, so each screen, given no data of its kind, must show
		// its own message as the latest toast.
		int[] avisos = { R.string.contatosvazio, R.string.contatoscall, R.string.contatossms };
		for (int i = 0; i < telas.length; i++) {
			Activity tela = Telas.abrir(telas[i].asSubclass(Activity.class), null);
			carregar(tela);
			assertEquals(app.getString(avisos[i]), ShadowToast.getTextOfLatestToast());
			assertTrue(tela.isFinishing());
		}
	}

	@Test
	public void aoVoltarAoEcraDuranteACargaOToqueUsaALinhaMostradaEOsAvisosFecham() throws Exception {
		aparelho.contato("Ana", "5551111").ligacao("5551111", 1000).sms("5551111", "Oi");
		Class<?>[] telas = { AgendaActivity.class, LigacaoActivity.class, SmsActivity.class };
		for (Class<?> classe : telas) {
			// Built through a controller instead of Telas.abrir so the test can step the lifecycle
			// by hand.
			ActivityController<? extends Activity> tela = Robolectric.buildActivity(classe.asSubclass(Activity.class)).setup();
			ListView lista = carregar(tela.get());

			// The screen goes off and on twice while the new loads wait on the phonebook.
			aparelho.porta = new CountDownLatch(1);
			// Each cycle leaves a load blocked on the latch, so the tap below happens while the
			// list still holds the rows from the first load.
			tela.pause().stop().restart().start().resume();
			tela.pause().stop().restart().start().resume();
			tocar(tela.get(), lista, 0, "Ana", "5551111");
			// Released only after the tap, so the pending loads finish while the screen is already
			// finishing.
			aparelho.porta.countDown();

			// Waits up to 500 passes for every dialog the loads opened to close, then checks that
			// none is left and that the list still has its one row.
			for (int i = 0; i < 500 && avisoAberto(); i++) {
				Thread.sleep(10);
				Telas.esperar();
			}
			assertFalse(avisoAberto());
			assertEquals(1, lista.getAdapter().getCount());
		}
	}
}
