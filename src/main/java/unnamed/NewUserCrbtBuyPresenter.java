/*
 * Drives the dialog that offers CRBT activation to a new user. init builds the view and an
 * ActivateCrbtModel and shows the pack's description. The buy button shows the progress bar,
 * closes the dialog and asks the model to activate. The model answers through onSuccess or
 * onFailure, which post to the UI thread to hide progress and show the message. Success also
 * records activation status "1" in the saved preferences, and the checkbox stores the
 * don't-show-again choice at once.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import mm.com.telenor.mytune.R;

public class NewUserCrbtBuyPresenter extends DialogPresenter<PackStatus>
        implements View.OnClickListener, DataCallback<PackStatus> {

    private static final Logger log = Logger.getLogger(NewUserCrbtBuyPresenter.class);
    /**
     * The pack passed at construction; the buy button sends this object to the model.
     */
    private PackStatus item;
    private Context context;
    private NewUserCrbtBuyView view;
    private ActivateCrbtModel activateModel;

    public NewUserCrbtBuyPresenter(Context context, PackStatus item) {
        super(context, item);
        this.item = item;
        this.context = context;
    }

    @Override
    public void onSuccess(final PackStatus packStatus) {
        log.info("onSuccess invoked()");

        ((BaseActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().getProgressBar().dismiss();
                SessionManager.getInstance(context).getPreferences().setActivationStatus("1");
                SessionManager.getInstance(context).savePreferences(SessionManager.getInstance(context).getPreferences());
                ToastHelper.showToast(getView(), packStatus.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void init(Context context, PackStatus data) {
        // view and activateModel exist only after init runs. Until then getView() returns null.
        view = new NewUserCrbtBuyView(context);
        activateModel = new ActivateCrbtModel(context, this);
        view.showDescription(data);
    }

    @Override
    public void onFailure(final PackStatus packStatus) {
        log.info("onFailure invoked()");

        ((BaseActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().getProgressBar().dismiss();
                ToastHelper.showToast(getView(), packStatus.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public ViewHolder<PackStatus> getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_user_buyit) {
            getView().getProgressBar().show(1);
            dismiss();
            // item's feature must be SERVICE_SUBSCRPTION_CRBT_ACTIVATE; for any other feature the
            // model sends nothing and never calls back, so the progress bar stays up.
            activateModel.getData(item);
        } else if ( v.getId() == R.id.new_user_cancel ) {
            dismiss();
        } else if (v.getId() == R.id.dontshowme_again_checkbox) {
                UserSettings preferences = SessionManager.getInstance(context).getPreferences();
                // The saved choice mirrors the box's state after the click and is written on every
                // click, not when the dialog closes.
                if( ((CheckBox) view.findViewById(R.id.dontshowme_again_checkbox)).isChecked() ) {
                    preferences.setDontShowAgain(true);
                }
                else {
                    preferences.setDontShowAgain(false);
                }
                SessionManager.getInstance(context).savePreferences(preferences);
        }

    }
}
