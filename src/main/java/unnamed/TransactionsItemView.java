/*
 * Builds transaction rows. getView inflates a new row layout on every call and stores its six text
 * views in the holder that init creates. bindItem then writes a TransactionsDto's id, tone name,
 * amount, creation and expiry dates and channel into them. Because the holder is shared, bindItem
 * must follow the getView call for the same row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvemex.mytune.telenor.dto.transactions.TransactionsDto;

import mm.com.telenor.mytune.R;

public class TransactionsItemView extends AdapterViewBase<TransactionsDto> {
	private static final Logger log = Logger.getLogger(TransactionsItemView.class);
	/**
	 * Created in init and refilled by every getView call, so it always refers to the views of the
	 * last inflated row.
	 */
	private RowViews holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.fragment_transactions_adapter, null);
		holder.numberText = (TextView) view.findViewById(R.id.transactions_number);
		holder.titleText = (TextView) view.findViewById(R.id.transactions_title);
		holder.amountText = (TextView) view.findViewById(R.id.transactions_amount);
		holder.createDateText = (TextView) view.findViewById(R.id.transactions_create_date);
		holder.expiryDateText = (TextView) view.findViewById(R.id.transactions_expiry_date);
		holder.channelText = (TextView) view.findViewById(R.id.transactions_channel);
		view.setTag(this);
		return view;
	}

	@Override
	public void bindItem(int position, TransactionsDto result) {
		log.info("setData() invoked");
		// String.valueOf turns the id into text; a bare int passed to setText would be read as a
		// string resource id.
		holder.numberText.setText(String.valueOf(result.getId()));
		holder.titleText.setText(result.getToneName());
		// Amount and both dates go in as the DTO returns them, with no formatting here.
		holder.amountText.setText(result.getAmount());
		holder.createDateText.setText(result.getCreateDate());
		holder.expiryDateText.setText(result.getExpiryDate());
		holder.channelText.setText(result.getChannel());

	}

	@Override
	public void init(Context context, TransactionsDto result) {
		super.init(context, result);
		log.info("init() invoked");
		holder = new RowViews();
	}

	/**
	 * Holds the six text views of one row; getView fills its fields and bindItem reads them.
	 */
	class RowViews {
		private TextView numberText;
		private TextView titleText;
		private TextView amountText;
		private TextView createDateText;
		private TextView expiryDateText;
		private TextView channelText;

	}

	@Override
	public void setCallback(ClickHandler handler) {

	}
}
