/*
 * Declares a four-method Binder contract and provides only a calling-side Proxy; with no
 * asInterface or onTransact here, a caller constructs Proxy directly around a service binder.
 * isLimitAdTrackingEnabled, getOaid and resetOaid each send a Parcel holding only a token, with
 * fixed codes 2, 3 and 6. They read back a boolean, a string or nothing. isSupported makes no call
 * and returns false. Failures are caught and mapped to false, null or nothing.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.ads.util.strings.codec.StringDecoder;
import app.ads.util.strings.codec.StringDecoder2;

public interface IOaidControlService extends IInterface {

    boolean isLimitAdTrackingEnabled();

    String getOaid();

    boolean isSupported();

    void resetOaid();

    public static abstract class Stub extends Binder implements IOaidControlService {

        public static class Proxy implements IOaidControlService {

            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public boolean isLimitAdTrackingEnabled() {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 191));
                    // Code 2 is a literal rather than a named constant, and it must match the
                    // server's numbering.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    boolean result = false;
                    if (0 != reply.readInt()) {
                        result = true;
                    }
                    // With no finally block, both parcels are recycled by hand in the success
                    // branch and in the catch branch.
                    reply.recycle();
                    data.recycle();
                    return result;
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 142));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable e) {
                    // Because the catch does not return, the recycle calls below run on both the
                    // success and the failure path.
                    result = null;
                }
                reply.recycle();
                data.recycle();
                return result;
            }

            @Override
            public void resetOaid() {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 80));
                    this.remote.transact(6, data, reply, 0);
                    // readException surfaces a remote failure, which the empty catch then ignores;
                    // no reply value is read.
                    reply.readException();
                } catch (Throwable e) {
                }
                reply.recycle();
                data.recycle();
            }
        }
    }
}
