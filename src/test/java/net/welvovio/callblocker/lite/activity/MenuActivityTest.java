/*
 * Opens MenuActivity with the launcher intent and checks its three tabs and the first-run value of
 * the blocking preference. aba asserts a tab's label and target screen, then switches to it. The
 * two tests differ only in whether config_bloqueio was stored beforehand.
 */
package net.welvovio.callblocker.lite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TabHost;

import net.welvovio.callblocker.lite.CallBlockerTestRunner;
import net.welvovio.callblocker.lite.Telas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(CallBlockerTestRunner.class)
public class MenuActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private MenuActivity abrir() {
		// Opened with the package's launch intent, as a tap on the launcher icon would deliver it.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Telas.abrir(MenuActivity.class, launcher);
	}

	private void aba(TabHost tabHost, int indice, String rotulo, Class<?> tela) {
		// Tabs are looked up by label, so each tab's tag and indicator text must be the same
		// string.
		ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(tabHost).getSpecByTag(rotulo));
		assertEquals(rotulo, spec.getIndicatorLabel());
		assertEquals(tela.getName(), spec.getContentAsIntent().getComponent().getClassName());
		// Switching by index and then reading the tag checks that tab indice is the one carrying
		// this label.
		tabHost.setCurrentTab(indice);
		assertEquals(rotulo, tabHost.getCurrentTabTag());
	}

	@Test
	public void abreComTresAbasEAtivaOBloqueioNaPrimeiraVez() {
		MenuActivity menu = abrir();
		TabHost tabHost = menu.getTabHost();

		aba(tabHost, 0, "Blocked", ListaContatosBloqueadosActivity.class);
		aba(tabHost, 1, "Blocks", ListaBloqueiosEfetuadosActivity.class);
		aba(tabHost, 2, "Settings", ConfiguracoesActivity.class);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("config_bloqueio", false));
	}

	@Test
	public void umaAberturaSeguinteDeixaOBloqueioGuardado() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// commit writes synchronously, so false is stored before MenuActivity reads it. Together
		// with the first test, this means the default is applied only when no value is stored.
		prefs.edit().putBoolean("config_bloqueio", false).commit();

		abrir();

		assertFalse(prefs.getBoolean("config_bloqueio", true));
	}
}
