/*
 * Browses the mediaFactory Path controller as a tree of PathObject nodes for one factory and
 * entity type. An inner Resource is kept only to obtain the type id, which serves both as topCate
 * and as the starting node when no current node is given. Each ListPath reply is parsed into a
 * paged ResultList. A source filter is compiled as in Resource and sent as sysCondition when
 * present.
 */
package com.obbetia.webSDK.webservice.mediaFactory;

import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;
import com.obbetia.webSDK.webservice.base.ResultList;
import com.obbetia.webSDK.webservice.mediaFactory.model.ImageUrl;
import com.obbetia.webSDK.webservice.mediaFactory.model.Media;
import com.obbetia.webSDK.webservice.mediaFactory.model.PathObject;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class ResourcePath<T> extends BaseService{
	public static String				FUNCION_NAME_SPACE	= "mediaFactory";
	public static String				CONTROLLER_NAME		= "Path";
	/**
	 * Used only for getTypeID, so it is built with the three-argument constructor and its own
	 * source filter stays unset; the filter for ListPath requests is held in this class's
	 * _sysCondition.
	 */
	private Resource<T> _process ;
	
	private String _factory;
	private String                      _sysCondition;
	
	public ResourcePath(String host, Class<T> clazz, String factory){
		super(host, FUNCION_NAME_SPACE, CONTROLLER_NAME);
		_process = new Resource<T>(host, clazz, factory);
		_factory = factory;
	}
	
	public ResourcePath(String host, Class<T> clazz, String factory, String source){
		super(host, FUNCION_NAME_SPACE, CONTROLLER_NAME);
		_process = new Resource<T>(host, clazz, factory);
		_factory = factory;
		// An empty source leaves sysCondition out of ListPath requests; any other value is
		// compiled from a one-entry map keyed source.
		if(("").equals(source)){
			_sysCondition = null;
		}
		else{
			Map<String,String> sources = new HashMap<String,String>();
			sources.put("source", source);
			_sysCondition = SkyJSONUtil.getInstance().compile(sources);
		}
	}
	/**
	 * 
	 * @param current_node : 当前节点, 节点类型 栏目:cat_c| 结果节点: res；为空时从类型id开始
	 * @param page
	 * @param pagesize
	 * @param condition
	 * @return
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 */
	public ResultList<PathObject> listObjects(PathObject current_node, 
			     int page, int pagesize, String condition) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		
		Map<String, String> params = new HashMap<String, String>();
		
		// Starts from the type id with node_type null, so a null node lists the top of the tree; a
		// given node replaces both with its own id and node_type. topCate is always the type id,
		// and the second getTypeID call is served from the cache when the id is non-empty.
		String id = _process.getTypeID();
		String node_type = null;
		//如果未指定节点，则从类型id开始
		if(current_node != null){
			id = current_node.id;
			node_type = current_node.node_type;
		}
		
		params.put("topCate", _process.getTypeID());
		params.put("factory", _factory);
		params.put("id", id);
		params.put("node_type", node_type);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		params.put("condition", condition);
		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ListPath", params);
		
		ResultList<PathObject> data = null;
		String dataStr = result.toString();
		data = SkyJSONUtil.getInstance().parseObject(dataStr,
				new TypeReference<ResultList<PathObject>>() {
				});
	
		return data;
	}
	
	/**
	 * 获取树信息
	 * 
	 * @return
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 */
	public ResultList<PathObject> listObjects(int page, int pagesize, String condition) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		
		// Lists the top level by passing a null node to the overload above.
		return listObjects(null, page, pagesize, condition);
	}

	@SuppressWarnings("rawtypes")
	public static void main(String[] args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException {
		// Walks the tree up to three levels for the tianci factory, printing names and images, and
		// fetches full Media details for final result nodes through a plain Resource.
		WebComplexFactory factory = WebComplexFactory.getInstance("dev.media.example");
		RestClient.setSession("YOUR_SESSION_ID");
		ResourcePath<Media> vooleResource = factory.getClassInstance(ResourcePath.class, 
				Media.class, Resource.Factory.tianci.toString());
		
		Resource<Media> voole = factory.getClassInstance(Resource.class, 
				Media.class, Resource.Factory.tianci.toString());
		
		ResultList<PathObject> list = vooleResource.listObjects(0, 10, null);
		if(null == list || list.total <= 0)
			return;
		
		for(PathObject res : list.result){
			
		    // cat_c nodes are printed by name. Other nodes print their node_type and, when
		    // special_tags parses as a JSON map, a has_filter marker.
		    if("cat_c".equals(res.node_type)){
		        System.out.println("first level: " + "自定义分类（专题？）：" + 
		                res.name);	    	
		    }else{
		        System.out.println("first level: " + "系统分类：" + res.node_type);
		        if(res.special_tags != null && res.special_tags.length() > 0){
		            Map tags = null;

                    // special_tags that fail to parse are ignored, which leaves tags null so the
                    // has_filter check is skipped.
                    try{
                        tags = SkyJSONUtil.getInstance().parseObject(res.special_tags, Map.class);
                    }catch(Exception e){
                    }
                    if(tags != null && tags.size() > 0 && tags.containsKey("has_filter")){
                        // Concatenating with an empty string lets both a numeric 1 and a string 1
                        // compare equal to "1".
                        String has_filter = "" + tags.get("has_filter");
		                if(has_filter.equals("1"))		    
		    	            System.out.println("------------" + has_filter);			    
		            }
	            }
		        System.out.println(res.getImage(ImageUrl.img_type.b.toString(), null, ImageUrl.img_size.b.toString()));
		    }
		    
		    // final_node 0 marks a node with children; each nested call asks for page 0 with
		    // pagesize 1.
		    if(res.final_node == 0){
		        ResultList<PathObject> result = vooleResource.listObjects(res, 0, 1, null);
		        if(null != result && result.total > 0)
		        for(PathObject second : result.result){
		            System.out.println("second level:" + second.name);

		            if(second.final_node == 0){
		                ResultList<PathObject> result2 = vooleResource.listObjects(second, 0, 1, null);
		                if(null != result2 && result2.total > 0)
		                for(PathObject third : result2.result){
		                    System.out.println("third level:" + third.name);
		                }
		            }

		            //最后一层获取资源详细: 显示该分类下的资源 VS 显示分类下的资源及其下级分类
		            if(second.node_type.equals("res") && second.final_node == 1){
	                    // Only res nodes with final_node 1 are looked up, by id through
	                    // showSource, and a null Media result is skipped.
	                    Media media = voole.showSource(second.id);
	                    if(media != null){
	                        System.out.println("入库总条数" + media.segment);
	                    }
		            }
		        }
		    }
	   }
   }
}
