/*
 * Styles the tab bar after the base view is set up. The bar fills its parent and is
 * bottom-aligned. Its indicator is 4 dp high, it has selected and unselected text colours and a
 * background colour, and a thin gray divider sits between tabs. The toolbar is hidden.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import mm.com.telenor.mytune.R;

public class TuneTabView extends TabViewBase<ListItem>
{
    private static final Logger log = Logger.getLogger(TuneTabView.class);

    public TuneTabView(Context context)
    {
        super(context);
        log.info("MyTuneTabView() invoked");
    }

    @Override
    public void init(Context context, ListItem tabInfo)
    {
        super.init(context, tabInfo);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        tabLayout.setLayoutParams(layoutParams);
        // `dipToPixels` converts the 4 dp height to pixels for this screen.
        tabLayout.setSelectedTabIndicatorHeight(dipToPixels(4));
        // The indicator uses the unselected text colour.
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.tab_unselected_text));
        tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.tab_unselected_text), ContextCompat.getColor(context, R.color.tab_selected_text));
        tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_background));

        styleTabs();

        getToolbar().setVisibility(View.GONE);
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    private void styleTabs()
    {
        // Assumes the tab layout's first child is the `LinearLayout` holding the tabs; the cast
        // throws otherwise.
        LinearLayout linearLayout = (LinearLayout)tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.GRAY);
        // The divider is 2 px wide and 1 px high, drawn only between tabs because of
        // `SHOW_DIVIDER_MIDDLE`.
        drawable.setSize(2, 1);
        linearLayout.setDividerDrawable(drawable);
    }
}
