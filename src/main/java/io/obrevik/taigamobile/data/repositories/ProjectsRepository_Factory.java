/*
 * Supplies ProjectsRepository objects to Dagger, holding providers for the TaigaApi client and the
 * Session until a repository is requested.
 */
package io.obrevik.taigamobile.data.repositories;

import dagger.internal.Factory;

import io.obrevik.taigamobile.data.api.TaigaApi;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class ProjectsRepository_Factory implements Factory<ProjectsRepository> {
  private final Provider<TaigaApi> taigaApiProvider;

  private final Provider<Session> sessionProvider;

  public ProjectsRepository_Factory(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    this.taigaApiProvider = taigaApiProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Resolves both providers only at call time, not in the constructor, and passes the values to
   * newInstance, so every get yields a new ProjectsRepository.
   */
  @Override
  public ProjectsRepository get() {
    return newInstance(taigaApiProvider.get(), sessionProvider.get());
  }

  public static ProjectsRepository_Factory create(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    return new ProjectsRepository_Factory(taigaApiProvider, sessionProvider);
  }

  /**
   * Static, so code that already holds the two values can build a repository without providers.
   */
  public static ProjectsRepository newInstance(TaigaApi taigaApi, Session session) {
    return new ProjectsRepository(taigaApi, session);
  }
}
