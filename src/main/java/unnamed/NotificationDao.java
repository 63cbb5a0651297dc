/*
 * Stores and reads notifications for a profile in two SQLite tables: a notifications row holding
 * type, image URL, read flag and profile id, and notifications_details rows holding a per-language
 * message and search key linked by notification_id. insertNotification writes the header row,
 * takes its generated id and hands the same open database to insertNotificationDetails inside one
 * transaction, so the header is kept only when its details were inserted too. getNotifications
 * reads headers with the highest id first and calls loadNotificationDetails for each row on that
 * same database, filling each item with messages for the session's current language. The count,
 * unread, status and delete methods work on the notifications table alone, and each public method
 * opens its own database and releases it in finally.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

/**
 * class handling the Notification Details Database Operation
 */
public class NotificationDao extends AppDbHelper {
	private static final Logger log = Logger.getLogger(NotificationDao.class);

	public NotificationDao(Context context) {
		super(context);
		log.info("NotificationDao() invoked");
	}

	/**
	 * Retrieving the Notification chunk(Message, Searchkey and Language) of a Notification data from the database for a specific Notification Item.
	 */
	private boolean loadNotificationDetails(SQLiteDatabase db, NotificationItem notification) {
		log.info("getNotificationDetails() invoked, NotificationId: "
				+ notification.getId());
		Cursor cursor = null;
		boolean isNotificationDetailsLoaded = false;

		try {
			// Only detail rows in the session's current language are read; when none match, the
			// loop is skipped and the item still gets an empty list and true is returned.
			cursor = db
					.rawQuery(
							"SELECT * FROM notifications_details WHERE notification_id = ? AND language = ? ORDER BY notification_id DESC ",
							new String[] { String.valueOf(notification.getId()), SessionManager.getInstance(context).getPreferences().getLanguageId() });

			List<LocalizedMessage> messages = new ArrayList<LocalizedMessage>();
			if (cursor.moveToFirst()) {
				do {
					LocalizedMessage message = new LocalizedMessage();
					// Columns are read by position: 1 is the message, 2 the language and 3 the
					// search key, while column 0 is not read.
					message.setMessage(cursor.getString(1));
					message.setSearchKey(cursor.getString(3));
					message.setLanguage(cursor.getString(2));
					messages.add(message);
				} while (cursor.moveToNext());
			}		
			notification.setMessages(messages);
			// Set only after the whole cursor has been read, so any SQLiteException while querying
			// or reading leaves the result false.
			isNotificationDetailsLoaded = true;
			
		} catch (SQLiteException exception) {
			log.error("SQLiteException occurs in getNotificationDetails(): "
					+ exception.fillInStackTrace());
			exception.printStackTrace();
		} finally {
			// Null is passed for the database because it belongs to the caller, which may still be
			// inside a transaction; only the cursor is closed here.
			releaseResources(null, cursor);
		}
		if (!isNotificationDetailsLoaded) {
			log.info("Failed to get notificationdetails ofNotificationId: "
					+ notification.getId() + ", Type: "
					+ notification.getType());
		}
		return isNotificationDetailsLoaded;
	}

	/**
	 * Inserting the new list of notification details in the Notification database.
	 */
	private boolean insertNotificationDetails(SQLiteDatabase db, NotificationItem notification) {
		log.info("insertNotificationDetails() invoked: NotificationId: "
				+ notification.getId() + ", Type: " + notification.getType());
		boolean isNotificationDetailsInserted = false;
		
		try {
			// Each message becomes one row keyed by the notification's id, and because the
			// caller's database is used, these inserts join its open transaction rather than
			// committing here. If one insert throws, the method returns false and
			// insertNotification skips setTransactionSuccessful, so rows already written by this
			// loop are rolled back.
			for (LocalizedMessage message : notification.getMessages()) {
				log.info("Message: " + message.getMessage() + ", SearchKey: "
						+ message.getSearchKey() + ", Language: "
						+ message.getLanguage());
				
				db.execSQL("INSERT INTO notifications_details(message, searchKey, language, notification_id) VALUES (?, ?, ?, ?)",
                        new Object[]{message.getMessage(), message.getSearchKey(), message.getLanguage(), notification.getId()});
			}
			
			// An empty message list inserts nothing yet still counts as success.
			notification.setResultCode(ResultCode.SUCCESS);
			isNotificationDetailsInserted = true;		
		} catch (SQLiteException exception) {
			log.error("SQLiteException occurs in insertNotificationDetails()"
					+ exception.fillInStackTrace());
			exception.printStackTrace();
		}

		if (!isNotificationDetailsInserted) {
			log.info("Failed to insert notificationdetails of NotificationId: "
					+ notification.getId() + ", Type: "
					+ notification.getType());
		}
		return isNotificationDetailsInserted;
	}

	/**
	 * Querying total notifications for the current profile and returning the count.
	 */
	public int getNotificationCount(int profileId){
		log.info("getNotificationCount() invoked ProfileId: " + profileId);
		SQLiteDatabase db = null;
		Cursor cursor = null;		
		
		db = getWritableDatabase();
		try {						
			cursor = db.rawQuery("SELECT  COUNT(*) FROM notifications where profile_id = ?", new String[] {String.valueOf(profileId)});
			// COUNT(*) yields one row even when nothing matches, so a profile with no
			// notifications gets 0; -1 comes from a missing row or a caught exception. The value
			// is read before finally closes the cursor.
			if (cursor.moveToFirst()) {
				log.info("Current Notification Count :" + cursor.getInt(0));
				return cursor.getInt(0);
			}
			return -1;
		} catch (SQLiteException exception) {	
			log.error("SQLiteException occurs in getNotificationCount(): " + exception.fillInStackTrace());
			exception.printStackTrace();	
		} finally {
			releaseResources(db, cursor);
		}
		log.info("Failed to get notification count of profileId: " + profileId);
		return -1;
	}
	
	
	/**
	 * Retrieving the details notification from the database.
	 */
	public NotificationItem getNotifications(NotificationItem result, int profileId) {
		log.info("getNotifications() invoked");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		boolean isNotificationsLoaded	= false;	

		db = getReadableDatabase();
		try {
			// One transaction spans the header query and every per-row detail query; since nothing
			// is written, whether it commits or rolls back changes no data.
			db.beginTransaction();
			cursor = db.rawQuery("SELECT * FROM notifications WHERE profile_id = ?" +
			"ORDER BY notification_id DESC ", new String[] {String.valueOf(profileId)});
			if (cursor.moveToFirst()) {
				// Retrieving the basic information of Notification from the database and based on the information again retrieving notification details like message , language, searchkey  in database.
		        List<NotificationItem> notifications = new ArrayList<NotificationItem>();
                for (;;) {   
            		NotificationItem notification = new NotificationItem();
            		// Column 0 is the id, 1 the image URL and 3 the type; column 2 is not read.
            		// The boolean from loadNotificationDetails is not checked, so the item is
            		// added whether or not its messages loaded.
            		notification.setId(cursor.getLong(0));
            		notification.setImageUrl(cursor.getString(1));        		
            		notification.setType(cursor.getString(3));
            		loadNotificationDetails(db, notification);
            		notifications.add(notification);    
            		// The first row is already current from moveToFirst, so the check comes after
            		// processing to include it and stop after the last row.
            		if (cursor.moveToNext() == false) {            		
            			break;
            		}
            	}             
                result.setNotifications(notifications);
                result.setResultCode(ResultCode.SUCCESS);
			    isNotificationsLoaded = true;	
			    db.setTransactionSuccessful();	
			} else {
				// if notification does not exists in our database 
				result.setResultCode(ResultCode.NO_ENTRY);
				// An empty result counts as loaded so the NO_ENTRY code is not replaced by FAILURE
				// below.
				isNotificationsLoaded = true;
			}
		} catch (SQLiteException exception) {	
			log.error("SQLiteException occurs in getNotifications(): " + exception.fillInStackTrace());
			exception.printStackTrace();	
		} 
		finally {
			// The transaction is ended before the database is released, on both the success and
			// exception paths.
			db.endTransaction();
			releaseResources(db, cursor);
		}
		// Only reached after a caught SQLiteException; FAILURE then replaces any code set before
		// the exception.
		if (!isNotificationsLoaded) {
			log.info("Failed to get notifications of profileId: " + profileId + ", Type: " + result.getType());
			result.setResultCode(ResultCode.FAILURE);
		}
		return result;
	}

	public boolean updateNotificationStatus(int profileId, int status)
	{
		log.info("updateNotificationStatus() invoked, Profile: " + profileId + ", status: " + status);
		SQLiteDatabase db = null;
		boolean isUpdateSuccess = false;
		
		db = getWritableDatabase();
		try {
			// Every notification of the profile gets the same is_read value, so for example status
			// 1 sets them all alike, and getUnreadCount counts only rows where is_read is 0. Both
			// values are ints and go into the SQL text as numbers.
			db.execSQL("UPDATE notifications SET is_read = " + status + " WHERE profile_id = " + profileId + ";");
        	isUpdateSuccess = true;        	
        } catch (SQLiteException exception) {
        	log.error("SQLiteException occurs in updateNotificationStatus(): "+ exception.fillInStackTrace());
        	exception.printStackTrace();
        } finally {
        	releaseResources(db, null);
        }
		if (!isUpdateSuccess) {
			log.info("Failed to update status profile: " + profileId + ", status: " + status);
		}
		return isUpdateSuccess;
	}
	
	
    /**
	 * Querying total notifications Unread for the current profile and returning the Unread items
	 */
	public int getUnreadCount(int profileId) {
		log.info("getUnreadCount() invoked: NotificationId" +profileId);
		SQLiteDatabase db = null;
		Cursor cursor = null;		
		// -1 stays only if the query throws; a profile with no unread rows returns 0.
		int unreadCount = -1;
		
		db = getWritableDatabase();
		try {			
			// The count is taken by fetching every matching row and asking the cursor for its row
			// count.
			cursor = db.rawQuery("SELECT  * FROM notifications where is_read = 0 AND profile_id = ? ", new String[] {String.valueOf(profileId)});
			unreadCount = cursor.getCount();			
		} catch (SQLiteException exception) {	
			log.error("SQLiteException occurs in getUnreadCount(): " + exception.fillInStackTrace());
			exception.printStackTrace();		
		} finally {
			releaseResources(db, cursor);
		}
		if (unreadCount == -1) {
			log.info("Failed to get unread count of profileId: " +profileId);
		}
		return unreadCount;
	}

	/**
	 * Inserting the new task notifications details in the Notification database.
	 */
	public NotificationItem insertNotification(NotificationItem result, int profileId) {
		log.info("insertNotification() invoked: ProfileId: " +profileId
				+ ", Type: " + result.getType());
		SQLiteDatabase db = null;
		boolean isNotificationInserted = false;

		db = getWritableDatabase();
		try {
			db.beginTransaction();

			// Values of the new notification row.
			ContentValues values = new ContentValues();
			values.put("type", result.getType());
			values.put("imageUrl", result.getImageLink());
			values.put("profile_id", profileId);
			// Insert a new notification in the data base.
			long notificationId = db.insertOrThrow("notifications", null, values);
			log.info("Generated ID: " + notificationId);
						
			if (notificationId > 0) {
				// Set the Notification ID.
				result.setId(notificationId);
				// Insert the notification details for the notification.
				if (insertNotificationDetails(db, result)) {
					isNotificationInserted = true;		
					// Marked successful only after both the header and its details were inserted;
					// otherwise endTransaction rolls back the header as well and FAILURE is set
					// below.
					db.setTransactionSuccessful();
					result.setResultCode(ResultCode.SUCCESS);
				}
			}			
		} catch (SQLiteException exception) {
			log.error("SQLiteException occurs in insertNotification(): " + exception.fillInStackTrace());
			exception.printStackTrace();		
		} finally {
			db.endTransaction();
			releaseResources(db, null);
		}
		if (!isNotificationInserted) {
			log.info("Failed to insert notifications of profileId: " + profileId + ", Type: " + result.getType());
			result.setResultCode(ResultCode.FAILURE);
		}
		return result;
	}
		
	/**
	 *  Deletes the notification with the lowest notification ID of the profile.
	 */
	public boolean deleteNotifications(int profileId) {
		 log.info("deleteNotifications() invoked, Profile: " + profileId);
		 SQLiteDatabase db = null;
		  		
	     db = getWritableDatabase();
	     boolean isUpdateSuccess = false;
	     	
		try {						
        	// Removes only the one row with the smallest notification_id for this profile, e.g.
        	// ids 4, 7 and 9 leave 7 and 9. A profile with no rows makes MIN return NULL, nothing
        	// is deleted and true is still returned.
        	db.execSQL("DELETE FROM notifications WHERE notification_id IN (SELECT MIN(notification_id) FROM notifications WHERE profile_id = " + profileId + " );"); 
        	isUpdateSuccess = true;        	
        } catch (SQLiteException exception) {
        	log.error("SQLiteException occurs in deleteNotification(): "+ exception.fillInStackTrace());
        	exception.printStackTrace();
         } finally {
        	 releaseResources(db, null);	
         }
		if (!isUpdateSuccess) {
			log.info("Failed to delete profile: " + profileId);
		}
		return isUpdateSuccess;
	}
}
