/*
 * A function object over a HashMap that passes the map and the DAO to WorkSpecDao_Impl.b when kind
 * is 0, and to a otherwise.
 */
package androidx.work.impl.model;

import java.util.HashMap;

import l9.k;

public final class b_2 implements k {
    public final int e;
    public final WorkSpecDao_Impl f;

    public b_2(WorkSpecDao_Impl dao, int kind) {
        this.e = kind;
        this.f = dao;
    }

    @Override
    public final Object invoke(Object map) {
        HashMap hashMap = (HashMap)map;
        switch(e) {
            case 0:
                return WorkSpecDao_Impl.b(f, hashMap);
            default:
                return WorkSpecDao_Impl.a(f, hashMap);
        }
    }
}
