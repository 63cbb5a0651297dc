/*
 * Builds the language picker screen from fragment_language and keeps its three radio buttons in
 * step with the preferences. init inflates the layout before calling super.init, then sets the
 * header title and runs applyFonts. applyFonts hides the buttons for languages missing from the
 * preferred list and gives each remaining button a font from the assets. setData ticks the button
 * for the stored language. addHandler wires all three buttons to one click listener, so it needs
 * init to have created fragmentView first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import java.util.List;

import mm.com.telenor.mytune.R;

public class LanguageView extends MyToneHeaderView<EmptyResponse> {
    private final static Logger LOG = Logger.getLogger(LanguageView.class);

    /**
     * Null until init inflates it; every other method finds its buttons through it.
     */
    private View fragmentView;

    public LanguageView(Context context) {
        super(context);
    }

    private void applyFonts() {
        // Matching uses the exact strings "Burmese", "English" and "Zawgyi"; with an empty list
        // all three buttons are hidden.
        List<String> preferredLanguages = SessionManager.getInstance(context).getPreferences().getLanguageList();

        // A listed language gets a typeface loaded from the assets folder; an unlisted one is set
        // to GONE, so it also takes no layout space.
        if (preferredLanguages.contains("Burmese")) {
            ((RadioButton) fragmentView.findViewById(R.id.burmese)).setTypeface(Typeface.createFromAsset(context.getAssets
                    (), "fonts/Myanmar3.ttf"));
        } else
            ((RadioButton) fragmentView.findViewById(R.id.burmese)).setVisibility(View.GONE);
        if (preferredLanguages.contains("English")) {
            ((RadioButton) fragmentView.findViewById(R.id.english)).setTypeface(Typeface.createFromAsset(context.getAssets
                    (), "fonts/Helvetica-Normal.ttf"));

        } else
            ((RadioButton) fragmentView.findViewById(R.id.english)).setVisibility(View.GONE);
        if (preferredLanguages.contains("Zawgyi")) {
            ((RadioButton) fragmentView.findViewById(R.id.zwagyi)).setTypeface(Typeface.createFromAsset(context.getAssets
                    (), "fonts/ZawgyiOne.ttf"));
        } else
            ((RadioButton) fragmentView.findViewById(R.id.zwagyi)).setVisibility(View.GONE);
    }

    @Override
    public EmptyResponse transform(EmptyResponse data) {
        // Always returns null; this screen has no data to transform.
        return null;
    }

    @Override
    public void reset() {

    }

    @Override
    public void addHandler(ClickHandler handler) {
        LOG.info("addHandler() invoked");

        ((RadioButton) fragmentView.findViewById(R.id.english)).setOnClickListener(((View.OnClickListener) handler));
        ((RadioButton) fragmentView.findViewById(R.id.burmese)).setOnClickListener(((View.OnClickListener) handler));
        ((RadioButton) fragmentView.findViewById(R.id.zwagyi)).setOnClickListener(((View.OnClickListener) handler));
    }

    @Override
    public void init(Context context, EmptyResponse data) {
        LOG.info("init() invoked");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, and before applyFonts, which reads the buttons from it.
        fragmentView = inflater.inflate(R.layout.fragment_language, null);
        super.init(context, data);
        setHeaderTitle(context.getResources().getString(R.string.language));
        applyFonts();
    }

    @Override
    public View getFragmentView() {
        return fragmentView;
    }

    @Override
    public void setData(EmptyResponse data) {
        LOG.info("setData() invoked");
        // If the stored language is none of the three, no button is checked.
        if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ENGLISH) {
            ((RadioButton) fragmentView.findViewById(R.id.english)).setChecked(true);
        } else if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ZAWGYI) {
            ((RadioButton) fragmentView.findViewById(R.id.zwagyi)).setChecked(true);
        } else if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.BURMESE) {
            ((RadioButton) fragmentView.findViewById(R.id.burmese)).setChecked(true);
        }
    }
}
