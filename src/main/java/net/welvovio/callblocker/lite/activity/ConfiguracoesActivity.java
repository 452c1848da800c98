/*
 * Shows the app's settings screen from a preference resource and keeps the summary of the
 * "opcao_bloqueio" list set to the name of its stored code. On creation it stores a default code
 * when none exists and then sets that summary. While the screen lives, a listener registered in
 * onCreate and removed in onDestroy refreshes the summary after each change. Taps on three
 * preference keys leave the screen: two open market: URIs and one starts an e-mail chooser whose
 * body carries the device's build details.
 */
package net.welvovio.callblocker.lite.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import net.welvovio.callblocker.lite.util.CodeArray;

public class ConfiguracoesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{

	private ListPreference opcao_bloqueio;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.addPreferencesFromResource(R.layout.l_configuracoes);
        
		// Paired with the unregister call in onDestroy, so the listener is attached only while
		// this activity exists; without it, picking a new option would leave the old summary on
		// screen.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		
		opcao_bloqueio = (ListPreference) findPreference("opcao_bloqueio");
		
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
	    preferenciaOpcaoBloqueio(prefs);
	    
	}
	
    protected void onPause() {
    	super.onPause();
    }

    protected void onDestroy() {
    	getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    	super.onDestroy();
    }

    @SuppressWarnings("deprecation")
	private void preferenciaOpcaoBloqueio(SharedPreferences prefs){
	    
    	// When nothing is stored yet, the code "2" is written and committed before the value is
    	// read again, so the summary lookup below receives that code rather than null on this
    	// path.
    	String codigo = prefs.getString("opcao_bloqueio", null);
	    
	    if(codigo == null){
	    	SharedPreferences.Editor editor = prefs.edit();
			editor.putString("opcao_bloqueio", "2");
			editor.commit();
			codigo = prefs.getString("opcao_bloqueio", null);
	    }
	    
	    opcao_bloqueio.setSummary(CodeArray.getNomeOpcaoBloqueio(codigo, this));
	    
	}
	
	    
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
	    	String key) {
	    	
	    // Only the block-option key changes a summary; changes to any other key are ignored here.
	    if (key.equals("opcao_bloqueio")){
	    	opcao_bloqueio.setSummary(
	    		CodeArray.getNomeOpcaoBloqueio(
	    			sharedPreferences.getString(
	    				key, null), this));	
	    }
	    
	}
	
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
	    // Keys are compared ignoring case, and every click, matched or not, is still handed to the
	    // superclass at the end.
	    final		  String key			  = preference.getKey();
	    			    
	    if (key.equalsIgnoreCase("versaoPaga")){
	    	String url = "market://details?id=net.welvovio.callblocker.pro.activity";
	    	Intent i = new Intent(Intent.ACTION_VIEW);
	    	i.setData(Uri.parse(url));
	    	startActivity(i);
	    	
	    }else if (key.equalsIgnoreCase("outrosAplicativos")){
	    	String url = "market://search?q=pub:Exemplo Apps";
	    	Intent i = new Intent(Intent.ACTION_VIEW);
	    	i.setData(Uri.parse(url)); 
	    	startActivity(i);
	    }else if (key.equalsIgnoreCase("enviarEmail")){
	    	
	    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    	String[] emails = { "suporte@example.com" };
	    	emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
	    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SMS & Call Blocker LITE");
	    	// The body comes from getDadosHardware, so the message opens already filled with the
	    	// device's build fields.
	    	emailIntent.putExtra(Intent.EXTRA_TEXT, getDadosHardware());
	    	emailIntent.setType("text/plain");
	    	startActivity(Intent.createChooser(emailIntent, "E-mail:"));
	    	
	    }
	    
	    return super.onPreferenceTreeClick(preferenceScreen, preference);
	    
	}
	
	/**
	 * Builds the e-mail body as five blank lines, a line of asterisks, and then fourteen numbered
	 * lines, each holding one android.os.Build field and its value.
	 */
	private String getDadosHardware(){
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("\n\n\n\n\n*******************************\n\n");
		sb.append("1 - Build.VERSION.RELEASE: " + Build.VERSION.RELEASE  +"\n");
		sb.append("2 - Build.DISPLAY: "   + Build.DISPLAY                           +"\n");
		sb.append("3 - Build.BOARD: "     + Build.BOARD                             +"\n");
		sb.append("4 - Build.BRAND: "     + Build.BRAND                             +"\n");
		sb.append("5 - Build.DEVICE: "    + Build.DEVICE                           +"\n");
		sb.append("6 - Build.FINGERPRINT: "+ Build.FINGERPRINT                      +"\n");
		sb.append("7 - Build.HOST: "      + Build.HOST                               +"\n");
		sb.append("8 - Build.MODEL: "     + Build.MODEL                             +"\n");
		sb.append("9 - Build.PRODUCT: "   + Build.PRODUCT                           +"\n");
		sb.append("10 - Build.TAGS: "      + Build.TAGS                              +"\n");
		sb.append("11 - Build.TIME: "      + Build.TIME                              +"\n");
		sb.append("12 - Build.TYPE: "      + Build.TYPE                              +"\n");
		sb.append("13 - Build.USER: "      + Build.USER                              +"\n");
		sb.append("14 - Build.VERSION.INCREMENTAL: "   + Build.VERSION.INCREMENTAL   +"\n");
						
		return sb.toString();
		
	}
	
}
