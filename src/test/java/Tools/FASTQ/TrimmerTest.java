/*
 * Tests Trimmer, which loads FASTQ reads into its sequences list. The tests cover the statistics
 * over that list, window trimming, the length filter, and reset back to the file's reads. They
 * also cover writing the reads to FASTQ and turning them into FASTA records. Each test writes its
 * input into a temporary folder, and statistics are read after trim or cleanSeq to see their
 * effect on the kept reads.
 */
package Tools.FASTQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.biojava.nbio.sequencing.io.fastq.Fastq;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Tools.FASTA.FASTAsequence;

public class TrimmerTest {

	// read1: four bases of quality 40; read2: one base of 20, then five of 40
	private static final String SANGER = "@read1\nACGT\n+\nIIII\n@read2\nACGTAC\n+\n5IIIII\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Path write(String name, String text) throws Exception{
		Path path = folder.getRoot().toPath().resolve(name);
		// Quality characters are plain ASCII, so the file is written in US-ASCII.
		Files.write(path, text.getBytes("US-ASCII"));
		return path;
	}

	@Test
	public void statistics() throws Exception{
		Trimmer trimmer = new Trimmer(write("in.fastq", SANGER), "sanger");
		// The reads are read in file order. Later tests rely on this when they index sequences.
		assertEquals(2, trimmer.getNumSeq());
		// per-read means 40 and 36 (220 / 6 truncated)
		assertEquals(38, trimmer.getMeanQuality());
		// nine 40s and one 20 over all bases: mean 38, variance 36
		assertEquals(6.0, trimmer.getSDQuality(), 1e-9);
		// Lengths are 4 and 6, so the mean is 5. Each deviates by 1, and the SD of 1.0 shows the
		// variance is divided by the count (2), not count minus 1.
		assertEquals(5, trimmer.getMeanLength());
		assertEquals(1.0, trimmer.getSDLength(), 1e-9);
		// (0 + 1/6) / 2 = 0.0833, rounded up
		assertEquals(0.09, trimmer.getPercErr(30), 1e-9);
	}

	@Test
	public void illuminaInAnyCaseGivesSameScores() throws Exception{
		// In Illumina 1.3+ encoding, 'h' is 40 and 'T' is 20, the same scores as the Sanger file.
		// The mean of 38 therefore matches, and the encoding name is accepted in upper case.
		Trimmer trimmer = new Trimmer(write("in.fastq", "@read1\nACGT\n+\nhhhh\n@read2\nACGTAC\n+\nThhhhh\n"), "ILLUMINA");
		assertEquals(38, trimmer.getMeanQuality());
	}

	@Test
	public void missingFileIsReportedAndThrown() throws Exception{
		Path missing = folder.getRoot().toPath().resolve("none.fastq");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream oldErr = System.err;
		System.setErr(new PrintStream(err, true));
		try{
			new Trimmer(missing, "sanger");
			fail("no IOException");
		} catch (IOException IOe) {
		} finally {
			System.setErr(oldErr);
		}
		assertTrue(err.toString().contains("Could not open: " + missing));
	}

	@Test
	public void trimCutsLowQualityTailAndDropsReadsBelowOffset() throws Exception{
		// The read named bad has a single quality-40 base, the one the offset of 1 removes. The
		// rest is all low quality, so the whole read is expected to go.
		Trimmer trimmer = new Trimmer(write("in.fastq",
				"@tail\nACGTACGT\n+\nIIIII###\n@good\nGGGG\n+\nIIII\n@bad\nACGT\n+\nI###\n"), "sanger");
		// windows of 2, quality under 20 is bad, from base 1, cut where the bad rate reaches 1
		trimmer.trim(2, 20, 1, 1.0);
		// The test is in the same package, so it reads the sequences field directly.
		List<Fastq> reads = trimmer.sequences;
		// Only tail and good remain, in their original order.
		assertEquals(2, reads.size());
		// the lowest window that qualifies starts at base 4, so bases 1 to 3 stay
		assertEquals("tail", reads.get(0).getDescription());
		assertEquals("CGT", reads.get(0).getSequence());
		assertEquals("III", reads.get(0).getQuality());
		// no bad base: only the offset is cut
		assertEquals("GGG", reads.get(1).getSequence());
	}

	@Test
	public void cleanSeqDropsShortReadsAndResetRereads() throws Exception{
		Trimmer trimmer = new Trimmer(write("in.fastq", SANGER), "sanger");
		// read1 has 4 bases and read2 has 6, so a minimum of 5 drops read1 only.
		trimmer.cleanSeq(5);
		// the statistics are of the reads kept
		assertEquals(36, trimmer.getMeanQuality());
		assertEquals(1, trimmer.getNumSeq());
		assertEquals("read2", trimmer.sequences.get(0).getDescription());
		// After reset, both reads from the file are back.
		trimmer.reset();
		assertEquals(2, trimmer.getNumSeq());
	}

	@Test
	public void toFileWritesReadsBack() throws Exception{
		Trimmer trimmer = new Trimmer(write("in.fastq", SANGER), "sanger");
		// The reads are trimmed first, so the file written differs from the input. The round trip
		// is then checked read by read, in order, for description, bases and quality.
		trimmer.trim(2, 30, 1, 0.5);
		Path out = folder.getRoot().toPath().resolve("out.fastq");
		trimmer.toFile(out);
		List<Fastq> back = new Trimmer(out, "sanger").sequences;
		assertEquals(trimmer.sequences.size(), back.size());
		for (int i = 0; i < back.size(); i++){
			assertEquals(trimmer.sequences.get(i).getDescription(), back.get(i).getDescription());
			assertEquals(trimmer.sequences.get(i).getSequence(), back.get(i).getSequence());
			assertEquals(trimmer.sequences.get(i).getQuality(), back.get(i).getQuality());
		}
	}

	@Test
	public void toFASTA() throws Exception{
		List<FASTAsequence> fasta = new Trimmer(write("in.fastq", SANGER), "sanger").toFASTA();
		assertEquals(2, fasta.size());
		// The FASTA id is the read description with '>' put in front, the same form FASTAfile
		// gives its ids.
		assertEquals(">read1", fasta.get(0).getId());
		assertEquals("ACGT", fasta.get(0).getBases());
		assertEquals(">read2", fasta.get(1).getId());
		assertEquals("ACGTAC", fasta.get(1).getBases());
	}
}
