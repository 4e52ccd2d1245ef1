/*
 * Wraps the remote History controller under the "res" namespace. Each public method packs its
 * arguments into a string map and passes it, with a function name, to the inherited callFunc. It
 * then turns the returned text into a result with fastjson. The add, delete and clear methods read
 * the reply as an integer count and report true only when it is above zero. The read methods parse
 * the reply into generic history types and return null on an empty reply or on any exception. main
 * sets a session on RestClient before the factory builds the service, then runs one paged query.
 */
package com.obbetia.webSDK.webservice.member;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebSimpleFactory;
import com.obbetia.webSDK.utils.EntryPointEnum;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryService extends BaseService {

	/**
	 * Both constants go to the superclass in every constructor; being non-final statics, a change
	 * to them affects only services built after it.
	 */
	public static String FUNCION_NAME_SPACE = "res";
	public static String CONTROLLER_NAME = "History";
	
	/**
	 * Uses the fixed host "api.media.example"; the other constructor takes the domain from the
	 * caller instead.
	 */
	public HistoryService() {
		super("api.media.example", FUNCION_NAME_SPACE, CONTROLLER_NAME);
	}
	
	public HistoryService(String skyDomain) {
		super(skyDomain, FUNCION_NAME_SPACE, CONTROLLER_NAME);
	}
	
	/**
	 * 添加历史记录
	 * @param jsonConStr
	 * @return
	 */
	public boolean addHistory(String jsonConStr) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsonConStr", jsonConStr);
		
		boolean result = false;
		try {
			// Any exception from the call, from toString, or from a reply fastjson can't read as
			// an integer lands in the catch and yields false. Example: a reply of "3" parses to
			// count 3 and returns true, while "0" returns false.
			String jsonResult = this.callFunc("AddHistory", map).toString();
			System.out.println("AddHistory, result = " + jsonResult);
			
			// An empty reply is treated as failure without parsing, because result keeps its
			// initial false.
			if (jsonResult != null && !jsonResult.equals("")) {
				int count = JSON.parseObject(jsonResult, Integer.class);
				if (count > 0) {
					result = true;
				}
			}
		} catch(Exception e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * 删除某个历史记录
	 * @param url
	 * @return
	 */
	public boolean deleteHistory(String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("url", url);
		
		boolean result = false;
		try {
			// Same count rule as addHistory, with the url as the only parameter sent.
			String jsonResult = this.callFunc("DeleteHistory", map).toString();
			System.out.println("deleteHistory, result = " + jsonResult);
			
			if (jsonResult != null && !jsonResult.equals("")) {
				int count = JSON.parseObject(jsonResult, Integer.class);
				if (count > 0) {
					result = true;
				}
			}
		} catch(Exception e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * 清除历史记录
	 * @param type
	 * @return
	 */
	public boolean clearHistory(String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		
		boolean result = false;
		try {
			// The type argument is the only parameter sent; success again means a count above
			// zero.
			String jsonResult = 
				this.callFunc("DeleteHistoryType", map).toString();
			System.out.println("clearHistory, result = " + jsonResult);
			
			if (jsonResult != null && !jsonResult.equals("")) {
				int count = JSON.parseObject(jsonResult, Integer.class);
				if (count > 0) {
					result = true;
				}
			}
		} catch(Exception e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * 分页获取历史记录
	 * @param type
	 * @param pageIndex
	 * @param pageSize
	 * @param perDaySize
	 * @return
	 */
	public HistoryResultList<HistoryOfDay<HistoryContent>> getHistoryByPage(
			String type, int pageIndex, int pageSize, int perDaySize) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		// Integers are sent as decimal strings: testPage's call with 0, 3, 6 yields page_index
		// "0", page_size "3" and per_day_size "6".
		map.put("page_index", String.valueOf(pageIndex));
		map.put("page_size", String.valueOf(pageSize));
		map.put("per_day_size", String.valueOf(perDaySize));
		
		try {
			String jsonResult = this.callFunc("GetHistoryList", map).toString();
			System.out.println(jsonResult);
			if (jsonResult != null && !jsonResult.equals("")) {
				// The anonymous TypeReference subclass keeps the full nested generic type at
				// runtime, so fastjson can build HistoryOfDay<HistoryContent> items rather than
				// plain maps.
				HistoryResultList<HistoryOfDay<HistoryContent>> result = JSON
						.parseObject(
								jsonResult,
								new TypeReference<HistoryResultList<HistoryOfDay<HistoryContent>>>() {
								});
				return result;
			}

		} catch (Exception e) {
			System.out.println("Exception = " + e.getMessage());
		}
		// Reached on an empty reply or after an exception, so callers have to check for null.
		return null;
	}
	
	/**
	 * 根据时间点获取历史记录
	 * @param type
	 * @param pageIndex
	 * @param pageSize
	 * @param createTime 获取的某天的数据
	 * @return
	 */
	public List<HistoryContent> getHistoryByLine(String type,
			int pageIndex, int pageSize, String createTime) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("page_index", String.valueOf(pageIndex));
		map.put("page_size", String.valueOf(pageSize));
		// The createTime argument is sent under the key query_date.
		map.put("query_date", createTime);
		
		try {
			String jsonResult = this.callFunc("GetOneDayHistory", map).toString();
			
			if (jsonResult != null && !jsonResult.equals("")) {
				List<HistoryContent> result = JSON.parseObject(jsonResult,
						new TypeReference<List<HistoryContent>>() {
						});
				return result;
			}
			
		} catch (Exception e) {
			System.out.println("Exception = " + e.getMessage());
		}
		return null;
	}

	/**
	 * 根据时间点获取历史记录
	 * @param type
	 * @param pageIndex
	 * @param pageSize
	 * @param createTime 获取的某天的数据
	 * @return
	 */
	public HistoryOfDay<HistoryContent> getHistoryOfDay(String type,
			int pageIndex, int pageSize, String createTime) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("page_index", String.valueOf(pageIndex));
		map.put("page_size", String.valueOf(pageSize));
		map.put("query_date", createTime);
		
		try {
			// Calls the same function with the same parameters as getHistoryByLine, but parses the
			// reply as one HistoryOfDay rather than a list. Which of the two methods succeeds
			// therefore depends on the JSON shape of the reply.
			String jsonResult = this.callFunc("GetOneDayHistory", map).toString();
			
			if (jsonResult != null && !jsonResult.equals("")) {
				HistoryOfDay<HistoryContent> result = JSON.parseObject(jsonResult,
						new TypeReference<HistoryOfDay<HistoryContent>>() {
						});
				return result;
			}
			
		} catch (Exception e) {
			System.out.println("Exception = " + e.getMessage());
		}
		return null;
	}
	
	/**
	 * 获取所有的历史数据
	 * @param type
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public List<HistoryContent> getAllHistory(String type, int pageIndex, int pageSize) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("page_index", String.valueOf(pageIndex));
		map.put("page_size", String.valueOf(pageSize));
		
		try {
			// Only type and the two paging values are sent here; there is no date or per-day
			// limit.
			String jsonResult = this.callFunc("getHistoryRes", map).toString();
			
			if (jsonResult != null && !jsonResult.equals("")) {
				List<HistoryContent> result = JSON.parseObject(jsonResult,
						new TypeReference<List<HistoryContent>>() {
						});
				return result;
			}
			
		} catch (Exception e) {
			System.out.println("Exception = " + e.getMessage());
		}
		return null;
	}
	
	
	public static void main(String[] args) {
		System.out.println("===========start===========");
		
		String token = "<session-token>";
		
		// The session is set before the factory is asked, with skyTvos, to create the service.
		RestClient.setSession(token);
		
		HistoryService service = 
			WebSimpleFactory.getInstance(EntryPointEnum.skyTvos).createHistoryService();
		
		testPage(service);
		
		System.out.println("=========== end ===========");
	}
	
	private static void del(HistoryService service, String url){
		boolean result = service.deleteHistory(url);
		System.out.println("delete, result = " + result);
	}
	
	/**
	 * Fetches the first page of ten items of any type and prints each item's creation time and
	 * URL.
	 */
	private static void testAll(HistoryService service){
		List<HistoryContent> histories = service.getAllHistory("", 0, 10);
		
		System.out.println("<<< list = " + histories.size());
		for (int i = 0; i < histories.size(); i++) {
			HistoryContent one = histories.get(i);
			
			System.out.println(one.create_time + ", " + one.history_url);
		}
	}
	
	private void testLine(HistoryService service){
		List<HistoryContent> list = 
			service.getHistoryByLine("", 0, 10, "2014-04-01");
		
		if(list != null){
			System.out.println(list.size());
		}
	}
	
	private static void testPage(HistoryService service){
		HistoryResultList<HistoryOfDay<HistoryContent>> result = 
			service.getHistoryByPage("", 0, 3, 6);
		
		// A null result and a total of zero are handled alike; only a non-empty result prints its
		// total.
		if(result == null || result.total == 0){
			System.out.println("get result is empty");
		}else{
			System.out.println("total = " + result.total);
		}
	}
}
