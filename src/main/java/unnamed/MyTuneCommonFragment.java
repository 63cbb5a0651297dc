/*
 * Base fragment that hosts child fragments and passes their notifications up to its own parent.
 * Once the activity is created, it also asks the parent for footer selection when shouldShowFooter
 * says so.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class MyTuneCommonFragment<T extends ApiResponse> extends BaseFragment<T>
{
	private static final Logger log = Logger.getLogger (MyTuneCommonFragment.class);

	public MyTuneCommonFragment ()
	{
		log.debug ("MyTuneCommonFragment() invoked");
	}

	protected void addChildFragment (int id, Fragment f)
	{
		// f must be a BaseFragment, otherwise this cast throws ClassCastException.
		BaseFragment childFragment = (BaseFragment) f;
		// The child is initialised with null data and its view is wired to the child as click
		// handler before the transaction. setChildListener routes the child's notifications to
		// onChildNotify.
		childFragment.init (context, null);
		childFragment.getBaseView ()
						.addHandler (childFragment);
		childFragment.setChildListener (this);

		getChildFragmentManager ().beginTransaction ()
									.replace (id, f)
									.commit ();
	}

	@Override
	public void onChildNotify (Object... args)
	{
		log.debug ("onChildNotify() invoked");
		// args must be non-empty, or args[0] throws ArrayIndexOutOfBoundsException.
		log.debug ("RequestType: " + args[0]);
		notifyParent (args);
	}

	public void onPostInit ()
	{
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated (savedInstanceState);
		if (shouldShowFooter ())
		{
			notifyParent (RequestType.FOOTER_SELECTION, null);
		}
	}
}
