package net.welvovio.callblocker.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;

/**
 * Moves through the app's screens as a user does: each screen is started from the Intent that the
 * previous one sent.
 */
public final class Telas {

	public static <T extends Activity> T abrir(Class<T> tela, Intent intent) {
		T activity = Robolectric.buildActivity(tela, intent).setup().get();
		esperar();
		return activity;
	}

	/** The screen that "de" started last, checked to be of the given class, now opened. */
	public static <T extends Activity> T seguir(Activity de, Class<T> tela) {
		Intent intent = shadowOf(de).getNextStartedActivity();
		assertEquals(tela.getName(), intent.getComponent().getClassName());
		return abrir(tela, intent);
	}

	public static void clicar(Activity activity, int botao) {
		activity.findViewById(botao).performClick();
		esperar();
	}

	/** Runs what the screens posted to the main thread. */
	public static void esperar() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row the list shows at this position, as its adapter builds it. */
	public static View linha(ListView lista, int posicao) {
		return lista.getAdapter().getView(posicao, null, lista);
	}
}
