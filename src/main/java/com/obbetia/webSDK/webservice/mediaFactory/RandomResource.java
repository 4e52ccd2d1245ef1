/*
 * Asks the mediaFactory General controller for one random media item from a given factory. The
 * factory name is fixed at construction and sent as the factory parameter of each RandomResource
 * call. The reply text is parsed as a JSON array of Media and reduced to its first element.
 */
package com.obbetia.webSDK.webservice.mediaFactory;

import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;
import com.obbetia.webSDK.webservice.mediaFactory.model.Media;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RandomResource extends BaseService {

	public static String				FUNCION_NAME_SPACE	= "mediaFactory";
	public static String				CONTROLLER_NAME		= "General";

	private String						_factory ;
	private Class<Media> entityClass;

	public RandomResource(String host, Class<Media> clazz, String factory) {
		super(host, FUNCION_NAME_SPACE, CONTROLLER_NAME);
		entityClass = clazz;
		_factory = factory;
	}
	
	/**
	 * The service replies with a JSON array and only its first element is returned; an empty
	 * array yields null.
	 */
	public Media getRandomResource(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("factory", _factory);
		// callFunc is inherited from BaseService, which the constructor sets up with the host, the
		// mediaFactory namespace and the General controller; the reply is read through its
		// toString text.
		Object result = callFunc("RandomResource", params);
		
		List<Media> data = null;
		String dataStr = result.toString();		
		data = SkyJSONUtil.getInstance().parseObject(dataStr,
				new TypeReference<ArrayList<Media>>() {
				});
		if (data.isEmpty()) {
			return null;
		}
		return data.get(0);
	}

	// ////////////////////////////////////测试
	public static void main(String[] args) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException, SecurityException,
			IllegalArgumentException, InvocationTargetException {
		WebComplexFactory factory = WebComplexFactory
				.getInstance("beta.media.example");

		RestClient.setSession("YOUR_SESSION_ID");

		// The demo sets the session before any call and reads sources.get(0), so it throws if the
		// item is null or has no sources.
		RandomResource resource = factory.getClassInstance(RandomResource.class, 
				Media.class, "iqiyi");
		
		Media media = resource.getRandomResource();
		System.out.println(media.id);
		System.out.println(media.sources.get(0).url);
		System.out.println(media.sources.get(0).url_type);
	}
}
