/*
 * Reads the saved browsing history into a product grid without blocking the UI thread. The product
 * list is shared by reference with the grid's adapter, so initProductAdapter must run before
 * loadProducts. Each loadProducts call starts its own worker thread, reads the history there and
 * sends the result as a message to a handler on that thread. The handler passes the result to the
 * calling thread's handler, which swaps the list contents, redraws the grid and ends the refresh
 * indicator.
 */
package com.nortedex.qht.mvp.presenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.nortedex.qht.Adapter.ProductAdapter;
import com.nortedex.qht.fragment.HistoryFragment;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.util.HistoryUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryFragmentPresenter {
    private HistoryFragment fragment;
    private Date mLastRefreshTime;
    /**
     * Created by initProductAdapter and shared with the adapter; history loads replace its
     * contents in place.
     */
    private List<Product> mProducts = null;

    public HistoryFragmentPresenter(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    public Date getLastRefreshTime() {
        return mLastRefreshTime;
    }

    public ProductAdapter initProductAdapter() {
        // Reuses the adapter already on the grid, so a recreated view keeps the loaded list.
        ProductAdapter adapter = (ProductAdapter) fragment.getGridRecyclerView().getWrapAdapter();

        if (adapter == null) {
            if (mProducts == null) mProducts = new ArrayList<>();
            adapter = new ProductAdapter(mProducts);
            fragment.getGridRecyclerView().setAdapter(adapter);
        }

        return adapter;
    }

    /**
     * Only redraws the grid: the history list has already been changed by the caller.
     */
    public void showProducts() {
        if (fragment.getGridRecyclerView() != null) {
            fragment.getGridRecyclerView().getWrapAdapter().notifyDataSetChanged();
        }
    }

    public void loadProducts() {
        // History is read on a background thread; the UI is updated on the main thread
        final Handler mainHandler = new Handler();
        // A new thread is started on every call and ends when its one message has been handled.
        HandlerThread handlerThread = new HandlerThread("getHistory");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // arg1 1 means products were read (in obj); the list bound to the grid is replaced
                // on the main thread. 0 means nothing was read, so only the refresh indicator is
                // ended. The thread has done its one job and quits.
                getLooper().quit();
                if(msg.arg1 == 1) {
                    final List<Product> products = (List<Product>) msg.obj;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the calling thread's looper; the list is cleared and
                            // refilled rather than replaced, because the adapter holds this same
                            // object.
                            mProducts.clear();
                            mProducts.addAll(products);
                            showProducts();
                            if (fragment.getPullToRefreshBase() != null) {
                                fragment.getPullToRefreshBase().onRefreshComplete();
                            }
                        }
                    });
                }else{
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.getPullToRefreshBase() != null) {
                                fragment.getPullToRefreshBase().onRefreshComplete();
                            }
                        }
                    });
                }
            }
        };


        // The history read runs on the worker thread, so loadProducts returns at once.
        handler.post(new Runnable() {

            @Override
            public void run() {
                Message message = handler.obtainMessage();
                List<Product> products = HistoryUtil.getProductList(fragment.getActivity());
                if (products != null) {
                    // The refresh time is set only when a list was read; a null read leaves it
                    // unchanged.
                    mLastRefreshTime = new Date();
                    message.obj = products;
                    message.arg1 = 1;
                }else{
                    message.arg1 = 0;
                }

                // Sends the result to the same worker handler, which then posts the UI update
                // back.
                message.sendToTarget();
            }
        });
    }
}
