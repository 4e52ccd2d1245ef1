/*
 * Seeds the server over plain HTTP with a brand list and one code set, then runs IrdbUpdateQuery
 * against it and reads what the listener receives. The test fields hold the last result. errno
 * starts at 99 to mark that no answer has come yet, and it is reset to 99 before each query, so
 * each wait ends only on that query's answer.
 */
package com.obbetia.irredkey.queryapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obbetia.irredkey.data.BrandListResp;
import com.obbetia.irredkey.data.CodeSetResp;
import com.obbetia.video.Idle;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.StandInServer;

/**
 * The brand list of a device type and a code set are downloaded from the server (the URLs
 * of url_update_brand_list and url_dld_codeset), decrypted and handed to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class IrdbUpdateQueryTest {
    private BrandListResp brands;
    private CodeSetResp codeSet;
    private int errno = 99;

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void brandListAndCodeSetComeFromTheServer() throws Exception {
        // The brand list is posted as a form: device type tv, one brand with Chinese and English
        // names, and two code ids. The assertions expect it back as version 1, with the code list
        // as a JSON array.
        post("http://irdb.remote-app.example/irdb/brandlist", "application/x-www-form-urlencoded",
                "type=tv&id=b9&zh=%E9%95%BF%E8%99%B9&en=Changhong&codes=C91,C92");
        // One code set, C91, with a single key entry; the later lookup of NOPE finds nothing.
        post("http://irdb.remote-app.example/irdb/codeset", "application/json",
                "{\"id\":\"C91\",\"protocal\":0,\"data\":{\"1\":\"[9000,4500,560,560]\"}}");

        IrdbUpdateQuery query = new IrdbUpdateQuery(new IrdbUpdateQuery.QueryListener() {
            @Override
            public void onCodeSetResult(int e, CodeSetResp resp) {
                errno = e;
                codeSet = resp;
            }

            @Override
            public void onBrandListResult(int e, BrandListResp resp) {
                errno = e;
                brands = resp;
            }
        });
        query.queryBrandList(1, 0);
        Idle.until(() -> brands != null || errno != 99);
        assertEquals(0, errno);
        assertEquals(1, brands.version);
        assertEquals("长虹", brands.list.get(0).zh);
        assertEquals("[\"C91\",\"C92\"]", brands.toRowDeviceTypeBrandList(1).get(0).code_list);

        errno = 99;
        query.queryCodeSet("C91");
        Idle.until(() -> codeSet != null || errno != 99);
        assertEquals(0, errno);
        assertEquals("C91", codeSet.id);
        assertNotNull(codeSet.data.get("1"));

        // A code set the server does not hold ends in -1.
        errno = 99;
        query.queryCodeSet("NOPE");
        Idle.until(() -> errno != 99);
        assertEquals(-1, errno);
    }

    /**
     * The address goes through Backend.url before connecting. Any status other than 200 fails the
     * test at once, so a seeding step cannot fail silently.
     */
    private static void post(String url, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url(url)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
