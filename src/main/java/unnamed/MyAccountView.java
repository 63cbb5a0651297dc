/*
 * Builds the My Account header: it inflates the layout, shows the user's number from the session,
 * and owns the tab fragment that the owning fragment fills with tabs. setData refreshes the CRBT
 * and RRBT expiry dates and the profile image from SessionManager and ProfileApi. setProfileImage
 * swaps in a new image once one has been saved.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class MyAccountView extends MyTuneCommonView<LayoutConfig> {

    private static final Logger LOG = Logger.getLogger(MyAccountView.class);
    private View rootView;
    private MyAccountTabFragment tabFragment;

    public MyAccountView(Context context) {
        super(context);
        LOG.info("MyAccountView() invoked");
    }

    @Override
    public LayoutConfig transform(LayoutConfig l) {
        return null;
    }

    @Override
    public void addHandler(ClickHandler listener) {
        LOG.debug("addHandler() invoked");
        // The listener must also implement View.OnClickListener; the logout button and the profile
        // image both report to it, and its onClick tells them apart by view id.
        rootView.findViewById(R.id.logout).setOnClickListener((View.OnClickListener) listener);
        ((ImageView) rootView.findViewById(R.id.profile_image)).setOnClickListener((View.OnClickListener) listener);
    }

    @Override
    public void init(Context context, LayoutConfig data) {
        LOG.info("init() invoked");
        // The layout and tab fragment are created here, so getFragmentView and
        // getMyTuneTabFragment return null until init has run; the number is shown with a leading
        // space.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_myaccount, null);
        tabFragment = new MyAccountTabFragment();
        super.init(context, data);
        UserSettings user = SessionManager.getInstance(context).getPreferences();
        ((TextView) rootView.findViewById(R.id.myaccount_header_msisdn)).setText(" " + user.getMsisdn());
    }

    @Override
    public View getFragmentView() {
        return rootView;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setData(LayoutConfig l) {
        LOG.info("setData() invoked");

        TextView tvCrbtExpireDate = (TextView) rootView.findViewById(R.id.crbt_service_expiry_date);
        // Each expiry date falls back to the NA string when the session has none.
        tvCrbtExpireDate.setText((SessionManager.getInstance(context).getPreferences().getCrbtExpiryDate() != null ? SessionManager.getInstance(context).getPreferences().getCrbtExpiryDate() : context.getResources().getString(R.string.NA)));

        TextView tvRrbtExpireDate = (TextView) rootView.findViewById(R.id.rrbt_service_expiry_date);
        tvRrbtExpireDate.setText((SessionManager.getInstance(context).getPreferences().getRrbtExpiryDate() != null ? SessionManager.getInstance(context).getPreferences().getRrbtExpiryDate() : context.getResources().getString(R.string.NA)));

        ProfileApi repository = new ProfileApi(context);
        OrderItem order = new OrderItem();
        order = repository.getProfileImage(order);

        // The stored image is loaded as a rounded image only when ProfileApi reports SUCCESS and
        // gives a name; both other cases show the default myaccount_profile drawable as the
        // background.
        if (order.getResultCode() == ResultCode.SUCCESS) {
            if (order.getName() != null) {
                ImageLoader.getInstance().loadRoundedImage(context, (ImageView) rootView.findViewById(R.id.profile_image), order.getName());
            } else {
                ((ImageView) rootView.findViewById(R.id.profile_image)).setBackgroundResource(R.drawable.myaccount_profile);
            }
        } else {
            ((ImageView) rootView.findViewById(R.id.profile_image)).setBackgroundResource(R.drawable.myaccount_profile);
        }
    }

    public void setProfileImage(String url) {
        ImageLoader.getInstance().loadRoundedImage(context, (ImageView) rootView.findViewById(R.id.profile_image), url);
    }

    public MyAccountTabFragment getMyTuneTabFragment() {
        return tabFragment;
    }
}
