/*
 * Launches the app as the launcher would, then prints the main screen's title and the screen that
 * each tab opens; it asserts nothing itself, so a failure shows only as an exception while a
 * screen opens. It asks the package manager for the launch Intent, opens MenuActivity with it,
 * then finds each tab's spec by its tag string and opens the Activity class named in that tab's
 * Intent.
 */
package net.welvovio.callblocker.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.welvovio.callblocker.lite.activity.MenuActivity;
import net.welvovio.callblocker.lite.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

/**
 * The app's start under Robolectric (see README): launches MenuActivity as the launcher does,
 * prints its tabs, and opens each tab's screen from the tab's Intent.
 */
@RunWith(CallBlockerTestRunner.class)
public class IniciarApp {

	@Test
	@SuppressWarnings("unchecked")
	public void iniciar() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MenuActivity menu = Telas.abrir(MenuActivity.class, launcher);
		System.out.println(menu.getTitle() + " (" + launcher.getComponent().getShortClassName() + ")");
		// Each tag is the same string resource as the tab's label, so it is looked up with
		// app.getString.
		for (int aba : new int[] { R.string.aba_contatos, R.string.aba_bloqueios, R.string.aba_configuracoes }) {
			ShadowTabSpec spec = shadowOf(shadowOf(menu.getTabHost()).getSpecByTag(app.getString(aba)));
			Intent tela = spec.getContentAsIntent();
			// The component's class name is loaded by reflection and cast to an Activity class, so
			// that Telas.abrir can build it.
			Class<? extends Activity> classe = (Class<? extends Activity>) Class.forName(tela.getComponent().getClassName());
			Activity aberta = Telas.abrir(classe, tela);
			System.out.println("  tab \"" + spec.getIndicatorLabel() + "\" opens " + aberta.getLocalClassName());
		}
	}
}
