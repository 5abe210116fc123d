/*
 * Receives the outcome of a request: the parsed T on success, or the ApiException it failed with.
 */
package com.example.baselibrary.http;

import com.zhouyou.http.exception.ApiException;

/**
 * What HttpImpl's callers are told when a request ends.
 */
public interface HttpCallBack<T> {

    void onSuccess(T t);

    void onError(ApiException e);
}
