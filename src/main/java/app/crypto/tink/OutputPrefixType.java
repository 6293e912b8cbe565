/*
 * Lists the four output prefix variants that ProtoKeysetBuilder maps one-to-one onto
 * OutputPrefixProto constants of the same name.
 */
package app.crypto.tink;

public enum OutputPrefixType {

    TINK,

    LEGACY,

    RAW,

    CRUNCHY;


    OutputPrefixType() {
    }
}
