package net.welvovio.callblocker.lite.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import net.welvovio.callblocker.lite.receiver.CallReceiver;

/**
 * Composes and sends an SMS to the number passed in the "telefone" extra, showing the "nome" extra
 * beside it.
 */
public class EnviarSMSActivity extends Activity {

	private TextView textViewPhoneNumber; 
	private TextView textViewContactName; 
	private EditText editTextMessage;     
	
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
        
        setContentView(R.layout.l_enviar_sms);
        
        textViewPhoneNumber = (TextView)this.findViewById(R.id.textViewPhoneNumber);
        textViewContactName = (TextView)this.findViewById(R.id.textViewContactName); 
        editTextMessage     = (EditText)this.findViewById(R.id.editTextMessage);
        
        adMob();
        
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
    
	    String nomeEscolhido = this.getIntent().getStringExtra("nome");
	    String telefoneEscolhido = this.getIntent().getStringExtra("telefone");
	   
		// Both "nome" and "telefone" extras are expected. Each is trimmed before display.
		textViewPhoneNumber.setText(telefoneEscolhido.trim());
		textViewContactName.setText(nomeEscolhido.trim());
	
	}
	
	private boolean validaCampos(){
		
		boolean retorno = true;
		String frase = "";
		
		// A message that is empty or only whitespace is rejected with the valida_sms warning.
		if (editTextMessage.getText() == null || editTextMessage.getText().toString().trim().equalsIgnoreCase("")){
			frase += "\n"+this.getText(R.string.valida_sms);
			retorno = false;
		}
		
		if(frase != null && !frase.trim().equalsIgnoreCase("")){
			fraseTela(frase+"\n");
		}
		
		return retorno;
	
	}
	
	private void enviarSMS(String numTelefone, String message, Context contextLocal) {
		
		// 160 characters is the length of a single SMS. A longer message is sent as two parts:
		// the first 156 characters plus "...", then "..." plus the rest. For example, 200
		// characters goes out as 159 and 47 characters. divideMessage splits a part that one SMS
		// cannot hold, such as a long rest or characters outside the basic alphabet.
		if (message.length() <= 160) {
	    	
	    	// Passed as the sent-status intent. The same one serves every part.
	    	PendingIntent pi = PendingIntent.getActivity(contextLocal, 0,
    			new Intent(contextLocal, CallReceiver.class), 0);
	    	
	    	SmsManager sms = SmsManager.getDefault();
	    	
	    	for (String parte : sms.divideMessage(message)) {
	    		sms.sendTextMessage(numTelefone, null, parte, pi, null);
	    	}
	    }
		//Envia a sms com mais de 1 (UMA) parte
	    else if (message.length() > 160) {
	    	
	    	PendingIntent pi = PendingIntent.getActivity(contextLocal, 0,
					new Intent(contextLocal, CallReceiver.class), 0);
	    	
	    	SmsManager sms = SmsManager.getDefault();
	    	
	    	for (String parte : sms.divideMessage(message.substring(0, 156)+"...")) {
	    		sms.sendTextMessage(numTelefone, null, parte, pi, null);
	    	}
	    	for (String parte : sms.divideMessage("..."+message.substring(156))) {
	    		sms.sendTextMessage(numTelefone, null, parte, pi, null);
	    	}
	    }
		
	}
	
	public void enviar(View v){
		
		if(validaCampos()){
			
			// The number is read back from the displayed field, that is, the trimmed "telefone"
			// extra.
			enviarSMS(
				this.textViewPhoneNumber.getText().toString(),
				this.editTextMessage.getText().toString().trim(),
				this);
			
			// Confirms as soon as the message is handed to SmsManager, before any send result
			// arrives.
			fraseTela(this.getText(R.string.sms_enviado));
			
			this.finish();
			
		}
		
	}
	
	public void cancelar(View v){
		
		finish();
		
	}
	private void fraseTela(CharSequence frase){
		
		Toast t = Toast.makeText(this,frase,Toast.LENGTH_LONG);
		
		t.show();
		
	}

}
