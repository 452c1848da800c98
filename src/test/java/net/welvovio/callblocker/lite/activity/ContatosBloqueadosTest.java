/*
 * Drives the blocked-contacts screens end to end under Robolectric: the list, the choice of how to
 * add a contact, the add/edit form, a contact's actions screen and the SMS sender. Each test seeds
 * rows directly through ContatoBloqueadoAdapter, opens screens with Telas, and then checks toasts,
 * dialogs, started Intents, the stored rows and, for messages, every part that ShadowEnvioSms
 * recorded. The lite limits show up as the purchase dialog that the list and the form open, and
 * assertOfereceCompra checks it.
 */
package net.welvovio.callblocker.lite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import net.welvovio.callblocker.lite.CallBlockerTestRunner;
import net.welvovio.callblocker.lite.ShadowEnvioSms;
import net.welvovio.callblocker.lite.Telas;
import net.welvovio.callblocker.lite.model.ContatoBloqueado;
import net.welvovio.callblocker.lite.persistence.ContatoBloqueadoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(CallBlockerTestRunner.class)
public class ContatosBloqueadosTest {

	/**
	 * Tests such as oFormularioNomeiaNumSoAvisoTudoQueFalta expect the table to hold no rows when
	 * they start.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final ContatoBloqueadoAdapter contatos = new ContatoBloqueadoAdapter(app);

	/**
	 * enviadas is a static list that outlives a test, so without this reset a count such as the 2
	 * parts in umSmsDeMaisDe160CaracteresSaiEmDuasPartes would include earlier messages.
	 */
	@Before
	public void limpar() {
		ShadowEnvioSms.enviadas.clear();
	}

	/**
	 * Stores a contact straight through the adapter, without the form and its checks; call and sms
	 * are the 0/1 flags, and the returned row id is narrowed to int to match the codigoContato
	 * extra.
	 */
	private int guardar(String nome, String telefone, int call, int sms) {
		ContatoBloqueado c = new ContatoBloqueado();
		c.setNomeContato(nome);
		c.setTelefoneContato(telefone);
		c.setBloquearCall(call);
		c.setBloquearSms(sms);
		return (int) contatos.incluir(c);
	}

	private String texto(int id) {
		return app.getString(id);
	}

	/**
	 * The last dialog any screen showed; each assertion right after an action assumes that action
	 * opened it.
	 */
	private AlertDialog dialogo() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Presses the positive button, then runs the main looper, so that work the click posted, such
	 * as a toast or a list refresh, is done before the next assertion.
	 */
	private void responder(AlertDialog dialogo) {
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Telas.esperar();
	}

	/**
	 * Reads which drawable resource the row's ImageView was built from, so icons compare as
	 * R.drawable ids.
	 */
	private int icone(View linha, int imagem) {
		return shadowOf(((ImageView) linha.findViewById(imagem)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * The lite limit: the dialog's message must be R.string.limitacao, and accepting it must start
	 * an ACTION_VIEW Intent to the paid package's store page.
	 */
	private void assertOfereceCompra(Activity tela) {
		assertEquals(texto(R.string.limitacao), shadowOf(dialogo()).getMessage());
		responder(dialogo());
		Intent loja = shadowOf(tela).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, loja.getAction());
		assertEquals("market://details?id=net.welvovio.callblocker.pro.activity", loja.getDataString());
	}

	/**
	 * Opens an empty add form and fills it; bloquear is the spinner position, and esperar lets the
	 * spinner's selection handling run, which naLiteAmbosEOSmsAutomaticoOferecemACompra needs to
	 * see position 2 reset to 0.
	 */
	private IncluirContatoActivity formulario(String nome, String telefone, int bloquear) {
		IncluirContatoActivity form = Telas.abrir(IncluirContatoActivity.class, new Intent());
		((EditText) form.findViewById(R.id.nome)).setText(nome);
		((EditText) form.findViewById(R.id.telefone)).setText(telefone);
		((Spinner) form.findViewById(R.id.comboBloquear)).setSelection(bloquear);
		Telas.esperar();
		return form;
	}

	@Test
	public void listaOsContatosDoMaisNovoComSeusIconesEAbreSuasAcoes() {
		// Ana blocks calls only and Bia blocks SMS only, so the two rows' icon pairs are opposite.
		int ana = guardar("Ana", "5551111", 1, 0);
		guardar("Bia", "5552222", 0, 1);

		// Opening the list shows the purchase dialog at once, and the dialog is answered before
		// the list is inspected.
		ListaContatosBloqueadosActivity lista = Telas.abrir(ListaContatosBloqueadosActivity.class, null);
		assertOfereceCompra(lista);

		ListView listView = lista.findViewById(R.id.listView1);
		// Both the adapter count and the laid-out children are checked, so the list must really be
		// measured with a height, not merely hold data.
		assertEquals(2, listView.getAdapter().getCount());
		assertTrue(listView.getHeight() > 0);
		assertEquals(2, listView.getChildCount());
		// Bia, stored second, is at position 0, so the newest contact comes first.
		View bia = Telas.linha(listView, 0);
		View anaLinha = Telas.linha(listView, 1);
		assertEquals("Bia", ((TextView) bia.findViewById(R.id.cima_esquerda)).getText().toString());
		assertEquals("5552222", ((TextView) bia.findViewById(R.id.baixo_esquerda)).getText().toString());
		assertEquals(R.drawable.ligacao_off, icone(bia, R.id.imagemCall));
		assertEquals(R.drawable.sms_on, icone(bia, R.id.imagemSms));
		assertEquals(R.drawable.ligacao_on, icone(anaLinha, R.id.imagemCall));
		assertEquals(R.drawable.sms_off, icone(anaLinha, R.id.imagemSms));

		// A long press on Ana's row at position 1 must open the actions screen with her stored id
		// as codigoContato.
		listView.getOnItemLongClickListener().onItemLongClick(listView, anaLinha, 1, 1);
		EditarContatoActivity acoes = Telas.seguir(lista, EditarContatoActivity.class);
		assertEquals(ana, acoes.getIntent().getIntExtra("codigoContato", 0));

		// Menu item 0 opens the add options; item 1 asks before deleting every contact.
		assertTrue(shadowOf(lista).clickMenuItem(0));
		Telas.seguir(lista, OpcoesContatoActivity.class);

		assertTrue(shadowOf(lista).clickMenuItem(1));
		assertEquals(texto(R.string.pergunta_deletar_tudo), shadowOf(dialogo()).getMessage());
		responder(dialogo());
		assertEquals(texto(R.string.excluido_tudo_sucesso), ShadowToast.getTextOfLatestToast());
		assertEquals(0, listView.getAdapter().getCount());
		// Once everything is deleted, buscaoListaContatoBloqueado returns null rather than an
		// empty list.
		assertNull(contatos.buscaoListaContatoBloqueado());
	}

	@Test
	public void comOProInstaladoAListaAvisaEFecha() {
		// With the paid package installed, the list only toasts and finishes; getLatestDialog is
		// null because no dialog appeared.
		PackageInfo pro = new PackageInfo();
		pro.packageName = "net.welvovio.callblocker.pro.activity";
		shadowOf(app.getPackageManager()).installPackage(pro);

		ListaContatosBloqueadosActivity lista = Telas.abrir(ListaContatosBloqueadosActivity.class, null);

		assertEquals("Use 'Blocker PRO'", ShadowToast.getTextOfLatestToast());
		assertTrue(lista.isFinishing());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void aEscolhaAbreCadaFormaDeIncluirEFecha() {
		int[] botoes = { R.id.buttonImportFromPhonebook, R.id.buttonImportFromCalls,
				R.id.buttonImportFromMessages, R.id.buttonAddNewContact };
		Class<?>[] telas = { AgendaActivity.class, LigacaoActivity.class, SmsActivity.class,
				IncluirContatoActivity.class };
		// Each button gets a fresh OpcoesContatoActivity because the screen finishes after one
		// choice; botoes[i] must start telas[i].
		for (int i = 0; i < botoes.length; i++) {
			OpcoesContatoActivity opcoes = Telas.abrir(OpcoesContatoActivity.class, null);
			Telas.clicar(opcoes, botoes[i]);
			assertEquals(telas[i].getName(), shadowOf(opcoes).getNextStartedActivity().getComponent().getClassName());
			assertTrue(opcoes.isFinishing());
		}
	}

	@Test
	public void oFormularioIncluiUmContatoQueBloqueiaSms() {
		// The name is entered padded and saved trimmed as Carla; spinner position 1 stores
		// bloquearCall 0 and bloquearSms 1, so position 1 means SMS only.
		IncluirContatoActivity form = formulario(" Carla ", "5553333", 1);
		Telas.clicar(form, R.id.botaoSalvar);

		assertEquals(texto(R.string.incluido_sucesso), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		ContatoBloqueado salvo = contatos.buscaoListaContatoBloqueado().get(0);
		assertEquals("Carla", salvo.getNomeContato());
		assertEquals(0, salvo.getBloquearCall());
		assertEquals(1, salvo.getBloquearSms());
		assertNull(salvo.getAutoSms());
	}

	@Test
	public void oFormularioNomeiaNumSoAvisoTudoQueFalta() {
		// A blank name and an empty number give one toast that names both problems, the form stays
		// open, and nothing is stored.
		IncluirContatoActivity form = formulario(" ", "", 0);
		Telas.clicar(form, R.id.botaoSalvar);

		String aviso = ShadowToast.getTextOfLatestToast();
		assertTrue(aviso.contains(texto(R.string.valida_nome)));
		assertTrue(aviso.contains(texto(R.string.valida_telefone)));
		assertFalse(form.isFinishing());
		assertNull(contatos.buscaoListaContatoBloqueado());
	}

	@Test
	public void umNumeroJaGuardadoNoutroFormatoERecusadoNaInclusaoMasNaoNaAlteracao() {
		// The number is stored bare; the same digits entered as 555-123-4567 count as already
		// stored when adding, but editing the contact that owns them may keep them.
		int id = guardar("Ana", "5551234567", 1, 0);

		IncluirContatoActivity nova = formulario("Outra", "555-123-4567", 0);
		Telas.clicar(nova, R.id.botaoSalvar);
		assertEquals(texto(R.string.telefone_ja_cadastrado), ShadowToast.getTextOfLatestToast());
		assertFalse(nova.isFinishing());
		assertEquals(1, contatos.buscaoListaContatoBloqueado().size());

		EditarContatoActivity acoes = Telas.abrir(EditarContatoActivity.class,
				new Intent().putExtra("codigoContato", id));
		// The edit goes through the actions screen, so the form opens already filled with the
		// stored contact.
		Telas.clicar(acoes, R.id.buttonEditContact);
		IncluirContatoActivity edicao = Telas.seguir(acoes, IncluirContatoActivity.class);
		assertEquals("Ana", ((EditText) edicao.findViewById(R.id.nome)).getText().toString());
		((EditText) edicao.findViewById(R.id.nome)).setText("Ana Maria");
		((EditText) edicao.findViewById(R.id.telefone)).setText("555-123-4567");
		((Spinner) edicao.findViewById(R.id.comboBloquear)).setSelection(1);
		Telas.clicar(edicao, R.id.botaoSalvar);

		assertEquals(texto(R.string.alterado_sucesso), ShadowToast.getTextOfLatestToast());
		List<ContatoBloqueado> todos = contatos.buscaoListaContatoBloqueado();
		assertEquals(1, todos.size());
		// The unchanged id shows the edit updated the row rather than adding a second one.
		assertEquals(Integer.valueOf(id), todos.get(0).getId());
		assertEquals("Ana Maria", todos.get(0).getNomeContato());
		assertEquals(1, todos.get(0).getBloquearSms());
	}

	@Test
	public void naLiteAmbosEOSmsAutomaticoOferecemACompra() {
		// Position 2, blocking both, is a lite limit: the form resets the spinner to 0 and offers
		// the purchase.
		IncluirContatoActivity form = formulario("Ana", "5551111", 2);
		Spinner bloquear = form.findViewById(R.id.comboBloquear);
		assertEquals(0, bloquear.getSelectedItemPosition());
		assertOfereceCompra(form);

		CheckBox autoSms = form.findViewById(R.id.autoSMSCheck);
		// Ticking auto SMS is likewise undone and answered with the purchase dialog.
		autoSms.performClick();
		assertFalse(autoSms.isChecked());
		assertOfereceCompra(form);

		// Cancel finishes without saving, so the table stays empty after the earlier clicks.
		Telas.clicar(form, R.id.botaoCancelar);
		assertTrue(form.isFinishing());
		assertNull(contatos.buscaoListaContatoBloqueado());
	}

	@Test
	public void asAcoesDoContatoApagamLigamEEnviamSms() {
		int id = guardar("Ana", "5551111", 1, 0);
		Intent doContato = new Intent().putExtra("codigoContato", id);

		// Each action gets a fresh screen, because deleting finishes the screen and the last case
		// needs the contact gone.
		EditarContatoActivity ligar = Telas.abrir(EditarContatoActivity.class, doContato);
		Telas.clicar(ligar, R.id.buttonCallContact);
		Intent chamada = shadowOf(ligar).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, chamada.getAction());
		// The call Intent carries the stored number as a tel: Uri.
		assertEquals("tel:5551111", chamada.getDataString());

		EditarContatoActivity sms = Telas.abrir(EditarContatoActivity.class, doContato);
		Telas.clicar(sms, R.id.buttonSendMessageContact);
		EnviarSMSActivity envio = Telas.seguir(sms, EnviarSMSActivity.class);
		assertEquals("Ana", ((TextView) envio.findViewById(R.id.textViewContactName)).getText().toString());

		EditarContatoActivity apagar = Telas.abrir(EditarContatoActivity.class, doContato);
		Telas.clicar(apagar, R.id.buttonDelete);
		assertEquals(texto(R.string.excluido_sucesso), ShadowToast.getTextOfLatestToast());
		assertTrue(apagar.isFinishing());
		assertNull(contatos.buscaoPorId(id));

		// After deletion, the same codigoContato makes Edit show the contato_inexistente toast and
		// start nothing.
		EditarContatoActivity inexistente = Telas.abrir(EditarContatoActivity.class, doContato);
		Telas.clicar(inexistente, R.id.buttonEditContact);
		assertEquals(texto(R.string.contato_inexistente), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(inexistente).getNextStartedActivity());
	}

	/**
	 * Opens the sender for Ana with a padded number; the recorded parts show it trimmed to
	 * 5551111.
	 */
	private EnviarSMSActivity enviar(String mensagem) {
		EnviarSMSActivity envio = Telas.abrir(EnviarSMSActivity.class,
				new Intent().putExtra("nome", "Ana").putExtra("telefone", " 5551111 "));
		((EditText) envio.findViewById(R.id.editTextMessage)).setText(mensagem);
		Telas.clicar(envio, R.id.botaoEnviar);
		return envio;
	}

	@Test
	public void umSmsDeMaisDe160CaracteresSaiEmDuasPartes() {
		// 200 characters: 156 of b, then 44 of c. Being over 160, the text splits after 156
		// characters, with ... appended to the first part and prepended to the second: 156 + 3 =
		// 159 and 3 + 44 = 47, so each part fits one message.
		String mensagem = new String(new char[156]).replace('\0', 'b') + new String(new char[44]).replace('\0', 'c');
		EnviarSMSActivity envio = enviar(mensagem);

		assertEquals(texto(R.string.sms_enviado), ShadowToast.getTextOfLatestToast());
		assertTrue(envio.isFinishing());
		assertEquals(2, ShadowEnvioSms.enviadas.size());
		assertEquals("5551111: " + mensagem.substring(0, 156) + "...", ShadowEnvioSms.enviadas.get(0));
		assertEquals("5551111: ..." + mensagem.substring(156), ShadowEnvioSms.enviadas.get(1));
	}

	@Test
	public void umSmsLongoOuForaDoAlfabetoBasicoSaiEmPartesQueCabemNumSms() {
		// 400 plain characters, which leave 247 after the first 156-character part, and 100
		// accented letters outside the GSM basic alphabet, which single-message limits count
		// against 70 rather than 160.
		String mensagem = new String(new char[400]).replace('\0', 'd');
		String acentuada = new String(new char[100]).replace('\0', '\u00e3');
		enviar(mensagem);
		enviar(acentuada);

		StringBuilder recebido = new StringBuilder();
		for (String sms : ShadowEnvioSms.enviadas) {
			String texto = sms.substring("5551111: ".length());
			// calculateLength(...)[0] is the number of messages a text needs, so every recorded
			// part must need exactly 1.
			assertEquals(texto, 1, SmsMessage.calculateLength(texto, false)[0]);
			recebido.append(texto);
		}
		// Joined back together, the parts hold a single ...... pair, after the first 156
		// characters; the further splits of the remainder and of the accented text add no markers.
		assertEquals(mensagem.substring(0, 156) + "......" + mensagem.substring(156) + acentuada, recebido.toString());
	}

	@Test
	public void umSmsDe160CaracteresSaiInteiroEUmVazioERecusado() {
		// Exactly 160 characters is not split: it goes as one message, unchanged and with no
		// markers.
		String mensagem = new String(new char[160]).replace('\0', 'a');
		enviar(mensagem);
		assertEquals(1, ShadowEnvioSms.enviadas.size());
		assertEquals("5551111: " + mensagem, ShadowEnvioSms.enviadas.get(0));

		// Whitespace only counts as empty: the validation toast appears, the screen stays open,
		// and nothing more is sent.
		EnviarSMSActivity vazio = enviar("  ");
		assertTrue(ShadowToast.getTextOfLatestToast().contains(texto(R.string.valida_sms)));
		assertFalse(vazio.isFinishing());
		assertEquals(1, ShadowEnvioSms.enviadas.size());
	}
}
