/*
 * Creates and upgrades the separate database file holding the contatobloqueado table read and
 * written by ContatoBloqueadoAdapter.
 */
package net.welvovio.callblocker.lite.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContatoBloqueadoDBHelper extends SQLiteOpenHelper {

	private static final String TABLE_NAME = "contatobloqueado";
	
	// Banco de dados
    private static final String DATABASE_NAME = "callblockerlite_cb.db";
    
    // Versao
    public static final int DATABASE_VERSION = 1;
	
	public ContatoBloqueadoDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Column positions 3, 4 and 5 are autoSms, bloquearSms and bloquearCall; the adapter reads
		// them by these indexes.
		db.execSQL("CREATE TABLE " 
				  + TABLE_NAME
				  + "(id INTEGER primary key autoincrement,"
                  + "nomeContato TEXT, "           
                  + "telefoneContato TEXT, "
                  + "autoSms TEXT, "
                  + "bloquearSms INTEGER, "
                  + "bloquearCall INTEGER)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DATABASE_VERSION drops the table, losing every blocked contact, and recreates it
		// empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);	
	}

}
