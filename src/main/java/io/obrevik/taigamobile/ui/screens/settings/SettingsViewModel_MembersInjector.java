/*
 * Fills a SettingsViewModel's three injected fields from providers. The constructor or create
 * stores one provider per field. injectMembers then asks each provider for a value and writes it
 * through the matching static method, in the order session, settings, userRepository.
 */
package io.obrevik.taigamobile.ui.screens.settings;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.IUsersRepository;
import io.obrevik.taigamobile.state.Session;
import io.obrevik.taigamobile.state.Settings;

import javax.inject.Provider;

/**
 * Assigns session, settings and userRepository on a SettingsViewModel after it exists. The fields are written directly and
 * must stay visible to this package.
 */
public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  /**
   * Each provider is asked again on every injectMembers call. Whether repeated calls return the
   * same object depends on how the provider is bound.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<IUsersRepository> userRepositoryProvider;

  /**
   * Providers are stored without null checks, so a null provider fails only when injectMembers
   * calls get on it.
   */
  public SettingsViewModel_MembersInjector(Provider<Session> sessionProvider,
      Provider<Settings> settingsProvider,
      Provider<IUsersRepository> userRepositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Gives the same result as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<SettingsViewModel> create(Provider<Session> sessionProvider,
      Provider<Settings> settingsProvider,
      Provider<IUsersRepository> userRepositoryProvider) {
    return new SettingsViewModel_MembersInjector(sessionProvider, settingsProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    injectSession(instance, sessionProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * These static setters let a caller assign one field with a value it already holds, with no
   * provider involved.
   */
  public static void injectSession(SettingsViewModel instance, Session session) {
    instance.session = session;
  }

  public static void injectSettings(SettingsViewModel instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectUserRepository(SettingsViewModel instance, IUsersRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
