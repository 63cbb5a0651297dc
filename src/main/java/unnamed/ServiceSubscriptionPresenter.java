/*
 * Presents the subscription confirmation dialog and runs the change once the user confirms. init
 * builds the view and the interactor and shows the pack details. A click on OK shows progress,
 * closes the dialog and passes the PackStatus from the constructor to the interactor. Either
 * result closes the progress and is passed on to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import mm.com.telenor.mytune.R;

public class ServiceSubscriptionPresenter extends DialogPresenter <PackStatus> implements DataCallback<PackStatus>, View.OnClickListener {

    private static final Logger logger = Logger.getLogger(ServiceSubscriptionPresenter.class);
    private ServiceSubscriptionConfirmView view;
    private ServiceSubscriptionInteractor interactor;
    /**
     * Must be set through setListener before a result arrives, since both result methods call it
     * without a null check.
     */
    private SubscriptionCallback listener;
    /**
     * The PackStatus sent when OK is clicked.
     */
    private PackStatus status;

    public ServiceSubscriptionPresenter(Context context, PackStatus packStatus) {
        super(context, packStatus);
        this.status=packStatus;
    }

    @Override
    public void onSuccess(PackStatus data) {
        getView().getProgressBar().dismiss();
        listener.onSubscriptionSuccess(data);
    }

    @Override
    public void init(Context context, PackStatus data) {
        this.view = new ServiceSubscriptionConfirmView(context);
        this.interactor=new ServiceSubscriptionInteractor(context,this);
        view.showDetails(data);
    }

    public void setListener(SubscriptionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(PackStatus data) {
        getView().getProgressBar().dismiss();
        this.listener.onSubscriptionFailure(data);
    }

    @Override
    public ViewHolder<PackStatus> getView() {
        return this.view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.service_subscription_ok) {
            getView().getProgressBar().show(1);
            dismiss();
            interactor.getData(status);
        }else{
            dismiss();
        }
    }
}
