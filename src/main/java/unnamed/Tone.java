/*
 * Core tone model, decoded by Gson from the annotated keys and also built by hand with setters, as
 * FavouriteToneListFragment does. It serves lists as a ToneItem: getId and getToneId both return
 * toneId, getName returns the tone name, and getSubtitle returns the artist. Two tones are equal
 * whenever their ids match, whatever else differs, so collection lookups and contains calls match
 * by id alone.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Tone extends BaseModel implements ToneItem {
    @SerializedName("toneId")
    private long toneId;

    @SerializedName("toneName")
    private String toneName;

    @SerializedName("artistName")
    private String artistName;

    @SerializedName("previewImageUrl")
    private String previewImageUrl;

    @SerializedName("toneUrl")
    private String toneUrl;

    @SerializedName("price")
    private String price;

    @SerializedName("expiryDate")
    private String expiryDate;

    @SerializedName("albumName")
    private String albumName;

    private boolean favourite;

    private boolean checked;

    private int index;

    /**
     * rank and index are only stored and returned here; they play no part in equality or hashing.
     */
    private int rank;

    private String msisdnB;

    @Override
    public long getId() {
        return toneId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setToneId(long toneId) {
        this.toneId = toneId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public String getImageUrl() {
        return previewImageUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setToneName(String toneName) {
        this.toneName = toneName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The title set on this tone (a language id or priority for some requests), else its name.
     */
    @Override
    public String getTitle() {
        return super.getTitle() != null ? super.getTitle() : toneName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    @Override
    public String getSubtitle() {
        return artistName;
    }

    public void setToneUrl(String toneUrl) {
        this.toneUrl = toneUrl;
    }

    @Override
    public String getToneUrl() {
        return toneUrl;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        System.out.println("in equals");
        if (!(o instanceof Tone)) return false;
        Tone t = (Tone)o;
        // Compares ids only, so a SearchedTone equals a Tone with the same id. Any non-Tone
        // object, or null, gives false.
        if (getId() == t.getId()) {
            return true;
        } else
            return false;
    }

    @Override
    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public boolean isFavourite() {
        return favourite;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public int hashCode() {
        // Keeps the low 32 bits of the id; for example, 4294967297 hashes to 1. Equal ids always
        // give equal hashes, as equals requires.
        return (int) toneId;
    }

    // Converts the stored expiry date from yyyy-MM-dd to dd/MM/yyyy in place; unparsable values are returned as they are.
    @Override
    public String getFormattedExpiryDate() {
        // Because the field is overwritten, a second call finds dd/MM/yyyy text, fails the
        // yyyy-MM-dd parse and returns that text unchanged. Null stays null.
        if (expiryDate != null) {
            DateFormat inDf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Non-lenient parsing rejects values like month 13 instead of rolling them into the
            // next year.
            inDf.setLenient(false);

            DateFormat outDf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            outDf.setLenient(false);

            try {
                expiryDate = outDf.format(inDf.parse(expiryDate));
            } catch (ParseException e) {

            }
        }
        return expiryDate;
    }

    public int getIndex() {
        return index;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Returns the same value as getAlbumName.
     */
    public String getAlbumTitle() {
        return albumName;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public long getToneId() {
        return toneId;
    }

    @Override
    public String getToneName() {
        return toneName;
    }

    @Override
    public String getArtistName() {
        return artistName;
    }

    @Override
    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    /**
     * Returns the same value as getToneName; getTitle differs from it when a title has been set.
     */
    @Override
    public String getName() {
        return toneName;
    }

    public String getMsisdnB() {
        return msisdnB;
    }

    public void setMsisdnB(String msisdnB) {
        this.msisdnB = msisdnB;
    }
}
