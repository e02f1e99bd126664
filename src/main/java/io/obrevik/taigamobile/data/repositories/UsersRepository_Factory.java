/*
 * Lets Dagger obtain UsersRepository objects: the factory stores providers for the TaigaApi and
 * the Session and looks them up only when get runs.
 */
package io.obrevik.taigamobile.data.repositories;

import dagger.internal.Factory;

import io.obrevik.taigamobile.data.api.TaigaApi;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class UsersRepository_Factory implements Factory<UsersRepository> {
  private final Provider<TaigaApi> taigaApiProvider;

  private final Provider<Session> sessionProvider;

  public UsersRepository_Factory(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    this.taigaApiProvider = taigaApiProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Values come straight from the providers each time, so those providers decide whether the
   * repository shares an API client or session with others.
   */
  @Override
  public UsersRepository get() {
    return newInstance(taigaApiProvider.get(), sessionProvider.get());
  }

  public static UsersRepository_Factory create(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    return new UsersRepository_Factory(taigaApiProvider, sessionProvider);
  }

  public static UsersRepository newInstance(TaigaApi taigaApi, Session session) {
    return new UsersRepository(taigaApi, session);
  }
}
