/*
 * Abstract base holding a database path and task string for subclasses.
 */
package Tools.BLAST;

import java.nio.file.Path;

public abstract class BlastDB {
	
	protected Path dbPath = null;
	protected String task = null;
	
}
