/*
 * Counts, splits or filters FASTA files by using '>' as the Scanner delimiter, so each token is
 * one record without its leading '>'. Input names resolve against workingPath, and outputs go to
 * outputPath, which equals workingPath when only one path is given. splitFasta first counts
 * records with getSequenceCount, then streams them into numbered files.
 */
package Tools.FASTA;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

public class FastaSplitter {

	private Path workingPath = null;
	private Path outputPath = null;
	
	public FastaSplitter(String workingPath){
		this.workingPath = FileSystems.getDefault().getPath(workingPath).toAbsolutePath();
		this.outputPath = this.workingPath;
	}

	public FastaSplitter(String workingPath, String outputPath){
		this.workingPath = FileSystems.getDefault().getPath(workingPath).toAbsolutePath();
		this.outputPath = FileSystems.getDefault().getPath(outputPath).toAbsolutePath();
	}
	
	public int getSequenceCount(String inputFile) throws IOException{
		int seqCount = 0;
		Scanner scan = null;
		Charset cs = Charset.forName("UTF-8");
		try{
			// Each token is the text following one '>', so a file of two headed records counts 2.
			scan = new Scanner(Files.newBufferedReader(workingPath.resolve(inputFile), cs)).useDelimiter(">");
			while(scan.hasNext()){
				scan.next();
				seqCount++;
			}
		} catch (IOException IOe) {
			System.err.println("Cannot get sequence count: IOException");
			throw IOe;
		} finally {
			if (scan != null){
				scan.close();
			}
		}
		return seqCount;
	}
	
	public void splitFasta(String inputFile, String outputFile, int seqPerFiles) throws IOException{
		Scanner scan = null;
		Charset cs = Charset.forName("UTF-8");
		int totSeq = getSequenceCount(inputFile);
		int fileIndex = 1;
		BufferedWriter writer = null;
		try{
			scan = new Scanner(Files.newBufferedReader(workingPath.resolve(inputFile), cs)).useDelimiter(">");
			// Each output file holds up to seqPerFiles records, which must be above zero for n to
			// advance. For example, 5 records at 2 per file give 1_out, 2_out and 3_out holding 2,
			// 2 and 1 records.
			for (int n = 0; n < totSeq; n=n+seqPerFiles){
				// The previous writer is closed before the next is opened; the last is closed in finally.
				if (writer != null){
					writer.close();
				}
				writer = Files.newBufferedWriter(outputPath.resolve(fileIndex + "_" + outputFile), cs);
				fileIndex++;
				for (int m = 0; m < seqPerFiles; m++){
					// The hasNext check stops writing once the last file runs out of records.
					if (scan.hasNext()){
						// The delimiter strips '>', so it is written back; the token keeps its own
						// line breaks.
						writer.write(">" + scan.next());
						writer.flush();
					}
				}
			}
		} catch (IOException IOe) {
			System.err.println("Cannot split FASTA file: IOException");
			throw IOe;
		} finally {
			if (writer != null){
				writer.close();
			}
			if (scan != null){
				scan.close();
			}
		}
	}
	
	/**
	 * Writes records whose sequence line is at least minLength long to "cleaned_" plus the input
	 * name in outputPath.
	 */
	public void cleanFasta(String inputFile, int minLength) throws IOException{
		Scanner scan = null;
		Charset cs = Charset.forName("UTF-8");
		String seqId = null;
		String seq = null;
		BufferedWriter writer = null;
		try{
			scan = new Scanner(Files.newBufferedReader(workingPath.resolve(inputFile), cs)).useDelimiter(">");
			writer = Files.newBufferedWriter(outputPath.resolve("cleaned_" + inputFile), cs);
			while(scan.hasNext()){
				// nextLine ignores the '>' delimiter, so seqId is the whole header line and seq is
				// only the single line after it. Records must therefore hold their bases on one
				// line.
				seqId = scan.nextLine();
				seq = scan.nextLine();
				int seqLength = seq.length();
				if (seqLength >= minLength){
					writer.write(seqId);
					writer.newLine();
					writer.write(seq);
					writer.newLine();
					writer.flush();
				}
			}
		} finally {
			if (writer != null){
				writer.close();
			}
			if (scan != null){
				scan.close();
			}
		}
	}
}
