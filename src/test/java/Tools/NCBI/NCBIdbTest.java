/*
 * Tests the NCBIdb constants: the database name each gives in requests, and the numbered listing
 * seeParam prints from getParam.
 */
package Tools.NCBI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class NCBIdbTest {

	@Test
	public void requestNames(){
		assertEquals("nuccore", NCBIdb.NUCLEOTIDE.toString());
		assertEquals("protein", NCBIdb.PROTEIN.toString());
		assertEquals("taxonomy", NCBIdb.TAXONOMY.toString());
		assertEquals("sra", NCBIdb.SRA.toString());
	}

	@Test
	public void seeParamPrintsOneNumberedLinePerRow(){
		// Standard output is captured for each constant in turn and restored in finally, even if
		// seeParam throws.
		for (NCBIdb db : NCBIdb.values()){
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PrintStream oldOut = System.out;
			System.setOut(new PrintStream(out, true));
			try{
				db.seeParam();
			} finally {
				System.setOut(oldOut);
			}
			String[][] param = db.getParam();
			// split drops the trailing empty string after the last separator, so the line count
			// matches the row count.
			String[] lines = out.toString().split(System.lineSeparator());
			assertEquals(db + " rows", param.length, lines.length);
			for (int i = 0; i < param.length; i++){
				// Rows are numbered from 0, and each row's values are joined by "; " with a
				// trailing "; ".
				assertTrue(lines[i], lines[i].startsWith(i + " - "));
				assertTrue(lines[i], lines[i].endsWith(": " + String.join("; ", param[i]) + "; "));
			}
		}
	}
}
