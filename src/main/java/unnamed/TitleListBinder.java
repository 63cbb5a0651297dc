/*
 * Binds a searched tone's name and artist name into the two title views of a list row, leaving all
 * other binding to the base item view.
 */
package unnamed;

import android.widget.TextView;

public class TitleListBinder extends ControllerItemView<SearchedTone> {
    private static final Logger log = Logger.getLogger(TitleListBinder.class);

    public TitleListBinder(int[] visibilityFlags) {
        super(visibilityFlags);
    }

    @Override
    protected void bindTitles(TextView title1, TextView title2, SearchedTone data) {
        title1.setText(data.getSearchedToneName());
        title2.setText(data.getSearchedArtistName());
    }
}
