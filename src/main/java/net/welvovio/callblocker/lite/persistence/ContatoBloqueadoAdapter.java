/*
 * Stores and reads blocked contacts in the contatobloqueado table through
 * ContatoBloqueadoDBHelper, with per-contact flags for blocking calls and SMS and an autoSms text.
 * Every method opens the writable database, runs one statement and closes it before returning.
 * Reads map columns by index in the table's order, and the list lookups return null when nothing
 * matches, so callers must check for null before iterating. One list gives all contacts, highest
 * id first; the other gives only those flagged for SMS or for call blocking.
 */
package net.welvovio.callblocker.lite.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.welvovio.callblocker.lite.model.ContatoBloqueado;

public class ContatoBloqueadoAdapter implements IContatoBloqueadoAdapter {

	private SQLiteDatabase db = null;
	private ContatoBloqueadoDBHelper contatoBloqueadoDBHelper = null;
	
	public ContatoBloqueadoAdapter(Context context){
		contatoBloqueadoDBHelper = new ContatoBloqueadoDBHelper(context);
	}

	public long incluir(ContatoBloqueado contatoBloqueado) throws SQLException {
		db = contatoBloqueadoDBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("nomeContato", contatoBloqueado.getNomeContato());
		cv.put("telefoneContato", contatoBloqueado.getTelefoneContato());
		// Columns are set by name, so their order here does not matter; the type queries match
		// only a flag value of 1.
		cv.put("bloquearSms", contatoBloqueado.getBloquearSms());
		cv.put("bloquearCall", contatoBloqueado.getBloquearCall());
		cv.put("autoSms", contatoBloqueado.getAutoSms());
		
		long retorno = db.insert(
				"contatobloqueado",
			    null,
			    cv);
		
		db.close();
		
		return retorno;
	}
	
	public int alterar(ContatoBloqueado contatoBloqueado) throws SQLException {
		db = contatoBloqueadoDBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("id", contatoBloqueado.getId());
		cv.put("nomeContato", contatoBloqueado.getNomeContato());
		cv.put("telefoneContato", contatoBloqueado.getTelefoneContato());
		cv.put("bloquearSms", contatoBloqueado.getBloquearSms());
		cv.put("bloquearCall", contatoBloqueado.getBloquearCall());
		cv.put("autoSms", contatoBloqueado.getAutoSms());
		
		// getId must be non-null; returns how many rows were changed, 0 when no row has that id.
		int retorno = db.update(
			"contatobloqueado", 
			cv, 
			"id = ?", 
			new String[] {contatoBloqueado.getId().toString()});
		
		db.close();
		
		return retorno;
	}
	
	public int excluir(String id) throws SQLException {
		db = contatoBloqueadoDBHelper.getWritableDatabase();
		
		int retorno = db.delete(
				"contatobloqueado", 
			    "id = ?", 
			    new String[]{id});
		
		db.close();
		
		return retorno;
	}
	
	public int excluirTudo(){
		db = contatoBloqueadoDBHelper.getWritableDatabase();
		
		int retorno = db.delete(
				"contatobloqueado", 
			    null, 
			    null);
		
		db.close();
		
		return retorno;
	}
	
	public ContatoBloqueado buscaoPorId(Integer id) {
		
		ContatoBloqueado retorno = new ContatoBloqueado();
		// A null id makes the SQL id = null, which matches nothing, so the method returns null.
		String select = "Select * from contatobloqueado where id = " + id;
		
		db = contatoBloqueadoDBHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(select, null);
		
		if (cursor.moveToFirst()){
			retorno.setId((int)cursor.getLong(0));
			retorno.setNomeContato(cursor.getString(1));
			retorno.setTelefoneContato(cursor.getString(2));
			// Indexes follow the CREATE TABLE order, where autoSms comes before the two flags, not
			// the order incluir puts them in.
			retorno.setAutoSms(cursor.getString(3));
			retorno.setBloquearSms(cursor.getInt(4));
			retorno.setBloquearCall(cursor.getInt(5));
		}
		else{
			retorno = null;
		}
		
		cursor.close();
		db.close();
		
		return retorno;
	}
	
	public List<ContatoBloqueado> buscaoListaContatoBloqueado() {
		
		List<ContatoBloqueado> retorno = null;
		
		// Highest id first, so with autoincrement ids the most recently inserted contacts come
		// first.
		String select = "select * "               
					  + " from "
					  + "contatobloqueado"
				      + " order by id desc";
		
		db = contatoBloqueadoDBHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(select, null);
		
		if (cursor.getCount() != 0){
			retorno = new ArrayList<ContatoBloqueado>();
			while(cursor.moveToNext()) {
				ContatoBloqueado contato = new ContatoBloqueado();
				contato.setId((int)cursor.getLong(0));
			    contato.setNomeContato(cursor.getString(1));
			    contato.setTelefoneContato(cursor.getString(2));
			    contato.setAutoSms(cursor.getString(3));
			    contato.setBloquearSms(cursor.getInt(4));
			    contato.setBloquearCall(cursor.getInt(5));
			    retorno.add(contato);
			}
		}
		
		cursor.close();
		db.close();
		
		return retorno;
	}
	
	public List<ContatoBloqueado> buscaoListaContatoBloqueadoPorTipoBloqueio(String tipo) {
		
		List<ContatoBloqueado> retorno = null;
		
		String select = "";

		// tipo must be non-null; SMS selects contacts with bloquearSms = 1 and CALL those with
		// bloquearCall = 1, matched case-insensitively, both in ascending id order.
		if (tipo.equalsIgnoreCase("SMS")){
			select = "select * "               
						  + " from "
						  + "contatobloqueado"
						  + " where "
					      + "bloquearSms = 1 order by id asc";
		}
		else if (tipo.equalsIgnoreCase("CALL")){
			select = "select * "               
					  + " from "
					  + "contatobloqueado"
					  + " where "
				      + "bloquearCall = 1 order by id asc";
		}
		
		db = contatoBloqueadoDBHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(select, null);
		
		// A list is built only when at least one row matches; otherwise retorno stays null.
		if (cursor.getCount() != 0){
			retorno = new ArrayList<ContatoBloqueado>();
			while(cursor.moveToNext()) {
				ContatoBloqueado contato = new ContatoBloqueado();
				contato.setId((int)cursor.getLong(0));
			    contato.setNomeContato(cursor.getString(1));
			    contato.setTelefoneContato(cursor.getString(2));
			    contato.setAutoSms(cursor.getString(3));
			    contato.setBloquearSms(cursor.getInt(4));
			    contato.setBloquearCall(cursor.getInt(5));
			    retorno.add(contato);
			}
		}
		
		cursor.close();
		db.close();
		
		return retorno;
	}
}
