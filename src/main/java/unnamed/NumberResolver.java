/*
 * Looks up a phone number in the device contacts and returns the first match's display name and
 * the content URI of its photo. It returns null when there is no cursor or no match.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class NumberResolver {

	private static final Logger LOG = Logger.getLogger(NumberResolver.class);

	public static String[] getContactImageForNumber(Context context, String phoneNumber) {
		LOG.debug("getContactImageForNumber() invoked");
		LOG.info("Getting details for number: " + phoneNumber);

		String[] projection = new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI };

		// Encoding stops characters such as '+' or '#' in the number from being read as URI
		// syntax.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

		Cursor contactCursor = context.getContentResolver().query(uri, projection, null, null, null);

		String[] result = null;
		try {
			if (contactCursor == null) {
				return null;
			}

			// Only the first matching row is read; with no match, result stays null.
			if (contactCursor.moveToFirst()) {
				long contactId = contactCursor.getLong(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));

				Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
				result = new String[] {
				contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)), // name
						String.valueOf(Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)) // image
				};
			}

		} finally {
			// Runs on every exit, including after an exception.
			if (contactCursor != null) {
				contactCursor.close();
			}
		}

		return result;
	}
}
