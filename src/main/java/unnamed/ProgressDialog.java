/*
 * Transparent progress overlay that touch cannot cancel. `onKey` handles Back when the key is
 * released. By default Back closes the overlay and cancels the requests pending in the
 * `MyToneProcessor` singleton; optionally it also forwards Back to the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

import mm.com.telenor.mytune.R;

public class ProgressDialog extends DialogBase implements DialogInterface.OnKeyListener
{
    private static final Logger log = Logger.getLogger(ProgressDialog.class);
    /**
     * When true, Back is also passed to the hosting activity.
     */
    private boolean activityBackEnabled = false;
    /**
     * When false, Back neither closes the overlay nor cancels requests.
     */
    private boolean dismissOnBack = true;
    private Context context;

    public ProgressDialog(Context context)
    {
        super(context);
        this.setCancelable(false);
        this.setOnKeyListener(this);
        this.context = context;
    }

    @Override
    public void setContentLayout(int id)
    {
        super.setContentLayout(id);
        // Whatever id is passed, the shown content is always `activity_progressbar`; the id
        // reaches only the superclass.
        setContentView(R.layout.activity_progressbar);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    public void setActivityBackEnabled(boolean activityBackEnabled)
    {
        this.activityBackEnabled = activityBackEnabled;
    }

    public void setDismissOnBack(boolean dismissOnBack)
    {
        this.dismissOnBack = dismissOnBack;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent)
    {
        // Only the release is acted on; other keys and other Back events return false.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP)
        {
            log.debug("onBackPressed() invoked");

            // By default back closes the overlay and cancels pending requests through
            // MyToneProcessor.
            if (dismissOnBack)
            {
                dismissDialog();
                MyToneProcessor.getInstance(context).cancelRequests();
            }

            // `context` must be an `Activity` for this cast.
            if (activityBackEnabled)
            {
                ((Activity) context).onBackPressed();
            }
            // Back is always consumed here, whatever the flags are (its key down by the dialog).
            return true;
        }
        return false;
    }
}
