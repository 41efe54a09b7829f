/*
 * Binder interface whose client proxy fetches an OAID string from a remote service. getOaid writes
 * a decoded interface token, sends transaction code 3 as a blocking call, and reads one string
 * from the reply. Any Throwable, including a remote exception surfaced by readException, is
 * printed and the method returns null. Both parcels are recycled in finally.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.ads.util.StringDecoder2;

/**
 * 通过AIDL方式获取OAID的服务接口。
 */
public interface OaidService extends IInterface {

    String getOaid();

    /**
     * 远程服务的Binder代理。
     */
    final class OaidServiceProxy implements OaidService {

        private IBinder remote;

        public OaidServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // Stays null unless the reply string is read successfully.
            String result = null;
            try {
                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 89));
                remote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                data.recycle();
                reply.recycle();
            }
            return result;
        }
    }
}
