package unnamed;

/**
 * A caller number (msisdnB) and the tone set for that caller.
 */
public class SpecialCaller extends BaseModel {
    private String msisdnB;
    private long toneId;

    public String getMsisdnB() {
        return msisdnB;
    }

    public void setMsisdnB(String msisdnB) {
        this.msisdnB = msisdnB;
    }

    public long getToneId() {
        return toneId;
    }

    public void setToneId(long toneId) {
        this.toneId = toneId;
    }
}
