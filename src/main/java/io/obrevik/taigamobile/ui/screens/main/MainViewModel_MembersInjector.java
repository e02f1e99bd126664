/*
 * Supplies a MainViewModel with its session and settings objects. They are taken from two
 * Providers each time injectMembers runs and stored by static per-field setters.
 */
package io.obrevik.taigamobile.ui.screens.main;

import dagger.MembersInjector;

import io.obrevik.taigamobile.state.Session;
import io.obrevik.taigamobile.state.Settings;

import javax.inject.Provider;

public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  private final Provider<Session> sessionProvider;

  private final Provider<Settings> settingsProvider;

  public MainViewModel_MembersInjector(Provider<Session> sessionProvider,
      Provider<Settings> settingsProvider) {
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<MainViewModel> create(Provider<Session> sessionProvider,
      Provider<Settings> settingsProvider) {
    return new MainViewModel_MembersInjector(sessionProvider, settingsProvider);
  }

  /**
   * Session is read and assigned before settings, so an exception from the settings provider still
   * leaves the session in place; calling again overwrites both fields.
   */
  @Override
  public void injectMembers(MainViewModel instance) {
    injectSession(instance, sessionProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSession(MainViewModel instance, Session session) {
    instance.session = session;
  }

  public static void injectSettings(MainViewModel instance, Settings settings) {
    instance.settings = settings;
  }
}
