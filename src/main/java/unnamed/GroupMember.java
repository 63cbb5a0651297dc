package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One member of a caller group: a phone number. It is listed like a tone item, under its number.
 */
public class GroupMember extends BaseModel implements ToneItem {

    @SerializedName("msisdn")
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @Override
    public String getName() {
        return msisdn;
    }

    // A member has no tone, so the tone fields are empty.
    @Override
    public long getToneId() {
        return 0;
    }

    @Override
    public String getToneName() {
        return null;
    }

    @Override
    public String getArtistName() {
        return null;
    }

    @Override
    public String getPreviewImageUrl() {
        return null;
    }

    @Override
    public void setFavourite(boolean favourite) {
    }

    @Override
    public String getToneUrl() {
        return null;
    }

    @Override
    public String getAlbumName() {
        return null;
    }

    @Override
    public boolean isFavourite() {
        return false;
    }

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public String getFormattedExpiryDate() {
        return null;
    }
}
