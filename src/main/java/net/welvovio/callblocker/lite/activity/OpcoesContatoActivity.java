/*
 * Shows the screen of ways to add a blocked contact. Each of the four public View-taking handlers
 * opens one screen (phonebook import, recent calls, received SMS or manual entry) and then
 * finishes, so this chooser is not left on the back stack.
 */
package net.welvovio.callblocker.lite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class OpcoesContatoActivity extends Activity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_opcao_contatos);
	}


	/**
	 * The single View parameter is the form android:onClick handlers take. The same pattern is
	 * used by the three handlers below.
	 */
	public void buttonImportFromPhonebook(View v){
		Intent tela = new Intent(getApplicationContext(), AgendaActivity.class);
		startActivity(tela);
		finish();
	}


	public void buttonImportFromCalls(View v){
		Intent tela = new Intent(getApplicationContext(), LigacaoActivity.class);
		startActivity(tela);
		finish();
	}


	public void buttonImportFromMessages(View v){
		Intent tela = new Intent(getApplicationContext(), SmsActivity.class);
		startActivity(tela);
		finish();
	}

	public void buttonAddNewContact(View v){
		Intent tela = new Intent(getApplicationContext(), IncluirContatoActivity.class);
		startActivity(tela);
		finish();
	}

}
