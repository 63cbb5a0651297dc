/*
 * Fetches transaction logs for a date range and converts the response for the fragment. getData
 * hands a task to the shared processor, with this object as its callback. onSuccess adds the tax
 * percentage to each amount, numbers the entries from 1 and reports them. An empty list, a non-200
 * code or a transport failure is reported through onFailure with a description.
 */
package unnamed;

import android.content.Context;

import com.talvemex.mytune.telenor.dto.transactions.TransactionsDto;

import java.net.HttpURLConnection;
import java.util.List;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class TransactionsModel extends AbstractPresenter<TransactionsDto> implements ApiCallback<ApiMessageResponse>{

	private static final Logger logger = Logger.getLogger(TransactionsModel.class);

	private Context context;
	
	/**
	 * Tax as a percentage, read once at construction. Float.parseFloat throws if the
	 * TransactionTax preference is null or not a number.
	 */
	private float taxRate = 0f;
	
	 
	@Override
	public void init(Context context, TransactionsDto object) {

		logger.info( "init() invoked");
	}

	public TransactionsModel(Context context, DataCallback<TransactionsDto> dataSource) {
		super(dataSource);

		logger.info( "TransactionModel() invoked");

		this.context = context;

		taxRate = Float.parseFloat(SessionManager.getInstance(context).getPreferences().getValue("TransactionTax"));

	}

	/**
	 * Requests the transactions of the dto's date range
	 *
	 */
	@Override
    public void getData(TransactionsDto transactionLog) {

        logger.info("getData() invoked");

        MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(), new TransactionsTask(context, transactionLog, this));
	}

    @Override
    public void onFailure(Call<ApiMessageResponse> call, Throwable throwable) {
        logger.info( "onFailureResponse() invoked");

        TransactionsDto result = new TransactionsDto();

        result.setDescription( context.getResources().getString( R.string.FAILURE_MESSAGE));

        getDataSource().onFailure(result);

    }

	@Override
    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse messageResponse) {
		logger.info( "onSuccessResponse() invoked");
		
		TransactionsDto transactionLog = new TransactionsDto();
		
		String error;

        if(response.code() == HttpURLConnection.HTTP_OK) {

			// The response map is cast to AccountDataResponse; any other type throws
			// ClassCastException.
			AccountDataResponse accountData = (AccountDataResponse)messageResponse.getResponseMap();

			if( null != accountData.getTransactions() && 0 < accountData.getTransactions().size()) {

				List<TransactionsDto> transactions = accountData.getTransactions();

				for( TransactionsDto log: transactions) {

					float amount = Float.parseFloat(log.getAmount());

					// adds the configured tax percentage and drops the decimals
					amount += ((amount * taxRate) / 100);

					// Example: amount "200" with a tax rate of 5 gives 210.0, stored as "210".
					// Amount 99 gives 103.95, stored as "103", so the fraction is cut, not
					// rounded.
					log.setAmount(String.valueOf(amount).split("\\.")[ 0]);
				}

				transactionLog.setTransactionsDtos( transactions);

				for( TransactionsDto entry: transactionLog.getTransactionsDtos()) {

				    // Ids follow list position, starting at 1, found with indexOf on the same
				    // list.
				    entry.setId(transactionLog.getTransactionsDtos().indexOf(entry) + 1);
				}

				getDataSource().onSuccess(transactionLog);

				return;

			} else {
				error = context.getResources().getString( R.string.NO_DATA_AVAILABLE);
			}
		} else {
			// A non-200 answer reports the server's own message as the description.
			error = messageResponse.getMessage();
		}

		transactionLog.setDescription(error);
		
		getDataSource().onFailure(transactionLog);
		
	}

	@Override
	public void setData(TransactionsDto object) {
		
	}
}
