package com.velreren.video.qiyipingback2;

/** Sends again the pingbacks that could not be sent before; those that fail again stay kept. */
class DbPingbackTask implements Runnable {
    DbPingbackTask(String type, PingbackUtils utils, String param) {
    }

    @Override
    public void run() {
        for (int n = SendPingbackTask.failed.size(); n > 0; n--) {
            String url = SendPingbackTask.failed.poll();
            if (url != null && !SendPingbackTask.get(url)) {
                SendPingbackTask.failed.add(url);
            }
        }
    }
}
