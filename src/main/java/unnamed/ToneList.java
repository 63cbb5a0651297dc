/*
 * Wraps a list of tones; ToneListResponse holds one of these.
 */
package unnamed;

import java.util.List;

public class ToneList extends BaseModel{
    private List<Tone> tones;

    public List<Tone> getTones() {
        return tones;
    }

    public void setTones(List<Tone> tones) {
        this.tones = tones;
    }
}
