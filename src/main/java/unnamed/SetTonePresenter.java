/*
 * Presenter for the tone purchase dialog. Its Buy click closes the dialog, shows progress and
 * passes the tone to SetToneInteractor. Results from the interactor are handled on the UI thread:
 * the progress is closed, a toast shows the returned description, and on success the listener gets
 * the tone from the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import mm.com.telenor.mytune.R;

public class SetTonePresenter extends DialogPresenter<Tone> implements DataCallback<Tone>, View.OnClickListener {

    private static final Logger logger = Logger.getLogger(SetTonePresenter.class);
    /**
     * Must be a BaseActivity, since results are posted through runOnUiThread after a cast.
     */
    protected Context context;
    private SetToneInteractor interactor;
    private SetToneView view;
    private ToneSetCallback listener;
    /**
     * The tone being bought; on success the listener gets it rather than the returned Tone, which
     * only carries the server message.
     */
    private Tone tone;

    public SetTonePresenter(Context context, Tone dto) {
        super(context, null);
        logger.debug("SetTonePresenter() invoked");
        this.context = context;
        this.tone = dto;
        // getView returns the view field, so this needs init to have built the view before this
        // line.
        getView().setData(dto);
    }

    @Override
    public void onSuccess(final Tone data) {
        logger.debug("onSuccess() invoked");
        ((BaseActivity) this.context).runOnUiThread(new Runnable() {
            public void run() {
                getView().getProgressBar().dismiss();
                // A listener is optional here; without one only the toast is shown.
                if (listener != null) {
                    listener.onToneSet(tone);
                }
                ToastHelper.showToast(getView(), data.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void init(Context context, Tone data) {
        logger.debug("init() invoked");
        this.view = new SetToneView(context);
        this.interactor = new SetToneInteractor(context, this);
    }

    public void setListener(ToneSetCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Tone data) {
        logger.debug("onFailure() invoked");
        ((BaseActivity) this.context).runOnUiThread(new Runnable() {
            public void run() {
                getView().getProgressBar().dismiss();
                ToastHelper.showToast(getView(), data.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public ViewHolder<Tone> getView() {
        return this.view;
    }

    protected void onCancel() {
        this.dismiss();
    }

    protected void onBuy() {
        this.dismiss();
        // The dialog is closed first; the progress indicator stays until onSuccess or onFailure
        // closes it.
        getView().getProgressBar().show(1);
        getInteractor().setData(tone);
    }

    public DataListener<Tone> getInteractor() {
        return this.interactor;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.set_tone_cancel)
            onCancel();
        else if (v.getId() == R.id.set_tone_buy)
            onBuy();
    }
}
