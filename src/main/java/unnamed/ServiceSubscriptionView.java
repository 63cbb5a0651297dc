/*
 * Holds the inflated layout with the CRBT and RRBT switches and keeps them in line with the stored
 * session status. setData, refreshSwitches and setFailureData each clear handlingUserChanges
 * before setting a switch and set it again after, so the fragment's listener can tell their
 * changes from user toggles. In preferences, the status string "1" means on. setFailureData
 * instead returns a switch to its state before a failed request.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

/**
 * This class is representing the view of service subscription
 * Display CRBT and RRBT subscription
 */
public class ServiceSubscriptionView extends MyTuneCommonView<PackStatus> {


    private static final Logger logger = Logger.getLogger(ServiceSubscriptionView.class);
    /**
     * True except while this view sets a switch itself; the fragment reads it through
     * isHandlingUserChanges.
     */
    private boolean handlingUserChanges = true;
    private View rootView;


    public ServiceSubscriptionView(Context context) {
        super(context);
        logger.info("ServiceSubscriptionView() invoked");
    }

    @Override
    public PackStatus transform(PackStatus data) {
        logger.info("getData() invoked");

        // Returns null for any input.
        return null;
    }

    @Override
    public void reset() {

    }

    @Override
    public void addHandler(ClickHandler handler) {
        logger.info("addHandler()invoked");

        // Both switches get the same handler, so it must implement OnCheckedChangeListener or the
        // cast throws ClassCastException. rootView must already be inflated by init.
        Switch crbtSwitch = (Switch) rootView.findViewById(R.id.crbt_switch);

        crbtSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) handler);

        Switch rrbtSwitch = (Switch) rootView.findViewById(R.id.rrbt_switch);

        rrbtSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) handler);

    }

    @Override
    public void init(Context context, PackStatus object) {
        logger.info("init() invoked");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // rootView must exist before getFragmentView, addHandler or any switch lookup is
        // used.
        rootView = inflater.inflate(R.layout.fragment_service_subscription, null);

        // The progress dialog comes from super.init, so these settings must follow it; back
        // neither dismisses it nor leaves the activity.
        super.init(context, object);

        ((ProgressDialog) getProgressBar()).setDismissOnBack(false);

        ((ProgressDialog) getProgressBar()).setActivityBackEnabled(false);

    }

    public boolean isHandlingUserChanges() {
        return handlingUserChanges;
    }

    public void refreshSwitches() {
        handlingUserChanges = false;

        // Any status other than "1", an empty string included, turns the switch off. A null status
        // would make equals throw a NullPointerException.
        if (SessionManager.getInstance(context).getPreferences().getCrbtStatus().equals("1")) {
            ((Switch) rootView.findViewById(R.id.crbt_switch)).setChecked(true);
        } else {
            ((Switch) rootView.findViewById(R.id.crbt_switch)).setChecked(false);
        }
        if (SessionManager.getInstance(context).getPreferences().getRrbtStatus().equals("1")) {
            ((Switch) rootView.findViewById(R.id.rrbt_switch)).setChecked(true);
        } else {
            ((Switch) rootView.findViewById(R.id.rrbt_switch)).setChecked(false);
        }

        handlingUserChanges = true;
    }

    /**
     * Display warning notification in bottom of view
     */
    public void setBottomText() {
        // The bottom text's $PRICE$ placeholder is filled from the WeeklyPrice preference, the
        // same value the fragment puts into its confirmation messages.
        logger.info("setServiceSubscriptionText() invoked");


        ((TextView) rootView.findViewById(R.id.service_subscription_bottom_text)).setText(context.getResources().getString(R.string.service_subscription_text_1).replace("$PRICE$", SessionManager.getInstance(context).getPreferences().getValue("WeeklyPrice")));

    }

    @Override
    public View getFragmentView() {
        return rootView;
    }

    @Override
    public void setData(PackStatus dto) {
        logger.info("setData() invoked");

        // The dto is ignored; both switch states come from preferences.
        handlingUserChanges = false;

        ((Switch) rootView.findViewById(R.id.crbt_switch)).setChecked(SessionManager.getInstance(context).getPreferences().getCrbtStatus().equals("1"));
        ((Switch) rootView.findViewById(R.id.rrbt_switch)).setChecked(SessionManager.getInstance(context).getPreferences().getRrbtStatus().equals("1"));
        handlingUserChanges = true;

    }

    public void setFailureData(PackStatus dto) {

        handlingUserChanges = false;

        // Example: a failed CRBT activate turns the CRBT switch off, and a failed CRBT deactivate
        // turns it back on. Any other feature changes no switch, but the flag is still restored.
        if (dto.getFeature() == RequestType.SERVICE_SUBSCRPTION_CRBT_ACTIVATE) {
            ((Switch) rootView.findViewById(R.id.crbt_switch)).setChecked(false);
        } else if (dto.getFeature() == RequestType.SERVICE_SUBSCRPTION_CRBT_DEACTIVATE) {
            ((Switch) rootView.findViewById(R.id.crbt_switch)).setChecked(true);
        } else if (dto.getFeature() == RequestType.SERVICE_SUBSCRPTION_RBT_ACTIVATE) {
            ((Switch) rootView.findViewById(R.id.rrbt_switch)).setChecked(false);
        } else if (dto.getFeature() == RequestType.SERVICE_SUBSCRPTION_RBT_DEACTIVATE) {
            ((Switch) rootView.findViewById(R.id.rrbt_switch)).setChecked(true);
        }

        handlingUserChanges = true;

    }
}
