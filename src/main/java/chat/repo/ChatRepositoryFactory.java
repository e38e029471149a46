/*
 * Hands the injection graph a way to make ChatRepository objects: seven providers are kept at
 * construction and none is asked for a value until get() runs, so building the factory resolves no
 * dependency.
 */
package chat.repo;

import android.content.Context;

import javax.inject.Provider;

import app.api.ApiService;
import app.chat.db.BatchSyncer;
import app.chat.db.RecordDao;
import app.data.hunt_groups.GlobalSettingRepository;
import app.prefs.AppPreferences;
import app.prefs.PreferencesRepository;

/**
 * Builds a new ChatRepository on each get(), reading every provider once per call.
 */
public final class ChatRepositoryFactory implements Provider {

  /**
   * Public and final: each is set once by the constructor and read by get().
   */
  public final Provider<Context> contextProvider;
  public final Provider<AppPreferences> appPreferencesProvider;
  public final Provider<PreferencesRepository> preferencesRepositoryProvider;
  public final Provider<ApiService> apiServiceProvider;
  public final Provider<RecordDao> recordDaoProvider;
  public final Provider<BatchSyncer> batchSyncerProvider;
  public final Provider<GlobalSettingRepository> globalSettingRepositoryProvider;

  /**
   * The parameters follow the ChatRepository constructor order.
   */
  public ChatRepositoryFactory(Provider<Context> contextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<PreferencesRepository> preferencesRepositoryProvider, Provider<ApiService> apiServiceProvider, Provider<RecordDao> recordDaoProvider, Provider<BatchSyncer> batchSyncerProvider, Provider<GlobalSettingRepository> globalSettingRepositoryProvider) {
    // Providers are stored without a null check, so a null one fails only when get() calls it.
    this.contextProvider = contextProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.recordDaoProvider = recordDaoProvider;
    this.batchSyncerProvider = batchSyncerProvider;
    this.globalSettingRepositoryProvider = globalSettingRepositoryProvider;
  }

  /**
   * Overrides the raw Provider, so callers get an Object and must cast it to ChatRepository.
   */
  @Override
  public Object get() {
    // The seven values are fetched left to right, so a provider that throws stops the later ones
    // from being asked.
    return new ChatRepository(contextProvider.get(), appPreferencesProvider.get(), preferencesRepositoryProvider.get(), apiServiceProvider.get(), recordDaoProvider.get(), batchSyncerProvider.get(), globalSettingRepositoryProvider.get());
  }
}
