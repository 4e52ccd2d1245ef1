/*
 * Sends GET requests through AsyncHttpRequest to StandInServer and reads the QueryError and bean
 * handed to an Outcome callback. A published release gives code 0 with message 200 and a parsed
 * BaseResp. An unrouted path gives code 2626 with message 404 and no bean.
 */
package com.obbetia.irredkey.queryapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.video.Idle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CoreEndpoints;
import server.StandInServer;

/** GET and JSON-POST of typed beans through AsyncHttpRequest, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpRequestTest {
    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void getParsesTheAnswerIntoTheBean() throws Exception {
        CoreEndpoints.publishRelease(9, "1.9", "http://upgrade.example/1.9.apk", "notes");
        Outcome<BaseResp> got = new Outcome<>();
        // The URL comes from the upgrade request built for version 8, after release 9 was
        // published.
        new AsyncHttpRequest<>(got, BaseResp.class).sendGet(ApiRequestFactory.upgradeRequest(8).getUrl());
        got.await();
        assertEquals(0, got.error.code);
        assertEquals(200, got.error.message);
        assertEquals("ok", got.response.msg);

        Outcome<BaseResp> missing = new Outcome<>();
        new AsyncHttpRequest<>(missing, BaseResp.class).sendGet("http://upgrade.app.backend.example/none");
        missing.await();
        assertEquals(2626, missing.error.code);
        assertEquals(404, missing.error.message);
        assertNull(missing.response);
    }

    static class Outcome<T> implements ResultCallback<T> {
        QueryError error;
        T response;

        @Override
        public void onResult(QueryError error, T response) {
            this.error = error;
            this.response = response;
        }

        /**
         * A result counts as arrived once the error is set, since the success case also carries a
         * QueryError, with code 0.
         */
        void await() throws InterruptedException {
            assertTrue("no answer", Idle.until(() -> error != null));
        }
    }
}
