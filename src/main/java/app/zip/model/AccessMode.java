/*
 * Defines two file access modes, each carrying its mode string, "r" or "rw", which getValue
 * returns.
 */
package app.zip.model;

public enum AccessMode {

    READ("r"),
    WRITE("rw");

    private String value;

    AccessMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
