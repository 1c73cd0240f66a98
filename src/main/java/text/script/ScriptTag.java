package text.script;

import java.util.Arrays;
import java.util.List;

/**
 * Writing scripts, each with its tag strings.
 */
public enum ScriptTag {
	/**
	 * Each constant takes its tag strings in order; this one has two.
	 */
	BENGALI("beng", "bng2");

	/**
	 * Tags identifying the script.
	 */
	@SuppressWarnings("unused")
	private final List codes;

	/**
	 * Order of the arguments is kept in the list.
	 */
	private ScriptTag(String... tags) {
		codes = Arrays.asList(tags);
	}
}
