/*
 * Holds BLAST run settings: query path, query and output file names, output format, thread count
 * and e-value cutoff.
 */
package Tools.BLAST;

import java.nio.file.Path;

public class BlastProcess {
	
	protected Path queryPath = null;
	private String blastType = null;
	protected String queryName = "query.txt";
	protected String outputName = "output.txt";
	private int outFormat = 0;
	private int numThread = 1;
	private double eValue = 10;
	
}
