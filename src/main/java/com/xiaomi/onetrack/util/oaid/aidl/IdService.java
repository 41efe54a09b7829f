/*
 * Binder interface for a remote identifier service, with a client proxy that marshals each call
 * through transact. Both proxy methods write a decoded interface token, send transaction code 1,
 * and surface any remote exception through readException before reading a single reply value. Any
 * failure is caught and a default is returned. The parcels are obtained per call and recycled in
 * finally.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.ads.util.StringDecoder2;

/**
 * 通过AIDL方式获取设备 ID 的服务接口。
 */
public interface IdService extends IInterface {

    /**
     * @return 远程服务返回的 ID，调用失败时为 null。
     */
    public String getId();

    /**
     * @return 远程服务返回 0 时为 true，调用失败时为 false。
     */
    public boolean isEnabled();

    /**
     * 远程服务的Binder代理。
     */
    final class IdServiceProxy implements IdService {

        /**
         * Every call goes through this binder.
         */
        private IBinder remote;

        public IdServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getId() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id = null;

            try {
                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 57));
                // Flag 0 makes this a blocking two-way call, so the reply parcel holds the result
                // once transact returns.
                remote.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } catch (java.lang.Throwable e) {
                e.printStackTrace();
            } finally {
                // Recycling in finally returns both parcels to the pool whether the call succeeded
                // or threw.
                data.recycle();
                reply.recycle();
            }

            return id;
        }

        @Override
        public boolean isEnabled() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean isEnabled = false;

            try {
                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 150));
                // This sends the same transaction code as getId, but the reply is read as an int,
                // and true means the remote returned 0.
                remote.transact(1, data, reply, 0);
                reply.readException();
                isEnabled = reply.readInt() == 0;
            } catch (java.lang.Throwable e) {
                // 出错时返回 false
            } finally {
                data.recycle();
                reply.recycle();
            }

            return isEnabled;
        }

    }
}
