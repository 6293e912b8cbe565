/*
 * Message type holding a list of RecordTag items and a list of ints. The stream constructor fills
 * both lists and the unknown field bytes, a() computes and caches the encoded size together with
 * packedSize, and d() calls a() first so packedSize is ready before it writes the length ahead of
 * the int run. b() and c() hand out RecordBuilder instances, empty or copied from this object.
 */
package model;

import ab.n_2;
import ab.s_2;
import ab.w_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PackedIntList extends s_2 {
    public static final PackedIntList DEFAULT_INSTANCE;
    /**
     * Byte length of the int values alone, set by a(); -1 until a() has run.
     */
    public int packedSize = -1;

    public static final ua.a_2 FIELD_TYPE = new ua.a_2(28);
    public List items;
    public List values;

    /**
     * -1 means not yet checked, 1 true, 0 false.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;
    public final ab.e unknownFields;

    public PackedIntList() {
        this.unknownFields = ab.e.e;
    }

    public PackedIntList(ab.f input, ab.j extensionRegistry) {
        try {
            // Start from shared empty lists; a list is swapped for an ArrayList only when its
            // first element arrives.
            this.items = Collections.emptyList();
            this.values = Collections.emptyList();
            // Bit 1 records that items is a new ArrayList, bit 2 the same for values; only such
            // lists are wrapped unmodifiable at the end.
            int mutable_bitField0_ = 0;
            ab.d_2 unknownFieldsCodedOutput = new ab.d_2();
            ab.h codedOutput = ab.h.j(unknownFieldsCodedOutput, 1);
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.s();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                if ((mutable_bitField0_ & 1) != 1) {
                                    this.items = new ArrayList();
                                    mutable_bitField0_ |= 1;
                                }
                                this.items.add(input.l(RecordTag.PARSER, extensionRegistry));
                                break;
                            case 40:

                                if ((mutable_bitField0_ & 2) != 2) {
                                    this.values = new ArrayList();
                                    mutable_bitField0_ |= 2;
                                }
                                this.values.add(input.p());
                                break;
                            case 42:
                                // Packed encoding of the int values.
                                int length = input.p();
                                int limit = input.h(length);
                                // The list is allocated only when the run has bytes, so an empty
                                // run leaves values as the shared empty list.
                                if ((mutable_bitField0_ & 2) != 2 && input.d() > 0) {
                                    this.values = new ArrayList();
                                    mutable_bitField0_ |= 2;
                                }
                                while (input.d() > 0) {
                                    this.values.add(input.p());
                                }
                                input.g(limit);

                                break;
                            default:
                                // Any other tag goes to input.v with codedOutput, which writes
                                // into the buffer later captured as unknownFields; if input.v
                                // returns false, parsing stops.
                                if (input.v(tag, codedOutput)) {
                                    break;
                                }
                                done = true;

                                break;
                        }
                    } catch (w_2 e) {
                        // Attaches this partly built object to the error before rethrowing; plain
                        // IOExceptions below are wrapped in w_2 with the same message.
                        e.e = this;
                        throw e;
                    } catch (IOException e) {
                        w_2 wVar = new w_2(e.getMessage());
                        wVar.e = this;
                        throw wVar;
                    }

                } catch (Throwable th) {
                    // On any failure the lists and unknownFields are still finalized before the
                    // throwable propagates, so the partial object has the same shape as a fully
                    // parsed one.
                    if ((mutable_bitField0_ & 1) == 1) {
                        this.items = Collections.unmodifiableList(this.items);
                    }
                    if ((mutable_bitField0_ & 2) == 2) {
                        this.values = Collections.unmodifiableList(this.values);
                    }
                    try {
                        codedOutput.i();
                    } catch (IOException ignored) {
                    } finally {
                        this.unknownFields = unknownFieldsCodedOutput.d();
                    }
                    throw th;
                }
            }
            if ((mutable_bitField0_ & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
            }
            if ((mutable_bitField0_ & 2) == 2) {
                this.values = Collections.unmodifiableList(this.values);
            }
            try {
                codedOutput.i();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = unknownFieldsCodedOutput.d();
            }

        } catch (Throwable th2) {
            // rethrow passes th2 on unchanged, checked exceptions included.
            throw rethrow(th2);
        }
    }

    public PackedIntList(RecordBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    static {
        PackedIntList packedIntList = new PackedIntList();
        DEFAULT_INSTANCE = packedIntList;
        DEFAULT_INSTANCE.items = Collections.emptyList();
        DEFAULT_INSTANCE.values = Collections.emptyList();
    }


    @Override 
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // Nothing here can fail the check, so the first call caches 1 and later calls return true
        // from the cache.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }




    @Override 
    public final int a() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }

        int dataSize = 0;
        for (int i = 0; i < this.items.size(); i++) {
            dataSize += ab.h.d(1, (ab.b_2) this.items.get(i));
        }

        int dataSize2 = 0;
        for (int i2 = 0; i2 < this.values.size(); i2++) {
            dataSize2 += ab.h.c(((Integer) this.values.get(i2)).intValue());
        }
        int size2 = dataSize + dataSize2;
        // A non-empty int run adds 1 plus ab.h.c(dataSize2), matching the 42 and length that d()
        // writes; with two values sized 1 and 2 by ab.h.c, dataSize2 is 3 and the run costs 3 + 1
        // + ab.h.c(3).
        if (!this.values.isEmpty()) {
            size2 = size2 + 1 + ab.h.c(dataSize2);
        }
        // Kept for d(), which writes it as the run length; because the size is cached it is
        // computed once per instance.
        this.packedSize = dataSize2;
        int size3 = this.unknownFields.size() + size2;
        this.memoizedSize = size3;
        return size3;
    }

    @Override 
    public final n_2 b() {
        return RecordBuilder.create();
    }

    @Override 
    public final n_2 c() {
        RecordBuilder b = RecordBuilder.create();
        b.mergeFrom(this);
        return b;
    }



    @Override 
    public final void d(ab.h codedOutput) {
        a();
        for (int i = 0; i < this.items.size(); i++) {
            codedOutput.o(1, (ab.b_2) this.items.get(i));
        }
        // The 42 and length are written only when values exist, mirroring the extra bytes a()
        // counts.
        if (this.values.size() > 0) {
            codedOutput.v(42);
            codedOutput.v(this.packedSize);
        }
        for (int i2 = 0; i2 < this.values.size(); i2++) {
            codedOutput.n(((Integer) this.values.get(i2)).intValue());
        }
        codedOutput.r(this.unknownFields);
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; the return
     * type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
