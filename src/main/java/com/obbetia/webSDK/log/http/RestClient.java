/*
 * Sends one content string to a log endpoint. callFunc wraps the string as a single "con"
 * CallParam and passes it with appKey to RestCommunicator.syncCallFunc. Any exception becomes a
 * RestCallResult with code 700. The list overload first compiles its rows into a string with
 * SkyJSONUtil.
 */
package com.obbetia.webSDK.log.http;

import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.RestCallResult;

import java.util.ArrayList;
import java.util.List;

public class RestClient {

	public class CallParam {
		public String name = "";
		public Object value = null;
		
		public CallParam(String name, Object value){
			this.name = name;
			this.value = value;
		}
	}
	
	public class CallResult {
		public String actionName = "";
		public RestCallResult value = null;
		
		public CallResult(String actionName, RestCallResult value){
			this.actionName = actionName;
			this.value = value;
		}
		
		public int getErrorCode(){
			// 700 marks a call that produced no result, the same code callFunc uses for
			// exceptions.
			return value == null ? 700 : value.getErrorCode();
		}
		
		public String getErrorMessage(){
			return value == null ? "" : value.getErrorMessage();
		}
	}
	
	protected String appKey = "TV";
	
	protected RestCommunicator communicator;
	
	public RestClient() {}
	
	public RestClient(String appKey)
	{
		this.appKey = appKey;
	}
	
	/**
	 * Only this constructor sets a communicator: "log" selects the log endpoint, "err" the error
	 * endpoint, and anything else throws. With the other constructors communicator stays null, so
	 * callFunc ends in its catch and returns code 700.
	 */
	public RestClient(String appKey, String commu) throws Throwable{
		this.appKey = appKey;
		if(commu.equals("log"))
			this.communicator = new RestCommunicator(RestCommunicator.SubmitMethod.LOG);
		else if(commu.equals("err"))
			this.communicator = new RestCommunicator(RestCommunicator.SubmitMethod.ERROR);
		else
			throw new Throwable("Communicator Method is wrong");
	}
	
	public RestCallResult callFunc(List<List<Object>> params)
	{
		return callFunc(SkyJSONUtil.getInstance().compile(params));
	}
	
	public RestCallResult callFunc(String content)
	{
		RestCallResult result =  null;
		
		try {
			List<CallParam> list = new ArrayList<>();
			list.add(new CallParam("con", content));
			result = communicator.syncCallFunc(this.appKey, list);
		} catch (Exception e) {
			
			result = new RestCallResult(700, e.getMessage());
		}
		
		return result;
	}
}
