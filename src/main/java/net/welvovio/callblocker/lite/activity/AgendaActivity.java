package net.welvovio.callblocker.lite.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * Lists phonebook entries that have a phone number. Tapping one opens IncluirContatoActivity with
 * the name and number filled in, and this screen closes.
 */
public class AgendaActivity  extends Activity implements AdapterView.OnItemClickListener{
	
	private ProgressDialog dialog;
	
	private TextView textViewImportInfo;
	
	private ListView listaView;
	
	private List<LinhaImportar> linhaImportar;
	private Context contextoLocal;
	public static final int ADICIONAR = 0;
	public static final int DESMARK_ALL = 1;
	private AdView adView;
	
    private void adMob() {
        // Create an ad
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID"); //Banner
        
        // Lookup the LinearLayout that holds the ad (R.id.adMob)
        LinearLayout layout = (LinearLayout)findViewById(R.id.adMob);

        // Add the adView to it
        layout.addView(adView);

        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_importar_contato);
		
		textViewImportInfo = (TextView)this.findViewById(R.id.textViewImportInfo);	
		listaView		   = (ListView)this.findViewById(R.id.listView1); 
		
		listaView.setOnItemClickListener(this);

		textViewImportInfo.setText(this.getText(R.string.from_phonebook));
		
		adMob();
	}	
	
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// Not indeterminate and cancelable by the user. The loader thread dismisses it on the UI
		// thread once the list is built.
		dialog = ProgressDialog.show(this, "", this.getText(R.string.procurandocontatos), false, true);
		
		// Kept so the inner Runnables can build the adapter with this Activity as the context.
		contextoLocal = this;
		
		// ContactsContract exists from API level 5. Older platforms fall back to the deprecated
		// Contacts.People provider.
		if(Build.VERSION.SDK_INT >= 5){ 
			procuraContatosNovos();
		}else{
			procuraContatosAntigo();
		}
		
	}
	
	
	private void procuraContatosNovos(){
		
		// Each load dismisses its own dialog, also when the screen resumes again before it ends.
		final ProgressDialog dialogo = dialog;
		
		// The contact queries run off the UI thread. The finished list is handed back through
		// runOnUiThread, because views may only be touched on the UI thread.
		Thread t = new Thread(new Runnable() {
			public void run() {	
				
				ContentResolver cr = getContentResolver();
				
				Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, 
		                null, null, null, ContactsContract.Contacts.DISPLAY_NAME);
		                
				// A fresh list is built on every onResume, so returning to this screen reloads the
				// contacts from scratch. It replaces linhaImportar only together with the adapter.
				final List<LinhaImportar> lista = new ArrayList<LinhaImportar>();
				
				if (cur.getCount() > 0) {
					while (cur.moveToNext()) {
						String id = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts._ID));
						String name = cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME));
				
						// HAS_PHONE_NUMBER is a numeric string. The per-contact phone query runs
						// only for contacts with at least one number.
						if (Integer.parseInt(cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
							// Adds one entry per phone number, so a contact with two numbers shows
							// up twice under the same name.
							Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                               null, 
                               ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?", 
                               new String[]{id}, null);
							while (pCur.moveToNext()) { 
								String telefone = pCur.getString(pCur.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));
								
								// Skips rows where the name or the number is null, empty or only
								// whitespace.
								if(name != null && !name.trim().equalsIgnoreCase("") && telefone != null && !telefone.trim().equalsIgnoreCase("")){
									
									LinhaImportar li = new LinhaImportar();
									
									li.setNomeContato(name);
									li.setTelefoneContato(telefone);
									
									lista.add(li);
									
								}
								
							}
							pCur.close();
						}
					}
				}
				cur.close();
				
				//Executa na thread da interface para carregar a lista
				runOnUiThread(new Runnable() {
					public void run() {
						
						linhaImportar = lista;
						//Escondo o ProgressDialog
						dialogo.dismiss();
						
						//Verificar se o contatos possui algum item
				    	if(linhaImportar.isEmpty()){
				    	
				    		//Aviso na tela de agenda sem contatos
				    		fraseTela(getText(R.string.contatosvazio));
				    		
				    		//Volto paa a tela principal do aplicativo
				    		finish();
				    		
				    	}
				    	
				    	//criando um listAdapter e utilizando LinhaImportarAdapter
						LinhaImportarAdapter adapter = new LinhaImportarAdapter(
								contextoLocal, 
								linhaImportar);
						
						//mandando lista de contatos encontrados para a tela.
				    	listaView.setAdapter(adapter);
				    	
					}
					
					
				});
			}
		});

		t.start();
		
	}
	
	private void procuraContatosAntigo(){
		
		final ProgressDialog dialogo = dialog;
		
		Thread t = new Thread(new Runnable() {
			public void run() {	
										
				Uri contatos = Contacts.People.CONTENT_URI;
				
				@SuppressWarnings("deprecation")
				Cursor c = getContentResolver().query(contatos, null, null, null, "name");
				
				final List<LinhaImportar> lista = new ArrayList<LinhaImportar>();
				
				if (c != null) {				
					while (c.moveToNext()) {
						
						String nome     = c.getString(c.getColumnIndex(Contacts.People.NAME));
						String telefone = c.getString(c.getColumnIndex(Contacts.People.NUMBER));
												
						// Unlike the ContactsContract path, only a null number is skipped here.
						// Null or blank names and blank numbers are kept.
						if(telefone != null){
							LinhaImportar li = new LinhaImportar();
		
							li.setNomeContato(nome);
							li.setTelefoneContato(telefone);
	
							lista.add(li);	
						}
						
					}
					c.close();
				}
				
				//Executa na thread da interface para carregar a lista
				runOnUiThread(new Runnable() {
					public void run() {
						
						linhaImportar = lista;
						//Escondo o ProgressDialog
						dialogo.dismiss();
											
						//Verificar se o contatos possui algum item
				    	if(linhaImportar.isEmpty()){
				    	
				    		//Aviso na tela de agenda sem contatos
				    		fraseTela(getText(R.string.contatosvazio));
				    		
				    		//Volto paa a tela principal do aplicativo
				    		finish();
				    		
				    	}
				    	
				    	//criando um listAdapter e utilizando LinhaImportarAdapter
						LinhaImportarAdapter adapter = new LinhaImportarAdapter(
							contextoLocal, 
							linhaImportar);
						
						//mandando lista de contatos encontrados para a tela.
				    	listaView.setAdapter(adapter);
				    	
					}
					
				});
			}
		});

		t.start();
				
	}
	
	private void fraseTela(CharSequence frase){
		
		Toast t = Toast.makeText(this,frase,Toast.LENGTH_LONG);
		
		t.show();
		
	}
	
	/**
	 * The row position indexes linhaImportar directly because the adapter was built from that same
	 * list.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
	
		LinhaImportar contato = linhaImportar.get(position);
		
		Intent tela = new Intent(getApplicationContext(), IncluirContatoActivity.class);
		
		tela.putExtra("nome", contato.getNomeContato());
		tela.putExtra("telefone", contato.getTelefoneContato());
		
		startActivity(tela);	
		
		// Finishing here means going back from IncluirContatoActivity does not return to this
		// list.
		finish();
		
	}

}
