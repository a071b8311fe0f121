/*
 * Lists four encryption choices, from NONE to AES, as plain constants with no attached codes.
 */
package app.zip.model;

public enum EncryptionMethod {

    NONE,
    ZIP_STANDARD,
    ZIP_STANDARD_VARIANT_STRONG,
    AES;
}
