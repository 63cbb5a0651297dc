package unnamed;

/**
 * The caller number and tone of an assignment; the name the assign flow uses for SpecialCaller.
 */
public class AssignData extends SpecialCaller {
}
