package unnamed;

/**
 * The tone list of the My tunes tab; its feature and description come from ApiResponse.
 */
public class ToneListData extends ToneList {
}
