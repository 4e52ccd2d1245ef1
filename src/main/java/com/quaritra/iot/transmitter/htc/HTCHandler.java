/*
 * Logs the result messages sent to it on behalf of HTC. msg.what picks the operation: 1 for learn,
 * 2 for send, 6 for cancel. msg.arg1 is mapped to the error name in its log text. Learn results
 * carrying an HtcIrData are logged with repeat count, frequency and frame instead. The handler
 * itself changes no state.
 */
package com.quaritra.iot.transmitter.htc;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.htcircontrol.HtcIrData;

import java.util.Arrays;
import java.util.UUID;

public class HTCHandler extends Handler {
    private static final String TAG = "CIRControl";
    
    @Override
    public void handleMessage(Message msg) {
        String message=null;
        switch (msg.what) {
            case 1: // learning result
                // The request id is read from the "RID" bundle key and logged for learn and send
                // results, not for cancel results.
                Log.i(TAG, "Receive IR Returned UUID: " + (UUID) msg.getData().getSerializable("RID"));
                HtcIrData data = (HtcIrData) msg.getData().getSerializable("Result");
                // A null "Result" means learning failed, so the error code in arg1 is used
                // instead.
                if (data != null) {
                    message  = "Repeat:" + data.getRepeatCount()
                        + " Freq:" + data.getFrequency()
                        + " Frame length:" + data.getFrame().length
                        + " Frame= " + Arrays.toString(data.getFrame());
                } else {
                    switch (msg.arg1) {
                        case 4:
                            message = "Learn IR Error: ERR_IO_ERROR";
                            break;
                        case 20:
                            message = "Learn IR Error: ERR_LEARNING_TIMEOUT";
                            break;
                        case 23:
                            message = "Learn IR Error: ERR_OUT_OF_FREQ";
                            break;
                        case 25:
                            message = "Learn IR Error: ERR_PULSE_ERROR";
                            break;
                        // Unlisted codes set an empty string, so the final check still logs a line
                        // with nothing after the prefix.
                        default:
                            message = "";
                            break;
                    }
                }
                break;
            case 2: // send result
                Log.i(TAG, "Send IR Returned UUID: " + (UUID) msg.getData().getSerializable("RID"));
                switch (msg.arg1) {
                    case 4:
                        message = "Send IR Error=ERR_IO_ERROR";
                        break;
                    case 5:
                        message = "Send IR Error=ERR_CMD_DROPPED";
                        break;
                    case 19:
                        message = "Send IR Error=ERR_INVALID_VALUE";
                        break;
                    default:
                        message = "";
                        break;
                }
                break;
            case 6: // cancel result
                switch (msg.arg1) {
                    case 4:
                        message = "Cancel Error: ERR_IO_ERROR";
                        break;
                    case 21:
                        message = "Cancel Error: ERR_CANCEL_FAIL";
                        break;
                    default:
                        message = "";
                        break;
                }
                break;
            default:
                // Other what values leave message null, so nothing is logged for them below.
                super.handleMessage(msg);
        }
        if(null != message) {
            Log.i(TAG, "HTC handleMessage: " + message);
        }
    }
}
