/*
 * Drives the two subscription switches of the screen. A user toggle reaches onCheckedChanged,
 * which builds a PackStatus with an activate or deactivate feature. A deactivation is sent
 * straight to the model. An activation flips the switch back and opens a confirmation presenter
 * that has this fragment as its listener. A toggle inside the configured wait time after the last
 * change of that service becomes a local failure. Model results arrive through onSuccess and
 * onFailure, and each result handler posts its UI work to the activity's UI thread.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import mm.com.telenor.mytune.R;

/**
 * This class is representing view of service subscription for CRBT and RRBT user
 *
 */
public class ServiceSubscriptionFragment extends MyTuneCommonFragment<PackStatus> implements DataCallback, CompoundButton.OnCheckedChangeListener, SubscriptionCallback {

    private static final Logger logger = Logger.getLogger(ServiceSubscriptionFragment.class);

    private BaseView<PackStatus> view;

    private DataListener<PackStatus> presenter;

    /**
     * This function displays the confirmation message for CRBT subscription
     */
    protected void confirmCrbtSubscription(PackStatus packStatus) {

        packStatus.setTitle(context.getResources().getString(R.string.service_subscription));

        // The $PRICE$ placeholder is filled from the stored WeeklyPrice preference. If that value
        // were null, String.replace would throw a NullPointerException.
        packStatus.setDescription(context.getResources().getString(R.string.service_subscription_confirmation_CRBT).replace("$PRICE$", SessionManager.getInstance(context).getPreferences().getValue("WeeklyPrice")));

        // A new presenter is built for each confirmation and given this fragment as its
        // SubscriptionCallback listener.
        ServiceSubscriptionPresenter subscriptionPresenter = new ServiceSubscriptionPresenter(context, packStatus);

        subscriptionPresenter.setListener(this);

        subscriptionPresenter.show();
    }

    /**
     * This function displays the confirmation message for RRBT subscription
     */
    protected void confirmRrbtSubscription(PackStatus packStatus) {

        packStatus.setTitle(context.getResources().getString(R.string.service_subscription));

        // Same steps as the CRBT confirmation, with the RRBT confirmation text.
        packStatus.setDescription(context.getResources().getString(R.string.service_subscription_confirmation_RRBT).replace("$PRICE$", SessionManager.getInstance(context).getPreferences().getValue("WeeklyPrice")));

        ServiceSubscriptionPresenter subscriptionPresenter = new ServiceSubscriptionPresenter(context, packStatus);

        subscriptionPresenter.setListener(this);

        subscriptionPresenter.show();
    }

    /**
     * This function initialize the Service subscription for all users, Sets up the view and corresponds to presenter
     */
    public void init(Context context, PackStatus object) {

        logger.info("init() invoked");

        super.init(context, object);

        // The view and the model are created after super.init. setBottomText writes into this
        // view's layout, so it has to come after the view exists.
        view = new ServiceSubscriptionView(context);

        // The model reports back through onSuccess and onFailure of this fragment.
        presenter = new ServiceSubscriptionModel(this, context);

        ((ServiceSubscriptionView) view).setBottomText();
    }

    @Override
    public BaseView<PackStatus> getBaseView() {
        return view;
    }

    /**
     * This function passes the success feedback on
     */
    @Override
    public void onSuccess(Object feedback) {

        // The cast means the model must report only PackStatus objects; any other type throws
        // ClassCastException.
        handleSuccess((PackStatus) feedback);

    }

    /**
     * This function submit the CRBT service deactivation request
     */
    protected void submitCrbtRequest(PackStatus request) {

        // The dialog shown here stays up until handleSuccess or handleFailure dismisses it on the
        // UI thread.
        getView().getProgressBar().show(1);

        // The model acts only on the deactivate features, and that is all this path ever sends,
        // since it runs only when the switch was turned off.
        getPresenter().getData(request);
    }

    /**
     * This function passes the failure feedback on
     */
    @Override
    public void onFailure(Object feedback) {

        handleFailure((PackStatus) feedback);

    }

    public DataListener<PackStatus> getPresenter() {

        return presenter;
    }

    /**
     * This function submit RRBT service deactivation request
     */
    protected void submitRrbtRequest(PackStatus request) {

        getView().getProgressBar().show(1);

        getPresenter().getData(request);
    }

    @Override
    public void onPostInit() {

        // setData ignores its argument and reads both switch states from the session preferences,
        // so passing null is fine.
        getView().setData(null);

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        logger.info("onCheckedChanged() invoked");

        // The wait time is a preference string in seconds, read on every check change.
        // Long.valueOf throws NumberFormatException if the value is null or not a number.
        Long waitTime = Long.valueOf(SessionManager.getInstance(context).getPreferences().getValue("SubscriptionWaitTime"));

        logger.info("SubscriptionWaitTime :" + waitTime);

        // setData, refreshSwitches and setFailureData clear this flag while they set switches, so
        // their changes skip the request logic below.
        if (((ServiceSubscriptionView) getView()).isHandlingUserChanges()) {

            PackStatus pack = new PackStatus();

            if (compoundButton.getId() == R.id.crbt_switch) {

                pack.setFeature(isChecked ? RequestType.SERVICE_SUBSCRPTION_CRBT_ACTIVATE : RequestType.SERVICE_SUBSCRPTION_CRBT_DEACTIVATE);


                // The toggle is allowed only once the last change time plus the wait time is not
                // after now, all in seconds. Example: last change at 1000 and a wait of 300. A
                // toggle at second 1299 gets the time-limit message; one at 1300 goes on.
                if ((SessionManager.getInstance(context).getPreferences().getCrbtTime() + waitTime) <= ((System.currentTimeMillis()) / 1000)) {
                    if (isChecked) {
                        Switch crbtSwitch = (Switch) ((ServiceSubscriptionView) view).findViewById(R.id.crbt_switch);

                        crbtSwitch.setChecked(!isChecked);
                        confirmCrbtSubscription(pack);
                    } else {
                        submitCrbtRequest(pack);
                    }

                } else {
                    pack.setDescription(context.getResources().getString(R.string.time_limit_error_msg));

                    // handleFailure passes the pack to setFailureData, which uses the requested
                    // feature to put the switch back where it was.
                    handleFailure(pack);
                }


            } else if (compoundButton.getId() == R.id.rrbt_switch) {

                // The RRBT switch uses the RBT feature constants, the same ones setFailureData and
                // the model's deactivate case check.
                pack.setFeature(isChecked ? RequestType.SERVICE_SUBSCRPTION_RBT_ACTIVATE : RequestType.SERVICE_SUBSCRPTION_RBT_DEACTIVATE);


                // Same wait window as the CRBT branch, measured from the stored RRBT change time.
                if ((SessionManager.getInstance(context).getPreferences().getRrbtTime() + waitTime) <= ((System.currentTimeMillis()) / 1000)) {
                    if (isChecked) {
                        Switch rrbtSwitch = (Switch) ((ServiceSubscriptionView) view).findViewById(R.id.rrbt_switch);

                        rrbtSwitch.setChecked(!isChecked);
                        confirmRrbtSubscription(pack);
                    } else {
                        submitRrbtRequest(pack);
                    }
                } else {
                    pack.setDescription(context.getResources().getString(R.string.time_limit_error_msg));

                    handleFailure(pack);
                }

            }


        }

    }

    @Override
    public void onSubscriptionSuccess(PackStatus result) {

        logger.info("onSuccessAPIResponse() invoked");

        ((MainActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ((ServiceSubscriptionView) getView()).refreshSwitches();

            }
        });

        handleSuccess(result);

    }

    public void onSubscriptionFailure(final PackStatus result) {

        logger.info("onFailureAPIResponse() invoked");

        ((MainActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getView().getProgressBar().dismiss();

                ToastHelper.showToast(getView(), result.getDescription(), Toast.LENGTH_LONG);
            }
        });


    }


    /**
     * This function notify the success response on service subscription
     * request
     *
     * @param result
     *            PackStatus
     */
    public void handleSuccess(final PackStatus result) {
        logger.info("onSuccess() invoked");

        ((MainActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getView().getProgressBar().dismiss();

                // The parent is notified with the status request type, whatever feature the result
                // carries.
                notifyParent(RequestType.SERVICE_SUBSCRPTION_STATUS, result);

                ToastHelper.showToast(getView(), result.getDescription(), Toast.LENGTH_SHORT);

            }
        });

    }

    /**
     * This function notify the failure response on service subscription
     * request
     *
     * @param result
     *            PackStatus
     */
    public void handleFailure(final PackStatus result) {
        logger.info("onFailure() invoked");


        ((MainActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getView().getProgressBar().dismiss();

                ((ServiceSubscriptionView) getView()).setFailureData(result);

                ToastHelper.showToast(getView(), result.getDescription(), Toast.LENGTH_LONG);
            }
        });
    }
}
