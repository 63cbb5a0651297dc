/*
 * Gives ViewPager's page-change callbacks a banner listener name and adds nothing to them.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public interface BannerPageListener extends ViewPager.OnPageChangeListener {
}
