/*
 * Confirmation dialog for a pack subscription change. setData and showDetails fill the header and
 * body from the PackStatus title and description. The OK and cancel buttons both report to one
 * handler, which tells them apart by view id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class ServiceSubscriptionConfirmView extends TuneDialogView<PackStatus> {

    private static final Logger logger = Logger.getLogger(ServiceSubscriptionConfirmView.class);

    public ServiceSubscriptionConfirmView(Context context) {
        super(context);
    }

    @Override
    public PackStatus transform(PackStatus data) {
         return validate(data);
    }

    @Override
    public void addHandlers(ViewHandler handler) {
        Button view = (Button) getWindow().findViewById(R.id.service_subscription_ok);
        // The handler must implement View.OnClickListener or this cast throws.
        view.setOnClickListener((View.OnClickListener) handler);

        view = (Button) getWindow().findViewById(R.id.service_subscription_cancel);
        view.setOnClickListener((View.OnClickListener) handler);
    }

    public void showDetails(PackStatus packStatus) {
        logger.debug("setData() invoked");

        TextView tv = (TextView) getWindow().findViewById(R.id.service_subscription_text);
        // The description goes in the body text and the title in the header.
        tv.setText(packStatus.getDescription());

        tv = (TextView) getWindow().findViewById(R.id.service_subscription_header);
        tv.setText(packStatus.getTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_servicecubscription_confirm;
    }

    public  PackStatus validate(PackStatus data) {
        return null;
    }

    @Override
    public void setData(PackStatus data) {
        showDetails(data);
    }
}
