/*
 * Builds the footer bar from the fragment_footer layout and styles its four items (home,
 * categories, favorites, my account) as selected or unselected. init inflates the layout, caches
 * every layout, label and icon, then calls setFooterIconSelection with DEFAULT so home starts
 * highlighted. addHandler routes the clicks of all four items to one listener. Each style change
 * goes through applyStyle, which sets a layout background, a label colour and an icon background
 * together.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class FooterView<T extends ApiResponse> extends MyTuneCommonView<T>
{
	private static final Logger log = Logger.getLogger (FooterView.class);

	/**
	 * Root of the inflated footer; it stays null until init runs and is what getFragmentView
	 * returns.
	 */
	private View rootView;

	private LinearLayout homeLayout;

	private LinearLayout categoriesLayout;

	private LinearLayout favoritesLayout;

	private LinearLayout myAccountLayout;

	private TextView homeText;

	private TextView categoriesText;

	private TextView favoritesText;

	private TextView myAccountText;

	private ImageView homeIcon;

	private ImageView categoriesIcon;

	private ImageView favoritesIcon;

	private ImageView myAccountIcon;

	public FooterView (Context context)
	{
		super (context);
		log.debug ("FooterView() invoked");
	}

	/**
	 * Restyles one footer item in a single step: the layout gets layoutBackground, the label gets
	 * textColor, and the icon gets iconBackground as its background rather than its image source.
	 * All three views must be non-null, so this works only after init.
	 */
	private void applyStyle (LinearLayout layout, TextView text, int textColor, ImageView icon,
			Drawable iconBackground, Drawable layoutBackground)
	{
		log.debug ("Layout: " + layout + ", TextView: " + text + ", Textcolor: " + textColor + ", ImageView + " + icon
				+ ", ImageViewBackground: " + iconBackground + ", LayoutBackground " + layoutBackground);

		layout.setBackground (layoutBackground);
		text.setTextColor (textColor);
		icon.setBackground (iconBackground);
	}

	/**
	 * Produces no transformed response and always returns null.
	 */
	@Override
	public T transform (T response)
	{
		return null;
	}

	@Override
	protected void reset ()
	{
	}

	@Override
	public void addHandler (ClickHandler clickHandler)
	{
		log.debug ("addHandler() invoked");

		// The handler must also implement View.OnClickListener, or these casts throw
		// ClassCastException. init must have run first, or the layouts are still null. All four
		// items share one listener, which tells them apart by view id.
		homeLayout.setOnClickListener ((View.OnClickListener) clickHandler);
		categoriesLayout.setOnClickListener ((View.OnClickListener) clickHandler);
		favoritesLayout.setOnClickListener ((View.OnClickListener) clickHandler);
		myAccountLayout.setOnClickListener ((View.OnClickListener) clickHandler);
	}

	@Override
	public void init (Context context, T data)
	{
		log.debug ("init() invoked");

		// Inflating the common fragment_footer.xml
		LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent the footer is inflated detached; getFragmentView hands it to whoever
		// attaches it.
		rootView = inflater.inflate (R.layout.fragment_footer, null);

		// Finding i.e. obtaining all the references of the various view from the just inflated
		// fragment_footer.xml
		homeLayout = (LinearLayout) rootView.findViewById (R.id.footer_home_ll);
		categoriesLayout = (LinearLayout) rootView.findViewById (R.id.footer_categories);
		favoritesLayout = (LinearLayout) rootView.findViewById (R.id.footer_favorites);
		myAccountLayout = (LinearLayout) rootView.findViewById (R.id.footer_myaccount);
		homeText = (TextView) rootView.findViewById (R.id.home_text);
		categoriesText = (TextView) rootView.findViewById (R.id.categoriestext);
		favoritesText = (TextView) rootView.findViewById (R.id.favoritestext);
		myAccountText = (TextView) rootView.findViewById (R.id.myaccounttext);
		homeIcon = (ImageView) rootView.findViewById (R.id.footer_home_image);
		categoriesIcon = (ImageView) rootView.findViewById (R.id.categoriesimage);
		favoritesIcon = (ImageView) rootView.findViewById (R.id.favoritesimage);
		myAccountIcon = (ImageView) rootView.findViewById (R.id.myaccountimage);

		super.init (context, data);

		// Must follow the lookups above, because styling reads the cached layouts. DEFAULT with
		// false leaves home highlighted and the other three plain.
		setFooterIconSelection (RequestType.DEFAULT, false);
	}

	/**
	 * Marks one footer item as selected. HOME and the three other item cases restyle only home and
	 * their own item and leave the rest as they were, so callers reset with DEFAULT first, as
	 * FooterFragment.onClick does. A null feature, or any request type without a case such as
	 * FOOTER_SELECTION, changes nothing.
	 */
	public void setFooterIconSelection (final RequestType feature, final boolean isHeaderItemClicked)
	{
		log.debug ("setFooterIconSelection() invoked");
		log.debug ("RequestType: " + feature);
		log.debug ("isHeaderItemClicked: " + isHeaderItemClicked);

		if (null != feature)
		{
			switch (feature)
			{
				case DEFAULT:
				{
					// isHeaderItemClicked matters only here: true draws home unselected so no
					// footer item stays highlighted, and false draws home selected. The same label
					// and icon views that init cached are fetched again by id.
					if (isHeaderItemClicked)
					{
						applyStyle (homeLayout, (TextView) rootView.findViewById (R.id.home_text),
										ContextCompat.getColor (context, R.color.footer_unselected),
										(ImageView) rootView.findViewById (R.id.footer_home_image),
										ContextCompat.getDrawable (context, R.drawable.home),
										ContextCompat.getDrawable (context, R.drawable.footer_unselected));
					}
					else
					{
						applyStyle (homeLayout, (TextView) rootView.findViewById (R.id.home_text),
										ContextCompat.getColor (context, R.color.footer_selected),
										(ImageView) rootView.findViewById (R.id.footer_home_image),
										ContextCompat.getDrawable (context, R.drawable.home_selected),
										ContextCompat.getDrawable (context, R.drawable.footer_selected));
					}

					// The other three items are unselected whatever isHeaderItemClicked is, each
					// with its plain icon.
					applyStyle (categoriesLayout, (TextView) rootView.findViewById (R.id.categoriestext),
									ContextCompat.getColor (context, R.color.footer_unselected),
									(ImageView) rootView.findViewById (R.id.categoriesimage),
									ContextCompat.getDrawable (context, R.drawable.footer_categories),
									ContextCompat.getDrawable (context, R.drawable.footer_unselected));
					applyStyle (favoritesLayout, (TextView) rootView.findViewById (R.id.favoritestext),
									ContextCompat.getColor (context, R.color.footer_unselected),
									(ImageView) rootView.findViewById (R.id.favoritesimage),
									ContextCompat.getDrawable (context, R.drawable.footer_favorites),
									ContextCompat.getDrawable (context, R.drawable.footer_unselected));
					applyStyle (myAccountLayout, (TextView) rootView.findViewById (R.id.myaccounttext),
									ContextCompat.getColor (context, R.color.footer_unselected),
									(ImageView) rootView.findViewById (R.id.myaccountimage),
									ContextCompat.getDrawable (context, R.drawable.footer_myaccount),
									ContextCompat.getDrawable (context, R.drawable.footer_unselected));
					break;
				}
				case HOME:
				{
					// Only home is touched; after the DEFAULT reset in onClick the other items are
					// already plain.
					applyStyle (homeLayout, homeText, ContextCompat.getColor (context, R.color.footer_selected), homeIcon,
									ContextCompat.getDrawable (context, R.drawable.home_selected),
									ContextCompat.getDrawable (context, R.drawable.footer_selected));
					break;
				}
				case CATEGORIES:
				{
					// Home is drawn unselected because the DEFAULT reset highlighted it. For
					// example, on a categories tap DEFAULT leaves only home selected, then this
					// case moves the highlight to categories.
					applyStyle (homeLayout, (TextView) rootView.findViewById (R.id.home_text),
									ContextCompat.getColor (context, R.color.footer_unselected),
									(ImageView) rootView.findViewById (R.id.footer_home_image),
									ContextCompat.getDrawable (context, R.drawable.home),
									ContextCompat.getDrawable (context, R.drawable.footer_unselected));
					applyStyle (categoriesLayout, categoriesText,
									ContextCompat.getColor (context, R.color.footer_selected), categoriesIcon,
									ContextCompat.getDrawable (context, R.drawable.footer_categories_selected),
									ContextCompat.getDrawable (context, R.drawable.footer_selected));
					break;
				}
				case FAVORITES:
				{
					// Same swap as CATEGORIES: home off, favorites on.
					applyStyle (homeLayout, (TextView) rootView.findViewById (R.id.home_text),
									ContextCompat.getColor (context, R.color.footer_unselected),
									(ImageView) rootView.findViewById (R.id.footer_home_image),
									ContextCompat.getDrawable (context, R.drawable.home),
									ContextCompat.getDrawable (context, R.drawable.footer_unselected));
					applyStyle (favoritesLayout, favoritesText,
									ContextCompat.getColor (context, R.color.footer_selected), favoritesIcon,
									ContextCompat.getDrawable (context, R.drawable.footer_favorites_selected),
									ContextCompat.getDrawable (context, R.drawable.footer_selected));
					break;
				}
				case MYACCOUNT:
				{
					applyStyle (homeLayout, (TextView) rootView.findViewById (R.id.home_text),
									ContextCompat.getColor (context, R.color.footer_unselected),
									(ImageView) rootView.findViewById (R.id.footer_home_image),
									ContextCompat.getDrawable (context, R.drawable.home),
									ContextCompat.getDrawable (context, R.drawable.footer_unselected));
					applyStyle (myAccountLayout, myAccountText,
									ContextCompat.getColor (context, R.color.footer_selected), myAccountIcon,
									ContextCompat.getDrawable (context, R.drawable.footer_myaccount_selected),
									ContextCompat.getDrawable (context, R.drawable.footer_selected));
					break;
				}
			}
		}
	}

	@Override
	public void setData (T data)
	{
	}

	/**
	 * Null until init has inflated the footer layout.
	 */
	@Override
	public View getFragmentView ()
	{
		return rootView;
	}
}
