/*
 * Produces TasksRepository instances for Dagger from a TaigaApi provider and a Session provider
 * kept as final fields.
 */
package io.obrevik.taigamobile.data.repositories;

import dagger.internal.Factory;

import io.obrevik.taigamobile.data.api.TaigaApi;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class TasksRepository_Factory implements Factory<TasksRepository> {
  private final Provider<TaigaApi> taigaApiProvider;

  private final Provider<Session> sessionProvider;

  public TasksRepository_Factory(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    this.taigaApiProvider = taigaApiProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Fetches the API client first, then the session, and hands both to newInstance; every call
   * results in a new TasksRepository.
   */
  @Override
  public TasksRepository get() {
    return newInstance(taigaApiProvider.get(), sessionProvider.get());
  }

  public static TasksRepository_Factory create(Provider<TaigaApi> taigaApiProvider,
      Provider<Session> sessionProvider) {
    return new TasksRepository_Factory(taigaApiProvider, sessionProvider);
  }

  /**
   * Skips the providers when both dependencies are already at hand.
   */
  public static TasksRepository newInstance(TaigaApi taigaApi, Session session) {
    return new TasksRepository(taigaApi, session);
  }
}
