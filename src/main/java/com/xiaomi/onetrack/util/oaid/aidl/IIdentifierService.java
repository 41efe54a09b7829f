/*
 * Defines a Binder contract for five identifier queries and implements both ends of it. On the
 * serving side, Stub.onTransact maps an incoming code to the abstract methods. On the calling
 * side, Proxy packs each call into a Parcel and sends it through the IBinder it holds. Both sides
 * must agree on the transaction codes at the bottom and on the interface token, or
 * enforceInterface on the server rejects the call. Proxy methods never propagate failures: the
 * string methods return null and isSupported returns false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads.util.strings.codec.StringDecoder;
import app.ads.util.strings.codec.StringDecoder2;

public interface IIdentifierService extends IInterface {

    String getUdid();

    String getOaid();

    boolean isSupported();

    String getVaidForPackage(String packageName);

    String getAaidForPackage(String packageName);

    public abstract static class Stub extends Binder implements IIdentifierService {
        /**
         * Cast an IBinder object into an IIdentifierService interface,
         * generating a proxy if needed.
         */
        public static IIdentifierService asInterface(IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            // queryLocalInterface is non-null only when the binder lives in this process and was
            // attached under this descriptor; in that case calls go straight to the object without
            // parceling.
            IInterface iin = binder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 98));
            if (((iin != null) && (iin instanceof IIdentifierService))) {
                return ((IIdentifierService) iin);
            }
            return new Proxy(binder);
        }


        /**
         * onTransact()，当client 进程调用server端binder的transact()方法后，Binder驱动
         * 会调用到server端进程的binder线程池回调父类BBinder对象的onTransact()方法，然后此方法
         * 会根据传进来的code查找对应的指令，执行对应的逻辑
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // The same descriptor answers INTERFACE_TRANSACTION and checks the token that every
            // Proxy call writes first.
            String descriptor = StringDecoder2.decode(new byte[]{}, 183);
            switch (code) {
                // The framework's descriptor query carries no token, so it is answered before any
                // enforceInterface check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return (true);
                case TRANSACTION_getUdid: {
                    // Throws SecurityException when the caller's token differs from descriptor, so
                    // the method is never invoked for a mismatched client.
                    data.enforceInterface(descriptor);
                    String value = this.getUdid();
                    // Must come before the value, because Proxy calls readException before it
                    // reads the result.
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
                }
                case TRANSACTION_getOaid: {
                    data.enforceInterface(descriptor);
                    String value = getOaid();
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
                }
                case TRANSACTION_isSupported: {
                    data.enforceInterface(descriptor);
                    boolean value = isSupported();
                    reply.writeNoException();
                    // Booleans travel as an int: true is sent as 1 and false as 0, and Proxy
                    // treats any nonzero value as true.
                    reply.writeInt((value ? 1 : 0));
                    return true;
                }
                case TRANSACTION_getVaidForPackage: {
                    data.enforceInterface(descriptor);
                    // The package name sits right after the token, which is exactly where Proxy
                    // writes it.
                    String param = data.readString();
                    String value = getVaidForPackage(param);
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
                }
                case TRANSACTION_getAaidForPackage: {
                    data.enforceInterface(descriptor);
                    String param = data.readString();
                    String returnVal = getAaidForPackage(param);
                    reply.writeNoException();
                    reply.writeString(returnVal);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling, which returns false for
            // codes it does not recognize.
            return super.onTransact(code, data, reply, flags);
        }


        public static class Proxy implements IIdentifierService {

            /**
             * Set once in the constructor; every proxied call goes through this binder.
             */
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }


            @Override
            public IBinder asBinder() {
                return remote;
            }


            @Override
            public String getUdid() {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 177));
                    remote.transact(TRANSACTION_getUdid, data, reply, 0);
                    // Rethrows an exception the server recorded with writeException; the catch
                    // below turns it into a null result.
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // Reached only after the catch runs, because a successful try has already
                // returned.
                return null;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 186));
                    remote.transact(TRANSACTION_getOaid, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return null;
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean param = false;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 81));
                    remote.transact(TRANSACTION_isSupported, data, reply, 0);
                    reply.readException();
                    // A reply int of 1 gives true, 0 gives false, and a value such as 5 also gives
                    // true.
                    param = ((0 != reply.readInt()));
                    return param;
                } catch (Throwable e) {
                    return false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaidForPackage(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 43));
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_getVaidForPackage, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here skips the unset _result; finally runs before the method
                    // exits.
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getAaidForPackage(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    // Same layout as getVaidForPackage (token, then package name) but sent with
                    // code TRANSACTION_getAaidForPackage.
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 26));
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_getAaidForPackage, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

        }

        /**
         * FIRST_CALL_TRANSACTION is 1, so the codes run from 1 to 5; for example,
         * getAaidForPackage is 1 + 4 = 5. Reordering them breaks compatibility with an existing
         * server.
         */
        static final int TRANSACTION_getUdid = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getOaid = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isSupported = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getVaidForPackage = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getAaidForPackage = (IBinder.FIRST_CALL_TRANSACTION + 4);

    }
}
