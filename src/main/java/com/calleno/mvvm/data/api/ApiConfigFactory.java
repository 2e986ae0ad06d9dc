/*
 * Dagger factory that assembles an ApiConfig from an ApiKey and AuthHeaders, each taken from its
 * own provider. get() resolves both providers and hands the results to newInstance, which callers
 * can also use directly to build a config.
 */
package com.calleno.mvvm.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiConfigFactory implements Factory<ApiConfig> {
    private final Provider<ApiConfig.ApiKey> apiKeyProvider;
    private final Provider<ApiConfig.AuthHeaders> authHeadersProvider;

    public ApiConfigFactory(Provider<ApiConfig.ApiKey> apiKeyProvider, Provider<ApiConfig.AuthHeaders> authHeadersProvider) {
        this.apiKeyProvider = apiKeyProvider;
        this.authHeadersProvider = authHeadersProvider;
    }

    public static ApiConfigFactory create(Provider<ApiConfig.ApiKey> apiKeyProvider, Provider<ApiConfig.AuthHeaders> authHeadersProvider) {
        return new ApiConfigFactory(apiKeyProvider, authHeadersProvider);
    }

    public static ApiConfig newInstance(ApiConfig.ApiKey apiKey, ApiConfig.AuthHeaders authHeaders) {
        return new ApiConfig(apiKey, authHeaders);
    }

    @Override
    public ApiConfig get() {
        return newInstance(apiKeyProvider.get(), authHeadersProvider.get());
    }
}
