/*
 * Fills a WikiCreatePageViewModel's one injected field from a provider. Construction stores the
 * provider, and injectMembers asks it for a value and writes that value through the static setter.
 */
package io.obrevik.taigamobile.ui.screens.wiki.createpage;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.IWikiRepository;

import javax.inject.Provider;

/**
 * Assigns wikiRepository on a WikiCreatePageViewModel after it exists. The fields are written directly and
 * must stay visible to this package.
 */
public final class WikiCreatePageViewModel_MembersInjector implements MembersInjector<WikiCreatePageViewModel> {
  /**
   * The provider is asked again on every injectMembers call. Whether repeated calls return the
   * same object depends on how it is bound.
   */
  private final Provider<IWikiRepository> wikiRepositoryProvider;

  /**
   * The provider is stored without a null check, so a null provider fails only when injectMembers
   * calls get on it.
   */
  public WikiCreatePageViewModel_MembersInjector(Provider<IWikiRepository> wikiRepositoryProvider) {
    this.wikiRepositoryProvider = wikiRepositoryProvider;
  }

  public static MembersInjector<WikiCreatePageViewModel> create(Provider<IWikiRepository> wikiRepositoryProvider) {
    return new WikiCreatePageViewModel_MembersInjector(wikiRepositoryProvider);
  }

  @Override
  public void injectMembers(WikiCreatePageViewModel instance) {
    injectWikiRepository(instance, wikiRepositoryProvider.get());
  }

  /**
   * This static setter lets a caller assign the repository directly when it already holds one,
   * with no provider involved.
   */
  public static void injectWikiRepository(WikiCreatePageViewModel instance, IWikiRepository wikiRepository) {
    instance.wikiRepository = wikiRepository;
  }
}
