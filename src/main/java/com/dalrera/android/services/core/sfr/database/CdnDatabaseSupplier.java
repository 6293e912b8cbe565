/*
 * Lazily supplies one DAO of a CdnDatabase_Impl, picked by an integer id fixed at construction;
 * each invoke forwards to the matching static factory on that database class.
 */
package com.dalrera.android.services.core.sfr.database;

import l9.Function0;

public final class CdnDatabaseSupplier implements Function0 {

    public final int id;
    public final CdnDatabase_Impl database;

    public CdnDatabaseSupplier(CdnDatabase_Impl cdnDatabase_Impl, int i10) {
        this.id = i10;
        this.database = cdnDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 3 choose the splash, application, tutorial and more-info factories; any other
        // id, such as 4 or -1, falls to the CDN web-service result factory.
        switch (this.id) {
            case 0: return CdnDatabase_Impl.createSplashDao$lambda$5(this.database);
            case 1: return CdnDatabase_Impl.createApplicationDao$lambda$4(this.database);
            case 2: return CdnDatabase_Impl.createTutorialDao$lambda$3(this.database);
            case 3: return CdnDatabase_Impl.createMoreInfoDao$lambda$2(this.database);
            default: return CdnDatabase_Impl.createCdnWsResultDao$lambda$1(this.database);
        }
    }
}
