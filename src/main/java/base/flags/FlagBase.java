/*
 * Keeps a Flag's enabled state in a final field for subclasses.
 */
package base.flags;

public class FlagBase implements Flag {
	protected final boolean enabled;

	public FlagBase(boolean enabled) {
		this.enabled = enabled;
	}
}
