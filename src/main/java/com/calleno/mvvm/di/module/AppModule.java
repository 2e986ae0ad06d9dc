package com.calleno.mvvm.di.module;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.calleno.app.R;
import com.calleno.mvvm.data.AppDataManager;
import com.calleno.mvvm.data.DataManager;
import com.calleno.mvvm.data.api.ApiConfig;
import com.calleno.mvvm.data.api.ApiServiceImpl;
import com.calleno.mvvm.data.api.MusigApi;
import com.calleno.mvvm.data.local.db.AppDatabase;
import com.calleno.mvvm.data.local.db.AppDbHelper;
import com.calleno.mvvm.data.local.db.DbHelper;
import com.calleno.mvvm.data.prefs.PrefsStorage;
import com.calleno.mvvm.data.prefs.SharedPrefsStorage;
import com.calleno.mvvm.utils.rx.SchedulerProvider;
import com.calleno.mvvm.utils.rx.SchedulerProviderImpl;

import d.c.c.f_2;
import d.c.c.g_2;
import io.github.inflationx.calligraphy3.CalligraphyConfig;

public class AppModule {

    Context provideContext(Application application){
        return application;
    }

    f_2 provideGson(){
        return new g_2().c().b();
    }

    CalligraphyConfig provideCalligraphyConfig(){
        return new CalligraphyConfig.Builder()
                .setDefaultFontPath("font/montserrat.otf")
                .setFontAttrId(R.attr.fontPath)
                .build();
    }

    AppDatabase provideAppDatabase(String dbName, Context context){
        return Room.databaseBuilder(context,AppDatabase.class,dbName)
                .b()
                .a();
    }

    String provideDatabaseName(){
        return "calleno_android.db";
    }

    String provideDefaultString(){
        return "";
    }

    DataManager provideDataManager(AppDataManager appDataManager){
        return appDataManager;
    }

    DbHelper provideDbHelper(AppDbHelper appDbHelper){
        return appDbHelper;
    }

    String providePrefName(){
        return "calleno_pref";
    }

    PrefsStorage providePrefHelper(SharedPrefsStorage sharedPrefsStorage){
        return sharedPrefsStorage;
    }

    ApiConfig.AuthHeaders provideApiHelper(String defaultString, PrefsStorage prefsStorage){
        return  new ApiConfig.AuthHeaders(defaultString,prefsStorage.getAuthToken());
    }

    MusigApi provideMapper(ApiServiceImpl apiService){
        return apiService;
    }

    SchedulerProvider provideNetworkHelper(){
        return new SchedulerProviderImpl();
    }
}
