/*
 * Dagger factory that builds an ApiServiceImpl from an ApiConfig. get() asks the config provider
 * for a value and passes it to newInstance, which constructs the service.
 */
package com.calleno.mvvm.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiClientFactory implements Factory<ApiServiceImpl> {
    private final Provider<ApiConfig> apiConfigProvider;

    public ApiClientFactory(Provider<ApiConfig> apiConfigProvider) {
        this.apiConfigProvider = apiConfigProvider;
    }

    public static ApiClientFactory create(Provider<ApiConfig> apiConfigProvider) {
        return new ApiClientFactory(apiConfigProvider);
    }

    public static ApiServiceImpl newInstance(ApiConfig apiConfig) {
        return new ApiServiceImpl(apiConfig);
    }

    @Override
    public ApiServiceImpl get() {
        return newInstance(apiConfigProvider.get());
    }
}
