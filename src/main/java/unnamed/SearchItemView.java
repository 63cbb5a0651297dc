/*
 * Row binder for searched tones that shows the tone name as the title and the artist name as the
 * subtitle, leaving the rest of the row to ItemViewBase.
 */
package unnamed;

import android.widget.TextView;

public class SearchItemView extends ItemViewBase<SearchedTone> {
    private static final Logger log = Logger.getLogger(SearchItemView.class);

    @Override
    protected void bindTitles(TextView titleText, TextView subTitleText, SearchedTone result) {
        titleText.setText(result.getSearchedToneName());
        subTitleText.setText(result.getSearchedArtistName());
    }
}
