/*
 * Stand-in for the UEI/Huawei IR service's client proxy (com.uei.control.IControl, not served).
 * A plain binder proxy: send() writes the frequency and the pattern into a parcel and calls
 * transaction 1 on the service's binder.
 */
package com.ircontrol.proxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class IControlProxy {
    public static final String DESCRIPTOR = "com.uei.control.IControl";
    public static final int TRANSACTION_SEND = 1;
    private final IBinder remote;

    public IControlProxy(IBinder remote) {
        this.remote = remote;
    }

    public int send(int frequency, int[] pattern) throws RemoteException {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(frequency);
            data.writeIntArray(pattern);
            remote.transact(TRANSACTION_SEND, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
