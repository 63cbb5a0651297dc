/*
 * Turns taps on a four-item footer bar into notifications for the parent and restyles the bar to
 * match. init creates the FooterView, which getBaseView and onClick then use. It also creates a
 * FooterModel that reports back through this fragment's empty onSuccess and onFailure. onClick
 * therefore assumes init has already run.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import mm.com.telenor.mytune.R;

public class FooterFragment<T extends ApiResponse> extends MyTuneCommonFragment<T> implements DataCallback<T>, View.OnClickListener
{
	private static final Logger log = Logger.getLogger (FooterFragment.class);

	private FooterView footerView;

	private FooterModel footerModel;

	public FooterFragment()
	{
		super ();
		log.debug ("FooterFragment() invoked");
	}

	@Override
	public void onSuccess (T data)
	{
	}

	@Override
	public void init (Context context, T data)
	{
		log.debug ("init() invoked");

		footerView = new FooterView (context);

		footerModel = new FooterModel (this, context);
	}

	@Override
	public boolean shouldShowFooter ()
	{
		// Returning false stops onActivityCreated in MyTuneCommonFragment from sending
		// FOOTER_SELECTION for the footer itself.
		return false;
	}

	@Override
	public void onFailure (T response)
	{
	}

	@Override
	public BaseView<T> getBaseView ()
	{
		return footerView;
	}

	@Override
	public void onClick (View view)
	{
		// The reset to DEFAULT highlights home and clears the other three items, and each branch
		// below then sets its own item. For example, a favorites tap ends with only favorites
		// highlighted, while an unmatched id leaves home highlighted.
		log.debug ("onClick() invoked");
		((FooterView) getBaseView ()).setFooterIconSelection (RequestType.DEFAULT, false);

		// User clicked on the HOME button of the footer
		if (view.getId () == R.id.footer_home_ll)
		{
			notifyParent (RequestType.HOME, "5");

			((FooterView) getBaseView ()).setFooterIconSelection (RequestType.HOME, false);
		}

		// User clicked on the Categories button of the footer
		if (view.getId () == R.id.footer_categories)
		{
			notifyParent (RequestType.CATEGORIES, "1");

			((FooterView) getBaseView ()).setFooterIconSelection (RequestType.CATEGORIES, false);
		}
		// User clicked on the Favorites button of the footer
		else if (view.getId () == R.id.footer_favorites)
		{
			notifyParent (RequestType.FAVORITES, "2");

			((FooterView) getBaseView ()).setFooterIconSelection (RequestType.FAVORITES, false);
		}
		// User clicked on the MyAccount button of the footer
		else if (view.getId () == R.id.footer_myaccount)
		{
			notifyParent (RequestType.MYACCOUNT, "3");

			((FooterView) getBaseView ()).setFooterIconSelection (RequestType.MYACCOUNT, false);
		}

	}
}
