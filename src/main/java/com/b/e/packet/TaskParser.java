/*
 * Decodes a byte array into TaskGroup objects holding Target entries, appended to items. A short
 * array ends parsing through the caught exception, and groups already added are kept.
 */
package com.b.e.packet;

import android.util.Log;

import java.util.ArrayList;

public class TaskParser {
	private final String tag="TaskHelper";
	private ArrayList items= new ArrayList();

	public TaskParser(){

	}
	public TaskParser(byte []bdata) {

		parse(bdata);

	}
	public void parse(byte []bdata) {
		if (bdata == null)
			return;
		int off =0;
		int ln = bdata[off] & 0xff;
		try{
		Log.d("vz", "Len:"+ ln);
		off++;
		for (int i = 0; i<ln; i++){ //Number Of Tasks
			TaskGroup job = new TaskGroup();
			// The group is listed before its fields are read, so a truncated one stays partly
			// filled.
			items.add(job);
			job.setType(bdata[off++]);
			job.setFlag(bdata[off++]);
			int st = bdata[off++];
			job.setStatus(st);
			// Status 0 adds 30 bytes: a little-endian length (4), offset (1) and count (4), then
			// 21 skipped bytes.
			if (job.getStatus() == 0)
			{
				job.setLength(((bdata[off+3] & 0xff)<<24)+((bdata[off+2] & 0xff)<<16)+((bdata[off+1] & 0xff)<<8)+(bdata[off] & 0xff)); // length
				off+=4;
				job.setOffset(bdata[off]);
				off++;
				job.setCount(((bdata[off+3] & 0xff)<<24)+((bdata[off+2] & 0xff)<<16)+((bdata[off+1] & 0xff)<<8)+(bdata[off] & 0xff));
				off+=4;
				off +=21;
			}
			int sn = bdata[off++];
			job.getSubTasks().clear();
			Log.d(tag,"SIG:"+sn);
			for (int j=0; j<sn; j++) {
				Target t = new Target();
				t.setIpAddress(((bdata[off+3] & 0xff)<<24)+((bdata[off+2] & 0xff)<<16)+((bdata[off+1] & 0xff)<<8)+(bdata[off] & 0xff));
				off+=4; 	// skip ip address
				
				t.setPort(bdata[off]);
				off++;
				t.setRetries(bdata[off]);
				off++;
				t.setTimeout(bdata[off]);
				off++;
				// Name length is unsigned, up to 255 bytes, and the name is decoded with the
				// platform default charset.
				int nmSz = bdata[off] & 0xff;
				off++;
				byte [] nm = new byte [nmSz];
				System.arraycopy(bdata, off, nm, 0, nmSz);
				t.setName(new String(nm));
				off += nmSz;
				job.getSubTasks().add(t);
			}
		}
		}catch(Exception ex){
			Log.d(tag,ex.toString());
		}
	}
}
