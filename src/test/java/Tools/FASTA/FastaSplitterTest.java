/*
 * Tests FastaSplitter's record count, split and length filter on files written into a temporary
 * folder, which serves as the splitter's working folder.
 */
package Tools.FASTA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FastaSplitterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the named file into the temporary folder and returns that folder's path, which the
	 * tests pass as the working folder.
	 */
	private String write(String name, String text) throws Exception{
		Files.write(folder.getRoot().toPath().resolve(name), text.getBytes("UTF-8"));
		return folder.getRoot().toString();
	}

	private String read(Path path) throws Exception{
		return new String(Files.readAllBytes(path), "UTF-8");
	}

	@Test
	public void countsRecords() throws Exception{
		String work = write("in.fasta", ">a\nAC\n>b\nGT\n>c\nTT\n");
		assertEquals(3, new FastaSplitter(work).getSequenceCount("in.fasta"));
	}

	@Test
	public void splitsIntoNumberedFiles() throws Exception{
		// Five records at two per file give three numbered files. The last holds the single
		// remainder, and no fourth file is made.
		String work = write("in.fasta", ">a\nAC\n>b\nGT\n>c\nTT\n>d\nCC\n>e\nGG\n");
		Path out = folder.newFolder("out").toPath();
		// The two-argument constructor sends split output to a separate folder. The expected files
		// use '\n' exactly as the input does.
		new FastaSplitter(work, out.toString()).splitFasta("in.fasta", "part.fasta", 2);
		assertEquals(">a\nAC\n>b\nGT\n", read(out.resolve("1_part.fasta")));
		assertEquals(">c\nTT\n>d\nCC\n", read(out.resolve("2_part.fasta")));
		assertEquals(">e\nGG\n", read(out.resolve("3_part.fasta")));
		assertFalse(new File(out.toFile(), "4_part.fasta").exists());
	}

	@Test
	public void cleanKeepsRecordsAtLeastMinLength() throws Exception{
		// With a minimum of 5, the 3-base record is dropped and the 5-base one is kept, so the
		// bound is inclusive.
		String work = write("in.fasta", ">a\nACG\n>b\nACGTA\n>c\nACGTACGT\n");
		new FastaSplitter(work).cleanFasta("in.fasta", 5);
		// Cleaned output ends lines with the platform separator, unlike the split files. With only
		// a working folder given, it lands there as cleaned_ plus the input name.
		String nl = System.lineSeparator();
		assertEquals(">b" + nl + "ACGTA" + nl + ">c" + nl + "ACGTACGT" + nl,
				read(folder.getRoot().toPath().resolve("cleaned_in.fasta")));
	}
}
