/*
 * Lets the user add a blocked contact or edit an existing one, prefilled from the launching
 * intent's extras. onCreate wires the views and the persistence adapter once. onResume resets the
 * form from the intent on every resume. salvar validates the fields, rejects a number that is
 * already stored (only when adding), maps the spinner to call/SMS flags and then inserts or
 * updates. The field codigoContato decides between add (0) and edit (any other id) in both the
 * duplicate check and the save. Turning on auto SMS, or picking the spinner value "2", is undone
 * and a purchase dialog is shown instead.
 */
package net.welvovio.callblocker.lite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.List;

import net.welvovio.callblocker.lite.model.ContatoBloqueado;
import net.welvovio.callblocker.lite.persistence.ContatoBloqueadoAdapter;
import net.welvovio.callblocker.lite.persistence.IContatoBloqueadoAdapter;

/**
 * Acts as its own listener for the auto SMS checkbox and the block spinner, so both callbacks
 * below act on this screen's fields.
 */
public class IncluirContatoActivity extends Activity implements OnCheckedChangeListener,OnItemSelectedListener{
	    // A 'Tela' onde Inclui e altera um contato.	
	
		private EditText nome;
		private EditText telefone;
		private EditText autoSMS;
		private ContatoBloqueado contatoBloqueado;
		private CheckBox autoSMSCheck;
		private LinearLayout linearAutoSMSCampo;
		private LinearLayout linearAutoSMSFrase;
		private IContatoBloqueadoAdapter contatoBloqueadoAdapter;
		/**
		 * Set from the "codigoContato" extra in onResume: 0 means a new contact, any other value
		 * is the id that salvar loads with buscaoPorId and then updates.
		 */
		private Integer codigoContato;
		private TextView autoSMSFraseText;
		private Spinner comboBloquear;
		private AdView adView;
		
		/**
		 * Must run after setContentView, because the banner is added to the R.id.adMob layout
		 * found in the inflated view.
		 */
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
			setContentView(R.layout.l_incluir_contato);
			autoSMSFraseText = (TextView)this.findViewById(R.id.autoSMSFraseText);
			nome = (EditText)this.findViewById(R.id.nome);
			telefone = (EditText)this.findViewById(R.id.telefone);
			autoSMS = (EditText)this.findViewById(R.id.autoSMS);
			comboBloquear = (Spinner)this.findViewById(R.id.comboBloquear);
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.bloquear, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			comboBloquear.setAdapter(adapter);
			comboBloquear.setOnItemSelectedListener(this);
			autoSMSCheck = (CheckBox)this.findViewById(R.id.autoSMSCheck);
			autoSMSCheck.setOnCheckedChangeListener(this);
			linearAutoSMSCampo = (LinearLayout)this.findViewById(R.id.linearAutoSMSCampo);
			linearAutoSMSFrase = (LinearLayout)this.findViewById(R.id.linearAutoSMSFrase);
			// Created once and reused by telefoneJaCadastrado for the duplicate check and by
			// salvar for loading, inserting and updating.
			contatoBloqueadoAdapter = new ContatoBloqueadoAdapter(this);
			this.adMob();
		}
		
		/**
		 * Builds an ACTION_VIEW intent from the given URI string and lets the system pick the app
		 * that opens it.
		 */
		private void abrirMarket(String url){
			Intent i = new Intent(Intent.ACTION_VIEW);
       		i.setData(Uri.parse(url));
       		startActivity(i);
		}
		
		/**
		 * The positive button opens the market details page through abrirMarket; the negative
		 * button has an empty handler, so it only closes the dialog.
		 */
		private void comprar(){
			AlertDialog.Builder alerta = new AlertDialog.Builder(this);
			alerta.setIcon(R.drawable.icone);
			alerta.setTitle(this.getText(R.string.app_name));
			alerta.setMessage(this.getText(R.string.limitacao));
			alerta.setPositiveButton(this.getText(R.string.dizer_comprar), new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int whichButton) {
					IncluirContatoActivity.this.abrirMarket("market://details?id=net.welvovio.callblocker.pro.activity");
				}
			});
			alerta.setNegativeButton(this.getText(R.string.dizer_naoobrigado), new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int whichButton) {
					//Fechar
				}
			});

			alerta.show();
		}
		
		@Override
		protected void onResume() {
			// Runs on every resume, so text typed before leaving the screen is replaced by the
			// intent values or by blanks.
			super.onResume();
			
			// Combo de bloquear.
			comboBloquear.setSelection(0);
			
			// Caso esteja editando, preenche nome e telefone.
			String nomeEscolhido = this.getIntent().getStringExtra("nome");
			String telefoneEscolhido = this.getIntent().getStringExtra("telefone");
			
			// Campos do combo de bloquear a serem preenchidos.
			int bloquearcall = this.getIntent().getIntExtra("bloquearcall", 0);
			int bloquearsms = this.getIntent().getIntExtra("bloquearsms", 0);
			
			// Se deve editar o cabeçalho do contato.
			codigoContato  = this.getIntent().getIntExtra("codigoContato", 0);
			// Preenchendo o combo Bloquear com suas opcoes.
			if (bloquearcall == 1 && bloquearsms == 0){
				comboBloquear.setSelection(0);
			} else if (bloquearcall == 0 && bloquearsms == 1){
				comboBloquear.setSelection(1);
			} else if (bloquearcall == 1 && bloquearsms == 1){
				comboBloquear.setSelection(2);
			}
			
			// Alterando a orientacao para o caso de ser ligacao ou SMS.
			alterarTextoFraseAutoSMS(comboBloquear.getSelectedItemPosition());
			
			// Editando...
			if (nomeEscolhido != null){
				nome.setText(nomeEscolhido);
			} else {
				nome.setText("");
			}
			if (telefoneEscolhido != null){
				telefone.setText(telefoneEscolhido);
			} else {
				telefone.setText("");
			}
			// The auto SMS text, checkbox and both panels are cleared and hidden on every resume,
			// whatever the edited record holds.
			autoSMS.setText("");
			autoSMSCheck.setChecked(false);
			linearAutoSMSCampo.setVisibility(LinearLayout.GONE);
			linearAutoSMSFrase.setVisibility(LinearLayout.GONE);
		}
		
		/**
		 * Checks both fields before returning, so one toast lists every missing field; with name
		 * and phone both blank, the toast shows two messages, each on its own line.
		 */
		private boolean validaCampos(){
			// Validando os campos obrigatórios.
			boolean retorno = true;
			String frase = "";
			if (nome.getText() == null || nome.getText().toString().trim().equalsIgnoreCase("")){
				frase += "\n" + this.getText(R.string.valida_nome);
				retorno = false;
			}
			if (telefone.getText() == null || telefone.getText().toString().trim().equalsIgnoreCase("")){
				frase += "\n" + this.getText(R.string.valida_telefone);
				retorno = false;
			}
			// The message starts empty and only grows when a check fails, so the toast is shown
			// only when validation fails.
			if (frase != null && !frase.trim().equalsIgnoreCase("")){
				frase += "\n";
				this.fraseTela(frase);
			}
			return retorno;
		}
		
		/**
		 * Only in add mode: it loads every stored contact and stops at the first whose number
		 * PhoneNumberUtils.compare treats as the same number, which ignores formatting differences
		 * such as separators. In edit mode it returns false, so a record can keep its own number.
		 */
		private boolean telefoneJaCadastrado(){
			boolean retorno = false;
			// Validando o telefone se já existe (somente pra inclusão).
			if (codigoContato == 0){
				List<ContatoBloqueado> lista = contatoBloqueadoAdapter.buscaoListaContatoBloqueado();
				if (lista != null && !lista.isEmpty()){
					String numero = telefone.getText().toString().trim();
					for(ContatoBloqueado c : lista){
						if(PhoneNumberUtils.compare(c.getTelefoneContato(), numero)){
							this.fraseTela(this.getText(R.string.telefone_ja_cadastrado));
							retorno = true;
							break;
						}
					}
				}
			}
			return retorno;
		}
		
		/**
		 * Takes a View so it can act as a button click handler. Invalid fields or a duplicate
		 * number leave the screen open with only a toast shown.
		 */
		public void salvar (View v){
			
			if (this.validaCampos()){
				if (this.telefoneJaCadastrado()){
					// não faz nada.
				} else {
					if (codigoContato == 0){
						contatoBloqueado = new ContatoBloqueado();
					} else {
						// In edit mode the stored record is loaded, so fields not set below keep
						// their saved values.
						contatoBloqueado = contatoBloqueadoAdapter.buscaoPorId(codigoContato);
					}
					contatoBloqueado.setNomeContato(nome.getText().toString().trim());
					contatoBloqueado.setTelefoneContato(telefone.getText().toString().trim());
					
					// Pegando os valores do combobox.
					String [] valoresCombo = this.getResources().getStringArray(R.array.bloquearValues);
					// The spinner position indexes the bloquearValues array, so that array must
					// have an entry for each displayed option.
					String selectedValCombo = valoresCombo[comboBloquear.getSelectedItemPosition()];
					
					// Value "0" blocks calls only, "1" blocks SMS only, and "2" blocks both. Any
					// other value leaves the flags as they were on the new or loaded object.
					if (selectedValCombo.equalsIgnoreCase("0")){
						contatoBloqueado.setBloquearCall(1);
						contatoBloqueado.setBloquearSms(0);						
					} else if (selectedValCombo.equalsIgnoreCase("1")){
						contatoBloqueado.setBloquearCall(0);
						contatoBloqueado.setBloquearSms(1);
					} else if (selectedValCombo.equalsIgnoreCase("2")){
						contatoBloqueado.setBloquearCall(1);
						contatoBloqueado.setBloquearSms(1);
					}	
					
					// When the box is checked but the text is blank, the existing auto SMS value
					// is left untouched. When the box is unchecked, the value is cleared to null.
					if (autoSMSCheck.isChecked()){
						if (autoSMS.getText() != null && !autoSMS.getText().toString().trim().equalsIgnoreCase("")){
							contatoBloqueado.setAutoSms(autoSMS.getText().toString().trim());	
						}						
					} else {
						contatoBloqueado.setAutoSms(null);
					}

					if (codigoContato == 0){
						contatoBloqueadoAdapter.incluir(contatoBloqueado);
						this.fraseTela(this.getText(R.string.incluido_sucesso));
					} else {
						contatoBloqueadoAdapter.alterar(contatoBloqueado);
						this.fraseTela(this.getText(R.string.alterado_sucesso));
					}
					// Closes the screen only after the record is saved, returning to the screen
					// that started this one.
					this.finish();
				}
			}
		}
		
		/**
		 * Closes without saving; nothing in the form is kept.
		 */
		public void cancelar(View v){
			this.finish();
		}		

		/***
		 * Monitora o botão do Auto SMS
		 */
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean autoSMSVal) {
			// Any change of the checkbox is undone: the box is unchecked, the text is cleared and
			// both panels are hidden before the purchase dialog opens, so auto SMS cannot be
			// turned on from this screen.
			autoSMSCheck.setChecked(false);
			autoSMS.setText("");
			linearAutoSMSCampo.setVisibility(LinearLayout.GONE);
			linearAutoSMSFrase.setVisibility(LinearLayout.GONE);
			this.comprar();
		}
		
		/**
		 * Mostra a mensagem rápida.
		 */
		private void fraseTela(CharSequence frase){
			Toast t = Toast.makeText(this, frase, Toast.LENGTH_LONG);
			t.show();
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
		
		/***
		 * Muda o texto do bloquear.
		 */
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long id) {
			// Keeps the hint text in step with the user's choice; the logic is shared with
			// onResume.
			alterarTextoFraseAutoSMS(position);
		}
		
		/**
		 * Reads the value at this position in bloquearValues. "0" shows the call hint and "1"
		 * shows the SMS hint. "2" moves the spinner back to position 0, which reports that
		 * position and sets the call hint, then opens the purchase dialog.
		 */
		private void alterarTextoFraseAutoSMS(int position){
			// Pegando os valores do combobox.
			String [] valoresCombo = this.getResources().getStringArray(R.array.bloquearValues);
			String selectedValCombo = valoresCombo[position];
			
			if (selectedValCombo.equalsIgnoreCase("0")){
				autoSMSFraseText.setText(this.getText(R.string.frase_call));			
			} else if (selectedValCombo.equalsIgnoreCase("1")){
				autoSMSFraseText.setText(this.getText(R.string.frase_sms));			
			} else if (selectedValCombo.equalsIgnoreCase("2")){
				comboBloquear.setSelection(0);
				this.comprar();
			}
		}	
}
