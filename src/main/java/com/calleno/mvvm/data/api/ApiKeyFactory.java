/*
 * Dagger factory that wraps a String from its provider into an ApiConfig.ApiKey. get() reads the
 * provider, and newInstance does the wrapping.
 */
package com.calleno.mvvm.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiKeyFactory implements Factory<ApiConfig.ApiKey> {
    private final Provider<String> valueProvider;

    public ApiKeyFactory(Provider<String> valueProvider) {
        this.valueProvider = valueProvider;
    }

    public static ApiKeyFactory create(Provider<String> valueProvider) {
        return new ApiKeyFactory(valueProvider);
    }

    public static ApiConfig.ApiKey newInstance(String value) {
        return new ApiConfig.ApiKey(value);
    }

    @Override
    public ApiConfig.ApiKey get() {
        return newInstance(valueProvider.get());
    }
}
