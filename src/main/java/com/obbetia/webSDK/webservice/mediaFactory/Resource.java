/*
 * Wraps the mediaFactory General controller for one resource factory and one entity type T. Each
 * query method builds a string map of parameters, usually with the factory name and a topCate
 * obtained through getTypeID. It adds sysCondition when a source was given at construction, passes
 * the map to callFunc with a remote function name, and parses the reply text with SkyJSONUtil into
 * T, Category, Relation, Media or AttributeEnums. getTypeID reads the type id from a static method
 * of the entity class by reflection and caches it in _typeID, so most queries need the entity
 * class to provide that method.
 */
package com.obbetia.webSDK.webservice.mediaFactory;

import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;
import com.obbetia.webSDK.webservice.base.ResultList;
import com.obbetia.webSDK.webservice.mediaFactory.model.AttributeEnums;
import com.obbetia.webSDK.webservice.mediaFactory.model.Category;
import com.obbetia.webSDK.webservice.mediaFactory.model.Media;
import com.obbetia.webSDK.webservice.mediaFactory.model.Relation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 单一资源式摊分发
 * 
 * 获取资源信息、获取栏目信息、获取推荐信息、获取关联资源信息、取资源所属的说明信息
 * 
 *
 */
public class Resource<T> extends BaseService {

	/**
	 * Factory names this client knows of; callers pass one in as a string through toString, as
	 * main does.
	 */
	public enum Factory {
		tianci, iqiyi, voole, iyouku
	}

	public static String				FUNCION_NAME_SPACE	= "mediaFactory";
	public static String				CONTROLLER_NAME		= "General";

	/**
	 * Sent as the factory parameter on every request this class makes.
	 */
	private String						_factory;
	/**
	 * Cache for getTypeID; it stays unset until the first call that needs a topCate or a default
	 * category id.
	 */
	private String						_typeID;
	/**
	 * Compiled source filter, or null when no source was given; each query adds it as sysCondition
	 * only when it is non-null.
	 */
	private String                      _sysCondition;

	/**
	 * Entity class used both to look up the static getTypeID method and as the element type when
	 * parsing ShowSource replies.
	 */
	private Class<T>					_entityClass;

	public Resource(String host, Class<T> clazz, String factory) {
		super(host, FUNCION_NAME_SPACE, CONTROLLER_NAME);
		this._entityClass = clazz;
		// toString on a String returns the same text, and a null factory throws
		// NullPointerException here.
		this._factory = factory.toString();
	}
	
	public Resource(String host, Class<T> clazz, String factory, String source) {
		super(host, FUNCION_NAME_SPACE, CONTROLLER_NAME);
		this._entityClass = clazz;
		this._factory = factory.toString();
		// An empty source means no filter, so sysCondition is left out of every request. Any other
		// value is wrapped in a one-entry map under the key source and compiled to a string by
		// SkyJSONUtil.
		if(("").equals(source)){
			_sysCondition = null;
		}
		else{
			Map<String,String> sources = new HashMap<String,String>();
			sources.put("source", source);
			_sysCondition=SkyJSONUtil.getInstance().compile(sources);
		}
	}
	
	/**
	 * 获取类型id
	 * 
	 * @return
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 */
	public String getTypeID() throws IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		// Only a non-empty cached id short-circuits; if the static method returns null or an empty
		// string, reflection runs again on the next call.
		if (null != _typeID && _typeID.length() > 0)
			return _typeID;
		Class<?> myclass = _entityClass;
		// getMethod finds only public methods, and invoke with a null receiver works only for a
		// static method. A missing method throws NoSuchMethodException, and an instance method
		// would throw NullPointerException.
		Method method = myclass.getMethod("getTypeID");
		_typeID = (String) method.invoke(null);

		return _typeID;
	}

	/**
	 * 获取资源信息
	 * 
	 * @param sids
	 *            : 资源id
	 * @param fields
	 *            : 指定返回字段信息 格式例如：id,path,segment,text_attributes
	 * @return
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 */
	@SuppressWarnings("unchecked")
	public List<T> showSource(String[] sids, String... fields)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// Ids are joined with commas, so {"12","34"} becomes "12,34". An empty sids array returns
		// an empty list without calling the server.
		if (sids.length == 0)
			return new ArrayList<T>();
		String ids = "";
		for (String id : sids) {
			ids += id + ",";
		}
		// Drops the trailing comma left by the loop; the length check above keeps the string
		// non-empty, so substring never gets a negative end.
		ids = ids.substring(0, ids.length() - 1);
		String fieldsStr = "";
		// Only the first fields entry is sent, so callers pass one comma-separated string. Further
		// entries are ignored, and no entry sends an empty string.
		if (fields.length > 0)
			fieldsStr = fields[0];

		Map<String, String> params = new HashMap<String, String>();
		params.put("factory", _factory);
		params.put("topCate", getTypeID());
		params.put("ids", ids);
		params.put("fields", fieldsStr);
		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ShowSource", params);
		String dataStr = result.toString();
		// ShowSource replies with a JSON array, which is parsed straight into entities of
		// _entityClass.
		List<T> data = SkyJSONUtil.getInstance().parseArray(dataStr,
				_entityClass);
		return data;
	}

	/**
	 * 获取资源信息
	 * 
	 * @param sid
	 *            : 资源id
	 * @param fields
	 *            : 指定返回字段信息 格式例如：id,path,segment,text_attributes
	 * @return
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 */
	public T showSource(String sid, String... fields)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// Delegates with a one-element array, so the id is sent without a comma. The first parsed
		// entity is returned, or null for a null or empty list.
		List<T> result = showSource(new String[] { sid }, fields);
		if (null != result && result.size() > 0)
			return result.get(0);
		else
			return null;
	}

	/**
	 * 查询列表
	 * 
	 * @param condition
	 *            : 查询条件。注意：任何条件可嵌入自定义"排序条件"（应用streaming关键字，例如order by streaming desc）及"分页条件（limit A,B）"，
	 *            注意：sql语句结构为select 指定字段 from 分析库 where 自定条件 limit 排序条件。自定条件现在只支持除了分析库以外的条件语句，见下方示例。
	 * @param page
	 *            :页码
	 * @param pagesize
	 *            ：页面显示个数
	 * @param sort
	 *            : 排序条件，填写需要排序的字段名称（目前能按某些关键字排序：流行度，即streaming字段，已知新的排序值在后台随时添加，如有查询异常可核实是否需要入库更新。）
	 * @param fields
	 *            : 指定返回字段信息
	 * @return
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	public ResultList<T> listSources(String condition, int page, int pagesize,
			String sort, String... fields) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		Map<String, String> params = new HashMap<String, String>();
		String fieldsStr = "";

		// Unlike showSource, a null fields array is also accepted here and sends an empty fields
		// value.
		if (null != fields && fields.length > 0)
			fieldsStr = fields[0];

		params.put("factory", _factory);
		params.put("topCate", getTypeID());
		params.put("condition", condition);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		params.put("fields", fieldsStr);
		// sort and condition are passed through unchanged; page and pagesize go out as decimal
		// strings, so page 2 is sent as 2.
		params.put("sort", sort);
		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ListSource", params);

		ResultList<T> data = null;
		String dataStr = result.toString();
		// 反序列化对象
		data = SkyJSONUtil.getInstance().parseObject(dataStr,
				new TypeReference<ResultList<T>>() {
				});
		// 获取模型以及字段类型
		String className = _entityClass.getName();
		// After parsing, the entity class's fully qualified name is set as className, before
		// getObjects is read.
		data.className = className;
		List<T> list = data.getObjects();
		return data;
	}

	/**
	 * 遍历list,moves,
	 * 
	 * segment ，factory指定来源，其他字段无用
	 * 
	 * @param qid
	 * @param page
	 * @param pagesize
	 * 
	 * @param factory
	 *            ,目前需要指定factory
	 * @return
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	public ResultList<T> listSegments(String qid, int page, int pagesize,
			String factory) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		Map<String, String> params = new HashMap<String, String>();
		// Two factory values are sent: _factory as factory, and the factory argument as source,
		// which selects the source of the segments for resource qid.
		params.put("factory", _factory);
		params.put("topCate", getTypeID());
		params.put("sid", qid);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		params.put("source", factory);
		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ListSegment", params);
		ResultList<T> data = null;
		String dataStr = result.toString();
		// 反序列化对象
		data = SkyJSONUtil.getInstance().parseObject(dataStr,
				new TypeReference<ResultList<T>>() {
				});
		// 获取模型以及字段类型
		String className = _entityClass.getName();
		data.className = className;
		List<T> list = data.getObjects();
		return data;
	}

	/**
	 * 获取栏目信息
	 * 
	 * @param categorySids
	 *            : 栏目id，传空时为初始栏目
	 * @return
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public List<Category> showCategory(String[] categorySids)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// A null or empty array asks for the top category by sending the type id as cids.
		// Otherwise ids are joined as in showSource, so {"3","7"} becomes 3,7.
		String ids = "";

		// 传空时为初始栏目
		if (null == categorySids || categorySids.length <= 0)
			ids = getTypeID();
		else {
			for (String s : categorySids) {
				ids += s + ",";
			}
			ids = ids.substring(0, ids.length() - 1);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("factory", _factory);
		params.put("cids", ids);
		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ShowCategory", params);
		String dataStr = result.toString();
		// ShowCategory replies with a JSON array that is parsed as Category whatever T is.
		List<Category> data = SkyJSONUtil.getInstance().parseArray(dataStr,
				Category.class);
		return data;
	}

	/**
	 * 获取栏目下推荐信息
	 * 
	 * @param categorySid
	 *            : 栏目id，传空时为初始栏目
	 * @param page
	 *            : 分页信息
	 * @param pagesize
	 *            : 分页大小
	 * @return
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 */
	@SuppressWarnings("unchecked")
	public ResultList<Category> listCategorys(String categorySid, int page,
			int pagesize) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// 判断是否传空
		String id = categorySid.length() <= 0 ? getTypeID() : categorySid;

		// An empty categorySid falls back to the type id, so categoryid and topCate then carry the
		// same value; a null categorySid throws NullPointerException at length().
		Map<String, String> params = new HashMap<String, String>();
		params.put("factory", _factory);
		params.put("topCate", getTypeID());
		params.put("categoryid", id);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ListCategory", params);
		String dataStr = result.toString();

		// The reply is a paged ResultList of Category; unlike the T-typed lists, no className is
		// set on it.
		ResultList<Category> data = SkyJSONUtil.getInstance().parseObject(
				dataStr, new TypeReference<ResultList<Category>>() {
				});
		return data;
	}

	/**
	 * 获取榜单信息（按站内访问率排行）
	 * 
	 * @param typeIds
	 * @param page
	 * @param pagesize
	 * @return
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	public ResultList<T> listTops(String typeIds, int page, int pagesize)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Map<String, String> params = new HashMap<String, String>();

		params.put("factory", _factory);
		params.put("topCate", getTypeID());
		// typeIds travels as the key parameter of ListTop, and className is set on the result as
		// in listSources.
		params.put("key", typeIds);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ListTop", params);
		ResultList<T> data = null;
		String dataStr = result.toString();
		data = SkyJSONUtil.getInstance().parseObject(dataStr,
				new TypeReference<ResultList<T>>() {
				});
		// 获取模型以及字段类型
		String className = _entityClass.getName();
		data.className = className;
		List<T> list = data.getObjects();
		return data;
	}

	/**
	 * 手动关联关联关系
	 * 
	 * @param topCate
	 *            ：主topcategory
	 * @param key
	 *            ：主来源id(指定不同topCate上id)
	 * @param resource_type
	 *            : 判断columnid维media还是topic
	 * @param page
	 *            ：页码
	 * @param pagesize
	 *            ：显示每页个数
	 * @return
	 */
	public List<Relation> listRelations(String topCate, String key,
			Relation.ResourceType resource_type, int page, int pagesize) {
		// This overload takes topCate from the caller instead of getTypeID, so it needs no
		// reflection and declares no checked exceptions. A null resource_type throws
		// NullPointerException at toString.
		Map<String, String> params = new HashMap<String, String>();
		params.put("factory", _factory);
		params.put("topCate", topCate);
		params.put("key", key);
		params.put("resource_type", resource_type.toString());
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));

		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ListRelation", params);
		List<Relation> data = null;
		String dataStr = result.toString();

		// ListRelation replies with a JSON array of Relation.
		data = SkyJSONUtil.getInstance().parseArray(dataStr, Relation.class);

		return data;
	}

	/**
	 * 关联关系
	 * 
	 * @param key
	 *            ：主来源id
	 * @param resource_type
	 *            ：资源类型
	 * @param page
	 *            ：页码
	 * @param pagesize
	 *            ：显示每页个数
	 * @return
	 */
	public List<Relation> listRelations(String key, Relation.ResourceType resource_type,
			int page, int pagesize) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// Same request as the overload above, except that topCate comes from getTypeID.
		Map<String, String> params = new HashMap<String, String>();
		params.put("factory", _factory);
		params.put("topCate", getTypeID());
		params.put("key", key);
		params.put("resource_type", resource_type.toString());
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ListRelation", params);
		List<Relation> data = null;
		String dataStr = result.toString();

		data = SkyJSONUtil.getInstance().parseArray(dataStr, Relation.class);

		return data;
	}

	/**
	 * ListCPlay returns relations of any type, and only those whose resources_type is media are
	 * parsed, each parsing its resources text into Media. When several relations are media, the
	 * last one's list is returned; when none is, the result is null.
	 */
	public List<Media> ListCPlay(String key, int page, int pagesize,
			Relation.ResourceType resource_type, String source)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		Map<String, String> params = new HashMap<String, String>();
		params.put("factory", _factory);
		params.put("topCate", getTypeID());
		params.put("key", key);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		params.put("source", source);
		params.put("resource_type", resource_type.toString());
		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ListCPlay", params);
		String dataStr = result.toString();

		List<Media> data = null;
		List<Relation> list = SkyJSONUtil.getInstance().parseArray(dataStr,
				Relation.class);
		for (Relation rel : list) {
			if (rel.resources_type.equals("media"))
				data = SkyJSONUtil.getInstance().parseArray(rel.resources,
						Media.class);
		}
		return data;
	}

	public List<AttributeEnums> listEnums(String id, AttributeEnums.IDType object_type,
			AttributeEnums.EnumsType enumtype) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		List<AttributeEnums> enums = null;
		// A null or empty id returns null, not an empty list, and makes no remote call.
		if (id == null || id.length() <= 0)
			return enums;

		Map<String, String> params = new HashMap<String, String>();
		params.put("factory", _factory);
		params.put("topCate", getTypeID());
		params.put("object_type", object_type.toString());
		params.put("object_id", id);
		// A null enumtype sends an empty type string.
		params.put("type", enumtype != null ? enumtype.toString() : "");
		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ListEnum", params);

		String dataStr = result.toString();

		enums = SkyJSONUtil.getInstance().parseArray(dataStr,
				AttributeEnums.class);

		return enums;
	}

	/**
	 * String-typed overload: topCate, object_type and enumtype are passed as given, so no type id
	 * lookup happens and no checked exception is thrown. The id check and the empty-type fallback
	 * match the enum-typed overload.
	 */
	public List<AttributeEnums> listEnums(String id, String topCate,
			String object_type, String enumtype)  {

		List<AttributeEnums> enums = null;
		if (id == null || id.length() <= 0)
			return enums;

		Map<String, String> params = new HashMap<String, String>();
		params.put("factory", _factory);
		params.put("topCate", topCate);
		params.put("object_type", object_type);
		params.put("object_id", id);
		params.put("type", enumtype != null ? enumtype.toString() : "");
		if(_sysCondition != null)
			  params.put("sysCondition", _sysCondition);
		Object result = callFunc("ListEnum", params);

		String dataStr = result.toString();

		enums = SkyJSONUtil.getInstance().parseArray(dataStr,
				AttributeEnums.class);

		return enums;
	}
	
	
	public List<AttributeEnums> listEnums(String id) throws IllegalAccessException,
	                                                               NoSuchMethodException, InvocationTargetException {
		
		// Asks for the enums of a category id with no enum type, which the overload above sends as
		// an empty type string.
		return listEnums(id, AttributeEnums.IDType.category, null);
    }

	// ////////////////////////////////////测试
	public static void main(String[] args) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException, SecurityException,
			IllegalArgumentException, InvocationTargetException {
		WebComplexFactory factory = WebComplexFactory
				.getInstance("dev.media.example");
		RestClient.setSession("YOUR_SESSION_ID");
		// The demo sets the session before creating the client and prints the price of the first
		// ShowSource result, so an empty reply throws IndexOutOfBoundsException.
		Resource<Media> vooleResource = factory.getClassInstance(
				Resource.class, Media.class, Factory.voole.toString());

		System.out.println(vooleResource.showSource(new String[] { "56316047" }).get(0).prices.price);
	}
}
