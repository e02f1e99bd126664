/*
 * Supplies Session objects to the component by calling DataModule.provideSession with a Context
 * and a Moshi taken from their providers.
 */
package io.obrevik.taigamobile.dagger;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class DataModule_ProvideSessionFactory implements Factory<Session> {
    private final DataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<Moshi> moshiProvider;

    public DataModule_ProvideSessionFactory(DataModule dataModule, Provider<Context> contextProvider, Provider<Moshi> moshiProvider) {
        this.module = dataModule;
        this.contextProvider = contextProvider;
        this.moshiProvider = moshiProvider;
    }

    /**
     * Nothing is cached here: each call reads both providers again and calls the module method
     * anew.
     */
    public Session get() {
        return provideSession(this.module, this.contextProvider.get(), this.moshiProvider.get());
    }

    public static DataModule_ProvideSessionFactory create(DataModule dataModule, Provider<Context> contextProvider, Provider<Moshi> moshiProvider) {
        return new DataModule_ProvideSessionFactory(dataModule, contextProvider, moshiProvider);
    }

    /**
     * Static so it can be called without a factory instance; a null returned by the module method
     * throws here instead of entering the graph.
     */
    public static Session provideSession(DataModule instance, Context context, Moshi moshi) {
        return Preconditions.checkNotNullFromProvides(instance.provideSession(context, moshi));
    }
}
