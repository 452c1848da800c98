/*
 * Creates and upgrades the SQLite database file that holds the bloqueioefetuado table used by
 * BloqueioEfetuadoAdapter.
 */
package net.welvovio.callblocker.lite.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BloqueioEfetuadoDBHelper extends SQLiteOpenHelper {

	private static final String TABLE_NAME = "bloqueioefetuado";
	
	// Banco de dados
    private static final String DATABASE_NAME = "callblockerlite_be.db";
    
    // Versao
    public static final int DATABASE_VERSION = 1;
	
	public BloqueioEfetuadoDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Column order fixes the indexes the adapter reads; dataHora is declared DATE but holds
		// epoch milliseconds as an integer.
		db.execSQL("CREATE TABLE " 
				  + TABLE_NAME
				  + "(id INTEGER primary key autoincrement,"
                  + "nomeContato TEXT, "           
                  + "telefoneContato TEXT, "
				  + "dataHora DATE, "
				  + "textoSms TEXT)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DATABASE_VERSION drops the table and recreates it empty, so all stored rows are
		// lost.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);	
	}

}
