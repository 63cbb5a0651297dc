/*
 * Runs the gift dialog for a tone. It shows the tone's artist, name, validity and price, and
 * collects the recipient's number. validateGift then checks that number's length against bounds
 * read from resources and, if it passes, puts it on the tone. The number either comes from the
 * text field or was stored earlier by setMsisdn. The msisdnPrefilled flag is shared by setMsisdn,
 * the delete-key listener and validateGift, and it decides which of those two sources validateGift
 * trusts.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mm.com.telenor.mytune.R;

public class SendGiftView extends TuneDialogView {

	private static final Logger logger = Logger.getLogger(SendGiftView.class);
	/**
	 * Digits-only recipient number. When the field shows a contact name instead, this still holds
	 * the number.
	 */
	private String msisdn;
	/**
	 * True from setMsisdn until the next delete key or validation attempt; while true, the field's
	 * text is not read as the number.
	 */
	private boolean msisdnPrefilled = false;
	private Context context;

	public SendGiftView(Context context) {
		super(context);
		logger.debug("SendGiftView() invoked");
		this.context=context;
	}

	@Override
	public ApiResponse transform(ApiResponse data) {
		return validateGift((Tone) data);
	}

	@Override
	public void addHandlers(final ViewHandler handler) {
		logger.debug("addHandlers() invoked");
		View v = getWindow().findViewById(R.id.sendgift_giftit);
		// The handler must implement View.OnClickListener or this cast throws; all three buttons
		// share it and it tells them apart by view id.
		View.OnClickListener l = (View.OnClickListener) handler;
		v.setOnClickListener(l);

		v = getWindow().findViewById(R.id.sendgift_cancel);
		v.setOnClickListener(l);

		v = getWindow().findViewById(R.id.send_gift_contact);
		v.setOnClickListener(l);

		EditText ed = (EditText) getWindow().findViewById(R.id.send_gift_number);
		ed.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// A prefilled field may show a contact name, so one delete clears it all and drops
				// the flag, after which typed text is what validateGift reads.
				if (keyCode == KeyEvent.KEYCODE_DEL && msisdnPrefilled) {
					clearNumberField();
					msisdnPrefilled = false;
				}
				// Returning false lets the EditText still process the key normally.
				return false;
			}
		});
	}

	public void displayGift(Tone gift) {
		TextView tv = (TextView) getWindow().findViewById(R.id.sendg_gift_artist);
		tv.setText(gift.getArtistName());

		tv = (TextView) getWindow().findViewById(R.id.sendg_gift_song);
		tv.setText(gift.getToneName());

		tv = (TextView) getWindow().findViewById(R.id.sendg_gift_validity);
		tv.setText(SessionManager.getInstance(context).getPreferences().getValue("Validity"));

		String price = gift.getPrice();

		// The price is parsed as a double and truncated, so "0.9" counts as free and shows "0
		// Kyats". Non-numeric text throws NumberFormatException, and a null price takes the
		// GiftCharge setting.
		if(null != price && Double.valueOf(price).intValue() == 0){
			tv = (TextView) getWindow().findViewById(R.id.sendgift_price);
			price = "0 Kyats";
		}else{
			tv = (TextView) getWindow().findViewById(R.id.sendgift_price);
			price = SessionManager.getInstance(context).getPreferences().getValue("GiftCharge");
		}

		tv.setText(price);
	}

	@Override
	public void init(Context context, ApiResponse data) {
		init(context, (Tone) data);
	}

	public void init(Context context, Tone data) {
		logger.debug("init() invoked");

		super.init(context, data);

	}

	public void setMsisdn(String data) {
		// Null or empty input leaves the field, the number and the flag unchanged.
		if (data != null && !data.isEmpty()) {
			// Separators are stripped, e.g. "+95 9-123 456" becomes "959123456".
			data = data.trim();
			data = data.replace("-", "");
			data = data.replace("+", "");
			data = data.replace(" ", "");

			logger.debug("MSISDN: " + data);
			msisdn = data;
			msisdnPrefilled = true;
			// When a contact match is found, its first entry is shown in place of the digits, but
			// msisdn keeps the digits.
			String[] contactInfo = NumberResolver.getContactImageForNumber(this.context, data);

			if (contactInfo == null) {
				TextView tv = (TextView) getWindow().findViewById(R.id.send_gift_number);
				tv.setText(data);
			} else {
				TextView tv = (TextView) getWindow().findViewById(R.id.send_gift_number);
				tv.setText(contactInfo[0] != null ? contactInfo[0] : data);
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_sendgift;
	}

	public Tone validateGift(Tone data) {
		// Both resource strings must parse as integers or NumberFormatException is thrown before
		// any check.
		int mobileNumMaxLength = Integer.parseInt(this.context.getResources().getString(R.string.MOBILE_NUMBER_MAX_LENGTH));
		int mobileNumMinLength = Integer.parseInt(this.context.getResources().getString(R.string.MOBILE_NUMBER_MIN_LENGTH));

		// A prefilled number is used once: the flag is cleared so that a retry after a failed
		// check reads the field.
		if (!msisdnPrefilled) {
			msisdn = ((EditText) getWindow().findViewById(R.id.send_gift_number)).getText().toString();
		} else {
			msisdnPrefilled = false;
		}

		// Example with a minimum of 9 and a maximum of 11: "" gives the empty message, "12345" the
		// too-short message, "959123456" passes. Null return tells the caller to stop.
		if (msisdn.length() == 0) {
			showToast(this.context.getResources().getString(R.string.PHONENUMBER_EMPTY_MSG), Toast.LENGTH_SHORT);
			return null;
		} else if (msisdn.length()<mobileNumMinLength){
			showToast(this.context.getResources().getString(R.string.PHONENUMBER_LENGTH_LESSERTHAN_MSG), Toast.LENGTH_SHORT);
			// Only length failures clear the field; an empty number leaves it as is.
			clearNumberField();
			return null;
		} else if (msisdn.length()>mobileNumMaxLength){
			showToast(this.context.getResources().getString(R.string.PHONENUMBER_LENGTH_GREATERTHAN_MSG), Toast.LENGTH_SHORT);
			clearNumberField();
			return null;
		} else {
			// The same tone object is returned with the recipient set on it.
			data.setMsisdnB(msisdn);
			return data;
		}
	}

	public void clearNumberField() {
		EditText et = (EditText) getWindow().findViewById(R.id.send_gift_number);
		et.setText("");
	}

	@Override
	public void setData(ApiResponse data) {
		displayGift((Tone) data);
	}
}
