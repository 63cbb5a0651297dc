/*
 * Supplies one ViewPager page per banner. Each page inflates a layout, tags its image with the
 * page position, routes image clicks to the shared click handler and loads the rounded banner
 * image from the banner's path. Pages are added to and removed from the container directly, and
 * the page view itself is the key the pager matches against. No page state is saved or restored.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mm.com.telenor.mytune.R;

public class BannerAdapter extends PagerAdapter {
	private static final Logger log = Logger.getLogger(BannerAdapter.class);
    private Context context;

    private TonePageData bannerList;

    private LayoutInflater inflater;

    private ClickHandler listHandler;

    static class ViewHolder {
        ImageView image;
    }

    public BannerAdapter(Context context, TonePageData bannerList, ClickHandler listHandler) {
    	log.info("BannerAdapter() invoked");
        this.context = context;
        this.bannerList = bannerList;
        this.listHandler = listHandler;
        // Fetched once here so every instantiateItem call reuses the same inflater.
        inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

    @Override
    public int getCount() {
        // The count is read live from the shared banner list, so changes to that list appear after
        // notifyDataSetChanged.
        return bannerList.getBanners().size();
    }

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.fragment_banner_list_adapter, container, false);
        ViewHolder viewHolder = new ViewHolder();
		if (view != null) {
            viewHolder.image = (ImageView) view.findViewById(R.id.banner_image);
            // The position is stored as a boxed Integer so the click handler can read back which
            // banner was tapped.
            viewHolder.image.setTag(Integer.valueOf(position));
            // listHandler must also implement View.OnClickListener, or this cast throws
            // ClassCastException.
            viewHolder.image.setOnClickListener((View.OnClickListener) listHandler);
            ImageLoader.getInstance().loadRoundedImage(context, viewHolder.image, bannerList.getBanners().get(position).getBannerPath());
            container.addView(view, 0);
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the page view itself as the key object.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
