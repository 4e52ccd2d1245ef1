/*
 * Keeps process-wide static device lists: a master list supplied from outside and a slave list of
 * new devices whose type is allowed. updateSlaves merges reported devices into these lists and
 * stamps an active time on each one it touches. setMasterList must come before findMaster,
 * updateSlaves or getMasters, since they iterate masterList.
 */
package com.b.e.registry;

import com.priderio.core.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class SlaveRegistry {
	

	private static int activeTimeout=30;
	private static ArrayList masterList=null;
	/**
	 * Only type -1 passes isTypeAllowed until setAllowedTypes replaces this.
	 */
	private static int[] allowedTypes={-1};
	private static ArrayList slaveList=new ArrayList();
	
	public static DeviceInfo findSlave(ArrayList alist,String id){
		for (Iterator i = alist.iterator(); i.hasNext();) {
			DeviceInfo sr = (DeviceInfo) i.next();
			if (sr.getSlaveID().equals(id))
				return sr;
		}
		return null;
	}
	
	public static DeviceInfo findMaster(byte[] mstr){
			for (Iterator i = masterList.iterator(); i.hasNext();) {
				DeviceInfo sr = (DeviceInfo) i.next();
				// The byte ID is turned into a String with the platform default charset before
				// comparison.
				if  (sr.isMaster() && sr.getMasterID().equals(new String(mstr)))
					return sr;
			}
		return null;
	}

	public static ArrayList getMasterList() {
		return masterList;
	}
	public static void setMasterList(ArrayList masterList) {
		SlaveRegistry.masterList = masterList;
	}

	public static void setAllowedTypes(int[] dNames)
	{
		allowedTypes = dNames;
		// Clearing drops slaves admitted under the old types; resetAllowedTypes does not clear.
		slaveList.clear();
	}
	
	public static void updateSlaves(DeviceInfo[] slaves,boolean me) {
		DeviceInfo toUpdateSlave = null;
		for (DeviceInfo s : slaves) {
			toUpdateSlave = findSlave(masterList, s.getSlaveID());
			// Devices in the master list are updated in place. New allowed ones get a copy added
			// to slaveList, while ones already there are left unchanged.
			if (toUpdateSlave == null)
			{
				// slave not found in master list
				if (isTypeAllowed(s.getType()) && findSlave(slaveList, s.getSlaveID()) == null)
				{
					// found new slave
					toUpdateSlave = new DeviceInfo();
					toUpdateSlave.set(s);
					toUpdateSlave.setActiveTime(activeTimeout,me);
					slaveList.add(toUpdateSlave);
				}
			} else {
				//slave device found
				toUpdateSlave.set(s);
				toUpdateSlave.setActiveTime(activeTimeout,me);
			}
		}
	}
	
	public static boolean isTypeAllowed(int dType)
	{
		boolean found = false;
		for(int i=0;i < allowedTypes.length;i++)
		{
			if(allowedTypes[i]==dType)
			{
				found = true;
				break;
			}	
		}
		return found;
	}
	
	public static void resetAllowedTypes()
	{
		int[] t = {-1};
		allowedTypes = t;
	}
	
	public static ArrayList getMasters()
	{
		ArrayList<DeviceInfo> m = new ArrayList<DeviceInfo>();
		for (DeviceInfo s : (ArrayList<DeviceInfo>)masterList) {
			if(s.isMaster())
				m.add(s);
		}
		return m;
	}

	public static ArrayList getSlaveList() {
		return slaveList;
	}
	
}
