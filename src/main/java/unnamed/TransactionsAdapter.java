/*
 * Base adapter for transaction rows whose item view factory returns a new TransactionsItemView.
 */
package unnamed;

import android.content.Context;

public class TransactionsAdapter extends AdapterBase {
	private static final Logger log = Logger.getLogger(TransactionsAdapter.class);

	public TransactionsAdapter(Context context) {
		super(context);
		log.info("TransactionsAdapter() invoked");
	}

	@Override
	public ItemHolder createViewFactory() {
		return new TransactionsItemView();
	}
}
