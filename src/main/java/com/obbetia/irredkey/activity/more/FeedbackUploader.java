/*
 * Static helpers that send feedback, error logs and files to a server as multipart POST requests.
 * uploadFeedback and postFeedback put UTF-8 text parts, plus an optional file, into a
 * MultipartEntity and pass it to send. send executes the request, drains the reply and shuts the
 * client's connection manager down. uploadErrorLog does the same steps inline and returns the
 * reply body as text. sendFeedback and sendFeedbackWithCode are thin wrappers over the two
 * feedback builders. uploadFile writes a multipart body by hand over HttpURLConnection and returns
 * the first line of the reply. There are no static fields, so each call opens its own connection.
 */
package com.obbetia.irredkey.activity.more;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.irredkey.statistics.DeviceInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FeedbackUploader {
	
	/**
	 * Joins eight Build values with commas in a fixed order: board, model, brand, ID, display,
	 * product, SDK level, release. A device on SDK "19" with release "4.4" gives a string ending
	 * in ",19,4.4". uploadFeedback sends it as the mobileModel part.
	 */
	private static String getBuildInfo(){
		StringBuilder sb = new StringBuilder();
		sb.append(Build.BOARD);
		sb.append(",");
		sb.append(Build.MODEL);
		sb.append(",");
		sb.append(Build.BRAND);
		sb.append(",");
		sb.append(Build.ID);
		sb.append(",");
		sb.append(Build.DISPLAY);
		sb.append(",");
		sb.append(Build.PRODUCT);
		sb.append(",");
		sb.append(Build.VERSION.SDK);
		sb.append(",");
		sb.append(Build.VERSION.RELEASE);
		
		return sb.toString();
	}
	
	/**
	 * Builds the full feedback form from the caller's text and appliance fields, the device-info
	 * singleton and getBuildInfo, then posts it through send. Exceptions from the request reach
	 * the caller after send has shut the connections down.
	 */
	public static String uploadFeedback(File tmpFile, 
			String strContact, 
			String strContent, 
			String appliance_type,
			String appliance_brand, 
			String appliance_model) throws IOException {
		String result = null ;
		// The app version code and Wi-Fi MAC come from the shared DeviceInfo instance and go out
		// as the versionCode and macInfo parts.
		int versionCode = DeviceInfo.getInstance().versionCode ;
		String wifiMac = DeviceInfo.getInstance().wifiMac ;
		String mobileModel = getBuildInfo();
		
		HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(server.Backend.url("http://feedback.example/voicesmart/index.php"));
        
        FileBody bin = null;
        // A file part is built only when a file was given; with a null file the form has no "data"
        // part at all (see the check before addPart).
        if(tmpFile != null){
        	bin = new FileBody(tmpFile);
            Log.v("lj", "file====" + tmpFile);
            Log.v("lj", "bin===" + bin.toString());
        }

        //mutipart
        MultipartEntity reqEntity = new MultipartEntity();
        // Each text value is wrapped as UTF-8, so non-ASCII feedback or contact text reaches the
        // server unchanged.
        StringBody macInfoBody = new StringBody(wifiMac, Charset.forName("UTF-8"));
        StringBody feedbackInfoBody = new StringBody(strContent, Charset.forName("UTF-8"));
        StringBody contactInfoBody = new StringBody(strContact, Charset.forName("UTF-8"));
        StringBody mobileModelBody = new StringBody(mobileModel, Charset.forName("UTF-8"));
        StringBody versionCodeBody = new StringBody(versionCode + "", Charset.forName("UTF-8"));
        // This flag part uses StringBody's default charset and always carries the literal "true".
        StringBody param = new StringBody("true");
        
        StringBody applianceTypeBody  = new StringBody(appliance_type, Charset.forName("UTF-8"));
        StringBody applianceBrandBody = new StringBody(appliance_brand, Charset.forName("UTF-8"));
        StringBody applianceModelBody = new StringBody(appliance_model, Charset.forName("UTF-8"));
        
        
        // The part names form the wire format of the request; renaming one changes the form field
        // the server receives.
        reqEntity.addPart("macInfo", macInfoBody);
        reqEntity.addPart("contentInfo", feedbackInfoBody);
        reqEntity.addPart("contactInfo", contactInfoBody);
        
        if(bin != null) reqEntity.addPart("data", bin);
        
        reqEntity.addPart("voicesmatr_userfeedback", param);
        reqEntity.addPart("mobileModel", mobileModelBody);
        reqEntity.addPart("versionCode", versionCodeBody);
        
        reqEntity.addPart("applianceBrand", applianceBrandBody);
        reqEntity.addPart("applianceType", applianceTypeBody);
        reqEntity.addPart("applianceModel", applianceModelBody);
        
        httppost.setEntity(reqEntity);

        // send shuts down this client's connection manager, so the client cannot be used again
        // after this call.
        send(httpclient, httppost);

        if (reqEntity != null) {
            // The request entity is consumed only after send has finished writing it.
            reqEntity.consumeContent();
        }
        
		return result ;
	}
	
	/** Posts the request, drains the reply and shuts the client's connections down. */
	private static void send(HttpClient httpclient, HttpPost httppost) throws IOException {
        System.out.println("执行: " + httppost.getRequestLine());
        // The finally block shuts the connection manager down even when execute throws, and the
        // IOException still reaches the caller.
        try {
            HttpResponse response = httpclient.execute(httppost);
            System.out.println("statusCode is " + response.getStatusLine().getStatusCode());
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                // The reply body is drained unread, so only the logged status code is ever
                // observed.
                resEntity.consumeContent();
            }
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
	}

	/**
	 * Posts an optional log file plus a fixed "true" flag part to the caller's URL and returns the
	 * reply body as a string. The result is null when the reply has no entity or the host cannot
	 * be resolved.
	 */
	public static String uploadErrorLog(File LogFile, String url) throws IOException {
		String result = null ;
		
		HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        
        FileBody bin = null;
        if(LogFile != null){
        	bin = new FileBody(LogFile);
        }
        Log.v("lj", "file====" + LogFile);
        Log.v("lj", "bin===" + bin);
        
        MultipartEntity reqEntity = new MultipartEntity();
        StringBody param = new StringBody("true");
        if(bin != null) reqEntity.addPart("data", bin);
        reqEntity.addPart("voicesmatr_errorlog", param);
        
        httppost.setEntity(reqEntity);

        System.out.println("执行: " + httppost.getRequestLine());
        try{
            HttpResponse response = httpclient.execute(httppost);
            System.out.println("statusCode is " + response.getStatusLine().getStatusCode());

            // The request entity is consumed once execute has returned, before the reply is read.
            if (reqEntity != null) {
                reqEntity.consumeContent();
            }

            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                // EntityUtils reads the whole reply body into one string.
                result = EntityUtils.toString(resEntity);
            }
        }catch (UnknownHostException e) {
            // Only UnknownHostException is swallowed here, leaving a null result; any other
            // IOException propagates to the caller.
            e.printStackTrace();
        } 
        
		return result;
		
	}
	
	/**
	 * The parameters come in a different order from uploadFeedback's (appliance fields first, file
	 * path last), and the call below reorders them. A null or empty path sends no file part.
	 * Errors are printed and not rethrown, so callers get no failure signal.
	 */
	public static void sendFeedback(String appliance_type,
			String appliance_brand, 
			String appliance_model, 
			String strContent, 
			String strContact, 
			String strFilePath){
		try {
			File LogFile = null;
			if(!TextUtils.isEmpty(strFilePath)){
				LogFile = new File(strFilePath);
			}
			
			uploadFeedback(
					LogFile, 
					strContact, 
					strContent, 
					appliance_type,
					appliance_brand, 
					appliance_model);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Delegates to postFeedback and discards its return value.
	 */
	public static void sendFeedbackWithCode(String macInfo, String strContact, String strContent, 
			String url,String mobileModel, int versionCode) throws IOException {
		postFeedback(macInfo, strContact, strContent, url, mobileModel, versionCode);
	}
	
	/**
	 * Variant of uploadFeedback in which the caller supplies the MAC, model, version code and URL.
	 * It sends no appliance parts, and its "data" part is the text "#" instead of a file.
	 */
	public static String postFeedback(String macInfo, String strContact, String strContent, 
			String url,String mobileModel, int versionCode) throws IOException {
		String result = null ;
		
		HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);

        //mutipart
        MultipartEntity reqEntity = new MultipartEntity();
        StringBody macInfoBody = new StringBody(macInfo, Charset.forName("UTF-8"));
        StringBody feedbackInfoBody = new StringBody(strContent, Charset.forName("UTF-8"));
        StringBody contactInfoBody = new StringBody(strContact, Charset.forName("UTF-8"));
        StringBody mobileModelBody = new StringBody(mobileModel, Charset.forName("UTF-8"));
        StringBody versionCodeBody = new StringBody(versionCode + "", Charset.forName("UTF-8"));
        StringBody param = new StringBody("true");
        StringBody sbFileId = new StringBody("#");
        
        
        reqEntity.addPart("macInfo", macInfoBody);
        reqEntity.addPart("contentInfo", feedbackInfoBody);
        reqEntity.addPart("contactInfo", contactInfoBody);
        reqEntity.addPart("data", sbFileId);
        reqEntity.addPart("voicesmatr_userfeedback", param);
        reqEntity.addPart("mobileModel", mobileModelBody);
        reqEntity.addPart("versionCode", versionCodeBody);
        
        httppost.setEntity(reqEntity);

        send(httpclient, httppost);

        if (reqEntity != null) {
            reqEntity.consumeContent();
        }
        
		return result ;
	}
	
	/**
	 * Uploads one file as a single multipart part named "file", using a fixed boundary. It returns
	 * the first line of the reply, or null on any exception (bad URL, missing file, network error)
	 * or when the reply is empty.
	 */
	public static String uploadFile(String file, String strUrl) {
		String strData = null; 
		
        try{
        	URL url = new URL(strUrl);
        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();   
        	conn.setDoInput(true);   
            conn.setDoOutput(true);   
            conn.setUseCaches(false);    
            conn.setRequestMethod("POST");   
            conn.setRequestProperty("Connection", "Keep-Alive");    
            conn.setRequestProperty("Charset", "UTF-8");   
            // The boundary declared here must match the delimiter lines written to the body below.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" +"******");  
            
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());  
            // Each part opens with "--" followed by the boundary.
            ds.writeBytes("--" + "******" + "\r\n");  
            ds.writeBytes("Content-Disposition: form-data; "  
                    + "name=\"file\"; filename=\"" + file.substring(file.lastIndexOf("/") + 1) + "\"" + "\r\n");  
            // The blank line separates the part headers from the file bytes.
            ds.writeBytes("\r\n");  
       
            FileInputStream fStream = new FileInputStream(file);  
            int bufferSize = 8192 ;   
            byte[] buffer = new byte[bufferSize];   
            int length = -1;      
            try {
            // The file is copied in 8192-byte chunks, and only the bytes actually read are
            // written.
            while((length = fStream.read(buffer)) != -1) {   
                  ds.write(buffer, 0, length);  
            }
            } finally {
                fStream.close();
            }
            
            ds.writeBytes("\r\n");  
            // The closing delimiter adds a trailing "--" to the boundary, which ends the body.
            ds.writeBytes("--" + "******" + "--" + "\r\n");  
       
            ds.flush();
            try {
            InputStream is = conn.getInputStream();  
            InputStreamReader isReader = new InputStreamReader(is, "utf-8");    
            BufferedReader bReader = new BufferedReader(isReader);   
            // Only the first reply line is kept; readLine returns null for an empty reply.
            String line = bReader.readLine();
            strData = line;  
            is.close();
            } finally {
                // The output stream is closed and the connection released even when reading the
                // reply fails.
                ds.close();
                conn.disconnect();
            }
            } catch (Exception e){
            	e.printStackTrace();
            	strData = null;
            }
       return strData;
    }  
}
