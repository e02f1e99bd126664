/*
 * Builds AuthRepository instances for Dagger from two providers, one for the TaigaApi client and
 * one for the Session.
 */
package io.obrevik.taigamobile.data.repositories;

import dagger.internal.Factory;

import io.obrevik.taigamobile.data.api.TaigaApi;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<TaigaApi> taigaApiProvider;

  private final Provider<Session> sessionProvider;

  public AuthRepository_Factory(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    this.taigaApiProvider = taigaApiProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Asks both providers for a value on every call, so each get returns a fresh AuthRepository.
   * Whether the API or session objects are shared depends on what the providers hand back.
   */
  @Override
  public AuthRepository get() {
    return newInstance(taigaApiProvider.get(), sessionProvider.get());
  }

  public static AuthRepository_Factory create(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    return new AuthRepository_Factory(taigaApiProvider, sessionProvider);
  }

  public static AuthRepository newInstance(TaigaApi taigaApi, Session session) {
    return new AuthRepository(taigaApi, session);
  }
}
