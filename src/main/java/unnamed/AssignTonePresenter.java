/*
 * Drives the assign-tone dialog. `init` creates the `AssignToneView` and an `AssignToneModel` that
 * reports back to this presenter. On Add, the presenter sets the tone's feature to `ASSIGN_TONE`
 * and has the view validate the number and write it into that tone. It then closes the dialog,
 * clears the field, shows progress and passes the tone to the model. Results return through
 * `onSuccess` and `onFailure` on the UI thread; success also notifies the `TuneAssignListener`.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import mm.com.telenor.mytune.R;

public class AssignTonePresenter extends DialogPresenter<Tone> implements DataCallback<Tone>, View.OnClickListener
{
    private static final Logger log = Logger.getLogger(AssignTonePresenter.class);
    private Context context;
    private AssignToneView assignView;
    /**
     * The tone being assigned; the view's `transform` writes the entered number into this same
     * object.
     */
    private Tone tune;
    private TuneAssignListener listener;
    private AssignToneModel model;
    private ContactPicker contactPicker;

    public AssignTonePresenter(Context context, Tone tune)
    {
        super(context, null);
        log.debug("AssignTonePresenter() invoked");
        this.context = context;
        this.tune = tune;

        // `getView` returns `assignView`, which only `init` assigns, so this line relies on `init`
        // having run before it.
        getView().setData(tune); 
    }

    @Override
    public void init(Context context, Tone tone)
    {
        log.debug("init() invoked");
        assignView = new AssignToneView(context);
        model = new AssignToneModel(context, this);
    }

    public void setAssignListener(TuneAssignListener assignListener)
    {
        this.listener = assignListener;
    }

    public void setContactPicker(ContactPicker contactPicker)
    {
        this.contactPicker = contactPicker;
    }

    @Override
    public void onSuccess(final Tone tune)
    {
        log.debug("onSuccess() invoked()");
        ((BaseActivity)context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs for both outcomes: close progress, clear the number, then toast the server
                // message.
                AssignTonePresenter.this.getView().getProgressBar().dismiss();
                ((AssignToneView) AssignTonePresenter.this.getView()).clearNumber();
                if (listener != null)
                {
                    // Passes the presenter's own tone, not the response tone, which holds only a
                    // message.
                    listener.onTuneAssigned(AssignTonePresenter.this.tune);
                }
                ToastHelper.showToast(AssignTonePresenter.this.getView(), tune.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onFailure(final Tone tune)
    {
        log.info("onFailure() invoked");
        ((BaseActivity)context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AssignTonePresenter.this.getView().getProgressBar().dismiss();
                ((AssignToneView) AssignTonePresenter.this.getView()).clearNumber();
                ToastHelper.showToast(AssignTonePresenter.this.getView(), tune.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        log.debug("onClick() invoked");
        // Cancel closes the dialog and empties the number field.
        if (v.getId() == R.id.assign_tone_cancel)
        {
            dismiss();
            ((AssignToneView)getView()).clearNumber();
        }
        else if (v.getId() == R.id.assign_tone_add)
        {
            tune.setFeature(RequestType.ASSIGN_TONE);

            // Null means the number was empty or outside the length range; the view has already
            // shown a toast, and the dialog stays open.
            ListItem collected = getView().transform(this.tune);
            if (collected != null)
            {
                dismiss();
                ((AssignToneView)getView()).clearNumber();
                getView().getProgressBar().show(1);
                getModel().setData(this.tune);
            }
        }
        else if( v.getId() == R.id.assign_tone_contact)
        {
            // `setContactPicker` must have been called before this button is used.
            contactPicker.requestContactPermission();
        }
    }

    @Override
    public ViewHolder<Tone> getView()
    {
        return assignView;
    }

    public DataListener<Tone> getModel()
    {
        return model;
    }
}
