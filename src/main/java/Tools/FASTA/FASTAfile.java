/*
 * Reads a FASTA file into FASTAsequence objects, joining each record's lines into one string. It
 * also stores the record count and the integer mean sequence length. The constructor does all the
 * parsing, and the getters only return what it stored.
 */
package Tools.FASTA;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Scanner;

public class FASTAfile {

	protected int numSeq;
	protected int mediumLength;
	private ArrayList<FASTAsequence> sequences = new ArrayList<FASTAsequence>();
	
	public FASTAfile(Path inputFile, Charset cs) throws Exception{
		try{
			// A bare file name is resolved against the user.dir directory; other relative paths
			// are made absolute.
			if (inputFile.getNameCount() == 1){
				inputFile = Paths.get(System.getProperty("user.dir"), inputFile.toString());
			} else {
				if (!inputFile.isAbsolute()){
					inputFile = inputFile.toAbsolutePath();
				}
			}
			Scanner scan = new Scanner(Files.newBufferedReader(inputFile, cs));
			int numBases = 0;
			// line holds the next unprocessed line. Inside a record, the inner loop stops on the
			// following header and hands it back through newLine, so each header is read only
			// once.
			String line = scan.nextLine();
			while (scan.hasNext()){
				String newLine = null;
				StringBuilder builder = new StringBuilder();
				String id = null;
				if (line.startsWith(">")){
					id = line;
					while (scan.hasNext()){
						if ((newLine = scan.nextLine()).startsWith(">")){
							break;
						} else {
							builder.append(newLine);
						}
					}
					FASTAsequence seq = new FASTAsequence(id, builder.toString());
					numBases = numBases + builder.toString().length();
					sequences.add(seq);
					line = newLine;
				} else {
					// Lines outside a record, such as text before the first header, are skipped.
					line = scan.nextLine();
				}
			}
			scan.close();
			numSeq = sequences.size();
			// Integer mean: 3 records with 10 bases in total give 3.
			mediumLength = numBases / numSeq;
		} catch (IOException IOe) {
			System.err.println("Cannot open fasta file");
			throw IOe;
		} catch (InvalidPathException IPe) {
			System.err.println("Error in retriving path: " + IPe.getInput());
		}
	}
	
	public int getNumSeq(){
		return numSeq;
	}
	
	public int getMediumLength(){
		return mediumLength;
	}
	
	public ArrayList<FASTAsequence> getSequences(){
		return sequences;
	}
	
}
