/*
 * Shows actions for one stored blocked contact, loaded by the id passed in the launching intent.
 * onResume reloads the record through ContatoBloqueadoAdapter. Each button handler then acts on
 * that record: it passes its fields to IncluirContatoActivity for editing, deletes it, calls its
 * number, or opens EnviarSMSActivity. Every handler closes this screen afterwards, whether or not
 * the record was found.
 */
package net.welvovio.callblocker.lite.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import net.welvovio.callblocker.lite.model.ContatoBloqueado;
import net.welvovio.callblocker.lite.persistence.ContatoBloqueadoAdapter;
import net.welvovio.callblocker.lite.persistence.IContatoBloqueadoAdapter;

public class EditarContatoActivity extends Activity {
	
	private ContatoBloqueado cb;
	private IContatoBloqueadoAdapter contatoBloqueadoAdapter;
	private Integer codigoContato;

	@Override   
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        
        setContentView(R.layout.l_editar_contato);
        
        contatoBloqueadoAdapter = new ContatoBloqueadoAdapter(this);
	    
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// The id is read on every resume, and a missing extra becomes 0. When the lookup returns
		// null, the handlers report a missing contact instead of acting.
		codigoContato = this.getIntent().getIntExtra("codigoContato", 0);
    
	    cb = contatoBloqueadoAdapter.buscaoPorId(codigoContato);
	    
	}
	
	public void buttonEditContact(View v){
		
		if(cb != null){
		
			Intent tela = new Intent(getApplicationContext(), IncluirContatoActivity.class);
			
			tela.putExtra("codigoContato", cb.getId());
		    tela.putExtra("nome", 		    cb.getNomeContato());
			tela.putExtra("telefone",        cb.getTelefoneContato());
			tela.putExtra("autosms",         cb.getAutoSms());
			tela.putExtra("bloquearcall",    cb.getBloquearCall());
			tela.putExtra("bloquearsms",     cb.getBloquearSms());
			
			startActivity(tela);			
			
		}else{
			fraseTela(this.getText(R.string.contato_inexistente));
		}
		
		finish();
		
	}
	
	public void buttonDelete(View v){
		
		if(cb != null){
			
			// The adapter takes the id as text, so the Integer id is converted with toString.
			contatoBloqueadoAdapter.excluir(cb.getId().toString());
			
			fraseTela(this.getText(R.string.excluido_sucesso));
			
		}else{
			fraseTela(this.getText(R.string.contato_inexistente));
		}
	
		finish();
	
	}
	public void buttonCallContact(View v){
		if(cb != null){
		
			// ACTION_CALL places the call directly. Any exception while starting it shows an error
			// toast instead, and the screen still closes.
			try {
			    Intent callIntent = new Intent(Intent.ACTION_CALL);
			    callIntent.setData(Uri.parse("tel:"+cb.getTelefoneContato()));
			    startActivity(callIntent);
			} catch (Exception e) {
			    fraseTela(this.getText(R.string.erro_ligacao));
			}
			
		}
		
		// With no contact loaded, no call is tried and no toast is shown; the screen just closes.
		finish();
	}
	public void buttonSendMessageContact(View v){
		
		if(cb != null){
		
			Intent tela = new Intent(getApplicationContext(), EnviarSMSActivity.class);
			
			tela.putExtra("codigoContato", cb.getId());
			tela.putExtra("nome", 		    cb.getNomeContato());
			tela.putExtra("telefone",       cb.getTelefoneContato());
			
			startActivity(tela);			
			
		}else{
			fraseTela(this.getText(R.string.contato_inexistente));
		}
		
		finish();
		
	}
	private void fraseTela(CharSequence frase){
		
		Toast t = Toast.makeText(this,frase,Toast.LENGTH_LONG);
		
		t.show();
		
	}

}
