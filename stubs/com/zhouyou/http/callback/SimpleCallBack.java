package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Stand-in for EasyHttp's SimpleCallBack (com.zhouyou.http): the reply's data arrives as T, the
 * type argument of the subclass.
 */
public abstract class SimpleCallBack<T> {

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
