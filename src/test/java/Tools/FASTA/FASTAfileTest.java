/*
 * Tests the FASTA parser on a small temporary file and on a path that does not exist. The first
 * test checks parsing, counts and mean length; the second checks how a file that cannot be opened
 * is reported.
 */
package Tools.FASTA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FASTAfileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsRecordsCountAndMeanLength() throws Exception{
		Path file = folder.newFile("in.fasta").toPath();
		// The text before the first '>' line is not a record. Bases split over two lines are
		// joined and upper-cased, and the id keeps the '>' and the description.
		Files.write(file, "made by hand\n>seq1 first\nacgt\nAC\n>seq2\nGGG\n".getBytes("UTF-8"));
		FASTAfile fasta = new FASTAfile(file, Charset.forName("UTF-8"));
		List<FASTAsequence> seqs = fasta.getSequences();
		assertEquals(2, seqs.size());
		assertEquals(">seq1 first", seqs.get(0).getId());
		assertEquals("ACGTAC", seqs.get(0).getBases());
		assertEquals(6, seqs.get(0).getLength());
		assertEquals(">seq2", seqs.get(1).getId());
		assertEquals("GGG", seqs.get(1).getBases());
		assertEquals(3, seqs.get(1).getLength());
		assertEquals(2, fasta.getNumSeq());
		// The lengths are 6 and 3, so the mean of 4.5 comes back as 4, truncated to an integer.
		assertEquals(4, fasta.getMediumLength());
	}

	@Test
	public void missingFileIsReportedAndThrown() throws Exception{
		// Standard error is captured so the test can check the message printed before the
		// exception. It is restored in finally so later tests still write to the real stream.
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream oldErr = System.err;
		System.setErr(new PrintStream(err, true));
		try{
			new FASTAfile(folder.getRoot().toPath().resolve("none.fasta"), Charset.forName("UTF-8"));
			fail("no IOException");
		} catch (IOException IOe) {
		} finally {
			System.setErr(oldErr);
		}
		assertTrue(err.toString().contains("Cannot open fasta file"));
	}
}
