/*
 * Stores and reads records of blocks carried out in the bloqueioefetuado table, going through
 * BloqueioEfetuadoDBHelper for the connection. Each method opens the writable database, runs one
 * insert, update, delete or query, then closes it, so the db field holds no connection between
 * calls. Dates are written as epoch milliseconds and read back by column index, which ties the
 * reads to the column order the helper creates. List queries return null rather than an empty list
 * when no row matches.
 */
package net.welvovio.callblocker.lite.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.welvovio.callblocker.lite.model.BloqueioEfetuado;

public class BloqueioEfetuadoAdapter implements IBloqueioEfetuadoAdapter {

	/**
	 * Reassigned and closed by each method; it is only valid inside a single call.
	 */
	private SQLiteDatabase db = null;
	private BloqueioEfetuadoDBHelper bloqueioEfetuadoDBHelper = null;
	
	public BloqueioEfetuadoAdapter(Context context){
		
		bloqueioEfetuadoDBHelper = new BloqueioEfetuadoDBHelper(context);
	}

	public long incluir(BloqueioEfetuado bloqueioEfetuado) throws SQLException {
		db = bloqueioEfetuadoDBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("nomeContato", bloqueioEfetuado.getNomeContato());
		cv.put("telefoneContato", bloqueioEfetuado.getTelefoneContato());
		// Stores the date as milliseconds since the epoch, so getDataHora must not be null, and
		// ordering by dataHora sorts by time.
		cv.put("dataHora", bloqueioEfetuado.getDataHora().getTime());
		cv.put("textoSms", bloqueioEfetuado.getTextoSms());
		
		// Returns the new row id, or -1 if the insert fails.
		long retorno = db.insert(
		    "bloqueioefetuado",
			null,
			cv);
		
		db.close();
		
		return retorno;
	}
	
	public int alterar(BloqueioEfetuado bloqueioEfetuado) throws SQLException {
		db = bloqueioEfetuadoDBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("id", bloqueioEfetuado.getId());
		cv.put("nomeContato", bloqueioEfetuado.getNomeContato());
		cv.put("telefoneContato", bloqueioEfetuado.getTelefoneContato());
		cv.put("dataHora", bloqueioEfetuado.getDataHora().getTime());
		cv.put("textoSms", bloqueioEfetuado.getTextoSms());
		
		int retorno = db.update(
			"bloqueioefetuado", 
			cv, 
			"id = ?", 
			new String[] {bloqueioEfetuado.getId().toString()});
		
		db.close();
		
		return retorno;
	}
	
	public int excluir(String id) throws SQLException {
		db = bloqueioEfetuadoDBHelper.getWritableDatabase();
		
		int retorno = db.delete(
			    "bloqueioefetuado", 
			    "id = ?", 
			    new String[]{id});
		
		db.close();
		
		return retorno;
	}
	
	public int excluirTudo(){
		db = bloqueioEfetuadoDBHelper.getWritableDatabase();
		
		int retorno = db.delete(
			    "bloqueioefetuado", 
			    null, 
			    null);
		
		db.close();
		
		return retorno;
	}
	
	public BloqueioEfetuado buscaoPorId(Integer id) {
		
		BloqueioEfetuado retorno = new BloqueioEfetuado();
		String select = "Select * from bloqueioefetuado where id = " + id;
		
		db = bloqueioEfetuadoDBHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(select, null);
		
		if (cursor.moveToFirst()){
			// Indexes 0 to 4 follow the table's column order: id, nomeContato, telefoneContato,
			// dataHora, textoSms.
			retorno.setId((int)cursor.getLong(0));
			retorno.setNomeContato(cursor.getString(1));
			retorno.setTelefoneContato(cursor.getString(2));
			retorno.setDataHora(new Date(cursor.getLong(3)));
			retorno.setTextoSms(cursor.getString(4));
		}
		else{
			// No matching row gives null; a null id also lands here, because the SQL becomes id =
			// null, which matches nothing.
			retorno = null;
		}
		
		cursor.close();
		db.close();
		
		return retorno;
	}
	
	public List<BloqueioEfetuado> buscaListaBloqueioEfetuado(String tipoFiltro) {
		
		List<BloqueioEfetuado> retorno = null;
		
		String select = "select * "               
					  + " from "
					  + "bloqueioefetuado"
				      + " order by dataHora desc";
		
		// CALL keeps rows with no SMS text and SMS keeps rows with some, matched
		// case-insensitively; null or any other value lists every row, newest first.
		if ((tipoFiltro != null) && (tipoFiltro.equalsIgnoreCase("CALL"))){
			select = "select * "               
					  + " from "
					  + "bloqueioefetuado"
					  + " where "
					  + "textoSms"
					  + " is null order by "
					  + "dataHora desc";
		}
		else if ((tipoFiltro != null) && (tipoFiltro.equalsIgnoreCase("SMS"))){
			select = "select * "               
					  + " from "
					  + "bloqueioefetuado"
					  + " where "
					  + "textoSms"
					  + " is not null order by "
					  + "dataHora desc";
		}
		
		db = bloqueioEfetuadoDBHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(select, null);
		
		if (cursor.getCount() != 0){
			retorno = new ArrayList<BloqueioEfetuado>();
			while(cursor.moveToNext()) {
				BloqueioEfetuado bloqueio = new BloqueioEfetuado();
				bloqueio.setId((int)cursor.getLong(0));
			    bloqueio.setNomeContato(cursor.getString(1));
			    bloqueio.setTelefoneContato(cursor.getString(2));
			    bloqueio.setDataHora(new Date(cursor.getLong(3)));
			    bloqueio.setTextoSms(cursor.getString(4));
			    retorno.add(bloqueio);
			}
		}
		
		cursor.close();
		db.close();
		
		return retorno;
	}
}
