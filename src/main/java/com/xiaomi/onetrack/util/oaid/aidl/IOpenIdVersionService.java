/*
 * Binder contract with a single method that returns a version string. Stub attaches itself under a
 * descriptor in its constructor, so queryLocalInterface on that same object finds it in-process.
 * Its asInterface is an instance method, so a Stub instance is needed to call it. Proxy sends code
 * 1 carrying only a token and reads back one string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.ads.util.strings.codec.StringDecoder;

public interface IOpenIdVersionService extends IInterface {

    String getIdentifierVersion();

    abstract class Stub extends Binder implements IOpenIdVersionService {

        public Stub() {
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, 121));
        }

        public IOpenIdVersionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 210));
            // instanceof is false for null, so any local interface that is absent or of another
            // type falls through to a new Proxy.
            if (iin instanceof IOpenIdVersionService) {
                return (IOpenIdVersionService) iin;
            }
            return new Proxy(obj);
        }

    }

    class Proxy implements IOpenIdVersionService {

        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getIdentifierVersion() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
                _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 83));
                this.remote.transact(1, _data, _reply, 0);
                _reply.readException();
                _result = _reply.readString();
            } catch (Throwable e) {
                _result = null;
                e.printStackTrace();
            }
            _reply.recycle();
            _data.recycle();
            return _result;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

    }

}
