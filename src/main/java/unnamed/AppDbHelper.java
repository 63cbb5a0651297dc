/*
 * Opens the app's SQLite database at schema version 3 and defines its four tables: a user profile
 * unique by phone number, favourites and notifications tied to a profile id, and notification
 * details tied to a notification. onConfigure turns on foreign keys for every connection, so
 * deleting or renumbering a profile cascades to its dependent rows. An upgrade drops all four
 * tables, recreates them, and re-inserts one profile row for the number held in the session.
 * Subclasses use releaseResources to close a cursor and then its database after a query.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class AppDbHelper extends SQLiteOpenHelper {

	private static final Logger LOG = Logger.getLogger(AppDbHelper.class);

	protected Context context;

	public AppDbHelper(Context context) {
		// The version passed here is compared with the one stored on the device, and a lower
		// stored version makes SQLiteOpenHelper call onUpgrade.
		super(context, "TELENOR", null, 3);
		this.context = context;
		LOG.info("MyTuneDao() invoked");
	}

	protected void releaseResources(SQLiteDatabase db, Cursor cursor) {
		LOG.debug("releaseResources() invoked");
		if (cursor != null) {
			cursor.close();
		}

		if (db != null) {
			db.close();
		}
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		// SQLite ignores the ON DELETE and ON UPDATE CASCADE clauses below unless foreign keys are
		// enabled on the connection.
		db.setForeignKeyConstraintsEnabled(true);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		LOG.info("onCreate() invoked");

		db.execSQL("CREATE TABLE IF NOT EXISTS user_profile(id INTEGER PRIMARY KEY AUTOINCREMENT,msisdn TEXT UNIQUE NOT NULL,current_timestamp DATETIME DEFAULT (datetime(CURRENT_TIMESTAMP, 'localtime')) NOT NULL,image_uri TEXT)");
		// The composite key lets a tone id appear once per profile and language, so one tone can
		// be saved under two languages.
		db.execSQL("CREATE TABLE IF NOT EXISTS favorites (id INTEGER , song_name TEXT,artist_name TEXT, image_url TEXT, tone_url TEXT, album_name TEXT, price TEXT, expiry_date TEXT,language TEXT ,profile_id INTEGER, FOREIGN KEY(profile_id) REFERENCES user_profile(id) ON DELETE CASCADE ON UPDATE CASCADE, PRIMARY KEY (id, profile_id, language))");
		db.execSQL("CREATE TABLE IF NOT EXISTS notifications (notification_id INTEGER PRIMARY KEY AUTOINCREMENT , imageUrl TEXT,is_read INTEGER DEFAULT 0, type TEXT,profile_id INTEGER, FOREIGN KEY(profile_id) REFERENCES user_profile(id) ON DELETE CASCADE ON UPDATE CASCADE)");
		db.execSQL("CREATE TABLE IF NOT EXISTS notifications_details (id INTEGER PRIMARY KEY AUTOINCREMENT , message TEXT,language TEXT, searchKey TEXT, notification_id INTEGER, FOREIGN KEY(notification_id) REFERENCES notifications(notification_id) ON DELETE CASCADE ON UPDATE CASCADE)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		LOG.info("onUpgrade() invoked");

		db.execSQL("DROP TABLE IF EXISTS user_profile");
		db.execSQL("DROP TABLE IF EXISTS favorites");
		db.execSQL("DROP TABLE IF EXISTS notifications");
		db.execSQL("DROP TABLE IF EXISTS notifications_details");

		// Create tables again
		onCreate(db);

		try {
			//enter msisdn value
			String msisdn = SessionManager.getInstance(context).getPreferences().getMsisdn();
			// A null msisdn breaks the NOT NULL rule and throws a constraint exception, which is a
			// SQLiteException; it is logged and the upgrade finishes with an empty profile table.
			db.execSQL("INSERT INTO user_profile (msisdn) VALUES(?);",new Object[]{msisdn});
		}catch (SQLiteException e){
			LOG.info("Exception occurs in onUpgrade()");
		}
	}
}
