/*
 * Loads FASTQ reads of one quality encoding through BioJava, reports quality and length
 * statistics, and trims or filters the reads in memory. The constructor fixes the reader, writer
 * and variant and fills sequences. trim and cleanSeq replace that list, and the statistics and
 * exports read whatever it currently holds. reset reloads the file to undo edits. The mean methods
 * divide by the list size, so they need at least one read.
 */
package Tools.FASTQ;

import Tools.FASTA.FASTAsequence;

import cern.colt.list.DoubleArrayList;
import cern.jet.stat.Descriptive;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.biojava.nbio.core.sequence.features.QualityFeature;
import org.biojava.nbio.sequencing.io.fastq.Fastq;
import org.biojava.nbio.sequencing.io.fastq.FastqBuilder;
import org.biojava.nbio.sequencing.io.fastq.FastqReader;
import org.biojava.nbio.sequencing.io.fastq.FastqTools;
import org.biojava.nbio.sequencing.io.fastq.FastqVariant;
import org.biojava.nbio.sequencing.io.fastq.FastqWriter;
import org.biojava.nbio.sequencing.io.fastq.IlluminaFastqReader;
import org.biojava.nbio.sequencing.io.fastq.IlluminaFastqWriter;
import org.biojava.nbio.sequencing.io.fastq.SangerFastqReader;
import org.biojava.nbio.sequencing.io.fastq.SangerFastqWriter;
import org.biojava.nbio.sequencing.io.fastq.SolexaFastqReader;
import org.biojava.nbio.sequencing.io.fastq.SolexaFastqWriter;

public class Trimmer {
	
	protected int minLength;
	protected FastqReader reader = null;
	protected FastqWriter writer = null;
	protected FastqVariant var = null;
	public ArrayList<Fastq> sequences = new ArrayList<Fastq>();
	private String readsType = null;
	private Path inputPath = null;
	/**
	 * Counts every record read, including those rejected for a length mismatch, until getNumSeq
	 * recounts the kept list.
	 */
	private int numSeq = 0;
	
	public Trimmer(Path inputPath, String readsType) throws IOException{
		String type = readsType.toLowerCase();		
		// readsType must be sanger, solexa or illumina in any letter case; any other value leaves
		// reader, writer and var null.
		switch(type){
		case "sanger":
			this.reader = new SangerFastqReader();
			this.writer = new SangerFastqWriter();
			this.var = FastqVariant.FASTQ_SANGER;
			this.readsType = "Sanger";
			break;
		case "solexa":
			this.reader = new SolexaFastqReader();
			this.writer = new SolexaFastqWriter();
			this.var = FastqVariant.FASTQ_SOLEXA;
			this.readsType = "Solexa";
			break;
		case "illumina":
			this.reader = new IlluminaFastqReader();
			this.writer = new IlluminaFastqWriter();
			this.var = FastqVariant.FASTQ_ILLUMINA;
			this.readsType = "Illumina";
			break;
		}
		this.inputPath = inputPath;
		try{
			for (Fastq fastq : reader.read(inputPath.toFile())){
				numSeq++;
				// Reads whose quality string length differs from their sequence length are
				// reported and left out.
				if (fastq.getQuality().length() == fastq.getSequence().length()){
					sequences.add(fastq);
				} else {
					System.out.println("Error: Quality and sequence doesn't match");
				}
			}
		} catch (IOException IOe) {
			System.err.println("Could not open: " + inputPath.toString());
			throw IOe;
		}
	}
	
	/**
	 * Takes each read's integer mean quality, then the integer mean of those: reads with means 35
	 * and 30 give 32.
	 */
	public int getMeanQuality(){
		int totQ = 0;
		for (Fastq fastq : sequences){
			int q = 0;
			QualityFeature feature = FastqTools.createQualityScores(fastq);
			List<Integer> qList = feature.getQualities();
			for(Integer x : qList){
				q = q + x;
			}
			int meanq = q / (fastq.getSequence().length());
			totQ = totQ + meanq;
		}
		return totQ / sequences.size();
	}
	
	public double getSDQuality(){
		int n = 0;
		getMeanQuality();
		double sum = 0;
		double sumOfSquare = 0;
		// Qualities from all reads are pooled base by base, so longer reads weigh more here than
		// in getMeanQuality.
		for (Fastq fastq : sequences){
			QualityFeature feature = FastqTools.createQualityScores(fastq);
			List<Integer> qlist = feature.getQualities();
			for(Integer i : qlist){
				n++;
				sum = sum + i;
				sumOfSquare = sumOfSquare + Math.pow(i, 2);
			}
		}
		// Colt derives the variance from count, sum and sum of squares; the standard deviation is
		// its square root.
		double variance = Descriptive.variance(n, sum, sumOfSquare);		
		double stDev = Descriptive.standardDeviation(variance);
		return stDev;
	}
	
	public int getMeanLength(){
		int totLength = 0;
		for (Fastq fastq : sequences){
			int seqLength = fastq.getSequence().length();
			totLength = totLength + seqLength;
		}
		int meanLength = totLength/sequences.size();
		return meanLength;
	}
	
	public double getSDLength(){
		// Same computation as getSDQuality, but over read lengths.
		DoubleArrayList lengthList = new DoubleArrayList();
		for (Fastq fastq : sequences){
			int lunghezza = fastq.getSequence().length();
			lengthList.add(lunghezza);
		}
		double sum = Descriptive.sum(lengthList);
		double sumOfSqu = Descriptive.sumOfSquares(lengthList);
		double variance = Descriptive.variance(lengthList.size(), sum, sumOfSqu);
		return Descriptive.standardDeviation(variance);
	}
	
	public int getNumSeq(){
		// Recounts the current list, so after this call numSeq no longer includes rejected,
		// trimmed-away or filtered reads.
		numSeq = 0;
		for (Fastq fastq : sequences){
			numSeq++;
		}
		return numSeq;
	}
	
	/**
	 * Returns the mean over reads of the fraction of bases below cutOff, rounded up to two
	 * decimals. For example, fractions 0.25 and 0 average 0.125 and return 0.13.
	 */
	public double getPercErr(int cutOff){
		double totPerc = 0;
		for (Fastq fastq : sequences){
			QualityFeature feature = FastqTools.createQualityScores(fastq);
			List<Integer> qList = feature.getQualities();
			int badCount = 0;
			int readLength = fastq.getSequence().length();
			for(Integer x : qList){
				if (x<cutOff){
					badCount++;
				}
			}
			double perc = (double)badCount / readLength;
			totPerc = totPerc + perc; 
		}
		double meanPerc = totPerc / sequences.size();
		BigDecimal bd = new BigDecimal(meanPerc);
		bd = bd.setScale(2, BigDecimal.ROUND_UP);
		meanPerc = bd.doubleValue();
		return meanPerc;
	}
	
	/**
	 * offSet drops leading bases, and the quality scan may move endIndex back; reads left with
	 * offSet at or past endIndex are discarded.
	 */
	public void trim(int windowsLength, int cutOff, int offSet, double badRate){
		ArrayList<Fastq> trimmedSeq = new ArrayList<Fastq>();
		for (Fastq fastq : sequences){
			FastqBuilder builder = new FastqBuilder();
			QualityFeature feature = FastqTools.createQualityScores(fastq);
			List<Integer> qList = feature.getQualities();
			int maxLength = qList.size()-1;
			int endIndex = qList.size();
			int lastIndex = maxLength;
			// walk back from the read end; a low-quality base opens a window whose bad-base rate decides the cut point
			for (int n = maxLength; n >= windowsLength; n--){
				if (qList.get(n)<cutOff){				
					// The window counts base n plus the windowsLength bases before it but divides
					// by windowsLength. lastIndex ends at n - windowsLength, which becomes the cut
					// point when the rate reaches badRate.
					int badQ = 1;
					for (int m = 1; m <= windowsLength; m++){
						lastIndex = n- m;
						if (qList.get(lastIndex)<cutOff){
							badQ++;
						}
					}
					double badRateReal = (double)badQ / windowsLength;
					if(badRateReal >= badRate){
						// The scan runs toward the start, so the lowest qualifying window wins.
						// With qualities 30,30,30,10,10, windowsLength 2, cutOff 20 and badRate
						// 1.0, only n=4 qualifies (2 of 2), giving endIndex 2 and keeping two
						// bases from offset 0.
						endIndex = lastIndex;
					}
				}
			}
			String description = fastq.getDescription();
			String sequence = null;
			String quality = null;
			if(offSet < endIndex){
				sequence = fastq.getSequence().substring(offSet, endIndex);
				quality = fastq.getQuality().substring(offSet, endIndex);
			} else {
				continue;
			}
			builder.withDescription(description);
			builder.withQuality(quality);
			builder.withSequence(sequence);
			builder.withVariant(var);
			if(builder.sequenceAndQualityLengthsMatch()){
				trimmedSeq.add(builder.build());
			} else {
				System.out.println("Sequence and Quality doesn't match");
			}	
		}
		// The untrimmed list is replaced; only reset brings it back.
		sequences = trimmedSeq;
	}
	
	public void cleanSeq(int cutOff){
		ArrayList<Fastq> cleaned = new ArrayList<Fastq>();
		for (Fastq fastq : sequences){
			int seqLength = fastq.getSequence().length();
			// Keeps reads at least cutOff bases long.
			if (seqLength >= cutOff){
				cleaned.add(fastq);
			}
		}
		this.sequences = cleaned;
	}
	
	public void reset(){
		sequences.clear();
		try{
			numSeq = 0;
			for (Fastq fastq : reader.read(inputPath.toFile())){
				numSeq++;
				if (fastq.getQuality().length() == fastq.getSequence().length()){
					sequences.add(fastq);
				} else {
					System.out.println("Error: Quality and sequence doesn't match");
				}
			}
		} catch (IOException IOe) {
			// Read errors are printed but not rethrown, so a failed reload leaves the list empty.
			System.err.println("Could not open: " + inputPath.toString());
		}
	}
	
	public void toFile(Path outputPath) throws IOException{
		try{
			// Writes the current reads in the encoding chosen by the constructor.
			writer.write(outputPath.toFile(), sequences);
		} catch (IOException IOe) {
			System.err.println("Cannot write file: " + outputPath.toString());
			throw IOe;
		}
	}
	
	public ArrayList<FASTAsequence> toFASTA(){
		ArrayList<FASTAsequence> fasta = new ArrayList<FASTAsequence>();
		for (Fastq fastq : sequences){
			String id = fastq.getDescription();
			String sequence = fastq.getSequence();
			// The FASTQ description becomes the id, which FASTAsequence prefixes with '>' if it
			// lacks one.
			FASTAsequence fastSeq = new FASTAsequence(id, sequence);
			fasta.add(fastSeq);
		}
		return fasta;
	}
}
