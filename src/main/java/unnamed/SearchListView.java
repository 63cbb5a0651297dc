/*
 * A MyTuneListView that fills its list through a SearchListAdapter built with this view's context.
 */
package unnamed;

import android.content.Context;

public class SearchListView extends MyTuneListView {

	public SearchListView(Context context) {
		super(context);
	}

	@Override
	protected AdapterBase getMyTuneListAdapter() {
		return new SearchListAdapter(this.context);
	}

}
