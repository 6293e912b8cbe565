/*
 * Turns a parsed key message into a primitive object, and the variant fixed at construction
 * decides which message type is expected and what gets built. Most variants read key bytes and one
 * or more parameters from the message and pass them to a constructor. Variant 1 picks a JCE HMAC
 * algorithm from the hash enum. Variant 4 builds two nested factories, for variants 5 and 1, and
 * combines their primitives with a tag size. Variants 10 and 11 resolve an object from a key URI
 * through w5.h.
 */
package app.crypto.primitives;

import androidx.compose.ui.platform.i;

import ba.p0_2;

import d6.d0_2;
import d6.e1;
import d6.h3_2;
import d6.k;
import d6.k0_2;
import d6.k1_2;
import d6.p_2;
import d6.q1_2;
import d6.t0_2;
import d6.t1_2;
import d6.u2_2;
import d6.w_2;
import d6.z0_2;
import d6.z2_2;

import f6.m_2;
import f6.n_2;
import f6.q_2;
import f6.t_2;
import f6.u_2;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import u6.u1_2;

public final class PrimitiveFactory {
    // selects which key type createPrimitive builds a primitive for
    public final int variant;
    /**
     * Used as the map key when factories are registered in variant 4, so two factories for the
     * same class cannot share one registry.
     */
    public final Class primitiveClass;

    public PrimitiveFactory(Class primitiveClass, int variant) {
        this.variant = variant;
        this.primitiveClass = primitiveClass;
    }

    /**
     * The message must match the variant's type; for example, passing a t1_2 to variant 0 throws
     * ClassCastException at the cast.
     */
    public final Object createPrimitive(com.google.crypto.tink.shaded.protobuf.a_2 proto) throws GeneralSecurityException {
        switch (this.variant) {
            case 0: {
                d6.c key = (d6.c) proto;
                // Variant 0 consumes the d6.c key built by AesCmacKeyManager.s0: the key bytes go
                // into a p0_2, and u_2 also receives the value from key.q().n().
                return new u_2(new p0_2(key.p().g()), key.q().n());
            }
            case 1: {
                t1_2 params = (t1_2) proto;
                t_2 hmac;

                q1_2 hash = params.r().n();
                byte[] raw = params.q().g();
                // The spec carries only the generic "HMAC" label; the concrete algorithm name is
                // passed separately to t_2 below.
                SecretKeySpec keySpec = new SecretKeySpec(raw, "HMAC");

                int tagSize = params.r().o();
                // Only SHA1, SHA512 and SHA256 map to an algorithm. Any other enum value throws
                // "unknown hash" before a primitive is created.
                switch (hash) {
                    case SHA1:
                        hmac = new t_2("HMACSHA1", keySpec);
                        return new u_2(hmac, tagSize);
                    case SHA512:
                        hmac = new t_2("HMACSHA512", keySpec);
                        return new u_2(hmac, tagSize);
                    case SHA256:
                        hmac = new t_2("HMACSHA256", keySpec);
                        return new u_2(hmac, tagSize);
                    default:
                        throw new GeneralSecurityException("unknown hash");
                }
            }
            case 2: {
                p_2 params = (p_2) proto;
                return new f6.b_2(params.p().g(), u1_2.E(params.q().p()), params.q().o(), u1_2.E(params.q().q().n()), params.q().q().o(), params.q().m());
            }
            case 3: {
                k0_2 params = (k0_2) proto;
                return new f6.f(u1_2.E(params.q().s()), params.p().g(), params.q().r(), params.q().p());
            }
            case 4: {
                k params = (k) proto;
                // The first registry holds a single variant-5 factory, keyed by q_2.class.
                PrimitiveFactory[] primitiveFactories = {new PrimitiveFactory(q_2.class, 5)};
                HashMap primitiveFactoryMap = new HashMap();
                PrimitiveFactory[] arr = primitiveFactories;
                int length = arr.length;

                PrimitiveFactory primitiveFactory;
                for(int index = 0; index < length; ++index) {
                    primitiveFactory = arr[index];
                    // Registering a second factory for a class already present raises
                    // IllegalArgumentException with that class in the message.
                    if (primitiveFactoryMap.containsKey(primitiveFactory.primitiveClass)) {
                        throw new IllegalArgumentException(i.m(primitiveFactory.primitiveClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
                    }

                    primitiveFactoryMap.put(primitiveFactory.primitiveClass, primitiveFactory);
                }

                if (primitiveFactories.length > 0) {
                    primitiveFactory = primitiveFactories[0];
                    Class clazz = primitiveFactory.primitiveClass;
                }

                Map primitiveFactoryMap1 = Collections.unmodifiableMap(primitiveFactoryMap);
                w_2 key = params.p();
                // The lookup by q_2.class returns the variant-5 factory registered above, so the
                // null branch below is reached only if nothing was registered under that class.
                primitiveFactory = (PrimitiveFactory)primitiveFactoryMap1.get(q_2.class);
                if (primitiveFactory == null) {
                    throw new IllegalArgumentException("Requested primitive class " + q_2.class.getCanonicalName() + " not supported.");
                }

                // The recursion takes the w_2 key through case 5, which yields an f6.c built from
                // its key bytes and params.r().n().
                q_2 data = (q_2)((PrimitiveFactory)primitiveFactory).createPrimitive(key);
                // The second registry maps w5.i.class to a variant-1 factory, so the MAC half is
                // built by the HMAC branch.
                primitiveFactories = new PrimitiveFactory[]{new PrimitiveFactory(w5.i.class, 1)};
                primitiveFactoryMap = new HashMap();
                PrimitiveFactory[] arr2 = primitiveFactories;
                int count = primitiveFactories.length;

                for(int position = 0; position < count; ++position) {
                    PrimitiveFactory factory = arr2[position];
                    if (primitiveFactoryMap.containsKey(factory.primitiveClass)) {
                        throw new IllegalArgumentException(i.m(factory.primitiveClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
                    }

                    primitiveFactoryMap.put(factory.primitiveClass, factory);
                }

                if (primitiveFactories.length > 0) {
                    PrimitiveFactory factory = primitiveFactories[0];
                    Class clazz = factory.primitiveClass;
                }

                primitiveFactoryMap1 = Collections.unmodifiableMap(primitiveFactoryMap);
                t1_2 mac = params.q();
                primitiveFactory = (PrimitiveFactory)primitiveFactoryMap1.get(w5.i.class);
                if (primitiveFactory == null) {
                    throw new IllegalArgumentException("Requested primitive class " + w5.i.class.getCanonicalName() + " not supported.");
                }

                // The t1_2 goes through case 1, giving a u_2 over t_2 with the algorithm chosen by
                // its hash.
                w5.i macPrimitive = (w5.i)((PrimitiveFactory)primitiveFactory).createPrimitive(mac);
                // The same tag size read inside case 1 is also passed to n_2, so the combined
                // object and its MAC part agree on it.
                int tagSize = params.q().r().o();
                return new n_2(data, macPrimitive, tagSize);
            }
            case 5: {
                w_2 params = (w_2) proto;
                // Key bytes plus params.r().n() go to f6.c; variant 4 reaches this branch through
                // its nested factory.
                return new f6.c(params.q().g(), params.r().n());
            }
            case 6: {
                d0_2 params = (d0_2) proto;
                return new f6.d_2(params.p().g(), params.q().n());
            }
            case 7: {
                t0_2 params = (t0_2) proto;
                return new f6.g(params.o().g());
            }
            case 8: {
                z0_2 params = (z0_2) proto;
                return new y5.a_2(params.o().g());
            }
            case 9: {
                k1_2 params = (k1_2) proto;
                // Variants 9 and 12 both build m_2 from raw key bytes and differ only in the flag
                // passed: 0 here, 1 in variant 12.
                return new m_2(params.o().g(), 0);
            }
            case 10: {
                u2_2 params = (u2_2) proto;
                String keyUri = params.o().n();
                // The same key URI is used twice, first to find an object through w5.h.a and then
                // to ask that object for the result.
                return w5.h.a(keyUri).b(keyUri);
            }
            case 11: {
                z2_2 params = (z2_2) proto;
                String keyUri = params.o().o();
                a6.c aead = w5.h.a(keyUri).b(keyUri);
                // The AEAD found for the URI is wrapped by x5.c together with params.o().n().
                return new x5.c(params.o().n(), aead);
            }
            case 12: {
                h3_2 params = (h3_2) proto;
                return new m_2(params.o().g(), 1);
            }
            default: {
                // Every variant above 12, and any negative variant, expects an e1 message here.
                e1 params = (e1) proto;
                return new f6.h(params.o().g());
            }
        }
    }
}
