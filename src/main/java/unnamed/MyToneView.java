/*
 * Abstract layer over TuneProgressView that only logs construction and adds no behaviour of its
 * own.
 */
package unnamed;

import android.content.Context;

public abstract class MyToneView<T extends ApiResponse> extends TuneProgressView<T>
{
	private static final Logger log = Logger.getLogger (MyToneView.class);

	public MyToneView (Context context)
	{
		super (context);
		log.debug ("MyToneView() invoked");
	}
}
