/*
 * Calling-side Binder wrapper for a query that sends a package name, ids and sign parameters and
 * receives one string. asInterface returns the in-process object when the binder's local interface
 * is an IOaidQueryService, and otherwise wraps the binder in Proxy. Proxy.queryWithParams sends
 * the request with transaction code 1.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.ads.util.strings.codec.StringDecoder;

public interface IOaidQueryService extends IInterface {
    public static abstract class Stub extends Binder implements IOaidQueryService {
        public static IOaidQueryService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 228));
            if (iin == null || !(iin instanceof IOaidQueryService)) {
                return new Proxy(iBinder);
            }
            return (IOaidQueryService) iin;
        }

        public static class Proxy implements IOaidQueryService {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String queryWithParams(String pkgName, String ids, String signParams) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 112));
                    data.writeString(pkgName);
                    data.writeString(ids);
                    data.writeString(signParams);
                    // Code 1 equals FIRST_CALL_TRANSACTION; the three strings must stay in this
                    // order because the server reads them in sequence.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
