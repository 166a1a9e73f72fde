/*
 * Data access for the entries table: open gets a writable database through the helper, the read
 * methods turn matching rows into Contact objects ordered by id, and setStar writes a star back. A
 * caller must call open before any query or update and close afterwards, as Show does around each
 * read.
 */
package ir.telvovio.besharatnia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the entries of the bundled "database.db" and writes their stars. The file itself is
 * copied from the assets by checkDBfile in ShowLIST and Favorite.
 */
public class hotornot {

	private static final String DATABASE_NAME = "database.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "entries";
	/**
	 * The order here fixes the cursor indices 0 to 3 used in read.
	 */
	private static final String[] COLUMNS = { "id", "title", "text", "star" };

	private final DbHelper helper;
	private SQLiteDatabase db;

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Left empty: the bundled copy replaces a newly created file.
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public hotornot(Context context) {
		helper = new DbHelper(context);
	}

	public hotornot open() {
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	public List<Contact> getdata(int tag) {
		return read("category = ?", String.valueOf(tag));
	}

	public List<Contact> getdataFavorite() {
		return read("star = ?", "1");
	}

	public Contact getEntry(int id) {
		List<Contact> found = read("id = ?", String.valueOf(id));
		// Returns null when no row has that id.
		return found.isEmpty() ? null : found.get(0);
	}

	public void updateStarTRUE(int id, int star) {
		// Writes star exactly as passed, just as updateStarFALSE does.
		setStar(id, star);
	}

	public void updateStarFALSE(int id, int star) {
		setStar(id, star);
	}

	private void setStar(int id, int star) {
		ContentValues values = new ContentValues();
		values.put("star", star);
		db.update(TABLE, values, "id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Binds arg as the single placeholder value of where, so every query here takes exactly one
	 * argument. No match gives an empty list, not null.
	 */
	private List<Contact> read(String where, String arg) {
		List<Contact> list = new ArrayList<Contact>();
		Cursor c = db.query(TABLE, COLUMNS, where, new String[] { arg }, null, null, "id");
		while (c.moveToNext()) {
			Contact contact = new Contact();
			contact.setId(c.getInt(0));
			contact.setUserName(c.getString(1));
			contact.setText(c.getString(2));
			contact.setStar(c.getInt(3));
			list.add(contact);
		}
		c.close();
		return list;
	}
}
