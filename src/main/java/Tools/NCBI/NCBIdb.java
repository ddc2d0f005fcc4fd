/*
 * Lists four NCBI databases, each built with a short database name that toString returns. Each
 * constant supplies its own table of efetch format rows through getParam and prints that table
 * through seeParam. seeParam pairs the rows, by index, with a parallel array of human-readable
 * labels and prints them numbered from zero.
 */
package Tools.NCBI;

public enum NCBIdb {

    /**
     * Fourteen format rows; "null" here is a literal string, not a Java null.
     */
    NUCLEOTIDE("nuccore") {
        @Override
        public String[][] getParam() {
            // an array containing all the combination for the nuccore data base of efetch
            String[][] param = { { "null", "text", ".txt" }, { "null", "asn.1", ".asn1" }, { "native", "xml", ".xml" },
                                 { "acc", "text", ".txt" }, { "fasta", "text", ".fasta" }, { "fasta", "xml", ".xml" },
                                 { "seqid", "text", ".txt" }, { "gb", "text", ".gb" }, { "gb", "xml", ".xml" },
                                 { "gbc", "xml", ".xml" }, { "ft", "text", ".txt" }, { "gbwithparts", "text", ".txt" },
                                 { "fasta_cds_na", "text", ".txt" }, { "fasta_cds_aa", "text", ".txt" } };
            // Each row reads as return type, mode, then file extension; a fresh array is built per
            // call, so changing the result does not alter later calls.
            return param;
        }

        @Override
        public void seeParam() {
            String[][] param = this.getParam();
            // Labels must line up with getParam rows by index; the loop runs over the labels, so a
            // row without a label is never printed and a label without a row throws
            // ArrayIndexOutOfBoundsException. Example: i = 4 prints "4 - FASTA: fasta; text;
            // .fasta; ".
            String[] typeParam = { "text ASN.1", "binary ASN.1", "Full record in XML", "Accession number(s)", "FASTA",
                                   "TinySeq XML", "SeqID string", "GenBank flat file", "GBSeq XML", "INSDSeq XML",
                                   "Feature Table", "GenBank flat file full sequence", "CDS nucleotide FASTA",
                                   "CDS protein FASTA" };
            for (int i = 0; i < typeParam.length; i++) {
                System.out.print(i + " - " + typeParam[i] + ": ");
                for (int n = 0; n < param[i].length; n++) {
                    System.out.print(param[i][n] + "; ");
                }
                System.out.println();
            }
        }

    },

    /**
     * Eleven rows; gp and gpc take the place of the nucleotide gb and gbc, with no full-sequence
     * or CDS rows.
     */
    PROTEIN("protein") {
        @Override
        public String[][] getParam() {
            String[][] param = { { "null", "text", ".txt" }, { "null", "asn.1", ".asn1" }, { "native", "xml", ".xml" },
                                 { "acc", "text", ".txt" }, { "fasta", "text", ".fasta" }, { "fasta", "xml", ".xml" },
                                 { "seqid", "text", ".txt" }, { "ft", "text", ".txt" }, { "gp", "text", ".txt" },
                                 { "gp", "xml", ".xml" }, { "gpc", "xml", ".xml" } };
            return param;
        }

        @Override
        public void seeParam() {
            String[][] param = this.getParam();
            // Index 8 pairs "GenPept flat file" with gp, text, .txt.
            String[] typeParam = { "text ASN.1", "binary ASN.1", "Full record in XML", "Accession number(s)", "FASTA",
                                   "TinySeq XML", "SeqID string", "Feature Table", "GenPept flat file", "GBSeq XML",
                                   "INSDSeq XML" };
            for (int i = 0; i < typeParam.length; i++) {
                System.out.print(i + " - " + typeParam[i] + ": ");
                for (int n = 0; n < param[i].length; n++) {
                    System.out.print(param[i][n] + "; ");
                }
                System.out.println();
            }
        }

    },

    TAXONOMY("taxonomy") {
        @Override
        public String[][] getParam() {
            // Three rows; both uilist rows share a type and differ only in mode and extension.
            String[][] param = { { "null", "xml", ".xml" }, { "uilist", "text", ".txt" }, { "uilist", "xml", ".xml" } };
            return param;
        }

        @Override
        public void seeParam() {
            String[][] param = this.getParam();
            // The two identical labels are told apart only by the printed mode, xml or text.
            String[] typeParam = { "XML", "TaxID list", "TaxID list" };
            for (int i = 0; i < typeParam.length; i++) {
                System.out.print(i + " - " + typeParam[i] + ": ");
                for (int n = 0; n < param[i].length; n++) {
                    System.out.print(param[i][n] + "; ");
                }
                System.out.println();
            }
        }
    },
    
    SRA("sra") {
        @Override
        public String[][] getParam() {
            // A single row, so seeParam prints just index 0.
            String[][] param = { { "null", "xml", ".xml" } };
            return param;
        }

        @Override
        public void seeParam() {
            String[][] param = this.getParam();
            String[] typeParam = { "XML" };
            for (int i = 0; i < typeParam.length; i++) {
                System.out.print(i + " - " + typeParam[i] + ": ");
                for (int n = 0; n < param[i].length; n++) {
                    System.out.print(param[i][n] + "; ");
                }
                System.out.println();
            }
        }
    };

    /**
     * Each constant overrides both methods with its own table and labels.
     */
    public abstract String[][] getParam();

    public abstract void      seeParam();

    /**
     * The database name given at construction; toString returns it, so concatenating NUCLEOTIDE
     * yields "nuccore" while name() still gives the constant's own name.
     */
    private String            name;

    NCBIdb(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
