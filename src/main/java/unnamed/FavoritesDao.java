package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

import mm.com.telenor.mytune.R;

/**
 * An instance of this class handling the database operation with help
 * AppDbHelper and related to favorites.
 */
public class FavoritesDao extends AppDbHelper {
	private static final Logger log = Logger.getLogger(FavoritesDao.class);

	public FavoritesDao(Context context) {
		super(context);
		log.info("FavoritesDao() invoked");
	}
	
	/**
	 * Querying Tone and Profile IDs of DB for duplicates.
	 */
	 public FavouriteResult checkDuplicateFavourite(FavouriteResult favouriteResult, int profileId) {
		// The tone and profile are matched without language, so a tone already saved under another
		// language still counts as a duplicate. The same favouriteResult is updated and returned.
		log.info("isToneExists() invoked: ");
		Cursor cursor = null;

		SQLiteDatabase db = getReadableDatabase();
		try {
		/*
		 * Provides the result status of the querying tone and profile ID 
		 * 0 : Indicates that Tone is not found in the DB.
		 * 1 or more : Indicates the tone does exists in the database
		 */
		cursor = db.rawQuery("SELECT * FROM favorites WHERE id = ? AND profile_id = ?", new String[] {String.valueOf(favouriteResult.getTone().getToneId()), String.valueOf(profileId)});
		log.info("Tone Count :" + cursor.getCount());
		
			// One or more matching rows means duplicate. The description is set on getTone(), so
			// that tone must not be null on this path or on the failure path.
			if (cursor.getCount() > 0) {
				favouriteResult.setResultCode(ResultCode.DUPLICATE_ENTRY);
				favouriteResult.getTone().setDescription(context.getResources().getString(R.string.add_favourites_duplicate));				
			} else { 
				favouriteResult.setResultCode(ResultCode.SUCCESS);
			}
		} catch (SQLException  exception) {
			log.error("Error :" + exception.fillInStackTrace());
			
			favouriteResult.setResultCode(ResultCode.FAILURE);
			favouriteResult.getTone().setDescription(context.getResources().getString(R.string.add_favourites_failure));			
		} finally {
			// Runs on both the success and the SQLException path, before the result code is
			// logged.
			releaseResources(db, cursor);
			log.info("SQLFeature returned :" + favouriteResult.getResultCode());
		}
		return favouriteResult;
	}
	
	/**
	 * Querying the favorites count to ensure limit has not been exceeded.  Returns true by default in case of failure.
	*/
	 public boolean isFavouritesLimitReached(int profileId) {
		log.info("getCount() invoked");
		Cursor cursor = null;
		
		SQLiteDatabase db = getWritableDatabase();
		try {		
			// The limit counts only rows for this profile in the current session language. 29 rows
			// still allows one more; 30 or more blocks adding.
			cursor = db.rawQuery("SELECT  COUNT(*) FROM favorites where  profile_id = ? AND language = ?", new String[] {String.valueOf(profileId), SessionManager.getInstance(context).getPreferences().getLanguageId()});
			if (cursor.moveToFirst()) {
				log.info("Current favorites count:" + cursor.getInt(0));
				if (cursor.getInt(0) >= 30) {
					return true;
				}
			} else {
				// No count row: treated as limit reached
				return true;
			}
		} catch (SQLiteException exception) {	
			log.error("Error:" + exception.fillInStackTrace());
			log.info("SQLStatus :FAILURE");
			return true;
		} finally {
			// The early returns inside try still pass through here, so the cursor and database are
			// closed before true is returned.
			releaseResources(db, cursor);
		}
		return false;
	}

	/**
	 * Retrieving the list of favorite tones from DB.
	 */
	 public FavouriteResult getAllFavourites(FavouriteResult favouriteResult, int profileId) {
		log.info("getAllFavourites() invoked: ");
		Cursor cursor = null;
        List<Tone> tones = new ArrayList<Tone>();

		SQLiteDatabase db = getReadableDatabase();
		try {
			// For getting the list of favorites tone from the DB
			cursor = db.rawQuery("SELECT * FROM favorites WHERE profile_id = ? AND language = ?", new String[] {String.valueOf(profileId), SessionManager.getInstance(context).getPreferences().getLanguageId()});
				
			// Columns are read by position from SELECT *. The first eight table columns must be,
			// in order: id, song_name, artist_name, image_url, tone_url, album_name, price,
			// expiry_date.
			if (cursor.moveToFirst()) {
	            do {
	            	Tone tone = new Tone();
	            	tone.setToneId(cursor.getInt(0));
	            	tone.setToneName(cursor.getString(1));
	            	tone.setArtistName(cursor.getString(2));
	            	tone.setPreviewImageUrl(cursor.getString(3));
	            	tone.setToneUrl(cursor.getString(4));
	            	tone.setAlbumName(cursor.getString(5));
	            	tone.setPrice(cursor.getString(6));
	            	tone.setExpiryDate(cursor.getString(7));
	            	tones.add(tone);
				} while (cursor.moveToNext());		
				// Tones are set only when rows exist. On NO_ENTRY, whatever tones favouriteResult
				// already held are left unchanged.
				favouriteResult.setTones(tones);
				favouriteResult.setResultCode(ResultCode.SUCCESS);
			} else {
				favouriteResult.setResultCode(ResultCode.NO_ENTRY);				
				}
		} catch (SQLException exception) {
			log.error("Error :" + exception.fillInStackTrace());
			favouriteResult.setResultCode(ResultCode.FAILURE);			
		} finally {
			releaseResources(db, cursor);
			log.info("SQLFeature returned :" + favouriteResult.getResultCode());
		}
		return favouriteResult;
	}
	
	/**
	 * For Inserting the favourites tone into the List
	 */
	 public FavouriteResult insertFavourites(FavouriteResult favouriteResult, int profileId) {
		log.info("insertFavourites() invoked");
		SQLiteDatabase db = getWritableDatabase();		
		try {
			// All tones go in one transaction. If any insert throws, setTransactionSuccessful is
			// skipped and endTransaction rolls back the rows already inserted.
			db.beginTransaction();
			// Insert all the tones of the favourites result in one transaction
			for (Tone tone: favouriteResult.getTones()){
			    // The language column is filled from getTitle(). Reads and the limit count filter
			    // on the session language, so the two must match for the row to be found.
			    Object[] bindArgs = new Object[]{tone.getToneId(), tone.getToneName(), tone.getArtistName(), tone.getPreviewImageUrl(), tone.getToneUrl(), tone.getAlbumTitle(), tone.getPrice(), tone.getFormattedExpiryDate(), tone.getTitle(), profileId};
	            log.info("Profile Id :" + profileId);
	            log.info("Language :" + tone.getTitle());
	            log.info("Tone id :" + tone.getToneId());
	            db.execSQL("INSERT INTO favorites(id, song_name, artist_name, image_url, tone_url, album_name, price, expiry_date, language, profile_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", bindArgs);
			}
			db.setTransactionSuccessful();
			favouriteResult.setResultCode(ResultCode.SUCCESS);			
			favouriteResult.getTone().setDescription(context.getResources().getString(R.string.add_favourites_success));
		} catch(SQLiteConstraintException e) {
			log.info("MySqlConstraint Violation occurs");
			log.info("Error :" + e.fillInStackTrace());
			favouriteResult.setResultCode(ResultCode.DUPLICATE_ENTRY);
			favouriteResult.getTone().setDescription(context.getResources().getString(R.string.add_favourites_duplicate));
		} catch (SQLiteException e) {
			log.error(":" + e.fillInStackTrace());
			favouriteResult.setResultCode(ResultCode.FAILURE);
			favouriteResult.getTone().setDescription(context.getResources().getString(R.string.add_favourites_failure));
		} finally {
			// Commits only if setTransactionSuccessful was reached; otherwise every insert of this
			// call is undone.
			db.endTransaction();
			db.close();
			log.info("SQLFeature returned :" + favouriteResult.getResultCode());
		}
		return favouriteResult;
	}
	 
	/**
	 * Deleting the Tone from the database which are already favourites
	 **/ 
	 public FavouriteResult deleteFavourites(FavouriteResult favouriteResult, int profileId) {
		log.info("deleteFavourites() invoked");
		Tone tone = favouriteResult.getTone();
		SQLiteDatabase db = getWritableDatabase();
		try {
			// Delete the selected tone from the favourite list
		    db.delete("favorites", "id = ? AND profile_id = ?",
		            new String[] {String.valueOf(tone.getToneId()), String.valueOf(profileId)});
			// Reported as SUCCESS even when no row matched, because the deleted row count is not
			// checked.
			favouriteResult.setResultCode(ResultCode.SUCCESS);
			
		} catch (SQLException e) {
			log.error(":" + e.fillInStackTrace());
			favouriteResult.setResultCode(ResultCode.FAILURE);
		} finally {
			db.close();
			log.info("SQLFeature returned :" + favouriteResult.getResultCode());
		}
		return favouriteResult;
	}	
}
