/*
 * Wraps the personalized desktop web service: each public method puts its arguments into a string
 * map and sends it through the inherited callFunc under a fixed function name. It either returns
 * the raw response text or parses it with SkyJSONUtil. The two-argument constructor compiles the
 * source into condition text once and keeps it in _sysCondition, and both panel calls add that
 * condition to their request when it is set. getDesktopObj and getPanelQiyi turn response JSON
 * into DesktopObj lists or a DesktopQiyi object.
 */
package com.obbetia.webSDK.webservice.personalized;

import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.utils.EntryPointEnum;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个性化桌面webservice
 * 
 */
public class Desktop extends BaseService {
    public static String FUNCION_NAME_SPACE = "personalized";
    public static String CONTROLLER_NAME = "Personalized";
    /**
     * Null means no source filter; otherwise it holds the text SkyJSONUtil compiles from a
     * one-entry map keyed "source". Only getPanel and getPanelQiyi send it, GetModules never does.
     */
    private String _sysCondition = null;
    public Desktop(String host) {
		super(host,FUNCION_NAME_SPACE, CONTROLLER_NAME);
	}
     
 	public Desktop(String host,String sysSource) {
		super(host,FUNCION_NAME_SPACE, CONTROLLER_NAME);
		 // An empty source leaves the condition null, so later requests go out without
		 // sysCondition.
		 if("".equals(sysSource))
			 this._sysCondition=null;
		 else{
			 Map<String, String> params = new HashMap<>();
		     params.put("source", sysSource);
		     this._sysCondition=SkyJSONUtil.getInstance().compile(params);
		 }
	}

	/**
	 * 获取模块列表
	 * 
	 * @param p_type 显示类型（0:默认显示1:全部显示）
	 * @param p_mid 模块分辨率（默认1920x1080）
	 */
	public String GetModules(String p_type,String p_mid) {
		Map<String, String> params = new HashMap<>();
		params.put("p_type", p_type);
		params.put("p_mid", p_mid);
		return callFunc("GetModules", params).toString();
    }
	
	/**
	 * 获取模块列表
	 * 
	 * @param p_type 显示类型（0:默认显示1:全部显示）
	 * @param p_mid 模块分辨率（默认1920x1080）
	 * @param type 分辨率类型 2K 4K
	 */
	public String GetModules(String p_type,String p_mid,ModType type) {
		Map<String, String> params = new HashMap<>();
		params.put("p_type", p_type);
		params.put("p_mid", p_mid);
		// type must not be null, because its enum name (TwoK or FourK) is what gets sent as the
		// type parameter.
		params.put("type", type.toString());
		return callFunc("GetModules", params).toString();
    }
	
	
	/**
	 * 获取2k桌面obj列表
	 * 
	 * @param json  getModules返回的json 
	 * @return List<DesktopObj>
	 */
	public List<DesktopObj> getDesktopObj(String json) {
		
		// The anonymous TypeReference keeps the List<DesktopObj> element type at runtime, so
		// fastjson builds DesktopObj items rather than generic maps.
		return SkyJSONUtil.getInstance().parseObject(json, 
				new TypeReference<List<DesktopObj>>(){});
    }
	
	
	/**
	 * 获取4K个性化推荐内容
	 * 
	 * @param panel 面板id
	 * @param company 频道分集源
	 */
	public String getPanel(String panel, String company) {
		Map<String, String> params = new HashMap<>();
		params.put("panel", panel);
		params.put("company", company);
		  if(this._sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		return callFunc("getPanel", params).toString();
    }
	
	/**
	 * 获取4K个性化推荐内容 只获取奇艺的内容
	 * 
	 * @param company 频道分集源
	 */
	public DesktopQiyi getPanelQiyi(String company) {
		Map<String, String> params = new HashMap<>();
		// Same service call as getPanel, but the panel is fixed and the response is parsed into
		// DesktopQiyi instead of being returned as text.
		params.put("panel", "movie_main_colorful");
		params.put("company", company);
		  if(this._sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		String json = callFunc("getPanel", params).toString();
		
		return SkyJSONUtil.getInstance().parseObject(json, 
				new TypeReference<DesktopQiyi>(){});
   }
	
	public static void main(String[] args) {
		System.out.println("================== start ======================");
		
	    // Sets up a client for the dev entry point and a session before asking the factory for a
	    // Desktop bound to the same entry point.
	    new RestClient(EntryPointEnum.dev.toString(), "personalized", "");
        RestClient.setSession("YOUR_DEV_SESSION_ID");
         
        
        Desktop classInstance = WebComplexFactory.getInstance(EntryPointEnum.dev)
				.getClassInstance(Desktop.class) ; 
        DesktopQiyi obj = classInstance.getPanelQiyi("iqiyi");
        // Expects the response to hold at least one recommend item; an empty array or a missing
        // one throws here.
        System.out.print(obj.recommend[0].name);
		
		String strXml = classInstance.getPanel("movie_main_colorful","voole");
		System.out.println("strXml:" + strXml);
		System.out.println("================== end ======================");
	}
	
	/**
	 * 模块类型
	 */
	public enum ModType{
		TwoK,
		FourK
	}
}
