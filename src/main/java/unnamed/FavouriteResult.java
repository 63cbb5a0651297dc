package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourites request and its answer from the local store: the tone (or the tones of one batch)
 * and the ResultCode the store set.
 */
public class FavouriteResult extends BaseModel {
    private Tone tone;

    private ArrayList<Tone> tones;

    private ResultCode resultCode;

    public Tone getTone() {
        return tone;
    }

    public void setTone(Tone tone) {
        this.tone = tone;
    }

    public ArrayList<Tone> getTones() {
        return tones;
    }

    public void setTones(List<Tone> tones) {
        this.tones = tones == null ? null : new ArrayList<>(tones);
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }
}
