/*
 * Base for Retrofit requests that report to an OnNetRequestListener. initRequest stores the
 * context and creates a fresh RequestCallBack for the new listener. It also takes the ApiService
 * from the application component. Before that, it retires the previous callback: its listener gets
 * onCancel and onFinish, then is detached, so a late reply to the older call reaches nobody.
 * RequestCallBack passes Retrofit's success and failure on to whichever listener it currently
 * holds, and each outcome it reports ends with onFinish. A 401 reply asks a BaseActivity context
 * to log in instead of reporting an error.
 */
package com.nortedex.qht.data.request;

import android.content.Context;

import com.nortedex.qht.QhtApplication;
import com.nortedex.qht.activity.BaseActivity;
import com.nortedex.qht.data.api.ApiService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 网络请求类
 */
public abstract class NetRequest<E> {

    protected Context mContext;
    protected RequestCallBack mCallback;

    protected ApiService apiService;


    public void initRequest(Context context, OnNetRequestListener listener) {
        mContext = context;
        if(mCallback != null){ // 取消上一次请求
            OnNetRequestListener lastListener = mCallback.getNetRequestListener();
            if(lastListener != null){
                lastListener.onCancel();
                lastListener.onFinish();
            }
            // Detaching makes the old callback do nothing, because success and failure check for a
            // null listener before calling it.
            mCallback.setNetRequestListener(null);
        }
        mCallback = new RequestCallBack(context);
        mCallback.setNetRequestListener(listener);

        // 从容器中获取一个ApiService对象
        apiService = QhtApplication.get(context).getAppComponent().getApiService();
    }

    public void cancel(){
        if(mCallback != null){
            OnNetRequestListener listener = mCallback.getNetRequestListener();
            // Clearing before notifying means a second cancel, or a reply that arrives later,
            // finds no listener and fires nothing.
            mCallback.setNetRequestListener(null);
            if(listener != null){
                listener.onCancel();
                listener.onFinish();
            }
        }
    }

    public class RequestCallBack implements Callback<E> {



        private Context mContext;
        private OnNetRequestListener mNetRequestListener;

        public RequestCallBack(Context context) {
            this.mContext = context;
        }

        public OnNetRequestListener getNetRequestListener(){
            return mNetRequestListener;
        }

        public void setNetRequestListener(OnNetRequestListener listener){
            this.mNetRequestListener = listener;
        }



        /**
         * 服务器成功返回结果后调用，也就是状态码为“200-299"调用此方法
         */
        @Override
        public void success(E responseBean, Response response) {
            if(mNetRequestListener != null){
                mNetRequestListener.onSuccess(responseBean);
                mNetRequestListener.onFinish();
            }
        }

        /**
         * 请求失败或者服务返回失败调用。而错误（网络错误，java运行时异常，json解析异常等）
         */
        @Override
        public void failure(RetrofitError error) {
            // A 401 reply triggers login and gives the listener only onFinish, never onError.
            if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 401) {
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).login();
                }

                if(mNetRequestListener != null){
                    mNetRequestListener.onFinish();
                }

            } else {
                if (mNetRequestListener != null) {
                    mNetRequestListener.onError(error.getMessage());
                    mNetRequestListener.onFinish();
                }
            }
        }
    }
}
