/*
 * Process-wide holder of the data exchange protocol version and two channel flags, with static
 * accessors synchronized on the class. Setting the version always clears hasChannelServer and
 * hasInitChannel. isNewVersion is true only for exactly NEW, and initTVPieTVFlag sets its flag
 * only for exactly TVPiTV.
 */
package com.obbetia.deservice;

public class SRTDEVersion {
	private static String deVersion = "NEW";
	public static final String SRTDEDATA_VERSION_NEW = "NEW";
	public static final String SRTDEDATA_VERSION_OLD = "OLD";

	public static boolean hasChannelServer = false;
	public static boolean hasInitChannel= false;
	synchronized public static void setDEVersion(String version) {
		deVersion = version;
		resetChannelSign();
	}

	synchronized public static String getDEVersion() {
		return deVersion;
	}

	synchronized public static boolean isNewVersion() {
		return deVersion.equals(SRTDEDATA_VERSION_NEW);
	}

	private static boolean isTVPiTV = false;
	synchronized public static boolean isTVPiTV() {
		return isTVPiTV;
	}

	synchronized public static void initTVPieTVFlag(String data){
		if( "TVPiTV".equals(data) ){
			isTVPiTV = true;
		}else{
			isTVPiTV = false;
		}
	}

	private synchronized static void resetChannelSign(){
		hasChannelServer = false;
		hasInitChannel= false;
	}

}
