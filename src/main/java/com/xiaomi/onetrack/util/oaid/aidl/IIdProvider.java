/*
 * Client-side Binder plumbing for a remote ID lookup. Stub.asInterface turns an IBinder into an
 * IIdProvider: it hands back the in-process object when the binder's local interface matches, and
 * otherwise wraps the binder in Proxy. Proxy.queryWithParams packs three strings into a Parcel
 * after an interface token and sends them as transaction FIRST_CALL_TRANSACTION. It reads back a
 * single string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.ads.util.strings.codec.StringDecoder;
import app.ads.util.strings.codec.StringDecoder2;

public interface IIdProvider extends IInterface {

    abstract class Stub extends Binder implements IIdProvider {

        public static IIdProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringDecoder2.decode(new byte[]{}, 138));
            // A local interface of some other type is treated like a remote binder, so any
            // non-null binder yields a usable object.
            if (iInterface == null || !(iInterface instanceof IIdProvider)) {
                return new Proxy(binder);
            }
            return (IIdProvider) iInterface;
        }

        public static class Proxy implements IIdProvider {

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String queryWithParams(String pkgName, String ids, String signParams) {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 52));
                    // The write order (pkgName, ids, signParams) must match the order in which the
                    // serving side reads them.
                    data.writeString(pkgName);
                    data.writeString(ids);
                    data.writeString(signParams);
                    mRemote.transact(TRANSACTION_queryWithParams, data, reply, 0);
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

        static final int TRANSACTION_queryWithParams = (IBinder.FIRST_CALL_TRANSACTION + 0);

    }
}
