/*
 * Tone category model decoded by Gson, holding its own tones and a tree of subcategories of the
 * same type. The id arrives as a string and is turned into a number only when getId is called.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ToneCategory extends BaseModel implements ListItemEvent {

    @SerializedName("menuImagePath")
    private String menuImagePath;

    @SerializedName("categoryId")
    private String categoryId;

    @SerializedName("categoryName")
    private String categoryName;

    private List<Tone> tones;

    private List<ToneCategory> subCategories;

    @Override
    public long getId() {
        // categoryId must be a decimal number within long range; for example, "12" gives 12. Null
        // or any other text makes Long.valueOf throw NumberFormatException.
        return Long.valueOf(categoryId);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setTones(List<Tone> tones) {
        this.tones = tones;
    }

    @Override
    public String getImageUrl() {
        return menuImagePath;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubCategories(List<ToneCategory> subCategories) {
        this.subCategories = subCategories;
    }

    @Override
    public String getTitle() {
        return categoryName;
    }

    public void setMenuImagePath(String menuImagePath) {
        this.menuImagePath = menuImagePath;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * Category rows are drawn by the same row view as tones: the name as first title, the menu
     * image as picture, no second title.
     */
    @Override
    public String getToneName() {
        return categoryName;
    }

    @Override
    public String getArtistName() {
        // Delegates to getSubtitle, so it always returns null.
        return getSubtitle();
    }

    @Override
    public String getPreviewImageUrl() {
        return menuImagePath;
    }

    public List<Tone> getTones() {
        return tones;
    }

    public List<ToneCategory> getSubCategories() {
        return subCategories;
    }
}
