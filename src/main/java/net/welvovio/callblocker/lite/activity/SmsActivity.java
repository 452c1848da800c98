/*
 * Lists received SMS messages so that a sender can be picked for blocking. On each resume it
 * queries the SMS inbox and reads rows on a worker thread into LinhaImportar items holding number,
 * contact name or the "unknown" text, and body. Then, on the UI thread, it publishes the list,
 * dismisses the progress dialog and sets the adapter. If no row has a sender, it shows a toast and
 * finishes. Tapping a row sends the name and number to the contact-adding screen and finishes.
 */
package net.welvovio.callblocker.lite.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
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
import net.welvovio.callblocker.lite.util.UtilCallBlocker;

public class SmsActivity extends Activity implements AdapterView.OnItemClickListener {

	private Context contextoLocal;
	private ProgressDialog dialog;
	private List<LinhaImportar> linhaImportar;
	private ListView listaView;

	private TextView textViewImportInfo;

	private AdView adView;

	public static final int ADICIONAR = 0;
	public static final int DESMARK_ALL = 1;
	
	private void adMob() {
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		LinearLayout layout = (LinearLayout)findViewById(R.id.adMob);

		layout.addView(adView);

		adView.loadAd(new AdRequest());

	}



	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_importar_contato);

		textViewImportInfo = (TextView)findViewById(R.id.textViewImportInfo);

		listaView = (ListView)findViewById(R.id.listView1);

		listaView.setOnItemClickListener(this);

		textViewImportInfo.setText(getText(R.string.last_SMS_messages));
		
		adMob();

	}

	protected void onResume() {
		super.onResume();

		// Arguments are an empty title, indeterminate false and cancelable true, so the back key
		// can close the dialog before loading ends.
		dialog = ProgressDialog.show(this, "", getText(R.string.procurandocontatos), false, true);
		// Each load dismisses its own dialog, also when the screen resumes again before it ends.
		final ProgressDialog dialogo = dialog;

		// Kept in a field so the runnables can reach the activity, because inside them this refers
		// to the Runnable.
		contextoLocal = this;

		Uri localUri = Uri.parse("content://sms/inbox");
		// The query itself runs on the UI thread, and only the row reading is moved off it. The
		// worker owns the cursor and closes it when done.
		final Cursor cursor = getContentResolver().query(localUri, null, null, null, null);

		new Thread(new Runnable() {
			public void run() {
				// Built anew on each resume. onItemClick reads linhaImportar by position, so it is
				// replaced together with the adapter's list.
				final List<LinhaImportar> lista = new ArrayList<LinhaImportar>();

				if(cursor != null){
					while(cursor.moveToNext()){

						// getColumnIndexOrThrow throws IllegalArgumentException if the provider
						// returns no such column, which ends the worker thread before the UI
						// update runs.
						String telefone = cursor.getString(cursor.getColumnIndexOrThrow("address"));
						String nome = UtilCallBlocker.getContactDisplayNameByNumber((String)getText(R.string.desconhecido), contextoLocal, telefone);

						// Rows with no sender address are skipped, so the list can be shorter than
						// the cursor's row count.
						if(telefone != null) {
							String corpo = cursor.getString(cursor.getColumnIndexOrThrow("body"));

							LinhaImportar linha = new LinhaImportar();
							linha.setNomeContato(nome);
							linha.setTelefoneContato(telefone);
							linha.setSms(corpo);
							lista.add(linha);
						}
					}
					cursor.close();
				}

				// Views and the list field are changed only on the UI thread, since the adapter
				// and onItemClick read linhaImportar from there.
				runOnUiThread(new Runnable() {
					public void run(){
						linhaImportar = lista;
						dialogo.dismiss();

						// finish only schedules the closing, so the lines below still run and set
						// an adapter on the empty list.
						if(linhaImportar.isEmpty()){
							fraseTela(getText(R.string.contatossms));
							finish();
						}

						LinhaImportarAdapter adapter = new LinhaImportarAdapter(contextoLocal, linhaImportar);
						listaView.setAdapter(adapter);
					}
				});

			}
		}).start();
	}


	private void fraseTela(CharSequence frase) {
		Toast toast = Toast.makeText(this, frase, Toast.LENGTH_LONG);
		toast.show();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes linhaImportar directly, because the current adapter was built from this
		// same list.
		LinhaImportar contato = linhaImportar.get(position);

		Intent tela = new Intent(getApplicationContext(), IncluirContatoActivity.class);

		tela.putExtra("nome", contato.getNomeContato());
		tela.putExtra("telefone", contato.getTelefoneContato());

		startActivity(tela);

		// Finishing means going back from the add screen skips this list.
		finish();
	}

}
