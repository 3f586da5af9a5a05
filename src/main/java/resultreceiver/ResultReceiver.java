/*
 * Carries a result callback across a Parcel as a single strong binder. Writing creates a
 * ReceiverStub on first use and sends its binder. Reading turns the binder back into an
 * IResultReceiver: the local stub in the same process, a proxy otherwise. Incoming onResult calls
 * on the stub end in onReceiveResult, which subclasses can override.
 */
package resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage") public class ResultReceiver implements Parcelable {
    public static final Parcelable.Creator<ResultReceiver> CREATOR
            = new Parcelable.Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    /**
     * Final and null, so ReceiverStub.onResult always calls onReceiveResult directly on the thread
     * that delivered the call.
     */
    final Handler handler = null;
    IResultReceiver receiver;

    ResultReceiver(Parcel in) {
        // Only the binder is read back; the rebuilt object is a plain ResultReceiver, not a
        // subclass.
        this.receiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, only a binder.
        return 0;
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {
        return;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock makes concurrent writers share one lazily created stub, so every parcel of this
        // object carries the same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ReceiverStub();

            }
            out.writeStrongBinder(this.receiver.asBinder());
        }
    }

    class ReceiverStub extends IResultReceiver.Stub {
        ReceiverStub() {
        }

        @Override // resultreceiver.IResultReceiver
        public void onResult(
                int resultCode,
                Bundle resultData
        ) {
            Handler handler = ResultReceiver.this.handler;
            if (handler != null) {
                handler.post(ResultReceiver.this.new ResultTask(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    /**
     * Packs a result so it can be posted to a Handler and delivered later to onReceiveResult.
     */
    class ResultTask implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultTask(
                int code,
                Bundle data
        ) {
            this.resultCode = code;
            this.resultData = data;
        }

        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }
}
