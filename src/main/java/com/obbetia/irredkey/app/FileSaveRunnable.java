/*
 * Uploads a saved error log, the file fileName inside dir, through FeedbackUploader along with the
 * owning CrashHandler's errorMessage, which is read when run() executes rather than when the
 * runnable is built.
 */
package com.obbetia.irredkey.app;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;

import com.obbetia.irredkey.activity.more.FeedbackUploader;

class FileSaveRunnable implements Runnable
{
	final File dir;
	final String fileName;
	final CrashHandler owner;
	
	FileSaveRunnable(CrashHandler owner, File dir, final String fileName)
	{
		this.owner = owner;
		this.dir = dir;
		this.fileName = fileName;
	}

	@Override
	public void run()
	{
		try {
			// Network and I/O failures are printed and swallowed, so run() never throws and a
			// failed upload is not retried.
			FeedbackUploader.uploadErrorLog(new File(dir,fileName), owner.errorMessage);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
