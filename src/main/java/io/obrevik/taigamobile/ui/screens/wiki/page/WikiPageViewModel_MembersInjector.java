/*
 * Implements Dagger's MembersInjector for WikiPageViewModel. It keeps one provider for each
 * repository field and resolves them only inside injectMembers, so each injection takes whatever
 * the providers return at that moment. injectMembers sets the wiki repository first and the user
 * repository second, through static methods that can also be called alone. create is a static
 * factory that builds the injector from the two providers.
 */
package io.obrevik.taigamobile.ui.screens.wiki.page;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.IUsersRepository;
import io.obrevik.taigamobile.domain.repositories.IWikiRepository;

import javax.inject.Provider;

/**
 * Assigns wikiRepository and userRepository on a WikiPageViewModel after it exists. The fields are written directly and
 * must stay visible to this package.
 */
public final class WikiPageViewModel_MembersInjector implements MembersInjector<WikiPageViewModel> {
  private final Provider<IWikiRepository> wikiRepositoryProvider;

  private final Provider<IUsersRepository> userRepositoryProvider;

  public WikiPageViewModel_MembersInjector(Provider<IWikiRepository> wikiRepositoryProvider,
      Provider<IUsersRepository> userRepositoryProvider) {
    this.wikiRepositoryProvider = wikiRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<WikiPageViewModel> create(Provider<IWikiRepository> wikiRepositoryProvider,
      Provider<IUsersRepository> userRepositoryProvider) {
    return new WikiPageViewModel_MembersInjector(wikiRepositoryProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(WikiPageViewModel instance) {
    // Each injection calls get() again; whether view models share a repository depends on how each
    // provider's binding is scoped.
    injectWikiRepository(instance, wikiRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Static, so a single field can be set without an injector instance.
   */
  public static void injectWikiRepository(WikiPageViewModel instance, IWikiRepository wikiRepository) {
    instance.wikiRepository = wikiRepository;
  }

  public static void injectUserRepository(WikiPageViewModel instance, IUsersRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
