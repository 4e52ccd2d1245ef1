package com.velreren.video.qiyipingback2;

/** Sends the copy of a pingback to the YH statistics host. */
class YhPingbackTask implements Runnable {
    private final String url;
    private final String hu;

    YhPingbackTask(String url, String hu) {
        this.url = url;
        this.hu = hu;
    }

    @Override
    public void run() {
        if (!SendPingbackTask.get(url)) {
            SendPingbackTask.failed.add(url);
        }
    }
}
