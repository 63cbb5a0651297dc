/*
 * Builds the delete-confirmation dialog from fragment_delete and routes its OK and cancel buttons
 * to the presenter's click handler. It shows no tone details: setData ends in bindTone, and
 * transform returns its input unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import mm.com.telenor.mytune.R;

public class DeleteToneView extends TuneDialogView<Tone> {

	private static final Logger log = Logger.getLogger( DeleteToneView.class );

	private Context context;

	public DeleteToneView(Context context) {
		super(context);
		log.info( "DeleteToneView() invoked" );
		this.context = context;
	}

	@Override
	public Tone transform(Tone data) {
		return adapt(data);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_delete;
	}

	@Override
	public void addHandlers(ViewHandler clickHandler) {
		log.info("addHandlers() invoked");
		Button confirm, cancel;
		confirm = (Button) getWindow().findViewById(R.id.delete_ok);
		// The handler is cast to View.OnClickListener, so whatever is passed must implement it or
		// this throws ClassCastException.
		confirm.setOnClickListener((View.OnClickListener) clickHandler);
		cancel = (Button) getWindow().findViewById(R.id.delete_cancel);
		cancel.setOnClickListener((View.OnClickListener) clickHandler);
	}

	/**
	 * Only logs; the dialog's text comes from the layout, not from the tone.
	 */
	public void bindTone(Tone data) {
		log.info("setData() invoked");
	}

	@Override
	public void init( Context context, Tone data ) {
		initWithTone( context, data );
	}

	/**
	 * init delegates here, which passes the tone to the superclass setup.
	 */
	public void initWithTone( Context context, Tone tone ) {
		log.info( "init() invoked" );
		super.init(context, tone);
	}

	public Tone adapt(Tone data) {
		return data;
	}

	@Override
	public void setData(Tone data) {
		bindTone(data);
	}

}
