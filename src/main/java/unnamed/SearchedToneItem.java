/*
 * Marker interface that adds nothing to ToneItem; SearchedTone implements it.
 */
package unnamed;

public interface SearchedToneItem extends ToneItem {
}
