/*
 * Drives the send-gift dialog for one tone. The gift button marks the tone as SEND_GIFT and, if
 * the view's transform returns non-null, closes the dialog, clears the number field, shows the
 * progress bar and hands the tone to SendGiftModel. The contact button asks the ContactPicker for
 * contact permission. Both model outcomes post to the UI thread to hide progress, clear the number
 * field and show the message.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import mm.com.telenor.mytune.R;

public class SendGiftPresenter extends DialogPresenter<Tone> implements View.OnClickListener, DataCallback<Tone> {

    private static final Logger log = Logger.getLogger(SendGiftPresenter.class);
    private Tone tone;
    protected Context context;
    private SendGiftView view;
    private SendGiftModel model;
    /**
     * Used without a null check for the contact button, so setListener must be called before that
     * button can be pressed.
     */
    private ContactPicker listener;

    public SendGiftPresenter(Context context, Tone data) {
        super(context, null);
        log.info("SendGiftPresenter() invoked");
        this.context = context;
        this.tone = data;
        // getView() returns the field set in init, so init must already have run.
        getView().setData(data);
    }

    /**
     * context must be a BaseActivity for the runOnUiThread cast.
     */
    @Override
    public void onSuccess(final Tone tone) {
        log.info("onSuccess() invoked()");
        ((BaseActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().getProgressBar().dismiss();
                ((SendGiftView) getView()).clearNumberField();
                ToastHelper.showToast(getView(), tone.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void init(Context context, Tone data) {
        log.info("init() invoked");
        view = new SendGiftView(context);
        model = new SendGiftModel(context, this);
    }

    public void setListener(ContactPicker listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Tone tone) {
        log.warn("onFailure() invoked");
        ((BaseActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().getProgressBar().dismiss();
                ((SendGiftView) getView()).clearNumberField();
                ToastHelper.showToast(getView(), tone.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public ViewHolder<Tone> getView() {
        return view;
    }

    protected void sendGift() {
        tone.setFeature(RequestType.SEND_GIFT);
        // A null from transform stops here and leaves the dialog open.
        if (getView().transform(tone) != null) {
            dismiss();
            ((SendGiftView) getView()).clearNumberField();
            getView().getProgressBar().show(1);
            // The model's setData is what sends the gift request.
            getModel().setData(tone);

        }
    }

    /**
     * Clears the number field as send, success and failure also do, so no number carries over to
     * the dialog's next use.
     */
    protected void cancelGift() {
        dismiss();
        ((SendGiftView) getView()).clearNumberField();
    }

    public DataListener<Tone> getModel() {
        return model;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sendgift_cancel) {
            cancelGift();
        } else if (v.getId() == R.id.sendgift_giftit) {
            sendGift();
        } else if (v.getId() == R.id.send_gift_contact) {
            listener.requestContactPermission();
        }
    }

}
