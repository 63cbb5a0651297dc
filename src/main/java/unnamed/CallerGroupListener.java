/*
 * Receives assign-tone and delete actions for a caller group row.
 */
package unnamed;

public interface CallerGroupListener {

	public void onAssignTone(int position, ConfigurationInfo group);
	public void onDelete(int position, ConfigurationInfo group);
}
