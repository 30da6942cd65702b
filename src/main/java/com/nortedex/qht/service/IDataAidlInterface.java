/*
 * A binder interface with one call, getCategoryList, written in the form AIDL generates. Stub is
 * the service-side Binder that DataService subclasses, and its onTransact unpacks incoming calls
 * into getCategoryList. asInterface gives a client either that object directly, when it is in the
 * same process, or a Proxy that packs the call into a Parcel and sends it through transact. Both
 * sides must agree on DESCRIPTOR, on the transaction code, and on the order in which values are
 * written and read.
 */
package com.nortedex.qht.service;

import android.os.RemoteException;

import com.nortedex.qht.model.Category;

import java.util.List;

public interface IDataAidlInterface extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements
            IDataAidlInterface {
        private static final String DESCRIPTOR = "com.nortedex.qht.service.IDataAidlInterface";//这里放类完整的路径名字

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor here lets queryLocalInterface find this object within its
            // own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 用于将服务端的Binder对象转换成客户端所需的AIDL接口类型的对象，如果是本地的服务，则直接返回本地的Binder对象
         * ，否则需要使用Binder代理类来连接服务
         */
        public static IDataAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, calls go straight to the object, with no Parcel marshalling.
            if (((iin != null) && (iin instanceof IDataAidlInterface))) {
                return ((IDataAidlInterface) iin);
            }
            return new IDataAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * 代理类，内部使用Binder代理来获取服务
         */
        private static class Proxy implements IDataAidlInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            /**
             * 返回远程接口的Binder
             */
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            /**
             * 打包远程调用的参数，并对其进行序列化操作
             */
            public List<Category> getCategoryList()
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<Category> _result;
                try {
                    // The token lets enforceInterface on the receiving side check that the call is
                    // meant for this interface.
                    _data
                            .writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(
                            Stub.TRANSACTION_getCategoryList,
                    /*
                     * 发送远程调用请求，并要求该进程优先转到服务端的onTransact()方法，
                     * 因为当前进程被挂起，因此当前线程必须等待onTransact()执行完毕
                     * 才可以返回，注意是第三个参数 _reply，返回值已经存放于该Parcel中
                     */
                            _data, _reply, 0);
                    // Rethrows any exception the service side wrote, so it has to be read before
                    // the result.
                    _reply
                            .readException();
                    // Builds a new list with Category.CREATOR, the reader that matches
                    // writeTypedList on the service side.
                    _result = _reply
                            .createTypedArrayList(Category.CREATOR);
                } finally {
                    // Running in finally, this returns both Parcels to the pool even when transact
                    // or reading throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        //函数的编号将用于确定是调用哪个接口函数
        static final int TRANSACTION_getCategoryList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * 参数 code会将请求调用的具体调用code传进来，该方法在服务端执行，并且线程是Binder线程池
         * 当从客户端发起请求时，会同时传当前的线程挂起直至服务端返回数据，如果这个服务端方法是一个
         * 耗时操作，则会导致该请求方法一直无响应，此时如果是Ui线程则会导致ANR异常。
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {//返回当前服务的唯一标识
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getCategoryList: {
                    data.enforceInterface(DESCRIPTOR);//验证接口标识，进行匹配
                    List<Category> _result = this
                            .getCategoryList();
                    reply.writeNoException();//写入无异常的声明
                    reply.writeTypedList(_result);//写入返回值
                    return true;
                }
            }
            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    List<Category> getCategoryList() throws RemoteException;
}
