/*
 * Runs a named DE service that keeps a heartbeat with its peer. Activation reports the peer as
 * alive and starts an AliveCheckThread, which sends a check every 4 seconds. That thread reports
 * the peer dead after too many rounds pass with no incoming data. onProcessData resets the count
 * on every packet, sends heartbeat replies to the alive listener and passes all other data to the
 * inherited newListener. Both the sent and the recognised heartbeat formats depend on whether
 * SRTDEVersion reports "NEW".
 */
package com.obbetia.deservice.newservices;

import com.obbetia.deservice.SRTDEAliveListener;
import com.obbetia.deservice.SRTDEConnector;
import com.obbetia.deservice.SRTDEService;
import com.obbetia.deservice.SRTDEVersion;
import com.obbetia.deservice.newdata.SRTDEData;
import com.obbetia.deservice.olddata.SRTOldDEData;

import java.nio.charset.Charset;

public class SRTDEServerService extends SRTDEService implements SRTDEService.SRTDEServiceListener {

    public SRTDEServerService() {
        super("ServerService");
        setDEListener(this);
    }

    private AliveCheckThread mAliveCheck = null;

    private SRTDEAliveListener aliveListener = null;

    public void setSRTAliveListener(SRTDEAliveListener onAliveListener) {
        this.aliveListener = onAliveListener;
    }

    @Override
    public void exit() {
        // Stops the checker before the base class shuts the service down.
        stopAliveChecker();
        super.exit();
    }


    @Override
    public void onProcessData(SRTDEConnector.ConnTarget connTarget, byte[] data, int length) {
        // Reads the field once into a local because it can change on another thread; while no
        // checker exists, incoming data is neither reported nor passed on.
        AliveCheckThread aliveCheck = mAliveCheck;
        if (aliveCheck != null) {
            // Every packet counts as proof of life, whether or not it is a heartbeat reply.
            aliveCheck.resetCheck();
            boolean isAlive = aliveCheck.preprocess(data, length);
            if (isAlive) {
                if(aliveListener != null){
                    aliveListener.onAlive(this, connTarget);
                }
            } else if (newListener != null) {
                newListener.onDEServiceReceived(this, connTarget, data, length);
            }
        }
    }

    @Override
    public void sendData(byte[] data) {
        sendData(data, 0, data.length);
    }

    @Override
    public void onServiceActived(SRTDEService DEService, SRTDEConnector.ConnTarget connTarget) {
        // Reports the peer alive at once, before the first round of checks.
        if(aliveListener!= null){
            aliveListener.onAlive(DEService, connTarget);
        }
        startAliveChecker();
    }

    @Override
    public void onServiceDeactived(SRTDEService DEService, SRTDEConnector.ConnTarget connTarget) {
        stopAliveChecker();
    }


    /**
     * @功能：发送检查
     */
    private void sendChecker() {
        // The new protocol sends a JSON object with type, cmd and param fields, and the old one
        // sends a single value field.
        if (SRTDEVersion.getDEVersion().equals("NEW")) {
            SRTDEData data = new SRTDEData();
            data.addValue("type","alive");
            data.addValue("cmd","aliveCheck");
            data.addValue("param","");
            sendData(data.toByteArray());
        } else {
            SRTOldDEData data = new SRTOldDEData();
            data.addValue("value", "alivecheck");
            sendData(data.toByteArray());
        }
    }

    /**
     * Allows one running checker at a time. A checker that has been told to stop is replaced, and
     * run() clears mAliveCheck on exit only if it still refers to that checker.
     */
    public synchronized void startAliveChecker() {
        if (mAliveCheck == null || !mAliveCheck.isAliveChecker) {
            mAliveCheck = new AliveCheckThread();
            mAliveCheck.startAliveChecker();
        }
    }

    /**
     * Only sets a flag. The thread leaves after its current 4 s sleep, and until then mAliveCheck
     * stays set, but startAliveChecker may replace it in that time.
     */
    public void stopAliveChecker() {
        AliveCheckThread aliveCheck = mAliveCheck;
        if (aliveCheck != null) {
            aliveCheck.stopAliveChecker();
        }
    }

    //AliveCheck thread.
    public class AliveCheckThread implements Runnable {

        private Thread aliveThread = null;
        /**
         * Cleared by stopAliveChecker, and volatile so that the checker thread sees the change at
         * its next loop test.
         */
        private volatile boolean isAliveChecker = true;
        /**
         * Counts rounds since the last packet; both the receive path (through resetCheck) and this
         * thread write it.
         */
        private volatile int mAliveCheckNum;
        /**
         * With a limit of 3, the count goes 0 to 4 over five 4-second sleeps, and the test after
         * the fifth sleep calls onDeAlive, about 20 s after the last packet if nothing else
         * arrives.
         */
        private int mMaxCheckNum = 3;


        @Override
        public void run() {
            // serviceIsActive is inherited, so the loop also ends when the base service stops
            // being active.
            while (isAliveChecker && serviceIsActive) {
                try {
                    // A count of zero means data has just arrived, so no check is sent in that
                    // round.
                    if (mAliveCheckNum > 0) {
                        sendChecker();
                    }
                    Thread.sleep(4*1000);
                    if (mAliveCheckNum > mMaxCheckNum) {
                        if (aliveListener != null) {
                            aliveListener.onDeAlive(SRTDEServerService.this, connectTarget);
                        }
                        break;
                    }
                    mAliveCheckNum++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            synchronized (SRTDEServerService.this) {
                if (mAliveCheck == AliveCheckThread.this) {
                    mAliveCheck = null;
                }
            }
        }

        /**
         * 确定是否为 alive心跳检测包
         */
        public boolean preprocess(byte[] data, int size) {
            // On the new protocol a reply must be JSON with type "response" and cmd "aliveCheck";
            // any other packet returns false.
            if(SRTDEVersion.getDEVersion().equals("NEW")){
                String mStringData = new String(data,0,size,Charset.forName("utf-8"));
                SRTDEData deData = new SRTDEData(mStringData);
                if (!"response".equals(deData.getStringValue("type"))) {
                    return false;
                }
                String cmd = deData.getStringValue("cmd");
                if (cmd == null || !"aliveCheck".equals(cmd)) {
                    return false;
                }
                resetCheck();
                return true;
            }else{
                // On the old protocol, the reply's value field must be exactly "yes".
                SRTOldDEData deData = new SRTOldDEData(data, size);
                String mStringData = deData.getStringValue("value");
                if (mStringData == null) {
                    System.out.println(SRTDEServerService.class.getName() + "preprocess failure!");
                    return false;
                }
                if (mStringData.equals("yes")) {
                    resetCheck();
                    return true;
                } else {
                    return false;
                }
            }
        }

        public void startAliveChecker() {
            // Starts at most one thread per checker, because a stopped checker is replaced rather
            // than restarted.
            if (aliveThread == null) {
                aliveThread = new Thread(AliveCheckThread.this);
                aliveThread.start();
            }

        }

        public void stopAliveChecker() {
            isAliveChecker = false;
        }

        public void resetCheck() {
            mAliveCheckNum = 0;
        }

    }



}
