/*
 * Builds the FAQ screen, a header over an ExpandableListView filled by FaqExpandableListAdapter.
 * init inflates the layout and moves the group indicator near the right edge of the screen. It
 * creates an empty item list shared with the adapter and runs the base init. Then it calls
 * setActivityBackEnabled(true) on the progress dialog and titles the header with the faqs string.
 * setData appends incoming FAQ entries to the shared list and refreshes the adapter.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.talvemex.mytune.MainActivity;

import java.util.ArrayList;

import mm.com.telenor.mytune.R;

public class FaqView extends MyToneHeaderView<Faq> {
    private static final Logger logger = Logger.getLogger(FaqView.class);
    private FaqExpandableListAdapter adapter;
    private View fragmentView;
    private ExpandableListView listView;
    private ArrayList<Faq> items;

    public FaqView(Context context) {
        super(context);
        logger.debug("FAQView() invoked");
    }

    public int dpToPx(float dp) {
        // Converts dp to pixels with the display density, rounding to nearest by adding 0.5 before
        // truncation. Example: 50 dp at density 2.0 gives 100.5, which truncates to 100.
        return (int) (dp * this.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public Faq transform(Faq info) {
        return null;
    }

    @Override
    public void reset() {

    }

    @Override
    public void addHandler(ClickHandler clickHandler) {
        logger.info("addHandler() invoked");
    }

    @Override
    public void init(Context context, Faq info) {
        logger.debug("init() invoked");
        this.fragmentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_faq_expandablelistview, null);
        this.listView = (ExpandableListView) this.fragmentView.findViewById(R.id.faq_expandable_listview);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((MainActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        // The indicator spans from 50 dp to 10 dp in from the right edge. Example: a 1080 px wide
        // screen at density 3.0 gives left 930 and right 1050.
        int left = width - dpToPx(50f);
        int right = width - dpToPx(10f);

        listView.setIndicatorBounds(left, right);
        this.items = new ArrayList();
        this.adapter = new FaqExpandableListAdapter(context, this.items);
        super.init(context, info);
        ((ProgressDialog) getProgressBar()).setActivityBackEnabled(true);
        setHeaderTitle(context.getResources().getString(R.string.faqs));
    }

    @Override
    public View getFragmentView() {
        return this.fragmentView;
    }

    @Override
    public void setData(Faq info) {
        logger.debug("setData() invoked");
        // Results without the FAQ feature are ignored.
        if (info.getFeature() == RequestType.FAQ) {
            // Entries are appended, so a second FAQ result adds its entries after the first. The
            // adapter is set on each call and then told the data changed.
            this.items.addAll(info.getFaqs());
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
