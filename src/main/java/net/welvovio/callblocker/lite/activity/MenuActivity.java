/*
 * Hosts three tabs, each running its own activity: the blocked contacts list, the list of blocks
 * carried out, and the settings screen. The first tab is selected at start. On creation it also
 * stores a default true under "config_bloqueio" in the default shared preferences when no value is
 * present there yet.
 */
package net.welvovio.callblocker.lite.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;

public class MenuActivity extends TabActivity implements TabHost.OnTabChangeListener, TabHost.TabContentFactory  {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		
		tabHost.setOnTabChangedListener(this);
		
        // The tab tag is the localized label cast to String. getText returns a CharSequence, so
        // this cast holds only for plain, unstyled resource text.
        TabHost.TabSpec tab1 = tabHost.newTabSpec((String)getText(R.string.aba_contatos));
        tab1.setIndicator(getText(R.string.aba_contatos), getResources().getDrawable(R.drawable.tab_bloqueados));
        tab1.setContent(new Intent(this, ListaContatosBloqueadosActivity.class));
        tabHost.addTab(tab1);

        TabHost.TabSpec tab2 = tabHost.newTabSpec((String)getText(R.string.aba_bloqueios));
        tab2.setIndicator(getText(R.string.aba_bloqueios), getResources().getDrawable(R.drawable.tab_bloqueios));
        tab2.setContent(new Intent(this, ListaBloqueiosEfetuadosActivity.class));
        tabHost.addTab(tab2);
        
        TabHost.TabSpec tab3 = tabHost.newTabSpec((String)getText(R.string.aba_configuracoes));
        tab3.setIndicator(getText(R.string.aba_configuracoes), getResources().getDrawable(R.drawable.tab_configuracoes));
        tab3.setContent(new Intent(this, ConfiguracoesActivity.class));
        tabHost.addTab(tab3);
        
        // Opens on the contacts tab, index 0 in the order the tabs were added.
        tabHost.setCurrentTab(0);
        
        setVariaveisConfiguracao();

	}
	
	private void setVariaveisConfiguracao() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		configBloqueio( prefs);
	}
	
	/**
	 * A missing key makes getString return null, so the default true is written only when nothing
	 * is stored yet. commit writes it before returning.
	 */
	private void configBloqueio(SharedPreferences prefs){
		
		try {
			// Once the boolean has been stored, getString throws and the catch below is reached
			String opcao = prefs.getString("config_bloqueio", null);
			
			if(opcao == null){
				SharedPreferences.Editor editor = prefs.edit();  
				editor.putBoolean("config_bloqueio", true);  
				editor.commit();
			}
		} catch (Exception e) {
			Log.i("CallBlockerLite", "Config Bloqueio ja configurado.");
		}
		
	}

	/**
	 * No tab here uses this object as its content factory, because all three take an Intent, so
	 * this null is not used by them.
	 */
	@Override
	public View createTabContent(String tag) {
		return null;
	}

	@Override
	public void onTabChanged(String tabId) {

	}

}
