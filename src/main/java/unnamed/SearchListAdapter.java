/*
 * Adapter for searched tones that builds rows with SearchItemView. After the base class produces
 * each row, getView sets the typeface of both title views from a font asset chosen by the
 * session's language preference.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class SearchListAdapter extends MyTuneListAdapter<SearchedTone> {
    private static final Logger log = Logger.getLogger(SearchListAdapter.class);

    public SearchListAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder createViewFactory() {
        return new SearchItemView();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The language is read from session preferences on every getView call, so a change shows
        // in rows drawn afterwards; a language other than the three checked keeps the base
        // typeface.
        if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ENGLISH) {
            // Both views are found by id, so the row from the base getView must contain
            // mytune_list_title1 and mytune_list_title2.
            TextView titleText = (TextView) view.findViewById(R.id.mytune_list_title1);
            // Typeface.createFromAsset is called anew for each text view in each row, with no
            // reuse between calls.
            titleText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica-Normal.ttf"));
            TextView subTitleText = (TextView) view.findViewById(R.id.mytune_list_title2);
            subTitleText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica-Normal.ttf"));
        } else if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.BURMESE) {
            TextView titleText = (TextView) view.findViewById(R.id.mytune_list_title1);
            titleText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Myanmar3.ttf"));
            TextView subTitleText = (TextView) view.findViewById(R.id.mytune_list_title2);
            subTitleText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Myanmar3.ttf"));
        } else if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ZAWGYI) {
            TextView titleText = (TextView) view.findViewById(R.id.mytune_list_title1);
            titleText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf"));
            TextView subTitleText = (TextView) view.findViewById(R.id.mytune_list_title2);
            subTitleText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf"));
        }
        return view;
    }

}
