/*
 * Wraps a NanoHTTPDServer that answers requests through a DlanRequestHandler. Starting tries up to
 * 20 consecutive ports from the default, keeps the first server that constructs and stores it, or
 * null, on the application object so other code can reach it. Stopping clears both.
 */
package com.obbetia.skyclientcenter.base.service;

import android.content.Context;

import com.obbetia.irredkey.app.MyApplication;

import java.io.IOException;

public class SkyHttpServer {

    private Context mContext;
    private NanoHTTPDServer httpdServer;

    private SkyHttpServer() {
    }

    private SkyHttpServer(Context context) {
        this.mContext = context;
    }

    public static SkyHttpServer createHttpServer(Context context) {
        return new SkyHttpServer(context);
    }

    /**
     * 开启服务
     */
    public void startHttpServer() {
        if (null == httpdServer) {
            int port = NanoHTTPDServer.DEFAULT_HTTPD_PORT;
            DlanRequestHandler requestHandler = new DlanRequestHandler(mContext);
            // Example: if the default port P throws IOException, P+1 is tried, and so on up to
            // P+19; if all 20 fail, httpdServer stays null and null is saved.
            for (int i = 0; i < 20; i++) {
                httpdServer = createHttpServer(port + i, requestHandler);
                if (null != httpdServer) {
                    break;
                }
            }

            if (null != httpdServer) {
                httpdServer.start();
            }
        } else {
            // An existing server is started again without building a new one.
            httpdServer.start();
        }

        saveHttpIntoApplication(httpdServer);
    }

    private NanoHTTPDServer createHttpServer(int port,
                                             DlanRequestHandler requestHandler) {
        NanoHTTPDServer httpServer = null;

        try {
            httpServer = new NanoHTTPDServer(port, requestHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return httpServer;
    }


    public int getServicePort() {
        // Only valid after a successful start; httpdServer is null before that and after stop.
        return httpdServer.getServicePort();
    }

    /**
     * 关闭服务
     */
    public void stopHttpServer() {
        if (null != httpdServer) {
            httpdServer.stop();
            httpdServer = null;
            saveHttpIntoApplication(null);
        }
    }

    public void saveHttpIntoApplication(NanoHTTPDServer httpServer) {
        // The application context must be a MyApplication, or the cast throws.
        MyApplication application = (MyApplication) mContext
                .getApplicationContext();
        application.setHttpServer(httpServer);
    }

}
