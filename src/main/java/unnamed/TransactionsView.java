/*
 * The inflated fragment_transactions layout supplies the ListView, which gets its adapter from
 * getTransactionsAdapter. setData clears that adapter and adds the DTO's nested transaction list,
 * so each call replaces the rows. A subclass can override getTransactionsAdapter to change the row
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.talvemex.mytune.telenor.dto.transactions.TransactionsDto;

import mm.com.telenor.mytune.R;

/**
 * Shows a TransactionsDto's entries in a ListView. init must run before setData, because the
 * adapter is created there.
 */
public class TransactionsView extends MyTuneCommonView<TransactionsDto> {
    private static final Logger log = Logger.getLogger(TransactionsView.class);
    /**
     * Protected so subclasses can reach the list and its adapter; both are assigned in init.
     */
    protected ListView listView;
    protected AdapterBase adapter;
    private View view;

    public TransactionsView(Context context) {
        super(context);
    }

    @Override
    public void reset() {

    }

    @Override
    public TransactionsDto transform(TransactionsDto transactions) {
        return null;
    }

    @Override
    public void addHandler(ClickHandler baseClicksHandler) {

    }

    @Override
    public void init(Context context, TransactionsDto result) {
        log.info("init() invoked");
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = li.inflate(R.layout.fragment_transactions, null);
        // Assigned before super.init so the adapter exists if setData is reached from there.
        adapter = getTransactionsAdapter();
        listView = (ListView) view.findViewById(R.id.transactions_list);
        listView.setAdapter(adapter);
        super.init(context, result);

    }

    @Override
    public View getFragmentView() {
        return view;
    }

    public AdapterBase getTransactionsAdapter() {
        // Built with the view's inherited context field, not the context argument passed to init.
        return new TransactionsAdapter(this.context);
    }

    @Override
    public void setData(TransactionsDto result) {
        log.info("setData() invoked");
        // Clearing first makes setData replace the rows rather than add to them; result must be
        // non-null, and its transaction list is handed to addItems as returned.
        adapter.clearItems();
        adapter.addItems(result.getTransactionsDtos());
    }
}
