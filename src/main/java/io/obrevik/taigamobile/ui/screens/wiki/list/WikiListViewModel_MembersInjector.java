/*
 * Implements Dagger's MembersInjector for WikiListViewModel. It keeps one provider for each field
 * and only resolves them inside injectMembers, so every injection takes whatever the providers
 * return at that moment. injectMembers assigns the session first and the repository second,
 * through two static methods that can also be called alone without an injector instance. create is
 * a static factory that builds the injector from the two providers.
 */
package io.obrevik.taigamobile.ui.screens.wiki.list;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.IWikiRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

/**
 * Assigns session and wikiRepository on a WikiListViewModel after it exists. The fields are written directly and
 * must stay visible to this package.
 */
public final class WikiListViewModel_MembersInjector implements MembersInjector<WikiListViewModel> {
  private final Provider<Session> sessionProvider;

  private final Provider<IWikiRepository> wikiRepositoryProvider;

  public WikiListViewModel_MembersInjector(Provider<Session> sessionProvider,
      Provider<IWikiRepository> wikiRepositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.wikiRepositoryProvider = wikiRepositoryProvider;
  }

  public static MembersInjector<WikiListViewModel> create(Provider<Session> sessionProvider,
      Provider<IWikiRepository> wikiRepositoryProvider) {
    return new WikiListViewModel_MembersInjector(sessionProvider, wikiRepositoryProvider);
  }

  @Override
  public void injectMembers(WikiListViewModel instance) {
    // Calls get() again on each injection; whether two view models share an instance depends on
    // how each provider's binding is scoped.
    injectSession(instance, sessionProvider.get());
    injectWikiRepository(instance, wikiRepositoryProvider.get());
  }

  /**
   * Static, so a single field can be set without building an injector.
   */
  public static void injectSession(WikiListViewModel instance, Session session) {
    instance.session = session;
  }

  public static void injectWikiRepository(WikiListViewModel instance, IWikiRepository wikiRepository) {
    instance.wikiRepository = wikiRepository;
  }
}
