/*
 * Reads every row of the admin table, text and link, from database.db in the app's database
 * directory, opened read-only. open must run before get_import.
 */
package server;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the admin messages (text and link) from the app's bundled database.db.
 */
public class AdminDatabase {

	private final Context context;
	private SQLiteDatabase db;

	public AdminDatabase(Context context) {
		this.context = context;
	}

	public AdminDatabase open() {
		db = SQLiteDatabase.openDatabase(context.getDatabasePath("database.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		return this;
	}

	public List<AdminMessageHandler> get_import() {
		List<AdminMessageHandler> list = new ArrayList<AdminMessageHandler>();
		// Indices 0 and 1 below follow this projection, and rows come back in rowid order.
		Cursor c = db.query("admin", new String[] { "text", "link" }, null, null, null, null, "rowid");
		while (c.moveToNext()) {
			list.add(new AdminMessageHandler(c.getString(0), c.getString(1)));
		}
		c.close();
		return list;
	}
}
