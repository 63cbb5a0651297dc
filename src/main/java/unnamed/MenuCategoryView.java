/*
 * Holds the categories screen. It inflates fragment_custom_mytune_list, creates the
 * MyTuneListFragment that shows the rows and sets the header title. setData ignores its argument
 * and builds the rows from the "Categories" preference string, then hands them to the list
 * fragment's MyTuneListView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mm.com.telenor.mytune.R;

public class MenuCategoryView extends MyToneHeaderView<ToneCategory> {
    private final static Logger LOG = Logger.getLogger(MenuCategoryView.class);

    private View fragmentView;

    /**
     * Created in init through initMyTuneListFragment, which subclasses may override;
     * MenuCategoryFragment reads it through the getter to attach it.
     */
    protected MyTuneListFragment myTuneListFragment;

    public MenuCategoryView(Context context) {
        super(context);
        LOG.info("MenuCategoryView() invoked");
    }

    @Override
    public void init(Context context, ToneCategory data) {
        LOG.info("init() invoked");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fragmentView = inflater.inflate(R.layout.fragment_custom_mytune_list, null);
        // Created during init, so getMyTuneListFragment returns null until init has run.
        initMyTuneListFragment();
        super.init(context, data);
        setHeaderTitle(context.getResources().getString(R.string.categories));
    }

    @Override
    public ToneCategory transform(ToneCategory criteria) {
        return null;
    }

    @Override
    protected void reset() {

    }

    @Override
    public View getFragmentView() {
        return fragmentView;
    }

    @Override
    public void addHandler(ClickHandler<ToneCategory> handler) {
        LOG.debug("addHandler() invoked");
    }

    protected void initMyTuneListFragment() {
        myTuneListFragment = new MyTuneListFragment();
    }

    public MyTuneListFragment getMyTuneListFragment() {
        return myTuneListFragment;
    }

    @Override
    public void setData(ToneCategory data) {
        LOG.info("setData() invoked");
        // each entry is "x|name|imagePath", entries separated by commas
        String categories = SessionManager.getInstance(context).getPreferences().getValue("Categories");
        List<ToneCategory> categoryList = new ArrayList<>();
        if (categories != null) {
            String[] categoriesArray = categories.split(",");
            // Example: "a|Pop|img/pop.png,b|Rock|img/rock.png" yields two categories, Pop and
            // Rock, with those image paths; the first field is ignored, and an entry with fewer
            // than three fields throws ArrayIndexOutOfBoundsException.
            for (String entry : categoriesArray) {
                String[] strings = entry.split("\\|");
                ToneCategory category = new ToneCategory();
                // Every category gets the same ID, "10", whatever its entry holds.
                category.setCategoryId("10");
                category.setCategoryName(strings[1]);
                category.setMenuImagePath(strings[2]);
                categoryList.add(category);
            }
        }

        ((MyTuneListView) myTuneListFragment.getBaseView()).setDataList(categoryList);
    }
}
