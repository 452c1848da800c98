/*
 * Shows the stored blocked contacts as a list and lets the user open, edit or delete them. The
 * list is rebuilt from the persistence adapter on every resume and after a delete-all, with the
 * call and SMS icons chosen from each contact's flags. A long press maps the row position back to
 * a contact id and opens the edit screen. The options menu opens the add-contact choices or a
 * delete-all confirmation. On creation it checks whether the package
 * "net.welvovio.callblocker.pro.activity" is installed: if it is, it shows a toast and finishes;
 * if not, it shows a dialog that can open that package's market page.
 */
package net.welvovio.callblocker.lite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import net.welvovio.callblocker.lite.linha.LinhaContatosBloqueados;
import net.welvovio.callblocker.lite.linha.LinhaContatosBloqueadosAdapter;
import net.welvovio.callblocker.lite.model.ContatoBloqueado;
import net.welvovio.callblocker.lite.persistence.ContatoBloqueadoAdapter;
import net.welvovio.callblocker.lite.persistence.IContatoBloqueadoAdapter;

public class ListaContatosBloqueadosActivity extends Activity implements AdapterView.OnItemLongClickListener {
	
	/**
	 * Rebuilt by inserindoItensLista in the same order as the adapter's rows, so onItemLongClick
	 * can index it by list position.
	 */
	private List<LinhaContatosBloqueados> linhaContatosBloqueados;
	private ListView listaView;
	private IContatoBloqueadoAdapter contatoBloqueadoAdapter;

	/**
	 * Item ids for the options menu, matched in onMenuItemSelected, where any other id returns
	 * false.
	 */
	private static final int CONTATOS = 0;
	private static final int DELETAR = 1;
	
	private AdView adView;
	
	/**
	 * Adds a banner into the layout's adMob container, so it must run after setContentView; before
	 * that, findViewById returns null and addView would throw.
	 */
	private void adMob() {
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

        LinearLayout layout = (LinearLayout)findViewById(R.id.adMob);

        layout.addView(adView);

        adView.loadAd(new AdRequest());
	}
	
	private void abrirMarket(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}
	
	/**
	 * Dialog shown when the package is not installed: the positive button opens its market page
	 * and the negative button only closes the dialog.
	 */
	private void comprar() {
		AlertDialog.Builder alerta = new AlertDialog.Builder(this);

		alerta.setIcon(R.drawable.icone);
		alerta.setTitle(getText(R.string.app_name));
		alerta.setMessage(getText(R.string.limitacao));

		alerta.setPositiveButton(getText(R.string.dizer_comprar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				abrirMarket("market://details?id=net.welvovio.callblocker.pro.activity");
			}
		});
		
		alerta.setNegativeButton(getText(R.string.dizer_naoobrigado), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alerta.show();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_lista);
                
    	listaView = (ListView)findViewById(R.id.listView1);
    	
    	listaView.setOnItemLongClickListener(this);
    	
    	// Created before inserindoItensLista can run from onResume, which reads through it.
    	contatoBloqueadoAdapter = new ContatoBloqueadoAdapter(this);
    	
    	adMob();
    	
    	// The result decides whether this screen stays open at all: installed means toast and
    	// finish, and not installed means the purchase dialog over the list.
    	boolean appInstalled = appInstalledOrNot("net.welvovio.callblocker.pro.activity", this);
    	if(appInstalled){

    		fraseTela("Use 'Blocker PRO'");
    		
    		
    		fraseTela("Use 'Blocker PRO'");

    		finish();
    		
    	} else {
    		comprar();
    	}

    }

    private void fraseTela(CharSequence frase) {
		Toast toast = Toast.makeText(this, frase, Toast.LENGTH_LONG);
		toast.show();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		menu.add(0, CONTATOS, 0, getText(R.string.add_contact)).setIcon(R.drawable.menu_adicionar);
		menu.add(0, DELETAR, 0, getText(R.string.deletar_tudo)).setIcon(R.drawable.menu_deletar);

		return true;
	}
	
	public void abrirOpcoes(){
		Intent tela = new Intent(getApplicationContext(), OpcoesContatoActivity.class);
		startActivity(tela);
	}
	
	public void abrirEditar(Integer codigoContato){
		Intent tela = new Intent(getApplicationContext(), EditarContatoActivity.class);
		tela.putExtra("codigoContato", codigoContato);
		startActivity(tela);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		boolean retorno = true;
		
		switch(item.getItemId()){
		case CONTATOS:
			abrirOpcoes();
			break;
		case DELETAR:
			abrirPerguntaDeletar();
			break;
		default:
			retorno = false;
			break;
		}
			
		return retorno;
	}
	
	private void abrirPerguntaDeletar(){
		AlertDialog.Builder alerta = new AlertDialog.Builder(this);

		alerta.setIcon(R.drawable.icone);
		alerta.setTitle(getText(R.string.deletar_tudo));
		alerta.setMessage(getText(R.string.pergunta_deletar_tudo));

		alerta.setPositiveButton(getText(R.string.sim), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// Deletes every stored contact. The list is then rebuilt from storage so the view
				// shows the empty result rather than the old rows.
				contatoBloqueadoAdapter.excluirTudo();
				
				fraseTela(getText(R.string.excluido_tudo_sucesso));
				
				inserindoItensLista();
			}
		});

		// A null listener makes the negative button only close the dialog.
		alerta.setNegativeButton(getText(R.string.nao), null);
		alerta.show();

	}
	
	/**
	 * getPackageInfo throws NameNotFoundException when no package has that name, which gives
	 * false; a normal return gives true. GET_ACTIVITIES only changes what the returned info holds
	 * and does not affect the check.
	 */
	protected boolean appInstalledOrNot(String uri, Context context) {
		PackageManager packageManager = context.getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException ex) {
			app_installed = false;
		}
		return app_installed;
	}

	@Override
	protected void onResume() {		
		super.onResume();
	
		// Reloading on each resume picks up contacts added or changed in the screens opened from
		// here.
		inserindoItensLista();
	}
	
	private void inserindoItensLista() {
		List<ContatoBloqueado> listaContatoBloquado = carregarContatosBloqueados();

		this.linhaContatosBloqueados = new ArrayList<LinhaContatosBloqueados>();

		// A null result from storage leaves the list empty, so the view is set with no rows.
		if(listaContatoBloquado != null) {

			for(ContatoBloqueado contato : listaContatoBloquado) {

				LinhaContatosBloqueados linha = new LinhaContatosBloqueados();
				linha.setId(contato.getId());
				// A flag value of 1 picks the "on" icon. Any other value, such as 0, picks "off";
				// the same rule applies to SMS below.
				linha.setImagemCall(contato.getBloquearCall()==1?R.drawable.ligacao_on:R.drawable.ligacao_off);
				linha.setImagemSms(contato.getBloquearSms()==1 ? R.drawable.sms_on : R.drawable.sms_off);
				linha.setNomeContato(contato.getNomeContato());
				linha.setTelefoneContato(contato.getTelefoneContato());
				linhaContatosBloqueados.add(linha);				

			}
			
		}
		
		LinhaContatosBloqueadosAdapter adapter = new LinhaContatosBloqueadosAdapter(this, linhaContatosBloqueados);
		listaView.setAdapter(adapter);
    }
	
	private List<ContatoBloqueado> carregarContatosBloqueados(){
		
		return contatoBloqueadoAdapter.buscaoListaContatoBloqueado();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Valid only while linhaContatosBloqueados is the same list given to the current adapter,
		// since position is an index into it.
		Integer codigoContato = linhaContatosBloqueados.get(position).getId();
		abrirEditar(codigoContato);
		
		// Returning true marks the long press as handled.
		return true;
	}

}
