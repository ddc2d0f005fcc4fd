/*
 * Runs each library job once, on the FASTA file named in the first argument and the FASTQ file
 * named in the second, and prints the results. The FASTA records are parsed and summarised. The
 * file is then counted, split two records per numbered file, and filtered to records of at least 8
 * bases. The FASTQ reads get quality and length statistics, are trimmed and length-filtered, and
 * are written beside the input with a trimmed_ prefix. The reads are then reloaded and printed as
 * FASTA. Last come the efetch choices for the nucleotide database.
 */
import Tools.FASTA.FASTAfile;
import Tools.FASTA.FASTAsequence;
import Tools.FASTA.FastaSplitter;
import Tools.FASTQ.Trimmer;
import Tools.NCBI.NCBIdb;

import java.nio.charset.Charset;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Calls each job of the library once on the FASTA and FASTQ files named on the command line.
 */
public class Example {

	public static void main(String[] args) throws Exception{
		Path fastaPath = Paths.get(args[0]);
		FASTAfile fasta = new FASTAfile(fastaPath, Charset.forName("UTF-8"));
		System.out.println("FASTA records: " + fasta.getNumSeq() + ", mean length: " + fasta.getMediumLength());
		for (FASTAsequence seq : fasta.getSequences()){
			System.out.println(seq.getId() + " " + seq.getBases() + " " + seq.getLength());
		}

		// The path is made absolute first because a bare file name has no parent, and getParent
		// would then return null; that parent folder becomes the splitter's working folder.
		Path absolute = fastaPath.toAbsolutePath();
		String name = absolute.getFileName().toString();
		FastaSplitter splitter = new FastaSplitter(absolute.getParent().toString());
		System.out.println("Counted records: " + splitter.getSequenceCount(name));
		splitter.splitFasta(name, name, 2);
		splitter.cleanFasta(name, 8);
		System.out.println("Wrote 1_" + name + ", 2_" + name + ", ... and cleaned_" + name);

		Path fastqPath = Paths.get(args[1]);
		Trimmer trimmer = new Trimmer(fastqPath, "sanger");
		System.out.println("Reads: " + trimmer.getNumSeq());
		System.out.println("Mean quality: " + trimmer.getMeanQuality() + ", SD: " + trimmer.getSDQuality());
		System.out.println("Mean length: " + trimmer.getMeanLength() + ", SD: " + trimmer.getSDLength());
		System.out.println("Share of bases under 20: " + trimmer.getPercErr(20));
		trimmer.trim(3, 20, 0, 0.5);
		trimmer.cleanSeq(6);
		Path trimmed = fastqPath.toAbsolutePath().resolveSibling("trimmed_" + fastqPath.getFileName());
		trimmer.toFile(trimmed);
		System.out.println("Reads after trim and clean: " + trimmer.getNumSeq() + ", written to " + trimmed.getFileName());
		// reset restores the reads as first loaded, so the FASTA printed below holds every read,
		// not the trimmed and cleaned set.
		trimmer.reset();
		for (FASTAsequence seq : trimmer.toFASTA()){
			System.out.println(seq.getId() + "\n" + seq.getBases());
		}

		System.out.println("efetch choices of " + NCBIdb.NUCLEOTIDE + ":");
		NCBIdb.NUCLEOTIDE.seeParam();
	}
}
