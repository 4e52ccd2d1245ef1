package com.obbetia.webSDK.webservice.skymanual;

import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;

import java.util.HashMap;
import java.util.Map;

/***********************************************
 * 大机的数据
 *
 *
 ***********************************************
 */
public class SkyManual extends BaseService{
	public static String FUNCION_NAME_SPACE = "wanjishouce";
	public static String CONTROLLER_NAME = "Help";

	public SkyManual(String domain) {
		super(domain, FUNCION_NAME_SPACE, CONTROLLER_NAME);
	}

	/**
	 * The same remote "Help" function as getSkyHelp, returned as raw text without parsing.
	 */
	public String getHelp() {
		Map<String, String> inParams = new HashMap<String, String>();
		Object result = this.callFunc("Help", inParams);
		return result.toString();
	}

    public SkyHelp getSkyHelp() {
        Map<String, String> inParams = new HashMap<String, String>();
        // Each call makes its own request; getHelp and getSkyHelp share no cached reply.
        Object result = this.callFunc("Help", inParams);
        String jsonStr = result.toString();
        return SkyJSONUtil.getInstance().parseObject(jsonStr, new TypeReference<SkyHelp>() {
        });
    }
	
	public static void main(String[] args) {
		// The session is set before the first request is made.
		RestClient.setSession("SESSION_ID_PLACEHOLDER" + "-forold");
		SkyManual t = WebComplexFactory.getInstance("beta.api.example").getClassInstance(SkyManual.class);
		String strXml = t.getHelp();
		System.out.println("strXml:" + strXml);
        SkyHelp h =t.getSkyHelp();
        // getSkyHelp must return non-null, or reading path throws.
        System.out.println("path:" + h.path);
        System.out.println("model:" + h.model);
        System.out.println("status:" + h.status);
	}
}
