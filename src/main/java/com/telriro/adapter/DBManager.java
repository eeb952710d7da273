/*
 * Owns one SQLiteDatabase handle per instance: openDatabase makes the folder, opens or creates the
 * database and seeds it from the asset script, getDatabase hands out the handle, and closeDatabase
 * releases it. Callers open, query and close in that order, since getDatabase returns null before
 * openDatabase and after closeDatabase.
 */
package com.telriro.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the app database. On the first open the schema and rows of assets/wq.sql are run into it,
 * in one transaction, and the database version is set to 1 so they run only once.
 */
public class DBManager {

	public static final String DB_NAME = "wq.db";
	public static final String DB_SCRIPT = "wq.sql";

	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		// openOrCreateDatabase fails if the databases folder does not exist yet, as on a fresh
		// install, so it is made first.
		context.getDatabasePath(DB_NAME).getParentFile().mkdirs();
		database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
		if (database.getVersion() == 0) {
			database.beginTransaction();
			try {
				// Splitting on a semicolon that ends a line keeps semicolons inside a line in
				// their statement; blank pieces, such as whatever follows the last semicolon, are
				// skipped.
				for (String statement : readScript().split(";\\s*\n")) {
					if (!statement.trim().equals("")) {
						database.execSQL(statement);
					}
				}
				// The version is set inside the transaction, so a failing statement rolls it back
				// too and the script runs again on the next open.
				database.setVersion(1);
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		}
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	/** Closing twice in a row is harmless: the second call finds nothing open. */
	public void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	private String readScript() {
		try {
			InputStream in = context.getAssets().open(DB_SCRIPT);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + DB_SCRIPT, e);
		}
	}
}
