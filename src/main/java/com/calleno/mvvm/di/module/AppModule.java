/*
 * Supplies shared app objects. It returns the Application as the Context, and builds Gson, the
 * font config, the Room database and the auth headers. It also hands given implementations back
 * under their interface types: SessionManager as DataManager, DatabaseHolder as DatabaseSource,
 * SharedPrefsStorage as PrefsStorage and ApiServiceImpl as MusigApi.
 */
package com.calleno.mvvm.di.module;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.calleno.app.R;
import com.calleno.mvvm.data.api.ApiConfig;
import com.calleno.mvvm.data.api.ApiServiceImpl;
import com.calleno.mvvm.data.api.MusigApi;
import com.calleno.mvvm.data.local.db.AppDatabase;
import com.calleno.mvvm.data.local.db.DatabaseHolder;
import com.calleno.mvvm.data.local.db.DatabaseSource;
import com.calleno.mvvm.data.prefs.PrefsStorage;
import com.calleno.mvvm.data.prefs.SharedPrefsStorage;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.mvvm.utils.rx.SchedulerProvider;
import com.calleno.mvvm.utils.rx.SchedulerProviderImpl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import io.github.inflationx.calligraphy3.CalligraphyConfig;

public class AppModule {

    Context provideContext(Application application){
        return application;
    }

    Gson provideGson(){
        // Only fields marked with @Expose are written or read; every other field is skipped in
        // both directions.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    CalligraphyConfig provideCalligraphyConfig(){
        return new CalligraphyConfig.Builder()
                .setDefaultFontPath("font/montserrat.otf")
                .setFontAttrId(R.attr.fontPath)
                .build();
    }

    AppDatabase provideAppDatabase(String dbName, Context context){
        // When the schema version changes with no migration supplied, Room drops and recreates the
        // tables, so stored rows are lost instead of the open failing.
        return Room.databaseBuilder(context,AppDatabase.class,dbName)
                .fallbackToDestructiveMigration()
                .build();
    }

    String provideDatabaseName(){
        return "calleno_android.db";
    }

    String provideDefaultString(){
        return "";
    }

    DataManager provideDataManager(SessionManager appDataManager){
        return appDataManager;
    }

    DatabaseSource provideDbHelper(DatabaseHolder appDbHelper){
        return appDbHelper;
    }

    String providePrefName(){
        return "calleno_pref";
    }

    PrefsStorage providePrefHelper(SharedPrefsStorage sharedPrefsStorage){
        return sharedPrefsStorage;
    }

    ApiConfig.AuthHeaders provideApiHelper(String defaultString, PrefsStorage prefsStorage){
        // The token is read from prefs once, when this method runs, so headers built earlier keep
        // the old token after it changes.
        return  new ApiConfig.AuthHeaders(defaultString,prefsStorage.getAuthToken());
    }

    MusigApi provideMapper(ApiServiceImpl apiService){
        return apiService;
    }

    SchedulerProvider provideNetworkHelper(){
        return new SchedulerProviderImpl();
    }
}
