/*
 * Pairs each compression method with its numeric code (0, 8 or 99) and resolves a code back to its
 * constant.
 */
package app.zip.model;

import net.lingala.zip4j.exception.ZipException;

public enum CompressionMethod {

    STORE(0),
    DEFLATE(8),
    AES_INTERNAL_ONLY(99);

    private int code;

    CompressionMethod(int code) {
        this.code = code;
    }

    /**
     * Scans the constants in declaration order. An unmatched code, for example 12, throws a
     * ZipException typed UNKNOWN_COMPRESSION_METHOD rather than returning null.
     */
    public static CompressionMethod getCompressionMethodFromCode(int code) throws ZipException {
        for (CompressionMethod compressionMethod : CompressionMethod.values()) {
            if (compressionMethod.getCode() == code) {
                return compressionMethod;
            }
        }
        throw new ZipException("Unknown compression method", ZipException.Type.UNKNOWN_COMPRESSION_METHOD);
    }

    public int getCode() {
        return this.code;
    }
}
