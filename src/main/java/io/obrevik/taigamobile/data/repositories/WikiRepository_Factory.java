/*
 * Constructs WikiRepository objects for Dagger from stored TaigaApi and Session providers.
 */
package io.obrevik.taigamobile.data.repositories;

import dagger.internal.Factory;

import io.obrevik.taigamobile.data.api.TaigaApi;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class WikiRepository_Factory implements Factory<WikiRepository> {
  private final Provider<TaigaApi> taigaApiProvider;

  private final Provider<Session> sessionProvider;

  public WikiRepository_Factory(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    this.taigaApiProvider = taigaApiProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Pulls one value from each provider per call and builds a new WikiRepository with them through
   * newInstance.
   */
  @Override
  public WikiRepository get() {
    return newInstance(taigaApiProvider.get(), sessionProvider.get());
  }

  /**
   * Static counterpart of the constructor. It only wraps the two providers and reads neither, so
   * no repository is built until get is called.
   */
  public static WikiRepository_Factory create(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    return new WikiRepository_Factory(taigaApiProvider, sessionProvider);
  }

  public static WikiRepository newInstance(TaigaApi taigaApi, Session session) {
    return new WikiRepository(taigaApi, session);
  }
}
