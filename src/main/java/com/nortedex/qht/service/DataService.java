/*
 * A bound service that fetches the category list from the API and hands copies of it to clients
 * through the IDataAidlInterface binder. A fetch starts on every start command, and on a bind
 * while the list is empty. Results replace the list under a lock on the list itself, and the
 * binder's getter takes the same lock. Lifecycle logging comes from TestService.
 */
package com.nortedex.qht.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.nortedex.qht.QhtApplication;
import com.nortedex.qht.data.api.ApiService;
import com.nortedex.qht.model.Category;
import com.nortedex.qht.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DataService extends TestService {

    /**
     * Never reassigned in this class, which keeps it usable as the lock shared by the fetch
     * callback and the binder.
     */
    private List<Category> mCategoryList = new ArrayList<>();

    public void getCategoryList() {
        ApiService apiService = QhtApplication.get(getApplicationContext()).getAppComponent()
                .getApiService();
        apiService.getCategorys2(new Callback<List<Category>>() {
            @Override
            public void success(List<Category> categories, Response response) {
                // Clears and refills in one locked step, so a binder call never sees a half-filled
                // list.
                synchronized (mCategoryList) {
                    mCategoryList.clear();
                    mCategoryList.addAll(categories);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtil.e("request categorys error:" + error.getBody());
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getCategoryList();
        return super.onStartCommand(intent, flags, startId);
    }

    private final IDataAidlInterface.Stub mBinder = new IDataAidlInterface.Stub() {

        // Returns a copy of whatever has been fetched so far, which is empty until the first fetch
        // succeeds. It runs on a binder thread while a fetch may refill the list on the main thread.
        @Override
        public List<Category> getCategoryList() throws RemoteException {
            synchronized (mCategoryList) {
                return new ArrayList<>(mCategoryList);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Skips a second fetch when an earlier start has already filled the list.
        if (mCategoryList.isEmpty()) {
            getCategoryList();
        }
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d(getClass().getName() + " **** onUnBind...");
        // Returning true makes the system call onRebind, which TestService logs, when clients bind
        // again.
        return true;
    }
}
