/*
 * Dialog view for the activate confirmation, built from `fragment_activate`. It shows no tone
 * fields, because `bindTune` only logs, and `transform` hands back the same tone unchanged.
 * `addHandlers` wires the OK and Cancel buttons to the handler, which must also be a
 * `View.OnClickListener`.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import mm.com.telenor.mytune.R;

public class ActivateToneView extends TuneDialogView
{
    private static final Logger log = Logger.getLogger(ActivateToneView.class);
    private Context context;

    public ActivateToneView(Context context)
    {
        super(context);
        log.debug("ActivateToneView() invoked");
        this.context = context;

    }

    @Override
    public void init(Context context, ApiResponse listItem)
    {
        // Casts the item, so only Tone items are accepted.
        initWithTune(context, (Tone)listItem);

    }

    public void initWithTune(Context context, Tone tone)
    {
        log.debug("init() invoked");
        super.init(context, tone);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_activate;
    }

    @Override
    public void setData(ApiResponse listItem)
    {
        // The cast means any non-`Tone` item throws `ClassCastException`; `bindTune` writes
        // nothing to the layout.
        bindTune((Tone)listItem);
    }

    @Override
    public ApiResponse transform(ApiResponse listItem)
    {
        // Identity transform, so the presenter gets back the very object it passed in.
        return toTune((Tone)listItem);
    }

    public Tone toTune(Tone listItem)
    {
        return listItem;
    }

    @Override
    public void addHandlers(ViewHandler handlerRegistry)
    {
        // These ids are the ones `ActivateTonePresenter.onClick` tests; the handler cast throws if
        // it is not a `View.OnClickListener`.
        log.debug("addHandlers() invoked");
        ((Button)getWindow().findViewById(R.id.delete_ok)).setOnClickListener((View.OnClickListener)handlerRegistry);
        ((Button)getWindow().findViewById(R.id.delete_cancel)).setOnClickListener((View.OnClickListener)handlerRegistry);
    }

    public void bindTune(Tone tune)
    {
        log.debug("setData() invoked");
    }
}
