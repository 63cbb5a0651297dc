/*
 * Response model holding one ToneList; its tones are reached through getToneList().getTones().
 */
package unnamed;

public class ToneListResponse extends BaseModel {
    private ToneList toneList;

    public ToneList getToneList() {
        return toneList;
    }

    public void setToneList(ToneList toneList) {
        this.toneList = toneList;
    }
}
