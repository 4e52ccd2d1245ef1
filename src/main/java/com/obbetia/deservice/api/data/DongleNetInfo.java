/*
 * Plain holder for one dongle upgrade description. The constructor copies six strings (download
 * URL, md5, description, file size, final version and package owner) into public fields without
 * parsing or checking them.
 */
package com.obbetia.deservice.api.data;

/**
 * json结构如下：
 * {"downloadUrl":"...",
 "desc":"1.bug fix<br>2.test<br>3.test2",
 "md5":"E1447FBB5D8D0C36C2722D6C5DB236E9",
 "fileSize":"83164",
 "finalVersion":"3.07",
 "packageOwner":"ATM7051"}
 */
public class DongleNetInfo {
    public String downloadUrl;
	public String md5;
	public String desc; //版本详细信息
	public String fileSize;
	public String finalVersion;
	public String packageOwner;

	public DongleNetInfo(String downloadUrl,String md5,String desc,String fileSize,String finalVersion,String packageOwner){
		this.downloadUrl = downloadUrl;
		this.md5 = md5;
		this.desc = desc;
		this.fileSize = fileSize;
		this.finalVersion = finalVersion;
		this.packageOwner = packageOwner;
	}
}
