/*
 * Shows actions for one recorded block entry, loaded in onResume by the "codigoContato" extra of
 * the launching intent, which is 0 when absent. Its buttons delete the entry, call its number, or
 * open EnviarSMSActivity with its name and number. Each button closes the screen afterwards, even
 * when the lookup found nothing.
 */
package net.welvovio.callblocker.lite.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import net.welvovio.callblocker.lite.model.BloqueioEfetuado;
import net.welvovio.callblocker.lite.persistence.BloqueioEfetuadoAdapter;
import net.welvovio.callblocker.lite.persistence.IBloqueioEfetuadoAdapter;

public class EditarContatoBloqueiosActivity extends Activity {
    
	private Integer codigoContato;
	private BloqueioEfetuado be;
	private IBloqueioEfetuadoAdapter bloqueioEfetuadoAdapter;

	@Override   
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        
        
        setContentView(R.layout.l_editar_bloqueio);
        
        //Instancia a classe de persistência de dados.
		bloqueioEfetuadoAdapter = new BloqueioEfetuadoAdapter(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Read on each resume, so the entry is looked up again whenever the screen comes back to
		// the front.
		codigoContato = this.getIntent().getIntExtra("codigoContato", 0);
	    
		be = bloqueioEfetuadoAdapter.buscaoPorId(codigoContato);
	    
	}
	
	public void buttonDelete(View v){
		
		if(be != null){
			
			// The adapter takes the id as text, hence the toString call on the Integer id.
			bloqueioEfetuadoAdapter.excluir(be.getId().toString());
			
			fraseTela(this.getText(R.string.excluido_sucesso));
			
		}else{
			fraseTela(this.getText(R.string.contato_inexistente));
		}
		
		finish();
		
	}
	
	public void buttonCallContact(View v){
		
		if(be != null){
		
			try {
			    Intent callIntent = new Intent(Intent.ACTION_CALL);
			    callIntent.setData(Uri.parse("tel:"+be.getTelefoneContato()));
			    startActivity(callIntent);
			} catch (Exception e) {
			    fraseTela(this.getText(R.string.erro_ligacao));
			}
			
		}
		
		// With no entry loaded, no call is tried and no message is shown before the screen closes.
		finish();
	}
	
	public void buttonSendMessageContact(View v){
		
		if(be != null){
		
			Intent tela = new Intent(getApplicationContext(), EnviarSMSActivity.class);
			
			tela.putExtra("codigoContato", be.getId());
			
			// EnviarSMSActivity reads the "nome" and "telefone" extras and trims them for display.
			tela.putExtra("nome", 		    be.getNomeContato());
			tela.putExtra("telefone",       be.getTelefoneContato());
			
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
