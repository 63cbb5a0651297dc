package unnamed;

/**
 * Model holding a text label, plus static view codes: 0 for default, 1 for list and 2 for grid.
 */
public class LayoutConfig extends BaseModel {
    public static int VIEW_DEFAULT = 0;
    public static int VIEW_LIST = 1;
    public static int VIEW_GRID = 2;

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
