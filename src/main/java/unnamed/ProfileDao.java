package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * An instance of this class handling the Profile table with help AppDbHelper.
 *
 */
public class ProfileDao extends AppDbHelper {
	private static final Logger log = Logger.getLogger(ProfileDao.class);
	
	/**
	 * ProfileDao constructor.
	 */
	public ProfileDao(Context context) {
		super(context);
		log.info("ProfileDao() invoked");
	}
	
	/**
	 * Updating a profile_id to the newest Timestamp 
	 */
	private boolean updateProfile(SQLiteDatabase db) {
		log.info("updateProfile() invoked");
		boolean isUpdateSuccess = false;
		try {
				//Updating a profile_id to the newest timestamp 
	        	db.execSQL("UPDATE user_profile SET `current_timestamp` = datetime(CURRENT_TIMESTAMP, 'localtime') WHERE msisdn = ?", new String[]{SessionManager.getInstance(context).getPreferences().getMsisdn()});
	        	isUpdateSuccess = true;
		} catch (SQLiteException exception) {
        	log.error("SQLiteException occurs in updateProfile(): " + exception.fillInStackTrace());
        	exception.printStackTrace();
        }
		return isUpdateSuccess;
	}
	
	/**
	 * Querying profile id of the current user, and returning it back to caller
	 */
	public OrderItem getProfileId(OrderItem orderItem) {
		// orderItem carries the msisdn in msisdnB, the profile id in quantity, and the result code
		// in resultCode.
		log.info("getProfileId() invoked: ProfileId: " + orderItem.getQuantity());
		SQLiteDatabase db = null;
		Cursor cursor = null;		

		db = getWritableDatabase();
		try {
			cursor = db.rawQuery("SELECT id from user_profile where msisdn = ?", new String[]{orderItem.getMsisdnB()});
			// NO_ENTRY stays when no profile row exists for the msisdn.
			ResultCode resultCode = ResultCode.NO_ENTRY;
			if (cursor.moveToFirst()) {
				log.info("ProfileId :" + cursor.getInt(0));
				orderItem.setQuantity(cursor.getInt(0));		
				resultCode = ResultCode.SUCCESS;
			}else {
				log.info("No Data is Available");
			}
			orderItem.setResultCode(resultCode);
		} catch (SQLiteException exception) {
			log.error("SQLiteException occurs in getProfileId(): " + exception.fillInStackTrace());
			exception.printStackTrace();
			orderItem.setResultCode(ResultCode.FAILURE);			
			log.info("Failed to get profileId");
		} finally {
			releaseResources(db, cursor);			
		}
		return orderItem;
	}
	
	/**
	 *  Deleting the least timestamp profile_id to maintain only 5 records 
	 */
	public boolean deleteProfile() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		db = getWritableDatabase();
		boolean isDeleteSuccess = false;
		
		try {
			cursor = db.rawQuery("SELECT 1 FROM user_profile", null);
			// If there are 5 or more rows, delete the profile with the least time stamp
			if (cursor.getCount() >= 5) {
				db.execSQL("DELETE FROM user_profile WHERE `current_timestamp` = (SELECT MIN(`current_timestamp`) FROM user_profile);");
			}
			isDeleteSuccess = true;
		} catch (SQLiteException exception) {
			log.error("SQLiteException occurs in deleteProfile(): " + exception.fillInStackTrace());
			exception.printStackTrace();		
		} finally {
			releaseResources(db, cursor);
		}
		return isDeleteSuccess;
	}
	
	/**
	 * Inserting a new user profile data on the database
	 */
	public OrderItem insertProfile(OrderItem orderItem) {
		log.info("InsertProfile() invoked");
		SQLiteDatabase db = getWritableDatabase();
		ResultCode resultCode;
		try {
			ContentValues values = new ContentValues();
			values.put("msisdn", SessionManager.getInstance(context).getPreferences().getMsisdn());
			long profileId = db.insertOrThrow("user_profile", null, values);
			log.info("Generated id :" + profileId);
			orderItem.setResultCode(ResultCode.SUCCESS);
			return orderItem;
		} catch(SQLiteConstraintException e) {
			log.error("SQLiteConstraintException occurs profile record not inserted");
			resultCode = ResultCode.SUCCESS;		 		  
		} catch (SQLException e) {
			log.error("SQLException occurs");
			resultCode = ResultCode.FAILURE;			
		} finally {
			releaseResources(db, null);
		}
		orderItem.setResultCode(resultCode);
		return orderItem;
	}
	
	
	/**
	 * Checking the user profile already exists or not.
	 * If the particular user doesn't exists in DB then new user profile can be inserted.
	 */ 
	public boolean isExist() {
		log.info("isExist() invoked");
		SQLiteDatabase db = null;		
		boolean isExist = false;		
		Cursor cursor = null;
		
		db = getReadableDatabase();
		try {			
			cursor = db.rawQuery("SELECT 1 FROM user_profile WHERE msisdn = ?;",
					new String[]{String.valueOf(SessionManager.getInstance(context).getPreferences().getMsisdn())});
			// A profile counts as existing only if it is found and its timestamp refresh succeeds.
			// That refresh keeps it from being the oldest row deleteProfile removes.
			if (cursor.moveToFirst()) {				
				isExist = updateProfile(db);				
			}			
		} catch (SQLiteException exception) {
			log.error("SQLiteException occurs in isExist(): "+ exception.fillInStackTrace());
			exception.printStackTrace();		
		} finally {
			releaseResources(db, cursor);	
		}
		return isExist;
	}
	
	/**
	 * Inserting the new user profile image path on the database.
	 */
	public OrderItem insertProfileImage(OrderItem orderItem) {
		log.info("insertProfileImage() invoked: ProfileId: " + orderItem.getQuantity() 
				+ ", ImageUrl: " + orderItem.getName());
		SQLiteDatabase db = null;		
		boolean isImageSaved = false;

		db = getWritableDatabase();
		try {
			// Reported as SUCCESS even when no profile row matches the msisdn and nothing is
			// updated.
			db.execSQL("UPDATE user_profile SET image_uri = ? WHERE msisdn = ?", new Object[] {orderItem.getName(), SessionManager.getInstance(context).getPreferences().getMsisdn()});
			orderItem.setResultCode(ResultCode.SUCCESS);
			isImageSaved = true;
		} catch (SQLiteException exception) {
			log.error("SQLiteException occurs in insertProfileImage(): "
					+ exception.fillInStackTrace());
			exception.printStackTrace();			
		} finally {
			releaseResources(db, null);
		}

		if (!isImageSaved) {
			orderItem.setResultCode(ResultCode.FAILURE);
			log.info("Failed to insert profile image of profileId: " + orderItem.getQuantity());
		}
		return orderItem;
	}
	
	
	/**
	 * Retrieving the profile image path on the database.
	 */
	public OrderItem getProfileImage(OrderItem orderItem) {
		log.info("getProfileImage() invoked: ProfileId: " + orderItem.getQuantity());
		SQLiteDatabase db = null;
		Cursor cursor = null;		
		boolean isQueryFailed = false;

		db = getReadableDatabase();
		try {
			cursor = db
					.rawQuery(
							"SELECT image_uri FROM user_profile WHERE msisdn = ?",
							new String[] { SessionManager.getInstance(context).getPreferences().getMsisdn() });				
			if (cursor.moveToFirst()) {
				orderItem.setName(cursor.getString(0));
				orderItem.setResultCode(ResultCode.SUCCESS);
				// Returns from inside try; the finally block still closes the cursor and database.
				return orderItem;
			} else {
				log.info("No Data is Available");
			}			
			orderItem.setResultCode(ResultCode.NO_ENTRY);
			} catch (SQLiteException exception) {
				log.error("SQLiteException occurs in getProfileImage(): "+ exception.fillInStackTrace());
				exception.printStackTrace();		
				isQueryFailed = true;
			} finally {
			releaseResources(db, cursor);	
			}
			
			// NO_ENTRY is replaced by FAILURE only when the query threw.
			if (isQueryFailed) {
				orderItem.setResultCode(ResultCode.FAILURE);
				log.info("Failed to get profile image of profileId: " + orderItem.getQuantity());
			}
		
		return orderItem;
	}
}
