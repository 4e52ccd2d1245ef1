/*
 * Client for the remote Member controller under the "res" namespace, covering a user's collection
 * and history. Each method puts the user id and other arguments in a string map, sends it through
 * the inherited callFunc and reads the reply with fastjson. Five of the six write methods expect a
 * JSON boolean reply and return false on an empty reply or on any exception.
 * deleteMemberCollectAll instead reads an integer and needs it to be above zero. The list methods
 * parse into ResultList<Member>, so this class also serves as the item type through its public
 * data fields.
 */
package com.obbetia.webSDK.webservice.member;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebSimpleFactory;
import com.obbetia.webSDK.utils.EntryPointEnum;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;
import com.obbetia.webSDK.webservice.base.ResultList;

import java.util.HashMap;
import java.util.Map;

public class Member extends BaseService {

	public static  String FUNCION_NAME_SPACE = "res";
	public static  String CONTROLLER_NAME = "Member";
	
	public Member(){
		super("api.media.example", FUNCION_NAME_SPACE, CONTROLLER_NAME);
	}
	
	public Member(String hostname){
		super(hostname, FUNCION_NAME_SPACE, CONTROLLER_NAME);
	}
	
	/**
	 * Public data fields that fastjson can fill by name when a reply is parsed into Member items;
	 * the service methods themselves never read them.
	 */
	public String creat_time;
	public String content;
	public String url;
	public String type;		
	
	
	//增加收藏数据
	public boolean addMemberCollect(String u_id, String jsonConStr)    
	{
		
		Map<String, String> map = new HashMap<String,String>();
		map.put("u_id", u_id);
		map.put("jsonConStr", jsonConStr);
		
		// This initial true is always overwritten: by the parsed reply, by false on an empty
		// reply, or by false in the catch.
		boolean result = true;
		try {
			String jresult = this.callFunc("addMemberCollect", map).toString(); 
			System.out.println("addMemberCollect, result = " + jresult);
			
			// A reply of "true" gives true; text fastjson can't read as a boolean throws and ends
			// in false.
			result = (jresult != null && !jresult.equals("")) ? JSON.parseObject(jresult, boolean.class) : false;
		} catch(Exception e) {
			result = false;
		}
		return result;
	}
	
	//删除收藏数据
	public boolean deleteMemberCollect(String u_id, String url)   
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("u_id", u_id);
		map.put("url", url);
		
		boolean result = true;
		try {
			String jresult = this.callFunc("deleteMemberCollect", map).toString();
			 // Same boolean-reply rule as addMemberCollect, but this path prints nothing.
			 result = (jresult != null && !jresult.equals("")) ? JSON.parseObject(jresult, boolean.class) : false;
		} catch(Exception e) {
			result = false;
		}
		return result;
			
	}
	
	//删除所有收藏数据
    public boolean deleteMemberCollectAll(String u_id, String type)
    {
    	boolean result = false;
    	Map<String, String> map = new HashMap<String, String>();
		map.put("u_id", u_id);
		map.put("type", type);

		try {
			// Unlike the other writes, the reply is read through toInt. Exceptions are swallowed
			// and leave result false, so a reply of 2 gives true and 0 gives false.
			int result1 = this.callFunc("deleteMemberCollectAll", map).toInt();
			System.out.println("result = " + result1);
			if(result1 > 0)
				result = true;
		} catch(Exception e) {
		}

		return result;
    	
    }
    
    //获取收藏数据
    public ResultList<Member> getMemberCollect(String u_id, String type, int total, int pageIndex)
    {
    	Map<String, String> map = new HashMap<String, String>();
		map.put("u_id", u_id);
		map.put("type", type);
		// The total argument is sent as page_size, so it sets the page length rather than an
		// overall count; main passes 100 with page 0.
		map.put("page_size", String.valueOf(total));
		map.put("page_index", String.valueOf(pageIndex));
		try{
				String jresult = this.callFunc("getMemberCollect", map).toString();
				if (jresult != null && !jresult.equals("")) {
					ResultList<Member> result = JSON.parseObject(jresult,new TypeReference<ResultList<Member>>(){});
					return result;
				}
				
			} catch (Exception e) {
				System.out.println("Exception = " + e.getMessage());
			}
			// Reached on an empty reply or after an exception, so callers have to check for null.
			return null;
    }
    
    //增加历史数据
    public boolean addMemberHistory(String u_id, String jsonConStr)    
    {	
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("u_id", u_id);
    	map.put("jsonConStr", jsonConStr);
    	
    	boolean result = true;
    	try {
    		String jresult = this.callFunc("addMemberHistory", map).toString();
    		System.out.println("addMemberHistory, result = " + jresult);
    		// Same boolean-reply rule as addMemberCollect; the raw reply is printed first.
    		result = (jresult != null && !jresult.equals("")) ? JSON.parseObject(jresult, boolean.class) : false;
    	} catch(Exception e) {
    		result = false;
    	}
    	return result;
    	
    }
	
    //删除所有历史数据
    public boolean deleteMemberHistoryAll(String u_id, String type)   
    {
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("u_id", u_id);
    	map.put("type", type);
    	
    	boolean result = true;
    	try {
    		String jresult = this.callFunc("deleteMemberHistoryAll", map).toString();
				result = (jresult != null && !jresult.equals("")) ? JSON.parseObject(jresult, boolean.class) : false;
    	} catch(Exception e) {
    		result = false;
    	}
    	return result;
    }
    
    //删除某个历史数据
    public boolean deleteMemberHistroy(String u_id, String url)   
    {
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("u_id", u_id);
    	map.put("url", url);
    	
    	boolean result = true;
    	try {
    		// Sends u_id and url with the same boolean-reply rule: false on an empty or failing
    		// reply.
    		String jresult = this.callFunc("deleteMemberHistroy", map).toString();
				result = (jresult != null && !jresult.equals("")) ? JSON.parseObject(jresult, boolean.class) : false;
    	} catch(Exception e) {
    		result = false;
    	}
    	return result;
    	
    }
    	
    //获取历史数据
    public ResultList<Member> getMemberHistroy(String u_id, String type, int total, int pageIndex)
    {
    	Map<String, String> map = new HashMap<String, String>();
		map.put("u_id", u_id);
		map.put("type", type);
		// As in getMemberCollect, total becomes page_size.
		map.put("page_size", String.valueOf(total));
		map.put("page_index", String.valueOf(pageIndex));
		try{
				String jresult = this.callFunc("getMemberHistroy", map).toString();
				if (jresult != null && !jresult.equals("")) {
					ResultList<Member> result =  JSON.parseObject(jresult,new TypeReference<ResultList<Member>>(){});
					return result;
				}
				
			} catch (Exception e) {
				System.out.println("Exception = " + e.getMessage());
			}
			return null;
    }
	
	public static void main(String [] args) {
		System.out.println("===start===");
		
		String sessionID = "<session-token>";
		// The session is set before the factory creates the service with the beta entry point.
		RestClient.setSession(sessionID);

		Member m = WebSimpleFactory
				.getInstance(EntryPointEnum.beta).createMemberService();
	    
		ResultList<Member> memberCollect = m.getMemberCollect("92332419", "",100, 0);
		// Checks both the wrapper and its result list before printing the size.
		if(memberCollect != null && memberCollect.result != null) 
			System.out.println("size = " + memberCollect.result.size());
		
		System.out.println(m.deleteMemberCollectAll("92332419", ""));
	 			
		System.out.println("===end===");
	}
	 
	
}
