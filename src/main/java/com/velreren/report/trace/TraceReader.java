/*
 * Reads /data/anr/traces.txt by running cat as a child process and returns its output, cut off
 * near the trace upload limit from LogRecordSetting. An exception gives null.
 */
package com.velreren.report.trace;

import com.velreren.report.log.LogManager;
import com.velreren.report.setting.LogRecordSetting;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TraceReader
{
	public static String readAnrTraces()
	{
		String[] cmds =
		{ "/system/bin/cat", "/data/anr/traces.txt" };
		String ret = null;
		try
		{
			ret = runCommand(cmds, "/system/bin");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	private static String runCommand(String[] command, String directory)
			throws IOException
	{
		StringBuilder out = new StringBuilder();
		ProcessBuilder pb = new ProcessBuilder(command);
		pb.directory(new File(directory));
		pb.redirectErrorStream(true);
		InputStream is = null;
		try
		{
			Process process = pb.start();
			is = process.getInputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1)
			{
				// The limit is checked before each append, so the output can pass it by up to one
				// 1024-byte chunk. Later chunks are still read but dropped.
				if (out.length() < LogRecordSetting
						.getTraceUploadRecordMaxSize(LogManager.getInstance()
								.getContext()))
					out.append(new String(buffer, 0, len, "UTF-8"));
			}
		}
		finally
		{
			if (is != null)
			{
				is.close();
			}
		}
		return out.toString();
	}

}
