package unnamed;

/**
 * The new tone of a special caller, applied to the row of that number.
 */
public class ToneUpdate {
    private final String msisdn;
    private final Tone tone;

    public ToneUpdate(String msisdn, Tone tone) {
        this.msisdn = msisdn;
        this.tone = tone;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public Tone getTone() {
        return tone;
    }
}
