/*
 * Dialog view, built from `fragment_crbt`, for assigning a tone to a phone number. `showTune`
 * fills the song, artist, album and id rows, and hides the album or id row when it has no value.
 * The number either is typed or arrives through `setPhoneNumber` from a contact pick.
 * `setPhoneNumber` stores the cleaned digits and raises `suppressTextChange`, so `collectTune`
 * uses them instead of the field text, which may show a contact name. `collectTune` checks the
 * length against resource limits and writes the number onto the tone.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import mm.com.telenor.mytune.R;

public class AssignToneView extends TuneDialogView
{
    private static final Logger log = Logger.getLogger(AssignToneView.class);
    private Context context;
    /**
     * The number last read or picked; it is kept between calls and is not reset by `clearNumber`.
     */
    private String enteredNumber;
    /**
     * True while the field shows a picked contact rather than typed digits.
     */
    private boolean suppressTextChange = false;

    public AssignToneView(Context context)
    {
        super(context);
        log.debug("AssignToneView() invoked");
        this.context = context;
    }

    @Override
    public void init(Context context, ApiResponse listItem)
    {
        init(context, (Tone)listItem);
    }

    public void init(Context context, Tone tune)
    {
        log.debug("init() invoked");
        super.init(context, tune);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_crbt;
    }

    @Override
    public void setData(ApiResponse tone)
    {
        showTune((Tone)tone);
    }

    @Override
    public ApiResponse transform(ApiResponse listItem)
    {
        return collectTune((Tone)listItem);
    }

    @Override
    public void addHandlers(ViewHandler handler)
    {
        log.debug("addHandler() invoked");
        getWindow().findViewById(R.id.assign_tone_add).setOnClickListener((View.OnClickListener) handler);
        getWindow().findViewById(R.id.assign_tone_cancel).setOnClickListener((View.OnClickListener) handler);
        getWindow().findViewById(R.id.assign_tone_contact).setOnClickListener((View.OnClickListener) handler);
        ((EditText)getWindow().findViewById(R.id.assign_tone_addnumber)).setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Returning false lets the `EditText` still handle the delete key. If a picked
                // contact is shown, the whole field is wiped and typed entry resumes.
                if ( keyCode == KeyEvent.KEYCODE_DEL)
                {
                    if (suppressTextChange)
                    {
                        clearNumber();
                        suppressTextChange = false;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    public Tone collectTune(Tone tune)
    {
        log.debug("getData() invoked");
        // Both limits are parsed from string resources, and `parseInt` throws if either is not an
        // integer.
        int maxLen = Integer.parseInt(context.getResources().getString(R.string.MOBILE_NUMBER_MAX_LENGTH));
        int minLen = Integer.parseInt(context.getResources().getString(R.string.MOBILE_NUMBER_MIN_LENGTH));

        // With no pending pick, the field text is read. Otherwise the picked digits are used once
        // and the flag is cleared, so the next call reads the field.
        if (!suppressTextChange)
        {
            enteredNumber = ((EditText)getWindow().findViewById(R.id.assign_tone_addnumber)).getText().toString();
        }
        else
        {
            suppressTextChange = false;
        }

        // Length counts characters; an empty number keeps the field as it is, while a number that
        // is too short or too long also clears the field.
        if (enteredNumber.length() == 0)
        {
            showToast(context.getResources().getString(R.string.PHONENUMBER_EMPTY_MSG), Toast.LENGTH_SHORT);
            return null;
        }
        else if (enteredNumber.length() < minLen)
        {
            showToast(context.getResources().getString(R.string.PHONENUMBER_LENGTH_LESSERTHAN_MSG), Toast.LENGTH_SHORT);
            clearNumber();
            return null;
        }
        else if (enteredNumber.length() > maxLen)
        {
            showToast(context.getResources().getString(R.string.PHONENUMBER_LENGTH_GREATERTHAN_MSG), Toast.LENGTH_SHORT);
            clearNumber();
            return null;
        }
        // The passed tone is changed and returned, so the caller's object now carries the number.
        tune.setMsisdnB(enteredNumber);
        return tune;
    }


    public void showTune(Tone tuneInfo)
    {
        ((TextView)getWindow().findViewById(R.id.play_list_song_name)).setText(": " + tuneInfo.getToneName());
        ((TextView)getWindow().findViewById(R.id.play_list_artist_name)).setText(": " + tuneInfo.getArtistName());
        // A null or empty album name hides the whole album row.
        if (tuneInfo.getAlbumName() != null && !tuneInfo.getAlbumName().isEmpty())
        {
            ((TextView)getWindow().findViewById(R.id.play_list_album_name)).setText(": " + tuneInfo.getAlbumName());
        }
        else
        {
            ((LinearLayout)getWindow().findViewById(R.id.album_ll)).setVisibility(View.GONE);
        }
        // A tone id of 0 is treated as absent and hides the id row.
        if (tuneInfo.getToneId() != 0)
        {
            ((TextView)getWindow().findViewById(R.id.play_list_tune_id)).setText(": " + tuneInfo.getToneId());
        }
        else
        {
            ((LinearLayout)getWindow().findViewById(R.id.tune_id_ll)).setVisibility(View.GONE);
        }
    }

    public void setPhoneNumber(String phoneNumber)
    {
        // Null or empty input is ignored, leaving any earlier pick in place.
        if (phoneNumber != null && !phoneNumber.isEmpty())
        {
            // For example, "+95 9-123" becomes "959123" after trimming and stripping the dashes,
            // plus signs and spaces.
            phoneNumber = phoneNumber.trim().replace("-", "").replace("+", "").replace(" ", "");
            log.debug("MSISDN: " + phoneNumber);
            enteredNumber = phoneNumber;
            suppressTextChange = true;

            // The field shows the lookup's first element when it is non-null, else the digits;
            // `enteredNumber` holds the digits either way.
            String []contactInfo = NumberResolver.getContactImageForNumber(context, phoneNumber);
            if (contactInfo != null)
            {
                ((TextView) getWindow().findViewById(R.id.assign_tone_addnumber)).setText(contactInfo[0] != null ? contactInfo[0] : phoneNumber);
            }
            else
            {
                ((TextView) getWindow().findViewById(R.id.assign_tone_addnumber)).setText(phoneNumber);
            }
        }
    }

    public void clearNumber()
    {
        ((EditText)getWindow().findViewById(R.id.assign_tone_addnumber)).setText("");
    }
}
