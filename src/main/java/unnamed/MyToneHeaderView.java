/*
 * Wraps a subclass's content view in a common header. init inflates fragment_header_view, puts the
 * view from getFragmentView inside its header container, and adds the whole header to this view.
 * setHeaderTitle then changes the title text and depends on init having created the header.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public abstract class MyToneHeaderView<T extends ApiResponse> extends MyToneView<T>
{
	private static final Logger log = Logger.getLogger (MyToneHeaderView.class);

	private View headerView;

	public MyToneHeaderView (Context context)
	{
		super (context);
		log.debug ("MyToneHeaderView() invoked");
	}

	@Override
	public void init (Context context, T data)
	{
		log.debug ("init() invoked");

		LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate (R.layout.fragment_header_view, null);

		LinearLayout headerLayout = (LinearLayout) headerView.findViewById (R.id.my_tone_common_header_view);

		// getFragmentView must already return a built view that has no parent, or addView throws.
		// Subclasses therefore create their content before this init runs, and a second init with
		// the same view fails.
		View fragmentView = getFragmentView ();
		fragmentView.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		headerLayout.addView (fragmentView);

		headerView.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		addView (headerView);
	}

	/**
	 * Needs a non-null title and a completed init. Only the FAQ title is shown without all-caps.
	 */
	public void setHeaderTitle (String headerTitle) // for setting
	// or changing the
	// header
	// text at runtime
	{
		TextView headerText = null;

		// The match ignores case, and setAllCaps changes only how the text is drawn, not the
		// stored title.
		if (headerTitle.equalsIgnoreCase (context.getResources ()
										.getString (R.string.faqs)))
		{
			headerText = (TextView) headerView.findViewById (R.id.my_tone_common_header_title);
			headerText.setAllCaps (false);
		}
		else
		{
			headerText = (TextView) headerView.findViewById (R.id.my_tone_common_header_title);
			headerText.setAllCaps (true);
		}
		headerText.setText (headerTitle);
	}
}
