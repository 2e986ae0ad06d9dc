/*
 * Builds the app's dependency graph for Dagger's Android injection. A factory takes the
 * Application and creates a fresh AppModule, and initialize() chains providers from context,
 * database and preferences through the API client and session manager to one shared
 * ViewModelFactory. Per-screen builder providers go into a class-keyed map that backs a
 * DispatchingAndroidInjector, which the app receives when inject(CalleNoApp) runs. Each activity
 * or fragment subcomponent then hands that same ViewModelFactory to its screen; the main screen's
 * subcomponent also builds a pager adapter and its own injector map, which covers both activities
 * and fragments.
 */
package com.calleno.mvvm.di;

import android.app.Application;
import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.ViewModelFactory_Factory;
import com.calleno.mvvm.CalleNoApp;
import com.calleno.mvvm.CalleNoAppInjector;
import com.calleno.mvvm.data.local.db.AppDatabase;
import com.calleno.mvvm.data.local.db.DatabaseHolder;
import com.calleno.mvvm.data.local.db.DatabaseHolderFactory;
import com.calleno.mvvm.data.local.db.DatabaseSource;
import com.calleno.mvvm.navigation.ContestEntryNavigator;
import com.calleno.mvvm.navigation.EmailLoginNavigator;
import com.calleno.mvvm.navigation.HistoryNavigator;
import com.calleno.mvvm.navigation.KaraokeNavigator;
import com.calleno.mvvm.navigation.KaraokeResultNavigator;
import com.calleno.mvvm.navigation.KaraokeSyncNavigator;
import com.calleno.mvvm.navigation.LeaderboardNavigator;
import com.calleno.mvvm.navigation.LoginNavigator;
import com.calleno.mvvm.navigation.MainNavigator;
import com.calleno.mvvm.navigation.MyLikesNavigator;
import com.calleno.mvvm.navigation.PasswordNavigator;
import com.calleno.mvvm.navigation.PastContestsNavigator;
import com.calleno.mvvm.navigation.ProfileNavigator;
import com.calleno.mvvm.navigation.PublicProfileNavigator;
import com.calleno.mvvm.navigation.RegisterNavigator;
import com.calleno.mvvm.navigation.SplashNavigator;
import com.calleno.mvvm.di.module.AppModule;
import com.calleno.mvvm.di.module.ProvideApiHelperFactory;
import com.calleno.mvvm.di.module.ProvideDefaultStringFactory;
import com.calleno.mvvm.di.module.ProvideAppDatabaseFactory;
import com.calleno.mvvm.di.module.ProvideCalligraphyConfigFactory;
import com.calleno.mvvm.di.module.ProvideContextFactory;
import com.calleno.mvvm.di.module.ProvideDataManagerFactory;
import com.calleno.mvvm.di.module.ProvideDatabaseNameFactory;
import com.calleno.mvvm.di.module.ProvideDbHelperFactory;
import com.calleno.mvvm.di.module.ProvideGsonFactory;
import com.calleno.mvvm.di.module.ProvidePrefHelperFactory;
import com.calleno.mvvm.di.module.ProvidePrefNameFactory;
import com.calleno.mvvm.di.module.ProvideNetworkHelperFactory;
import com.calleno.mvvm.di.module.ProvideMapperFactory;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.mvvm.session.SessionManagerFactory;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.prefs.PrefsStorage;
import com.calleno.mvvm.data.prefs.SharedPrefsStorage;
import com.calleno.mvvm.data.prefs.SharedPrefsStorageFactory;
import com.calleno.mvvm.data.api.ApiConfig;
import com.calleno.mvvm.data.api.ApiConfigFactory;
import com.calleno.mvvm.data.api.ApiKeyFactory;
import com.calleno.mvvm.data.api.ApiServiceImpl;
import com.calleno.mvvm.data.api.ApiClientFactory;
import com.calleno.mvvm.data.api.MusigApi;
import com.calleno.mvvm.ui.auth.login.EmailLoginActivity;
import com.calleno.mvvm.ui.auth.login.EmailLoginInjector;
import com.calleno.mvvm.ui.auth.login.LoginActivity;
import com.calleno.mvvm.ui.auth.login.LoginInjector;
import com.calleno.mvvm.ui.auth.register.RegisterActivity;
import com.calleno.mvvm.ui.auth.register.RegisterActivityInjector;
import com.calleno.mvvm.ui.contest.entry.ContestEntryActivity;
import com.calleno.mvvm.ui.contest.entry.ContestEntryInjector;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivityInjector;
import com.calleno.mvvm.ui.contest.karaoke.result.KaraokeResultActivity;
import com.calleno.mvvm.ui.contest.karaoke.result.KaraokeResultInjector;
import com.calleno.mvvm.ui.contest.karaoke.sync.KaraokeSyncActivity;
import com.calleno.mvvm.ui.contest.karaoke.sync.KaraokeSyncActivityInjector;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardFactoryInjector;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.main.MainActivity_MembersInjector;
import com.calleno.mvvm.ui.main.MainModule;
import com.calleno.mvvm.ui.main.MainModule_ProvideAdapterFactory;
import com.calleno.mvvm.ui.main.MainPagerAdapter;
import com.calleno.mvvm.ui.main.account.AccountFragment;
import com.calleno.mvvm.ui.main.account.AccountFragmentComponent;
import com.calleno.mvvm.ui.main.account.AccountFragmentInjector;
import com.calleno.mvvm.ui.main.contest.CompetitionFragment;
import com.calleno.mvvm.ui.main.contest.CompetitionFragmentInjector;
import com.calleno.mvvm.ui.main.contest.CompetitionFragmentMembersInjector;
import com.calleno.mvvm.ui.main.competition.past.PastContestsActivity;
import com.calleno.mvvm.ui.main.competition.past.PastContestsActivity_MembersInjector;
import com.calleno.mvvm.ui.main.home.HomeContract;
import com.calleno.mvvm.ui.main.home.HomeFragment;
import com.calleno.mvvm.ui.main.home.PresenterInjector;
import com.calleno.mvvm.ui.main.profile.ProfileFragment;
import com.calleno.mvvm.ui.main.profile.ProfileFragmentMembersInjector;
import com.calleno.mvvm.ui.main.profile.ProfileFragmentSubcomponent;
import com.calleno.mvvm.ui.profile.ProfileActivity;
import com.calleno.mvvm.ui.profile.ProfileActivityMembersInjector;
import com.calleno.mvvm.ui.profile.history.HistoryActivity;
import com.calleno.mvvm.ui.profile.history.HistoryActivityInjector;
import com.calleno.mvvm.ui.profile.likes.LikesActivityInjector;
import com.calleno.mvvm.ui.profile.likes.MyLikesActivity;
import com.calleno.mvvm.ui.profile.password.PasswordActivity;
import com.calleno.mvvm.ui.profile.password.PasswordActivityInjector;
import com.calleno.mvvm.ui.profile.publics.PublicProfileActivity;
import com.calleno.mvvm.ui.profile.publics.PublicProfileActivityInjector;
import com.calleno.mvvm.ui.splash.SplashActivity;
import com.calleno.mvvm.ui.splash.SplashActivityInjector;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import java.util.Map;

import javax.inject.Provider;

/**
 * ApplicationComponent implementation whose constructor is private, so instances come only through
 * builder() and its factory; all state is provider fields filled once by initialize() and read
 * later by the inner subcomponents.
 */
public final class DaggerAppComponent implements ApplicationComponent {
    /**
     * This field and the fifteen builder-provider fields after it each hold an anonymous provider
     * whose get() returns a new builder on every call; they become the values of the class-keyed
     * injector maps, so one builder serves one injection.
     */
    private Provider<SplashNavigator.Builder> splashSubcomponentProvider;

    private Provider<LoginNavigator.Builder> loginSubcomponentProvider;

    private Provider<EmailLoginNavigator.Builder> emailLoginSubcomponentProvider;

    private Provider<RegisterNavigator.Builder> registerSubcomponentProvider;

    private Provider<MainNavigator.Builder> mainSubcomponentProvider;

    private Provider<PastContestsNavigator.Builder> pastContestsSubcomponentProvider;

    private Provider<ProfileNavigator.Builder> profileSubcomponentProvider;

    private Provider<PasswordNavigator.Builder> passwordSubcomponentProvider;

    private Provider<KaraokeNavigator.Builder> karaokeSubcomponentProvider;

    private Provider<KaraokeResultNavigator.Builder> karaokeResultSubcomponentProvider;

    private Provider<LeaderboardNavigator.Builder> leaderboardSubcomponentProvider;

    private Provider<HistoryNavigator.Builder> historySubcomponentProvider;

    private Provider<MyLikesNavigator.Builder> myLikesSubcomponentProvider;

    private Provider<ContestEntryNavigator.Builder> contestEntrySubcomponentProvider;

    private Provider<KaraokeSyncNavigator.Builder> karaokeSyncSubcomponentProvider;

    private Provider<PublicProfileNavigator.Builder> publicProfileSubcomponentProvider;

    /**
     * Scoped with DoubleCheck, so the module is asked once and the same config is handed to the
     * app in injectMembers.
     */
    private Provider<CalligraphyConfig> calligraphyConfig;

    /**
     * Holds the exact Application passed to the factory, so other factories can depend on it as a
     * Provider.
     */
    private Provider<Application> application;

    /**
     * Single Context derived by the module from the application; the database, preference and
     * session providers all read this one value.
     */
    private Provider<Context> context;

    /**
     * Not scoped, so each get() asks the module again; it is read only when appDatabase is first
     * built.
     */
    private Provider<String> databaseName;

    /**
     * One database for the component's life, built from databaseName and context on the first
     * get().
     */
    private Provider<AppDatabase> appDatabase;

    /**
     * Scoped holder wrapping the single appDatabase; dbHelper is the module's DatabaseSource view
     * of this holder.
     */
    private Provider<DatabaseHolder> appDatabaseHelper;

    /**
     * Database access handed to SessionManager; scoped, so the session and any other reader share
     * one instance.
     */
    private Provider<DatabaseSource> dbHelper;

    /**
     * Unscoped preference-file name from the module, read by sharedPrefsStorage together with the
     * context.
     */
    private Provider<String> prefName;

    /**
     * Unscoped, but in this component it is read only through prefsStorage, whose DoubleCheck asks
     * it once, so in practice one SharedPrefsStorage exists.
     */
    private Provider<SharedPrefsStorage> sharedPrefsStorage;

    /**
     * Single PrefsStorage shared by the auth headers and the session manager, so a value written
     * through one is seen by the other.
     */
    private Provider<PrefsStorage> prefsStorage;

    /**
     * Unscoped string from the module; apiKeyHeaders and authHeaders each receive it.
     */
    private Provider<String> apiKey;

    /**
     * Unscoped: each get() builds a new ApiKey from apiKey, but apiConfig is scoped, so only one
     * is built in practice.
     */
    private Provider<ApiConfig.ApiKey> apiKeyHeaders;

    /**
     * Scoped auth headers built from the key string and the shared preference storage.
     */
    private Provider<ApiConfig.AuthHeaders> authHeaders;

    /**
     * Combines the key headers and the auth headers; scoped, so the API client is configured once.
     */
    private Provider<ApiConfig> apiConfig;

    /**
     * Single API client built from apiConfig.
     */
    private Provider<ApiServiceImpl> apiServiceImpl;

    /**
     * Single MusigApi that the module builds on top of the API client; SessionManager receives it.
     */
    private Provider<MusigApi> musigApi;

    /**
     * Single Gson from the module, passed to SessionManager.
     */
    private Provider<Gson> gson;

    /**
     * Single session manager, the meeting point of context, database, preferences, the remote API
     * and Gson.
     */
    private Provider<SessionManager> sessionManager;

    /**
     * Scoped DataManager that the module derives from the session manager; it is the data source
     * ViewModelFactory receives.
     */
    private Provider<DataManager> dataManager;

    /**
     * Unscoped, so each get() asks the module again; only appViewModelFactory reads it, and that
     * provider is scoped.
     */
    private Provider<SchedulerProvider> schedulerProvider;

    /**
     * The one dependency every screen subcomponent injects; DoubleCheck makes all activities and
     * fragments share one ViewModelFactory for the component's life.
     */
    private Provider<ViewModelFactory> appViewModelFactory;

    /**
     * All fields are set inside initialize before the constructor returns, so no provider is read
     * half-built.
     */
    private DaggerAppComponent(AppModule appModuleParam, Application applicationParam) {
        this.initialize(appModuleParam, applicationParam);
    }

    /**
     * The returned factory needs setApplication before build, otherwise build throws.
     */
    public static ApplicationComponent.Factory builder() {
        return new DaggerAppComponent.AppComponentBuilderImpl();
    }

    /**
     * Builds a new dispatcher each call from the activity map and an empty string-keyed map, so
     * lookups go only by class.
     */
    private DispatchingAndroidInjector<Object> injector() {
        return DispatchingAndroidInjector_Factory.newInstance(
                this.createInjectorMap(),
                ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Order matters: each Factory.create call stores the provider references it is given at that
     * moment, so a dependency field must be assigned before any line that passes it. Moving
     * this.context below appDatabase, for example, would hand null to the database factory. The
     * builder providers at the top may sit anywhere, because their builders read
     * appViewModelFactory only at injection time.
     */
    private void initialize(final    AppModule appModuleParam, final     Application applicationParam) {
        // Each builder is an inner class of this component, so the subcomponent it creates reads
        // this component's appViewModelFactory.
        this.splashSubcomponentProvider = new Provider<SplashNavigator.Builder>() {
            @Override
            public SplashNavigator.Builder get() {
                return new SplashSubcomponentBuilder();
            }
        };
        this.loginSubcomponentProvider = new Provider<LoginNavigator.Builder>() {
            @Override
            public LoginNavigator.Builder get() {
                return new LoginSubcomponentBuilder();
            }
        };
        this.emailLoginSubcomponentProvider = new Provider<EmailLoginNavigator.Builder>() {
            @Override
            public EmailLoginNavigator.Builder get() {
                return new EmailLoginSubcomponentBuilder();
            }
        };
        this.registerSubcomponentProvider = new Provider<RegisterNavigator.Builder>() {
            @Override
            public RegisterNavigator.Builder get() {
                return new RegisterSubcomponentBuilder();
            }
        };
        this.mainSubcomponentProvider = new Provider<MainNavigator.Builder>() {
            @Override
            public MainNavigator.Builder get() {
                return new MainSubcomponentBuilder();
            }
        };
        this.pastContestsSubcomponentProvider = new Provider<PastContestsNavigator.Builder>() {
            @Override
            public PastContestsNavigator.Builder get() {
                return new PastContestsSubcomponentBuilder();
            }
        };
        this.profileSubcomponentProvider = new Provider<ProfileNavigator.Builder>() {
            @Override
            public ProfileNavigator.Builder get() {
                return new ProfileSubcomponentBuilder();
            }
        };
        this.passwordSubcomponentProvider = new Provider<PasswordNavigator.Builder>() {
            @Override
            public PasswordNavigator.Builder get() {
                return new PasswordSubcomponentBuilder();
            }
        };
        this.karaokeSubcomponentProvider = new Provider<KaraokeNavigator.Builder>() {
            @Override
            public KaraokeNavigator.Builder get() {
                return new KaraokeSubcomponentBuilder();
            }
        };
        this.karaokeResultSubcomponentProvider = new Provider<KaraokeResultNavigator.Builder>() {
            @Override
            public KaraokeResultNavigator.Builder get() {
                return new KaraokeResultSubcomponentBuilder();
            }
        };
        this.leaderboardSubcomponentProvider = new Provider<LeaderboardNavigator.Builder>() {
            @Override
            public LeaderboardNavigator.Builder get() {
                return new LeaderboardSubcomponentBuilder();
            }
        };
        this.historySubcomponentProvider = new Provider<HistoryNavigator.Builder>() {
            @Override
            public HistoryNavigator.Builder get() {
                return new HistorySubcomponentBuilder();
            }
        };
        this.myLikesSubcomponentProvider = new Provider<MyLikesNavigator.Builder>() {
            @Override
            public MyLikesNavigator.Builder get() {
                return new MyLikesSubcomponentBuilder();
            }
        };
        this.contestEntrySubcomponentProvider = new Provider<ContestEntryNavigator.Builder>() {
            @Override
            public ContestEntryNavigator.Builder get() {
                return new ContestEntrySubcomponentBuilder();
            }
        };
        this.karaokeSyncSubcomponentProvider = new Provider<KaraokeSyncNavigator.Builder>() {
            @Override
            public KaraokeSyncNavigator.Builder get() {
                return new KaraokeSyncSubcomponentBuilder();
            }
        };
        this.publicProfileSubcomponentProvider = new Provider<PublicProfileNavigator.Builder>() {
            @Override
            public PublicProfileNavigator.Builder get() {
                return new PublicProfileSubcomponentBuilder();
            }
        };
        // Depends only on the module, so it can be built first; nothing is created until the first
        // get().
        calligraphyConfig =
                DoubleCheck.provider(ProvideCalligraphyConfigFactory.create(appModuleParam));
        // Must come before context, which is the first factory that receives this provider.
        this.application = InstanceFactory.create(applicationParam);
        // Needs application set on the line above; later storage and session factories need this.
        this.context = DoubleCheck.provider(ProvideContextFactory.create(appModuleParam, this.application));
        this.databaseName = ProvideDatabaseNameFactory.create(appModuleParam);
        // Receives databaseName and context, both assigned above.
        this.appDatabase =
                DoubleCheck.provider(
                        ProvideAppDatabaseFactory.create(
                                appModuleParam, this.databaseName, this.context));
        // The holder's factory stores appDatabase, so appDatabase must already be assigned.
        this.appDatabaseHelper =
                DoubleCheck.provider(DatabaseHolderFactory.create(this.appDatabase));
        // Depends on appDatabaseHelper, assigned just above.
        this.dbHelper =
                DoubleCheck.provider(ProvideDbHelperFactory.create(appModuleParam, this.appDatabaseHelper));
        this.prefName = ProvidePrefNameFactory.create(appModuleParam);
        // Both context and prefName are assigned before this line, as the factory requires.
        this.sharedPrefsStorage = SharedPrefsStorageFactory.create(this.context, this.prefName);
        // The DoubleCheck here is what caps sharedPrefsStorage at one instance.
        this.prefsStorage =
                DoubleCheck.provider(ProvidePrefHelperFactory.create(appModuleParam, this.sharedPrefsStorage));
        this.apiKey = ProvideDefaultStringFactory.create(appModuleParam);
        // apiKey must be assigned first; it is also reused on the next statement.
        this.apiKeyHeaders = ApiKeyFactory.create(this.apiKey);
        // Needs both the key string and the scoped prefsStorage, so it has to follow the
        // preference setup.
        this.authHeaders =
                DoubleCheck.provider(
                        ProvideApiHelperFactory.create(appModuleParam, this.apiKey, this.prefsStorage));
        // Needs both header providers from the lines above.
        this.apiConfig = DoubleCheck.provider(ApiConfigFactory.create(this.apiKeyHeaders, this.authHeaders));
        // Chain continues: key and auth headers, then config, then client, then MusigApi.
        this.apiServiceImpl = DoubleCheck.provider(ApiClientFactory.create(this.apiConfig));
        this.musigApi = DoubleCheck.provider(ProvideMapperFactory.create(appModuleParam, this.apiServiceImpl));
        this.gson = DoubleCheck.provider(ProvideGsonFactory.create(appModuleParam));
        // Last of the storage and network chain: every one of its five dependencies must be
        // assigned above, which is why it comes near the end.
        this.sessionManager =
                DoubleCheck.provider(
                        SessionManagerFactory.create(
                                this.context, this.dbHelper, this.prefsStorage, this.musigApi, this.gson));
        // Needs sessionManager assigned just above.
        this.dataManager =
                DoubleCheck.provider(ProvideDataManagerFactory.create(appModuleParam, this.sessionManager));
        this.schedulerProvider = ProvideNetworkHelperFactory.create(appModuleParam);
        // Final link: dataManager and schedulerProvider must already exist, and every subcomponent
        // reads this field.
        this.appViewModelFactory =
                DoubleCheck.provider(
                        ViewModelFactory_Factory.create(this.dataManager, this.schedulerProvider));
    }

    /**
     * Injection order is dispatcher first, then the font config; calligraphyConfig.get() creates
     * the config on its first call, and a second inject call would build a new dispatcher but
     * reuse the same config.
     */
    private CalleNoApp injectMembers(CalleNoApp instance) {
        CalleNoAppInjector.injectDispatchingAndroidInjector(instance, injector());
        CalleNoAppInjector.injectCalligraphyConfig(instance, calligraphyConfig.get());
        return instance;
    }

    /**
     * Maps each of the sixteen activity classes to its builder provider. The raw Provider casts
     * let the specifically typed fields fit the map's value type, and nothing is checked here.
     * When SplashActivity is injected, the dispatcher looks up SplashActivity.class, gets a new
     * SplashSubcomponentBuilder, creates a subcomponent for that activity and injects it.
     * ImmutableMap's build() throws on a duplicate key, so a class may appear only once.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> createInjectorMap() {
        return ImmutableMap
                .<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(16)
                .put(SplashActivity.class, (Provider) splashSubcomponentProvider)
                .put(LoginActivity.class, (Provider) loginSubcomponentProvider)
                .put(EmailLoginActivity.class, (Provider) emailLoginSubcomponentProvider)
                .put(RegisterActivity.class, (Provider) registerSubcomponentProvider)
                .put(MainActivity.class, (Provider) mainSubcomponentProvider)
                .put(PastContestsActivity.class, (Provider) pastContestsSubcomponentProvider)
                .put(ProfileActivity.class, (Provider) profileSubcomponentProvider)
                .put(PasswordActivity.class, (Provider) passwordSubcomponentProvider)
                .put(KaraokeActivity.class, (Provider) karaokeSubcomponentProvider)
                .put(KaraokeResultActivity.class, (Provider) karaokeResultSubcomponentProvider)
                .put(LeaderboardActivity.class, (Provider) leaderboardSubcomponentProvider)
                .put(HistoryActivity.class, (Provider) historySubcomponentProvider)
                .put(MyLikesActivity.class, (Provider) myLikesSubcomponentProvider)
                .put(ContestEntryActivity.class, (Provider) contestEntrySubcomponentProvider)
                .put(KaraokeSyncActivity.class, (Provider) karaokeSyncSubcomponentProvider)
                .put(PublicProfileActivity.class, (Provider) publicProfileSubcomponentProvider)
                .build();
    }

    /**
     * Public entry point; it delegates to injectMembers and discards the returned instance.
     */
    @Override
    public void inject(CalleNoApp calleNoApp) {
        this.injectMembers(calleNoApp);
    }

    /**
     * Keeps the Application between setApplication and build; it is the only required input.
     */
    private static final class AppComponentBuilderImpl implements ApplicationComponent.Factory {
        private Application application;

        @Override
        public ApplicationComponent build() {
            // Throws IllegalStateException when setApplication was never called, so a component is
            // never built without an Application.
            Preconditions.checkBuilderRequirement(application, Application.class);
            // Each build makes a new AppModule and component, so two builds give two separate sets
            // of scoped singletons.
            return new DaggerAppComponent(new AppModule(), application);
        }

        @Override
        public AppComponentBuilderImpl setApplication(Application application) {
            // Rejects null at once with a NullPointerException, before build is reached.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }

    /**
     * Called by the dispatcher with the activity being injected; each call creates a new
     * subcomponent.
     */
    private final class EmailLoginSubcomponentBuilder implements EmailLoginNavigator.Builder {
        @Override
        public EmailLoginNavigator create(EmailLoginActivity instance) {
            // A null activity fails here rather than later inside the injector.
            Preconditions.checkNotNull(instance);
            return new DaggerAppComponent.EmailLoginSubcomponentImpl(instance);
        }
    }

    /**
     * Stores nothing from the activity; its only job is to hand the shared factory to the screen.
     */
    private final class EmailLoginSubcomponentImpl implements EmailLoginNavigator {
        private EmailLoginSubcomponentImpl(EmailLoginActivity emailLoginActivity) {}

        /**
         * The factory comes from appViewModelFactory, so this activity gets the same
         * ViewModelFactory as every other screen.
         */
        private EmailLoginActivity injectEmailLoginActivity(EmailLoginActivity instance) {
            EmailLoginInjector.inject(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(EmailLoginActivity emailLoginActivity) {
            injectEmailLoginActivity(emailLoginActivity);
        }
    }

    /**
     * Same pattern as the other activity builders, for HistoryActivity.
     */
    private final class HistorySubcomponentBuilder implements HistoryNavigator.Builder {
        @Override
        public HistoryNavigator create(HistoryActivity instance) {
            Preconditions.checkNotNull(instance);
            return new HistorySubcomponentImpl(instance);
        }
    }

    private final class HistorySubcomponentImpl implements HistoryNavigator {
        private HistorySubcomponentImpl(HistoryActivity historyActivity) {}

        /**
         * Sets the view-model factory through the history screen's own injector method; get()
         * returns the component-wide instance.
         */
        private HistoryActivity injectHistoryActivity(HistoryActivity instance) {
            HistoryActivityInjector.injectViewModelFactory(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(HistoryActivity historyActivity) {
            injectHistoryActivity(historyActivity);
        }
    }

    /**
     * Its matching subcomponent, LeaderboardSubcomponentImpl, is declared further down next to
     * MainSubcomponentBuilder.
     */
    private final class LeaderboardSubcomponentBuilder implements LeaderboardNavigator.Builder {
        @Override
        public LeaderboardNavigator create(LeaderboardActivity instance) {
            Preconditions.checkNotNull(instance);
            return new LeaderboardSubcomponentImpl(instance);
        }
    }

    /**
     * Creates one subcomponent per KaraokeResultActivity it is asked to inject.
     */
    private final class KaraokeResultSubcomponentBuilder implements KaraokeResultNavigator.Builder {
        @Override
        public KaraokeResultNavigator create(KaraokeResultActivity instance) {
            Preconditions.checkNotNull(instance);
            return new KaraokeResultSubcomponentImpl(instance);
        }
    }

    private final class KaraokeResultSubcomponentImpl implements KaraokeResultNavigator {
        private KaraokeResultSubcomponentImpl(KaraokeResultActivity karaokeResultActivity) {}

        /**
         * Uses the setViewModelFactory method of KaraokeResultInjector and passes the shared
         * factory.
         */
        private KaraokeResultActivity injectKaraokeResultActivity(KaraokeResultActivity instance) {
            KaraokeResultInjector.setViewModelFactory(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(KaraokeResultActivity karaokeResultActivity) {
            injectKaraokeResultActivity(karaokeResultActivity);
        }
    }

    /**
     * Builder for KaraokeActivity; registered in both injector maps.
     */
    private final class KaraokeSubcomponentBuilder implements KaraokeNavigator.Builder {
        @Override
        public KaraokeNavigator create(KaraokeActivity instance) {
            Preconditions.checkNotNull(instance);
            return new KaraokeSubcomponentImpl(instance);
        }
    }

    private final class KaraokeSubcomponentImpl implements KaraokeNavigator {
        private KaraokeSubcomponentImpl(KaraokeActivity karaokeActivity) {}

        /**
         * Despite its name, setViewModel receives the ViewModelFactory, not a view model.
         */
        private KaraokeActivity injectKaraokeActivity(KaraokeActivity instance) {
            KaraokeActivityInjector.setViewModel(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(KaraokeActivity karaokeActivity) {
            injectKaraokeActivity(karaokeActivity);
        }
    }

    /**
     * Builder for ContestEntryActivity.
     */
    private final class ContestEntrySubcomponentBuilder implements ContestEntryNavigator.Builder {
        @Override
        public ContestEntryNavigator create(ContestEntryActivity instance) {
            Preconditions.checkNotNull(instance);
            return new ContestEntrySubcomponentImpl(instance);
        }
    }

    private final class ContestEntrySubcomponentImpl implements ContestEntryNavigator {
        private ContestEntrySubcomponentImpl(ContestEntryActivity contestEntryActivity) {}

        /**
         * Passes the shared factory through ContestEntryInjector.setFactory.
         */
        private ContestEntryActivity injectContestEntryActivity(ContestEntryActivity instance) {
            ContestEntryInjector.setFactory(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(ContestEntryActivity contestEntryActivity) {
            injectContestEntryActivity(contestEntryActivity);
        }
    }

    /**
     * Builder for KaraokeSyncActivity.
     */
    private final class KaraokeSyncSubcomponentBuilder implements KaraokeSyncNavigator.Builder {
        @Override
        public KaraokeSyncNavigator create(KaraokeSyncActivity instance) {
            Preconditions.checkNotNull(instance);
            return new KaraokeSyncSubcomponentImpl(instance);
        }
    }

    private final class KaraokeSyncSubcomponentImpl implements KaraokeSyncNavigator {
        private KaraokeSyncSubcomponentImpl(KaraokeSyncActivity karaokeSyncActivity) {}

        /**
         * Same shared factory, set through KaraokeSyncActivityInjector.
         */
        private KaraokeSyncActivity injectKaraokeSyncActivity(KaraokeSyncActivity instance) {
            KaraokeSyncActivityInjector.injectViewModelFactory(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(KaraokeSyncActivity karaokeSyncActivity) {
            injectKaraokeSyncActivity(karaokeSyncActivity);
        }
    }

    /**
     * Its builder, LoginSubcomponentBuilder, is declared further down after
     * SplashSubcomponentBuilder.
     */
    private final class LoginSubcomponentImpl implements LoginNavigator {
        private LoginSubcomponentImpl(LoginActivity loginActivity) {}

        /**
         * LoginActivity receives the shared factory through LoginInjector.inject.
         */
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            LoginInjector.inject(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(LoginActivity loginActivity) {
            injectLoginActivity(loginActivity);
        }
    }

    /**
     * The only activity builder that passes a module: every MainActivity gets a new MainModule, so
     * a recreated activity gets its own adapter.
     */
    private final class MainSubcomponentBuilder implements MainNavigator.Builder {
        @Override
        public MainNavigator create(MainActivity instance) {
            Preconditions.checkNotNull(instance);
            return new MainSubcomponentImpl(new MainModule(), instance);
        }
    }

    /**
     * Injects LeaderboardActivity with the shared factory through LeaderboardFactoryInjector.
     */
    private final class LeaderboardSubcomponentImpl implements LeaderboardNavigator {
        private LeaderboardSubcomponentImpl(LeaderboardActivity leaderboardActivity) {}

        private LeaderboardActivity injectLeaderboardActivity(LeaderboardActivity instance) {
            LeaderboardFactoryInjector.inject(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(LeaderboardActivity leaderboardActivity) {
            injectLeaderboardActivity(leaderboardActivity);
        }
    }

    /**
     * Keeps the module and its activity so injectMainActivity can build the pager adapter, and
     * owns four fragment builder providers that only this subcomponent's injector map contains.
     */
    private final class MainSubcomponentImpl implements MainNavigator {
        private Provider<CompetitionFragmentMembersInjector.Factory> competitionFragmentBuilderProvider;

        private Provider<AccountFragmentComponent.Builder> navFragmentBuilderProvider;

        private final MainModule mainModule;

        private final MainActivity mainActivity;

        private Provider<HomeContract.Factory> homeFragmentBuilderProvider;

        private Provider<ProfileFragmentSubcomponent.Builder> feedFragmentBuilderProvider;

        /**
         * Fields are set before initialize runs; the fragment providers themselves do not read
         * them.
         */
        private MainSubcomponentImpl(MainModule mainModuleParam, MainActivity mainActivityParam) {
            this.mainActivity = mainActivityParam;
            this.mainModule = mainModuleParam;
            initialize(mainModuleParam, mainActivityParam);
        }

        /**
         * A new dispatcher on each call, backed by the twenty-entry map below.
         */
        private DispatchingAndroidInjector<Object> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(
                    this.createFragmentInjectorMap(),
                    ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
        }

        /**
         * Each provider returns a new fragment builder per get(), so every fragment instance gets
         * its own subcomponent.
         */
        private void initialize(final MainModule mainModuleParam, final MainActivity mainActivityParam) {
            this.homeFragmentBuilderProvider = new Provider<HomeContract.Factory>() {
                @Override
                public HomeContract.Factory get() {
                    return new HomeSubcomponentBuilder();
                }
            };
            this.competitionFragmentBuilderProvider = new Provider<CompetitionFragmentMembersInjector.Factory>() {
                @Override
                public CompetitionFragmentMembersInjector.Factory get() {
                    return new CompetitionFragmentSubcomponentBuilder();
                }
            };
            this.feedFragmentBuilderProvider = new Provider<ProfileFragmentSubcomponent.Builder>() {
                @Override
                public ProfileFragmentSubcomponent.Builder get() {
                    return new FeedFragmentSubcomponentBuilder();
                }
            };
            this.navFragmentBuilderProvider = new Provider<AccountFragmentComponent.Builder>() {
                @Override
                public AccountFragmentComponent.Builder get() {
                    return new NavFragmentSubcomponentBuilder();
                }
            };
        }

        /**
         * Order: adapter, then fragment dispatcher, then view-model factory. The adapter is built
         * from the activity bound when this subcomponent was created, not from the argument; the
         * dispatcher creates a subcomponent for the same activity it then injects, so the two
         * normally match.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            // No caching: a second inject call would build a new adapter.
            MainPagerAdapter adapter = MainModule_ProvideAdapterFactory.provideAdapter(
                    this.mainModule, this.mainActivity);
            MainActivity_MembersInjector.injectAdapter(instance, adapter);
            MainActivity_MembersInjector.injectAndroidInjector(
                    instance, fragmentInjector());
            MainActivity_MembersInjector.injectViewModelFactory(instance, appViewModelFactory.get());
            return instance;
        }

        /**
         * Holds the sixteen activity entries again plus four fragment entries, twenty in all,
         * which matches the expected size. A HomeFragment request from the main activity resolves
         * here to a new HomeSubcomponentBuilder; the fragment entries exist only in this map, so
         * they resolve only through this activity's dispatcher.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> createFragmentInjectorMap() {
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(20)
                    .put(SplashActivity.class, (Provider) splashSubcomponentProvider)
                    .put(LoginActivity.class, (Provider) loginSubcomponentProvider)
                    .put(EmailLoginActivity.class, (Provider) emailLoginSubcomponentProvider)
                    .put(RegisterActivity.class, (Provider) registerSubcomponentProvider)
                    .put(MainActivity.class, (Provider) mainSubcomponentProvider)
                    .put(PastContestsActivity.class, (Provider) pastContestsSubcomponentProvider)
                    .put(ProfileActivity.class, (Provider) profileSubcomponentProvider)
                    .put(PasswordActivity.class, (Provider) passwordSubcomponentProvider)
                    .put(KaraokeActivity.class, (Provider) karaokeSubcomponentProvider)
                    .put(KaraokeResultActivity.class, (Provider) karaokeResultSubcomponentProvider)
                    .put(LeaderboardActivity.class, (Provider) leaderboardSubcomponentProvider)
                    .put(HistoryActivity.class, (Provider) historySubcomponentProvider)
                    .put(MyLikesActivity.class, (Provider) myLikesSubcomponentProvider)
                    .put(ContestEntryActivity.class, (Provider) contestEntrySubcomponentProvider)
                    .put(KaraokeSyncActivity.class, (Provider) karaokeSyncSubcomponentProvider)
                    .put(PublicProfileActivity.class, (Provider) publicProfileSubcomponentProvider)
                    .put(HomeFragment.class, (Provider) homeFragmentBuilderProvider)
                    .put(CompetitionFragment.class, (Provider) competitionFragmentBuilderProvider)
                    .put(ProfileFragment.class, (Provider) feedFragmentBuilderProvider)
                    .put(AccountFragment.class, (Provider) navFragmentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(MainActivity mainActivity) {
            injectMainActivity(mainActivity);
        }

        /**
         * Builder for ProfileFragment, kept under the feed names this subcomponent uses.
         */
        private final class FeedFragmentSubcomponentBuilder implements ProfileFragmentSubcomponent.Builder {
            @Override
            public ProfileFragmentSubcomponent create(ProfileFragment instance) {
                Preconditions.checkNotNull(instance);
                return new DaggerAppComponent.MainSubcomponentImpl.FeedFragmentSubcomponentImpl(
                        instance);
            }
        }

        private final class FeedFragmentSubcomponentImpl implements ProfileFragmentSubcomponent {
            private FeedFragmentSubcomponentImpl(ProfileFragment feedFragment) {}

            /**
             * ProfileFragment gets the component-wide factory through
             * ProfileFragmentMembersInjector.
             */
            private ProfileFragment injectFeedFragment(ProfileFragment instance) {
                ProfileFragmentMembersInjector.injectFactory(instance, appViewModelFactory.get());
                return instance;
            }

            @Override
            public void inject(ProfileFragment feedFragment) {
                injectFeedFragment(feedFragment);
            }
        }

        /**
         * Builder for AccountFragment, registered under navFragmentBuilderProvider.
         */
        private final class NavFragmentSubcomponentBuilder implements AccountFragmentComponent.Builder {
            @Override
            public AccountFragmentComponent create(AccountFragment instance) {
                Preconditions.checkNotNull(instance);
                return new DaggerAppComponent.MainSubcomponentImpl.NavFragmentSubcomponentImpl(
                        instance);
            }
        }

        private final class NavFragmentSubcomponentImpl implements AccountFragmentComponent {
            private NavFragmentSubcomponentImpl(AccountFragment navFragment) {}

            /**
             * The same shared factory, set on AccountFragment.
             */
            private AccountFragment injectNavFragment(AccountFragment instance) {
                AccountFragmentInjector.injectFactory(instance, appViewModelFactory.get());
                return instance;
            }

            @Override
            public void inject(AccountFragment navFragment) {
                injectNavFragment(navFragment);
            }
        }

        /**
         * Builder for CompetitionFragment; its type is CompetitionFragmentMembersInjector.Factory.
         */
        private final class CompetitionFragmentSubcomponentBuilder implements CompetitionFragmentMembersInjector.Factory {
            @Override
            public CompetitionFragmentMembersInjector create(CompetitionFragment instance) {
                Preconditions.checkNotNull(instance);
                return new DaggerAppComponent.MainSubcomponentImpl.CompetitionFragmentSubcomponentImpl(
                        instance);
            }
        }

        private final class CompetitionFragmentSubcomponentImpl implements CompetitionFragmentMembersInjector {
            private CompetitionFragmentSubcomponentImpl(CompetitionFragment competitionFragment) {}

            /**
             * Uses CompetitionFragmentInjector.setViewModelFactory; the factory is the same one
             * the main activity received.
             */
            private CompetitionFragment injectCompetitionFragment(CompetitionFragment instance) {
                CompetitionFragmentInjector.setViewModelFactory(instance, appViewModelFactory.get());
                return instance;
            }

            @Override
            public void inject(CompetitionFragment competitionFragment) {
                injectCompetitionFragment(competitionFragment);
            }
        }

        /**
         * Builder for HomeFragment, reached through homeFragmentBuilderProvider.
         */
        private final class HomeSubcomponentBuilder implements HomeContract.Factory {
            @Override
            public HomeContract create(HomeFragment instance) {
                Preconditions.checkNotNull(instance);
                return new DaggerAppComponent.MainSubcomponentImpl.HomeSubcomponentImpl(instance);
            }
        }

        private final class HomeSubcomponentImpl implements HomeContract {
            private HomeSubcomponentImpl(HomeFragment homeFragment) {}

            private HomeFragment injectHomeFragment(HomeFragment instance) {
                // PresenterInjector receives the ViewModelFactory, the same object passed to every
                // other screen here.
                PresenterInjector.inject(instance, appViewModelFactory.get());
                return instance;
            }

            @Override
            public void inject(HomeFragment homeFragment) {
                injectHomeFragment(homeFragment);
            }
        }
    }

    /**
     * Builder for MyLikesActivity.
     */
    private final class MyLikesSubcomponentBuilder implements MyLikesNavigator.Builder {
        @Override
        public MyLikesNavigator create(MyLikesActivity instance) {
            Preconditions.checkNotNull(instance);
            return new MyLikesSubcomponentImpl(instance);
        }
    }

    private final class MyLikesSubcomponentImpl implements MyLikesNavigator {
        private MyLikesSubcomponentImpl(MyLikesActivity myLikesActivity) {}

        /**
         * The injector class is LikesActivityInjector; it receives the shared factory.
         */
        private MyLikesActivity injectMyLikesActivity(MyLikesActivity instance) {
            LikesActivityInjector.injectViewModelFactory(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(MyLikesActivity myLikesActivity) {
            injectMyLikesActivity(myLikesActivity);
        }
    }

    /**
     * Builder for PasswordActivity.
     */
    private final class PasswordSubcomponentBuilder implements PasswordNavigator.Builder {
        @Override
        public PasswordNavigator create(PasswordActivity instance) {
            Preconditions.checkNotNull(instance);
            return new PasswordSubcomponentImpl(instance);
        }
    }

    private final class PasswordSubcomponentImpl implements PasswordNavigator {
        private PasswordSubcomponentImpl(PasswordActivity passwordActivity) {}

        /**
         * Password screen gets the shared factory the same way as the others.
         */
        private PasswordActivity injectPasswordActivity(PasswordActivity instance) {
            PasswordActivityInjector.injectViewModelFactory(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(PasswordActivity passwordActivity) {
            injectPasswordActivity(passwordActivity);
        }
    }

    /**
     * Builder for PastContestsActivity.
     */
    private final class PastContestsSubcomponentBuilder implements PastContestsNavigator.Builder {
        @Override
        public PastContestsNavigator create(PastContestsActivity instance) {
            Preconditions.checkNotNull(instance);
            return new PastContestsSubcomponentImpl(instance);
        }
    }

    private final class PastContestsSubcomponentImpl implements PastContestsNavigator {
        private PastContestsSubcomponentImpl(PastContestsActivity pastContestsActivity) {}

        /**
         * Uses PastContestsActivity_MembersInjector; the argument is the component-wide factory.
         */
        private PastContestsActivity injectPastContestsActivity(PastContestsActivity instance) {
            PastContestsActivity_MembersInjector.injectViewModelFactory(
                    instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(PastContestsActivity pastContestsActivity) {
            injectPastContestsActivity(pastContestsActivity);
        }
    }

    /**
     * Builder for ProfileActivity, separate from the ProfileFragment builder inside the main
     * subcomponent.
     */
    private final class ProfileSubcomponentBuilder implements ProfileNavigator.Builder {
        @Override
        public ProfileNavigator create(ProfileActivity instance) {
            Preconditions.checkNotNull(instance);
            return new ProfileSubcomponentImpl(instance);
        }
    }

    private final class ProfileSubcomponentImpl implements ProfileNavigator {
        private ProfileSubcomponentImpl(ProfileActivity profileActivity) {}

        /**
         * ProfileActivity gets the shared factory through
         * ProfileActivityMembersInjector.injectFactory.
         */
        private ProfileActivity injectProfileActivity(ProfileActivity instance) {
            ProfileActivityMembersInjector.injectFactory(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(ProfileActivity profileActivity) {
            injectProfileActivity(profileActivity);
        }
    }

    /**
     * Builder for RegisterActivity.
     */
    private final class RegisterSubcomponentBuilder implements RegisterNavigator.Builder {
        @Override
        public RegisterNavigator create(RegisterActivity instance) {
            Preconditions.checkNotNull(instance);
            return new DaggerAppComponent.RegisterSubcomponentImpl(instance);
        }
    }

    private final class RegisterSubcomponentImpl implements RegisterNavigator {
        private RegisterSubcomponentImpl(RegisterActivity registerActivity) {}

        /**
         * Register screen receives the same ViewModelFactory as the login screens.
         */
        private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
            RegisterActivityInjector.setViewModelFactory(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(RegisterActivity registerActivity) {
            injectRegisterActivity(registerActivity);
        }
    }

    /**
     * Builder for SplashActivity.
     */
    private final class SplashSubcomponentBuilder implements SplashNavigator.Builder {
        @Override
        public SplashNavigator create(SplashActivity instance) {
            Preconditions.checkNotNull(instance);
            return new DaggerAppComponent.SplashSubcomponentImpl(instance);
        }
    }

    /**
     * Pairs with LoginSubcomponentImpl declared earlier; rejects a null activity.
     */
    private final class LoginSubcomponentBuilder implements LoginNavigator.Builder {
        @Override
        public LoginNavigator create(LoginActivity instance) {
            Preconditions.checkNotNull(instance);
            return new DaggerAppComponent.LoginSubcomponentImpl(instance);
        }
    }

    private final class SplashSubcomponentImpl implements SplashNavigator {
        private SplashSubcomponentImpl(SplashActivity splashActivity) {}

        /**
         * Splash screen receives the shared factory; appViewModelFactory.get() builds it on first
         * use if no screen has yet.
         */
        private SplashActivity injectSplashActivity(SplashActivity instance) {
            SplashActivityInjector.injectViewModelFactory(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(SplashActivity splashActivity) {
            injectSplashActivity(splashActivity);
        }
    }

    /**
     * Builder for PublicProfileActivity.
     */
    private final class PublicProfileSubcomponentBuilder implements PublicProfileNavigator.Builder {
        @Override
        public PublicProfileNavigator create(PublicProfileActivity instance) {
            Preconditions.checkNotNull(instance);
            return new DaggerAppComponent.PublicProfileSubcomponentImpl(instance);
        }
    }

    private final class PublicProfileSubcomponentImpl implements PublicProfileNavigator {
        private PublicProfileSubcomponentImpl(PublicProfileActivity profileActivity) {}

        /**
         * Shares the method name injectProfileActivity with ProfileSubcomponentImpl, but belongs
         * to this class and takes a PublicProfileActivity.
         */
        private PublicProfileActivity injectProfileActivity(PublicProfileActivity instance) {
            PublicProfileActivityInjector.injectViewModelFactory(instance, appViewModelFactory.get());
            return instance;
        }

        @Override
        public void inject(PublicProfileActivity publicProfileActivity) {
            injectProfileActivity(publicProfileActivity);
        }
    }
}
