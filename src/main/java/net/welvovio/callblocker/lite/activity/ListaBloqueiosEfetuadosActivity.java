/*
 * Shows the call and SMS blocks that have taken place, filtered by the "tipo_filtro" value kept in
 * the default shared preferences. The options menu writes that filter (CALL, SMS or ALL) and
 * rebuilds the list, or asks before deleting every record. onResume rebuilds the list too, so the
 * filter chosen earlier applies again, even after a restart. A long press on a row opens the edit
 * screen with that row's id.
 */
package net.welvovio.callblocker.lite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import net.welvovio.callblocker.lite.linha.LinhaBloqueios;
import net.welvovio.callblocker.lite.linha.LinhaBloqueiosAdapter;
import net.welvovio.callblocker.lite.model.BloqueioEfetuado;
import net.welvovio.callblocker.lite.persistence.BloqueioEfetuadoAdapter;
import net.welvovio.callblocker.lite.persistence.IBloqueioEfetuadoAdapter;
import net.welvovio.callblocker.lite.util.UtilCallBlocker;

public class ListaBloqueiosEfetuadosActivity extends Activity implements OnItemLongClickListener{
	// Tela dos bloqueios efetuados.
		
	private static final int CALL = 0;
	/**
	 * These constants act as menu item ids: onCreateOptionsMenu adds items with them and
	 * onMenuItemSelected switches on them.
	 */
	private static final int SMS = 1;
	private static final int ALL = 2;
	private static final int DELETAR = 3;
	private AdView adView;
	private ListView listaView;
	private List<LinhaBloqueios> linhaBloqueios;
	private IBloqueioEfetuadoAdapter bloqueioEfetuadoAdapter;
	/**
	 * Holds the filter between visits; carregarBloqueioEfetuado reads it each time the list is
	 * built.
	 */
	private SharedPreferences prefs;
	
	private void adMob(){
		// AdMob - Publicidade.
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        LinearLayout layout  = (LinearLayout)findViewById(R.id.adMob);
        layout.addView(adView);
        adView.loadAd(new AdRequest());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.l_lista);
		listaView = (ListView)this.findViewById(R.id.listView1);
		listaView.setOnItemLongClickListener(this);
		bloqueioEfetuadoAdapter = new BloqueioEfetuadoAdapter(this);		
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		this.adMob();
	}

	/**
	 * Mostra a mensagem rápida.
	 */
	private void fraseTela(CharSequence frase){
		Toast t = Toast.makeText(this, frase, Toast.LENGTH_LONG);
		t.show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, CALL, 0, this.getText(R.string.show_call)).setIcon(R.drawable.menu_call);
		menu.add(0, SMS, 0, this.getText(R.string.show_sms)).setIcon(R.drawable.menu_sms);
		menu.add(0, ALL, 0, this.getText(R.string.show_all)).setIcon(R.drawable.menu_tudo);
		menu.add(0, DELETAR, 0, this.getText(R.string.deletar_tudo)).setIcon(R.drawable.menu_deletar);
		return true;
	}
	
	public void abrirOpcoes(){
		Intent tela = new Intent(getApplicationContext(), OpcoesContatoActivity.class);
		startActivity(tela);
	}
	
	public void abrirEditar(Integer codigoContato){
		Intent tela = new Intent(getApplicationContext(), EditarContatoBloqueiosActivity.class);
		tela.putExtra("codigoContato", codigoContato);
		startActivity(tela);
	}
	
	/**
	 * Each filter option stores its value with commit, which writes it before the list is rebuilt,
	 * so inserindoItensLista reads the new filter.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean retorno = false;
		switch (item.getItemId()) {
		case CALL:
			SharedPreferences.Editor editorCall = prefs.edit();
            editorCall.putString("tipo_filtro", "CALL");
            editorCall.commit();            
			this.inserindoItensLista();
			retorno = true;
			break;
		case SMS:
			SharedPreferences.Editor editorSms = prefs.edit();
            editorSms.putString("tipo_filtro", "SMS");
            editorSms.commit();
			this.inserindoItensLista();
			retorno = true;
			break;
		case ALL:
			SharedPreferences.Editor editorAll = prefs.edit();
            editorAll.putString("tipo_filtro", "ALL");
            editorAll.commit();
			this.inserindoItensLista();
			retorno = true;
			break;
		case DELETAR:
			this.abrirPerguntaDeletar();
			retorno = true;
			break;

		// Unknown ids return false, leaving them unhandled here.
		default:
			break;
		}
		return retorno;
	}
	
	/**
	 * Pergunta ao usuário se ele realmente deseja deletar todos os bloqueios efetuados.
	 */
	private void abrirPerguntaDeletar(){
		AlertDialog.Builder alerta = new AlertDialog.Builder(this);
		alerta.setIcon(R.drawable.icone);
		alerta.setTitle(this.getText(R.string.deletar_tudo));
		alerta.setMessage(this.getText(R.string.pergunta_deletar_tudo));
		alerta.setPositiveButton(this.getText(R.string.sim), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
				// After deleting every record, the list is rebuilt so the screen shows the now
				// empty result at once.
				bloqueioEfetuadoAdapter.excluirTudo();
				ListaBloqueiosEfetuadosActivity.this.fraseTela(ListaBloqueiosEfetuadosActivity.this.getText(R.string.excluido_tudo_sucesso));
				ListaBloqueiosEfetuadosActivity.this.inserindoItensLista();
			}
		});
		// A null listener means "no" only closes the dialog.
		alerta.setNegativeButton(this.getText(R.string.nao), null);

		alerta.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on each resume shows any changes made in the edit screen on return.
		this.inserindoItensLista();
	}
	
	/**
	 * Builds a new row list and a new adapter on every call. A record with no SMS text gets the
	 * blocked-call icon; any other record gets the blocked-SMS icon.
	 */
	private void inserindoItensLista(){
		// Inserindo os itens da lista.
		List<BloqueioEfetuado> listaBloqueioEfetuado = carregarBloqueioEfetuado();
		
		linhaBloqueios = new ArrayList<LinhaBloqueios>();
		// A null result from the query gives an empty list instead of an error.
		if (listaBloqueioEfetuado != null){
			for(BloqueioEfetuado bloqueio : listaBloqueioEfetuado){
				LinhaBloqueios l = new LinhaBloqueios();
				l.setId(bloqueio.getId());
				// Imagem:
				l.setImagem(bloqueio.getTextoSms() == null ? R.drawable.ligacao_bloqueada : R.drawable.sms_bloqueado);
				l.setNomeContato(bloqueio.getNomeContato());
				l.setTelefoneContato(bloqueio.getTelefoneContato());
				l.setSms(bloqueio.getTextoSms());
				l.setDataHora(UtilCallBlocker.dateToString(bloqueio.getDataHora()));
				linhaBloqueios.add(l);
			}
		}
		
		LinhaBloqueiosAdapter adapter = new LinhaBloqueiosAdapter(this, linhaBloqueios);
		listaView.setAdapter(adapter);
	}
	
	/**
	 * An unset preference counts as "ALL", which queries with a null type; "CALL" and "SMS" pass
	 * that word as the type. Any other stored value leaves the result null, and
	 * inserindoItensLista then shows an empty list.
	 */
	private List<BloqueioEfetuado> carregarBloqueioEfetuado(){
		List<BloqueioEfetuado> listaBloqueioEfetuado = null;
		String tipo_filtro = prefs.getString("tipo_filtro", "ALL");
		if (tipo_filtro.equalsIgnoreCase("ALL")){
			listaBloqueioEfetuado = bloqueioEfetuadoAdapter.buscaListaBloqueioEfetuado(null);
		} else if (tipo_filtro.equalsIgnoreCase("CALL")){
			listaBloqueioEfetuado = bloqueioEfetuadoAdapter.buscaListaBloqueioEfetuado("CALL");
		} else if (tipo_filtro.equalsIgnoreCase("SMS")){
			listaBloqueioEfetuado = bloqueioEfetuadoAdapter.buscaListaBloqueioEfetuado("SMS");
		}
		return listaBloqueioEfetuado; 
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// The row list and the adapter come from the same list, so the clicked position maps
		// straight to its record id.
		Integer codigoContato = linhaBloqueios.get(position).getId();
		this.abrirEditar(codigoContato);
		// Returning true tells the list the long press was handled.
		return true;
	}
}
