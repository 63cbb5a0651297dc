/*
 * Called with the tone once its purchase request has succeeded.
 */
package unnamed;

public interface ToneSetCallback {

    void onToneSet(Tone data);
}
