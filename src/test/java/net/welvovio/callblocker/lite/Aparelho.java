/*
 * Serves as the ContentProvider for the contacts, call_log and sms authorities under Robolectric,
 * so the app's phonebook, call log and inbox queries all reach one in-memory SQLite database. A
 * test calls instalar first, then adds data through the chained contato, ligacao and sms builders.
 * query maps each Uri to one of four tables and passes projection, selection, arguments and order
 * straight to SQLite. The porta latch lets a test hold a background phonebook query until the test
 * opens the latch.
 */
package net.welvovio.callblocker.lite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * The device's own data that a run supplies: phonebook, call log and SMS inbox, answered to the
 * queries the app makes (selection and order included) from an in-memory database.
 */
public class Aparelho extends ContentProvider {

	/**
	 * An in-memory database with no file path, so each instalar starts with empty tables.
	 */
	private final SQLiteDatabase db = SQLiteDatabase.create(null);

	/** While closed, a loader thread that reads the phonebook's numbers waits here. */
	public volatile CountDownLatch porta = new CountDownLatch(0);

	public static Aparelho instalar() {
		Aparelho aparelho = new Aparelho();
		aparelho.db.execSQL("create table contacts (_id integer primary key, display_name text, has_phone_number integer)");
		aparelho.db.execSQL("create table phones (contact_id integer, display_name text, data1 text)");
		aparelho.db.execSQL("create table calls (number text, date integer)");
		aparelho.db.execSQL("create table inbox (address text, body text)");
		// Registering one instance under all three authorities sends every resolver query into
		// this single database.
		for (String authority : new String[] { "com.android.contacts", "call_log", "sms" }) {
			ShadowContentResolver.registerProviderInternal(authority, aparelho);
		}
		return aparelho;
	}

	public Aparelho contato(String nome, String... numeros) {
		ContentValues cv = new ContentValues();
		cv.put("display_name", nome);
		// has_phone_number is 1 only when at least one number is given: contato("Ana") stores 0,
		// and contato("Ana", "5551111") stores 1.
		cv.put("has_phone_number", numeros.length > 0 ? 1 : 0);
		// The generated row id links each phone row back to its contact through contact_id.
		long id = db.insert("contacts", null, cv);
		for (String numero : numeros) {
			ContentValues fone = new ContentValues();
			fone.put("contact_id", id);
			fone.put("display_name", nome);
			fone.put("data1", numero);
			db.insert("phones", null, fone);
		}
		return this;
	}

	public Aparelho ligacao(String numero, long data) {
		ContentValues cv = new ContentValues();
		cv.put("number", numero);
		cv.put("date", data);
		db.insert("calls", null, cv);
		return this;
	}

	public Aparelho sms(String endereco, String corpo) {
		ContentValues cv = new ContentValues();
		cv.put("address", endereco);
		cv.put("body", corpo);
		db.insert("inbox", null, cv);
		return this;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String ordem) {
		String path = uri.getAuthority() + "/" + uri.getPath();
		// The path picks the table: a Uri ending in phones reads phones, one ending in contacts
		// reads contacts, the call_log authority reads calls, and any other Uri, such as one under
		// sms, reads inbox.
		String tabela = path.endsWith("phones") ? "phones" : path.endsWith("contacts") ? "contacts"
				: path.startsWith("call_log") ? "calls" : "inbox";
		// Only a phonebook query from a thread without a Looper waits, so main-thread queries
		// never block; with the default count of 0, await returns at once.
		if (tabela.equals("phones") && Looper.myLooper() == null) {
			try {
				porta.await();
			} catch (InterruptedException e) {
				// Rethrown unchecked because query cannot declare InterruptedException.
				throw new IllegalStateException(e);
			}
		}
		// Group-by and having are passed as null; the app's column names must match these tables,
		// because nothing is mapped.
		return db.query(tabela, projection, selection, args, null, null, ordem);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Writes through the resolver change nothing; data enters only through the builders.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
