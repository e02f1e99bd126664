/*
 * Supplies SearchRepository objects to Dagger: each get call asks the stored provider for a
 * TaigaApi and passes it to newInstance, which builds a new repository every time.
 */
package io.obrevik.taigamobile.data.repositories;

import dagger.internal.Factory;

import io.obrevik.taigamobile.data.api.TaigaApi;

import javax.inject.Provider;

public final class SearchRepository_Factory implements Factory<SearchRepository> {
  private final Provider<TaigaApi> taigaApiProvider;

  public SearchRepository_Factory(Provider<TaigaApi> taigaApiProvider) {
    this.taigaApiProvider = taigaApiProvider;
  }

  @Override
  public SearchRepository get() {
    return newInstance(taigaApiProvider.get());
  }

  public static SearchRepository_Factory create(Provider<TaigaApi> taigaApiProvider) {
    return new SearchRepository_Factory(taigaApiProvider);
  }

  /**
   * Builds a repository from an already-resolved TaigaApi, with no provider involved.
   */
  public static SearchRepository newInstance(TaigaApi taigaApi) {
    return new SearchRepository(taigaApi);
  }
}
