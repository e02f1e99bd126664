/*
 * Supplies Moshi instances by passing each get() straight to DataModule.provideMoshi with no
 * caching, so every call returns whatever that method builds. A null result is rejected with a
 * NullPointerException.
 */
package io.obrevik.taigamobile.dagger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideMoshiFactory implements Factory<Moshi> {
    private final DataModule module;

    public DataModule_ProvideMoshiFactory(DataModule dataModule) {
        this.module = dataModule;
    }

    public Moshi get() {
        return provideMoshi(this.module);
    }

    public static DataModule_ProvideMoshiFactory create(DataModule dataModule) {
        return new DataModule_ProvideMoshiFactory(dataModule);
    }

    public static Moshi provideMoshi(DataModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
    }
}
