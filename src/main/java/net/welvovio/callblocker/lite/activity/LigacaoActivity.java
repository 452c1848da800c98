package net.welvovio.callblocker.lite.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import net.welvovio.callblocker.lite.linha.LinhaImportar;
import net.welvovio.callblocker.lite.linha.LinhaImportarAdapter;
import net.welvovio.callblocker.lite.util.UtilCallBlocker;

/**
 * Lists numbers from the call log so the user can pick one to block.
 */
public class LigacaoActivity extends Activity implements OnItemClickListener{
	// Importar telefone de uma ligação.
		
	public static final int ADICIONAR = 0;
	public static final int DESMARK_ALL = 1;
	private ListView listaView;
	private Context contextoLocal;
	private TextView textViewImportInfo;
	private ProgressDialog dialog;
	private List<LinhaImportar> linhaImportar;
	private AdView adView;
	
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
		
		setContentView(R.layout.l_importar_contato);
		
		textViewImportInfo = (TextView)findViewById(R.id.textViewImportInfo);
		listaView = (ListView)findViewById(R.id.listView1);
		listaView.setOnItemClickListener(this);
		textViewImportInfo.setText(this.getText(R.string.last_calls));
		this.adMob();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
				
		// The progress dialog can be cancelled. It is dismissed on the UI thread once the list is
		// built.
		dialog = ProgressDialog.show(this, "", 
                this.getText(R.string.procurandocontatos), false, true);
		// Each load dismisses its own dialog, also when the screen resumes again before it ends.
		final ProgressDialog dialogo = dialog;
		
		contextoLocal = this;
		Uri localUri = CallLog.Calls.CONTENT_URI;
		// Selecionando da mais recente para a primeira.
		final Cursor c = getContentResolver().query(localUri, null,
		                    null,
		                    null,
		                    android.provider.CallLog.Calls.DATE + " DESC");
		// Runs on a worker thread because each call log entry needs its own contact-name lookup.
		// The list is rebuilt from scratch on every resume, and only handed to the screen once built.
		// The worker owns the cursor and closes it when done.
		Thread t = new Thread(new Runnable() { 
			public void run(){
				 final List<LinhaImportar> lista = new ArrayList<LinhaImportar>();
				// Pegando os números do registro de chamadas.
				if (c != null){
					while(c.moveToNext()){
						String telefone = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));
						String nome = UtilCallBlocker.getContactDisplayNameByNumber(
								(String)LigacaoActivity.this.getText(R.string.desconhecido), LigacaoActivity.this.contextoLocal, telefone);
						// Entries with no number are skipped. Unknown numbers use the
						// "desconhecido" text as the name.
						if (telefone != null){
							LinhaImportar li = new LinhaImportar();							
							li.setNomeContato(nome);
							li.setTelefoneContato(telefone);
							lista.add(li);
						}	
					}
					c.close();
				}
				runOnUiThread(new Runnable() {
					
					public void run() {				
						linhaImportar = lista;
						dialogo.dismiss();
						// Se não existir ligações.
						if (linhaImportar.isEmpty()){
							LigacaoActivity.this.fraseTela(LigacaoActivity.this.getText(R.string.contatoscall));
							LigacaoActivity.this.finish();
						}
						LinhaImportarAdapter adapter = new LinhaImportarAdapter(LigacaoActivity.this.contextoLocal, linhaImportar);
						listaView.setAdapter(adapter);
					}
				});
			}
		});		
		t.start();
	}
	
	/**
	 * Mostra a mensagem rápida.
	 */
	private void fraseTela(CharSequence frase){
		Toast t = Toast.makeText(this, frase, Toast.LENGTH_LONG);
		t.show();
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes linhaImportar, the same list the adapter shows. No "codigoContato" is
		// sent, so the form treats the pick as a new contact. finish() keeps this list out of the
		// back stack.
		LinhaImportar contato = linhaImportar.get(position);
		Intent tela = new Intent(getApplicationContext(), IncluirContatoActivity.class);
		tela.putExtra("nome", contato.getNomeContato());
		tela.putExtra("telefone", contato.getTelefoneContato());
		startActivity(tela);
		this.finish();	
	}

}
