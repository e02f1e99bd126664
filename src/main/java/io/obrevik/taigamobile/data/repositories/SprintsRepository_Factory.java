/*
 * Creates SprintsRepository objects for Dagger by pulling a TaigaApi and a Session from stored
 * providers and passing them to the constructor.
 */
package io.obrevik.taigamobile.data.repositories;

import dagger.internal.Factory;

import io.obrevik.taigamobile.data.api.TaigaApi;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class SprintsRepository_Factory implements Factory<SprintsRepository> {
  private final Provider<TaigaApi> taigaApiProvider;

  private final Provider<Session> sessionProvider;

  public SprintsRepository_Factory(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    this.taigaApiProvider = taigaApiProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Each call reads the providers again and constructs a new repository; this factory caches
   * nothing.
   */
  @Override
  public SprintsRepository get() {
    return newInstance(taigaApiProvider.get(), sessionProvider.get());
  }

  /**
   * Does the same as the constructor and gives callers a static entry point.
   */
  public static SprintsRepository_Factory create(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    return new SprintsRepository_Factory(taigaApiProvider, sessionProvider);
  }

  public static SprintsRepository newInstance(TaigaApi taigaApi, Session session) {
    return new SprintsRepository(taigaApi, session);
  }
}
