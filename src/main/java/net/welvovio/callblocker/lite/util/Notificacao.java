package net.welvovio.callblocker.lite.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import net.welvovio.callblocker.lite.activity.MenuActivity;
import net.welvovio.callblocker.lite.activity.R;

public class Notificacao  {
	
	public static void enviar(
			Context context, String barraTitulos, String titulo, String detalhesTitulo){

		boolean notf = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("config_notificacao", false);
		
		// A notification is sent only while config_notificacao is false; an unset preference
		// counts as false, so notifications show by default.
		if(!notf){
			/*pega o serviço */
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	
			/*parametros para o construtor Notification*/
			int icon = R.drawable.police_icon; 
			long when = System.currentTimeMillis();                        
			Notification n = new Notification(icon, barraTitulos, when);  
	
			// parametros para setLatestEventInfo
			Intent i = new Intent(context, MenuActivity.class);                 
			// Tapping the notification opens MenuActivity, and the auto-cancel flag set below
			// removes it after that tap.
			PendingIntent p = PendingIntent.getActivity(context, 0, i, 0); 
			n.setLatestEventInfo(context, titulo, detalhesTitulo, p); 
	
			// parametro para setFlags
			n.flags = n.flags | Notification.FLAG_AUTO_CANCEL;
			// este (aletatorio) deve ser diferente da notificacao anterior...
			// The id gets a random offset from 1 to 9999, so a new notification rarely replaces an
			// earlier one.
			int aletatorio = (int) ((Math.random()* (9999)) + 1);
			// envia a notificacao...
			nm.notify(R.string.notification_id + aletatorio, n);
		}
	}  
}
