/*
 * Builds a KeysetProto from an identifier, key bytes and output prefix type, and wraps the result.
 * create fills the message through its builder, turns the OutputPrefixType into the
 * OutputPrefixProto constant of the same name, then builds the message and returns it in a new
 * instance.
 */
package app.crypto.tink;

import app.crypto.proto.KeysetProto;
import app.crypto.proto.OutputPrefixProto;

import com.google.crypto.tink.shaded.protobuf.x;

public final class ProtoKeysetBuilder {
    public final KeysetProto keysetProto;

    public ProtoKeysetBuilder(KeysetProto proto) {
        this.keysetProto = proto;
    }

    public static ProtoKeysetBuilder create(String identifier, byte[] keyBytes, OutputPrefixType outputPrefixType) {
        x builder = KeysetProto.newBuilder();
        builder.c();
        KeysetProto.setIdentifier((KeysetProto) builder.f, identifier);
        // A null keyBytes throws NullPointerException here, before any prefix conversion.
        com.google.crypto.tink.shaded.protobuf.h byteString = com.google.crypto.tink.shaded.protobuf.i.d(0, keyBytes.length, keyBytes);
        builder.c();
        KeysetProto.setKeyBytes((KeysetProto) builder.f, byteString);
        OutputPrefixProto prefixProto;
        // A null outputPrefixType throws NullPointerException at this switch rather than reaching
        // the default branch.
        switch (outputPrefixType) {
            case TINK:
                prefixProto = OutputPrefixProto.TINK;
                break;
            case LEGACY:
                prefixProto = OutputPrefixProto.LEGACY;
                break;
            case RAW:
                prefixProto = OutputPrefixProto.RAW;
                break;
            case CRUNCHY:
                prefixProto = OutputPrefixProto.CRUNCHY;
                break;
            // All four current constants have a case, so only a constant added to OutputPrefixType
            // without a matching case lands here.
            default:
                throw new IllegalArgumentException("Unknown output prefix type");
        }
        builder.c();
        KeysetProto.setOutputPrefixType((KeysetProto) builder.f, prefixProto);
        KeysetProto proto = (KeysetProto) builder.a();
        return new ProtoKeysetBuilder(proto);
    }
}
