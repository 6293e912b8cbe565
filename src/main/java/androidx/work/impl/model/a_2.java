/*
 * A function object over a HashMap that passes the map and the DAO to RawWorkInfoDao_Impl.b when
 * kind is 0, and to a for any other kind.
 */
package androidx.work.impl.model;

import java.util.HashMap;

import l9.k;

public final class a_2 implements k {
    public final int e;
    public final RawWorkInfoDao_Impl f;

    public a_2(RawWorkInfoDao_Impl dao, int kind) {
        this.e = kind;
        this.f = dao;
    }

    @Override
    public final Object invoke(Object map) {
        // An argument that is not a HashMap fails here with ClassCastException.
        HashMap hashMap = (HashMap)map;
        switch(e) {
            case 0:
                return RawWorkInfoDao_Impl.b(f, hashMap);
            default:
                return RawWorkInfoDao_Impl.a(f, hashMap);
        }
    }
}
