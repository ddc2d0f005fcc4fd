/*
 * Stores one FASTA record with its id forced to start with '>' and its bases upper-cased; id must
 * be non-empty, since its first character is read.
 */
package Tools.FASTA;

public class FASTAsequence {

	protected String id = null;
	protected String bases = null;
	protected int bLength;
	
	public FASTAsequence(String id, String bases){
		if (id.charAt(0) != '>'){
			this.id = ">" + id;
		} else {
			this.id = id;
		}
		this.bases = bases.toUpperCase();
		bLength = bases.length();
	}
	
	public String getId(){
		return id;
	}
	
	public String getBases(){
		return bases;
	}
	
	public int getLength(){
		return bLength;
	}
}
