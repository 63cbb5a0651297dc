/*
 * Shows the transaction logs of the last 30 days. onPostInit builds the date range, shows the
 * progress dialog and asks the model for the data. The model answers through onSuccess or
 * onFailure. Each of these dismisses the dialog on the UI thread and then either fills the view or
 * shows the description as a short toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.telenor.dto.transactions.TransactionsDto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * This class is representing view and presenter connecting to display the transaction logs details
 * 	 
 */
public class TransactionsFragment extends MyTuneCommonFragment<TransactionsDto> implements DataCallback<TransactionsDto> {

    private static final Logger logger = Logger.getLogger( TransactionsFragment.class);

    private BaseView<TransactionsDto> view;

    private DataListener<TransactionsDto> presenter;

    @Override
    public void init(Context context, TransactionsDto object) {

        logger.info("init() invoked");

        super.init(context, object);

        // Created after super.init; the presenter reports back to this fragment.
        view = new TransactionsView(context);

        presenter = new TransactionsModel(context, this);
    }

	@Override
    public void onSuccess(final TransactionsDto result) {

        logger.info("onSuccess() invokd");

        ((MainActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getView().getProgressBar().dismiss();

                // The dto from the model carries the numbered transaction list, not the requested
                // date range.
                getView().setData(result);
            }
        });

    }

	@Override
    public void onFailure(final TransactionsDto result) {

        logger.info("onFailure() invoked");

        ((MainActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getView().getProgressBar().dismiss();

                ToastHelper.showToast(getView(), result.getDescription(), Toast.LENGTH_SHORT);
            }
        });

    }

	@Override
	public BaseView<TransactionsDto> getBaseView() {

		return view;
	}

    public DataListener<TransactionsDto> getPresenter() {

        return presenter;
    }

    /**
     * This function is called after init and requests the transaction logs of the last 30 days
     */
    @Override
    public void onPostInit() {

        Calendar cal = Calendar.getInstance();

        // Dates are sent as day-month-year. The fixed US locale keeps the digits and separators
        // the same on every device.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        String toDate = sdf.format(cal.getTime());

        // Calendar.add steps back across month and year ends. Example: if today is day 10 and the
        // previous month has 31 days, fromDate falls on day 11 of that month.
        cal.add(Calendar.DATE, -30);

        String fromDate = sdf.format(cal.getTime());

        TransactionsDto dto = new TransactionsDto();

        dto.setToDate(toDate);

        dto.setFromDate(fromDate);

        logger.info("toDate :" + toDate);

        logger.info("fromDate :" + fromDate);


        // Dismissed in onSuccess or onFailure.
        getView().getProgressBar().show(1);

        getPresenter().getData(dto);
    }
}
