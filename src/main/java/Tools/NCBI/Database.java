/*
 * Abstract holder of a database's names, return type, mode and file extension, exposing only the
 * short name.
 */
package Tools.NCBI;

public abstract class Database {
    protected String completeName;
    protected String name;
    protected String rettype;
    protected String retmode;
    protected String extension;
    // maximum number of IDs per request
    protected final int RETMAX = 10000;

    public String getDBname() {
        return this.name;
    }
}
