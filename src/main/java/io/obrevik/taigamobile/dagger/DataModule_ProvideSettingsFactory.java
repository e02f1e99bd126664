/*
 * Supplies Settings objects to the component by passing the provided Context to
 * DataModule.provideSettings.
 */
package io.obrevik.taigamobile.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.obrevik.taigamobile.state.Settings;

import javax.inject.Provider;

public final class DataModule_ProvideSettingsFactory implements Factory<Settings> {
    private final DataModule module;
    private final Provider<Context> contextProvider;

    public DataModule_ProvideSettingsFactory(DataModule dataModule, Provider<Context> contextProvider) {
        this.module = dataModule;
        this.contextProvider = contextProvider;
    }

    /**
     * Each call reads the Context provider and calls the module method anew; nothing is kept
     * between calls.
     */
    public Settings get() {
        return provideSettings(this.module, this.contextProvider.get());
    }

    public static DataModule_ProvideSettingsFactory create(DataModule dataModule, Provider<Context> contextProvider) {
        return new DataModule_ProvideSettingsFactory(dataModule, contextProvider);
    }

    /**
     * A null returned by the module method throws here rather than being injected.
     */
    public static Settings provideSettings(DataModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideSettings(context));
    }
}
