/*
 * Maps the AES version numbers 1 and 2 to enum constants, and maps a constant back to its number.
 */
package app.zip.model;

import net.lingala.zip4j.exception.ZipException;

public enum AesVersion {
    ONE(1),
    TWO(2);

    private int versionNumber;

    AesVersion(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * Scans both constants in turn. Any other number, such as 3, throws ZipException rather than
     * returning null.
     */
    public static AesVersion getFromVersionNumber(int versionNumber) throws ZipException {
        for (AesVersion aesVersion : AesVersion.values()) {
            if (aesVersion.versionNumber == versionNumber) {
                return aesVersion;
            }
        }
        throw new ZipException("Unsupported Aes version");
    }

    public int getVersionNumber() {
        return this.versionNumber;
    }
}
