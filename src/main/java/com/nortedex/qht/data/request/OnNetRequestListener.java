/*
 * Callbacks for one request: a result, error text or cancel, then onFinish.
 */
package com.nortedex.qht.data.request;

/**
 * 网络请求监听器
 */
public interface OnNetRequestListener<E> {

    public void onSuccess(E responseBean);

    public void onError(String msg);

    public void onCancel();

    public void onFinish();
}
