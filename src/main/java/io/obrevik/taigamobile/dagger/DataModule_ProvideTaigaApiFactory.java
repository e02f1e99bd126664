/*
 * Builds the TaigaApi by pulling a Session and a Moshi from the two providers given at
 * construction and passing them to DataModule.provideTaigaApi. The factory caches nothing itself;
 * the component wraps it in DoubleCheck, so get() runs there only once.
 */
package io.obrevik.taigamobile.dagger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.obrevik.taigamobile.data.api.TaigaApi;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class DataModule_ProvideTaigaApiFactory implements Factory<TaigaApi> {
    private final DataModule module;
    private final Provider<Moshi> moshiProvider;
    private final Provider<Session> sessionProvider;

    public DataModule_ProvideTaigaApiFactory(DataModule dataModule, Provider<Session> sessionProvider, Provider<Moshi> moshiProvider) {
        this.module = dataModule;
        this.sessionProvider = sessionProvider;
        this.moshiProvider = moshiProvider;
    }

    /**
     * Both providers are read on every call, so each get() fetches the current Session and a Moshi
     * before building.
     */
    public TaigaApi get() {
        return provideTaigaApi(this.module, this.sessionProvider.get(), this.moshiProvider.get());
    }

    public static DataModule_ProvideTaigaApiFactory create(DataModule dataModule, Provider<Session> sessionProvider, Provider<Moshi> moshiProvider) {
        return new DataModule_ProvideTaigaApiFactory(dataModule, sessionProvider, moshiProvider);
    }

    /**
     * A null TaigaApi from the module causes a NullPointerException here instead of being handed
     * to the repositories.
     */
    public static TaigaApi provideTaigaApi(DataModule instance, Session session, Moshi moshi) {
        return Preconditions.checkNotNullFromProvides(instance.provideTaigaApi(session, moshi));
    }
}
