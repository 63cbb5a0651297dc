package unnamed;

import android.content.Context;

public class SearchSongsListView extends TunePlayListView {
    public SearchSongsListView(Context context) {
        super(context);
    }

    @Override
    protected AdapterBase getMyTuneListAdaper() {
        return new FontListAdapter(this.context);
    }
}
