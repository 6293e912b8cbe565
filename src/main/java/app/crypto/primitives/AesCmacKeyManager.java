/*
 * Handles AES-CMAC key formats: t0 parses a format from bytes, u0 checks it, and s0 builds a new
 * key message from it. u0 accepts only valid parameters and a size of exactly 32. s0 fills the key
 * with keyFormat.m() bytes from v_2.a and copies the format's parameters. The key it builds is the
 * d6.c message that PrimitiveFactory variant 0 consumes.
 */
package app.crypto.primitives;

import com.google.crypto.tink.shaded.protobuf.h0_2;
import com.google.crypto.tink.shaded.protobuf.i;
import com.google.crypto.tink.shaded.protobuf.p_2;
import com.google.crypto.tink.shaded.protobuf.x;

import f6.v_2;

import java.security.GeneralSecurityException;

public final class AesCmacKeyManager extends ca.b_2 {
    public AesCmacKeyManager(Class cls) {
        super(cls);
    }

    @Override
    public final Object s0(com.google.crypto.tink.shaded.protobuf.a_2 message) {
        d6.f keyFormat = (d6.f) message;
        x builder = d6.c.s();
        builder.c();
        d6.c.m((d6.c) builder.f);
        // The key length comes straight from the format, and u0 holds it at 32 bytes.
        byte[] keyBytes = v_2.a(keyFormat.m());
        com.google.crypto.tink.shaded.protobuf.h keyValue = i.d(0, keyBytes.length, keyBytes);
        builder.c();
        d6.c.n((d6.c) builder.f, keyValue);
        d6.h params = keyFormat.n();
        builder.c();
        d6.c.o((d6.c) builder.f, params);
        return (d6.c) builder.a();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.a_2 t0(i input) throws h0_2 {
        return d6.f.o(input, p_2.a());
    }

    @Override
    public final void u0(com.google.crypto.tink.shaded.protobuf.a_2 message) throws GeneralSecurityException {
        d6.f keyFormat = (d6.f) message;
        AesCmacValidator.validateParams(keyFormat.n());
        // Any other size is rejected, so a 16-byte format raises GeneralSecurityException even
        // when its parameters pass validation.
        if (keyFormat.m() != 32) {
            throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
        }
    }
}
