/*
 * Wraps the remote advertise endpoints. Each public method packs its arguments into a string map
 * and hands it, with an endpoint name, to the inherited callFunc. The list methods parse the reply
 * text through SkyJSONUtil into a VerResultList of events or ads. advertiseCollection only checks
 * whether the reply text is the word success. The constructor fixes the namespace and controller
 * given to BaseService, and main exercises all four calls after setting a session.
 */
package com.obbetia.webSDK.webservice.advertise;

import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.utils.EntryPointEnum;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告服务
 * 
 * 用来处理机顶盒广告相关的业务逻辑
 * 
 */
public class AdvertiseService extends BaseService{
	/**
	 * Namespace handed to BaseService by the constructor; since it is public, static and not
	 * final, reassigning it changes the value given to instances built afterwards.
	 */
	public static String FUNCION_NAME_SPACE="advertise";
	public static String CONTROLLER_NAME="Advertise";


	/**
	 * 构造方法
	 * @param serviceUrl --接口的地址
	 */
    public AdvertiseService(String serviceUrl) {
		super(serviceUrl, FUNCION_NAME_SPACE, CONTROLLER_NAME);
	}
    
    /**
     * 获取事件列表
     * 
     * 返回事件，如开机事件(1有广告，2无广告)等，用于在什么时候显示广告
     */
    public VerResultList<AdEventObj> getAdEventList(String adClass)
    {
    	//a)	getAdEventList  获取事件列表
    	//参数
    	//参数	类型必须	类型	说明
    	//类型	是	INT	1开机四位开机广告
    	Map<String,String> params = new HashMap<String,String>();
    	// The ad class is sent unchanged as the type parameter, so a list such as "1,2" (as main
    	// passes) reaches the server as that exact string.
    	params.put("type", adClass);

    	// The endpoint name must match the remote function name; the reply is read through its
    	// toString text before parsing.
    	String jsonStr = callFunc("getAdEventList", params).toString();
    	// The anonymous TypeReference subclass keeps the generic argument AdEventObj at runtime,
    	// so fastjson builds the list elements as that type instead of plain maps.
    	return SkyJSONUtil.getInstance().parseObject(jsonStr, new TypeReference<VerResultList<AdEventObj>>(){});
    }
    
    /**
     * 获取广告内容列表
     * 
     * 返回广告列表
     */
    public VerResultList<AdObj> getAdInfoList(String adClass)
    {
    	//	b)	getAdInfoList   获取广告列表
    	//参数
    	//参数	类型必须	类型	说明
    	//类型	是	INT	所要取的广告类型
    	HashMap<String,String> params = new HashMap<String,String>();
    	params.put("type", adClass);

    	String jsonStr = callFunc("getAdInfoList", params).toString();
    	// Same parse as getAdEventList, but the elements are built as AdObj.
    	return SkyJSONUtil.getInstance().parseObject(jsonStr, new TypeReference<VerResultList<AdObj>>(){});
    }
    
    
    /**
     * 获取固定广告
     * 
     * 返回固定广告，已确定
     */
    public VerResultList<AdObj> getFixAd(String unitKey)
    {
    	//c)	getFixAd    获取固定广告
    	//参数
    	//参数	类型必须	类型	说明
    	//类型	是	INT	百度广告单元KEY
    	Map<String,String> params = new HashMap<String,String>();
    	// The unit key travels under the parameter name flag, not type as in the two list calls.
    	params.put("flag", unitKey);

    	String jsonStr = callFunc("getFixAd", params).toString();
    	return SkyJSONUtil.getInstance().parseObject(jsonStr, new TypeReference<VerResultList<AdObj>>(){});
    	
    }
    
    /**
     * 广告采集
     * 
     * 广告采集
     */
    public boolean advertiseCollection(String rsId, String action, String mac,
    		String skyId, String clientType, String rsPath)
    {
    	//d)	advertiseCollection    广告采集（百度专用）
    	//参数
    	//参数	类型必须	类型	说明
    	//rs_id	是	INT	百度广告单元KEY

    	//action	是	STRING	查看类型：包含展示及点击

    	//mac	是	STRING	MAC地址

    	//sky_id	是	STRING	机卡串连号

    	//client_type	是	STRING	客户端类型

    	//rs_path	是	STRING	资源路径
    	
    	Map<String, String> params = new HashMap<String, String>();
		// Each argument is mapped to its snake_case key; a null argument is stored as a null
		// value, which HashMap allows.
		params.put("rs_id", rsId);
		params.put("action", action);
		params.put("mac", mac);
		params.put("sky_id", skyId);
		params.put("client_type", clientType);
		params.put("rs_path", rsPath);
		
    	String status = callFunc("advertiseCollection", params).toString();
    	
		// Only the exact, case-sensitive text success yields true; any other reply text, including
		// one with surrounding whitespace, yields false.
		return status.equals("success") ? true : false;
    }
  
    
    /**
     * Manual run against the dev entry point; the session is set first, before the service
     * instance is created and any call is made.
     */
    public static void main(String[] args) {
    	System.out.println("===start===");    	
    	//设置session
		RestClient.setSession("YOUR_SESSION_ID");
		//创建实例
        AdvertiseService as = WebComplexFactory.getInstance(EntryPointEnum.dev).getClassInstance(AdvertiseService.class);
    	
    	// Requests events for classes 1 and 2 in one call, then prints each event's update date,
    	// id and flag.
    	VerResultList<AdEventObj> l1 = as.getAdEventList("1,2");
    	AdEventObj t1=null;
    	System.out.println("version="+l1.version);
    	System.out.println("********************");
    	for (int i = 0; i < l1.result.size(); i++) {
    		t1 = l1.result.get(i);
    		System.out.println("version:"+t1.last_update_date);
    		System.out.println("ad_id:"+t1.ad_id);
    		System.out.println("event_flag:"+t1.event_flag);
    		System.out.println("==================");
    	}
    	System.out.println("------------------------分割线---------------------");
    	VerResultList<AdObj> l2 = as.getAdInfoList("1,2");
    	
    	AdObj temp;
    	System.out.println("version="+l2.version);
    	System.out.println("********************");
    	for (int i = 0; i < l2.result.size(); i++) {
    		temp = l2.result.get(i);
    		System.out.println("version:"+temp.last_update_date);
    		System.out.println("ad_id"+temp.ad_id);
    		System.out.println("content:"+temp.content);
    		System.out.println("==================");
    	}
    	System.out.println("---------------------分割线------------------------");
    	// 测试获取固定广告
        VerResultList<AdObj> vl = as.getFixAd("dongle_backdrop");
        // This result is checked for null before its list is walked.
        if (null != vl) {
            System.out.println("version=" + vl.version);
            System.out.println("********************");
            for (int i = 0; i < vl.result.size(); ++i) {
                AdObj ad = vl.result.get(i);
                System.out.println("ad_id:" + ad.ad_id);
                System.out.println("download_url:" + ad.download_url);
                System.out.println("content:" + ad.content);
                System.out.println("==================");
            }
        }
        System.out.println("---------------------分割线------------------------");
        // Reports a SHOW action for unit 107, then prints whether the reply was exactly success.
        boolean rt = as.advertiseCollection("107", "SHOW", "bc83a7653498",
				"1239807", "1", "123456");
    	System.out.println("advertiseCollection get return status:"+rt);
   	 
        System.out.println("===end===");
    }
}
