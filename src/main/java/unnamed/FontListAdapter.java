/*
 * Extends the playlist adapter so that the two title views in each row use a typeface that matches
 * the session's language setting, and binds rows with TitleListBinder. English, Burmese and Zawgyi
 * each map to their own font asset. For any other language, the row keeps the typeface the base
 * adapter gave it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class FontListAdapter extends TunePlayListAdapter {
    private static final Logger log = Logger.getLogger(FontListAdapter.class);

    public FontListAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder createViewFactory() {
        // The inherited visibilityFlags array is handed to each binder this factory creates.
        return new TitleListBinder(visibilityFlags);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter builds or reuses the row; this method changes only the fonts of its two
        // titles.
        View view = super.getView(position, convertView, parent);
        // The language is read again from the session preferences for each branch that is tested.
        if(SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ENGLISH) {
            TextView title1 = (TextView)view.findViewById(R.id.mytune_list_title1);
            // A new Typeface is created from the asset on every call, once for each title of every
            // row shown.
            title1.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica-Normal.ttf"));
            TextView title2 = (TextView)view.findViewById(R.id.mytune_list_title2);
            title2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica-Normal.ttf"));
  
        }
        else if(SessionManager.getInstance(context).getPreferences().getLanguage() == Language.BURMESE) {
            TextView title1 = (TextView)view.findViewById(R.id.mytune_list_title1);
            title1.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Myanmar3.ttf"));
            TextView title2 = (TextView)view.findViewById(R.id.mytune_list_title2);
            title2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Myanmar3.ttf"));
        }
        else if(SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ZAWGYI) {
            TextView title1 = (TextView)view.findViewById(R.id.mytune_list_title1);
            title1.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf"));
            TextView title2 = (TextView)view.findViewById(R.id.mytune_list_title2);
            title2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf"));
        }
        return view;
    }
}
