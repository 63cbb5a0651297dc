/*
 * Shows a confirmation dialog for a tone and reports the user's choice and the request result.
 * `init` creates the `ActivateToneView` that `getView` returns, so that view is null until `init`
 * has run. A click on OK or Cancel closes the dialog, and OK then calls the
 * `DeleteConfirmListener`. The `DataCallback` methods close the progress indicator and show the
 * returned tone's description as a short toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import mm.com.telenor.mytune.R;

public class ActivateTonePresenter extends DialogPresenter<Tone> implements DataCallback<Tone>, View.OnClickListener
{
    private static final Logger log = Logger.getLogger(ActivateTonePresenter.class);
    private ActivateToneView activateView;
    /**
     * Must be a `BaseActivity`, because both callbacks cast it to post their work with
     * `runOnUiThread`.
     */
    private Context context;
    private DeleteConfirmListener confirmListener;

    public ActivateTonePresenter(Context context)
    {
        super(context, null);
        this.context = context;
        log.debug("ActivateTonePresenter() invoked");
    }

    @Override
    public void init(Context context, Tone tone)
    {
        log.debug("init() invoked");
        // The passed tone is ignored, so the view is built empty.
        activateView = new ActivateToneView(context);
    }

    public void setConfirmListener(DeleteConfirmListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(final Tone tune)
    {
        // The dialog and toast are touched from the posted `Runnable` rather than from the calling
        // thread.
        log.debug("onSuccess() invoked");
        ((BaseActivity)context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ActivateTonePresenter.this.getView().getProgressBar().dismiss();
                ToastHelper.showToast(ActivateTonePresenter.this.getView(), tune.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onFailure(final Tone tune)
    {
        // Handled exactly like success; only the callback differs.
        log.debug("onFailure() invoked");
        ((BaseActivity)context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ActivateTonePresenter.this.getView().getProgressBar().dismiss();
                ToastHelper.showToast(ActivateTonePresenter.this.getView(), tune.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Cancel only closes the dialog and never calls the confirm listener.
        if (v.getId() == R.id.delete_cancel)
        {
            dismiss();
        }
        else if (v.getId() == R.id.delete_ok)
        {
            // The dialog closes before the listener runs; with no listener set, OK only closes the
            // dialog.
            dismiss();
            if (confirmListener != null)
            {
                confirmListener.onDeleteConfirmed();
            }
        }
    }

    @Override
    public ViewHolder<Tone> getView()
    {
        return activateView;
    }
}
