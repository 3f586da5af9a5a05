/*
 * Defines a one-method Binder interface that delivers a result code and an optional Bundle across
 * processes. Stub is the receiving side: it registers itself under the descriptor string and
 * decodes incoming transactions into onResult calls. asInterface returns the local Stub when the
 * binder lives in this process and wraps any other binder in Proxy.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    void onResult(int resultCode, Bundle resultData);

    abstract class Stub extends Binder implements IResultReceiver {
        /**
         * Identifies the interface; enforceInterface and queryLocalInterface both match on this
         * exact string, so the sender must use the same one.
         */
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
        static final int TRANSACTION_onResult = 1;

        public Stub() {
            // Registers this object so that queryLocalInterface on its own binder returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A same-process binder yields the Stub itself, so calls skip parceling; any other
            // binder goes through Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IResultReceiver))
                    ? new Proxy(binder)
                    : (IResultReceiver) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(
                int transactionCode,
                Parcel parcel,
                Parcel parcel2,
                int flags
        ) throws RemoteException {
            Bundle bundle = null;
            if (transactionCode == TRANSACTION_onResult) {
                parcel.enforceInterface(DESCRIPTOR);
                int resultCode = parcel.readInt();

                // A non-zero int flag means a Bundle follows; zero delivers a null Bundle.
                if (parcel.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(parcel);
                }
                onResult(resultCode, bundle);
                return true;
            } else if (transactionCode != 1598968902) {
                return super.onTransact(transactionCode, parcel, parcel2, flags);
            } else {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements IResultReceiver {
            /**
             * The remote binder returned by asBinder, so re-parceling a proxied receiver passes on
             * the original binder.
             */
            private IBinder remote;

            Proxy(IBinder remote2) {
                this.remote = remote2;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onResult(int resultCode, Bundle resultData) {
            }
        }
    }
}
