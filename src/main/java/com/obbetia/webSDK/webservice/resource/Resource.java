/*
 * Generic client for the media aggregation API, parameterized by an entity class whose static
 * getTypeID method names the top category. Most queries first resolve that type ID through
 * getTypeID, which calls the static method by reflection and caches the result. The query then
 * puts it as topCate beside its own arguments, calls callFunc with a server function name and
 * parses the text with SkyJSONUtil. Paged entity results come back as ResultList, which gets the
 * entity class name before getObjects is called; category, relation, enum and URL lookups parse
 * into their own fixed types.
 */
package com.obbetia.webSDK.webservice.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;
import com.obbetia.webSDK.webservice.base.ResultList;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 媒资信息
 * 
 * @param <T>
 */
public class Resource<T> extends BaseService {
	public static String FUNCION_NAME_SPACE = "aggregation";
	public static String CONTROLLER_NAME = "Api";
	/**
	 * Cache for the entity's type ID; it is filled by the first getTypeID call that yields a
	 * non-empty value.
	 */
	private String typeID;
	/**
	 * Used to find the static getTypeID method, as the element type for parseArray in showSource,
	 * and for the class name set on each ResultList.
	 */
	private Class<T> entityClass;

	public Resource(String host, Class<T> entityClass) {
		super(host,FUNCION_NAME_SPACE, CONTROLLER_NAME);
		this.entityClass = entityClass;
	}

	public String getTypeID() throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// invoke(null) works only because getTypeID is called as a static, no-argument method; if
		// the entity class lacks it, NoSuchMethodException propagates. A null or empty result is
		// not cached, so the reflective call repeats on the next use.
		if (this.typeID == null || this.typeID.length() <= 0)
			this.typeID = (String) this.entityClass.getMethod("getTypeID")
					.invoke(null);
		return this.typeID;
	}

	/**
	 * 获取资源信息
	 * 
	 * @param ids
	 *            资源Id
	 * @param ooptions
	 *            可选参数（是否处理策略和过滤字段）
	 */
	public List<T> showSource(String[] ids, String... ooptions)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		// Ids are joined with commas, so {"a","b"} becomes "a,b". An empty ids array returns an
		// empty list without calling the server.
		if (ids.length == 0)
			return new ArrayList<T>();
		String sids = "";
		for (String id : ids) {
			sids += id + ",";
		}
		// Drops the trailing comma; the non-empty check above guarantees there is one.
		sids = sids.substring(0, sids.length() - 1);

		String fields = "";
		String policyValue = "";
		// Options are positional: the first is fields, the second is policyValue, and any further
		// ones are ignored. Absent options are sent as empty strings, e.g. showSource(ids, "name")
		// sends fields=name and an empty policyValue.
		if (ooptions.length > 0)
			fields = ooptions[0];
		if (ooptions.length > 1)
			policyValue = ooptions[1];

		Map<String, String> params = new HashMap<String, String>();
		params.put("topCate", this.getTypeID());
		params.put("ids", sids);
		params.put("fields", fields);
		params.put("policyValue", policyValue);

		String json = callFunc("ShowSource", params).toString();

		// Each array element is mapped to entityClass, so the list holds T instances.
		return SkyJSONUtil.getInstance().parseArray(json, this.entityClass);
	}

	/**
	 * 获取资源信息
	 * 
	 * @param id
	 *            资源Id
	 * @param ooptions
	 *            可选参数（是否处理策略和过滤字段）
	 */
	@SuppressWarnings("unchecked")
	public T showSource(String id, String... ooptions)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		// Reuses the array form with one id and returns its first element, or null when the server
		// returns nothing.
		List<T> dataLst = showSource(new String[] { id }, ooptions);
		if (dataLst != null && dataLst.size() > 0) {
			return dataLst.get(0);
		}
		return null;
	}

	/**
	 * 查询资源列表
	 * 
	 * @param condition
	 *            查询条件
	 * @param version
	 *            版本
	 * @param page
	 *            查询页码,从0开始
	 * @param pagesize
	 *            每页查询数量
	 * @param sort
	 *            排序
	 * @param ooptions
	 *            过滤字段
	 */
	@SuppressWarnings("unchecked")
	public ResultList<T> listSources(String condition, String version,
			int page, int pagesize, String sort, String... ooptions)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		Map<String, String> params = new HashMap<String, String>();
		String fields = "";
		// Only the first option is used, as fields; a null varargs array is tolerated and gives
		// empty fields.
		if (ooptions != null && ooptions.length > 0)
			fields = ooptions[0];
		params.put("topCate", this.getTypeID());
		params.put("condition", condition);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		params.put("fields", fields);
		params.put("sort", sort);
		params.put("version", version);

		String json = callFunc("ListSource", params).toString();

		// The TypeReference names the type variable T, which is erased at runtime, so the parsed
		// list cannot learn the entity type by itself. That is why className is set from
		// entityClass before getObjects() is called, here and in the other entity list queries.
		ResultList<T> dataLst = SkyJSONUtil.getInstance()
				.parseObject(json, new TypeReference<ResultList<T>>() {
				});
		dataLst.className = entityClass.getName();
		dataLst.getObjects();
		return dataLst;
	}

	/**
	 * 查询资源列表
	 * 
	 * @param condition
	 *            查询条件
	 * @param page
	 *            查询页码,从0开始
	 * @param pagesize
	 *            每页查询数量
	 * @param sort
	 *            排序
	 * @param ooptions
	 *            过滤字段
	 */
	@SuppressWarnings("unchecked")
	public ResultList<T> listSources(String condition, int page, int pagesize,
			String sort, String... ooptions) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		// Same parsing as the overload above, but this form sends no version parameter at all
		// instead of an empty one.
		Map<String, String> params = new HashMap<String, String>();
		String fields = "";
		if (ooptions != null && ooptions.length > 0)
			fields = ooptions[0];
		params.put("topCate", this.getTypeID());
		params.put("condition", condition);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		params.put("fields", fields);
		params.put("sort", sort);

		String json = callFunc("ListSource", params).toString();

		ResultList<T> dataLst = SkyJSONUtil.getInstance()
				.parseObject(json, new TypeReference<ResultList<T>>() {
				});
		dataLst.className = entityClass.getName();
		dataLst.getObjects();
		return dataLst;
	}

	/**
	 * 查询分段资源列表
	 * 
	 * @param sid
	 *            资源ID
	 * @param page
	 *            查询页码,从0开始
	 * @param pagesize
	 *            每页查询数量
	 * @param source
	 *            数据源
	 */
	@SuppressWarnings("unchecked")
	public ResultList<T> listSegments(String sid, int page, int pagesize,
			String source) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		// Pages the segments of one resource, identified by sid, within the entity's top category;
		// source is sent as given.
		Map<String, String> params = new HashMap<String, String>();
		params.put("topCate", this.getTypeID());
		params.put("sid", sid);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		params.put("source", source);

		String json = callFunc("ListSegment", params).toString();

		ResultList<T> dataLst = SkyJSONUtil.getInstance()
				.parseObject(json, new TypeReference<ResultList<T>>() {
				});
		dataLst.className = entityClass.getName();
		dataLst.getObjects();
		return dataLst;
	}

	/**
	 * 获取资源分类
	 * 
	 * @param categoryIds
	 *            分类ID
	 */
	public List<Category> showCategory(String[] categoryIds)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		String cids = "";
		// With null or empty category ids, the entity's own type ID is requested as the only
		// category.
		if (categoryIds != null && categoryIds.length > 0) {

			for (String id : categoryIds) {
				cids += id + ",";
			}
			cids = cids.substring(0, cids.length() - 1);
		} else {
			cids = this.getTypeID();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("cids", cids);

		String json = callFunc("ShowCategory", params).toString();

		return SkyJSONUtil.getInstance().parseArray(json, Category.class);
	}

	/**
	 * 查询资源分类
	 * 
	 * @param category
	 *            查询条件
	 * @param page
	 *            查询页码,从0开始
	 * @param pagesize
	 *            每页查询数量
	 */
	public ResultList<Category> listCategorys(String category, int page,
			int pagesize) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		String typecate = category;
		// An empty category falls back to the entity's type ID. category must not be null, because
		// length() is called on it.
		if (typecate.length() <= 0) {
			typecate = this.getTypeID();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("topCate", typecate);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));

		String json = callFunc("ListCategory", params).toString();

		// Category is a concrete type argument here, so no className step follows the parse.
		ResultList<Category> dataLst = SkyJSONUtil
				.getInstance().parseObject(json,
						new TypeReference<ResultList<Category>>() {
						});

		return dataLst;
	}

	/**
	 * 查询热点数据
	 * 
	 * @param key
	 *            搜索关键字
	 * @param page
	 *            查询页码,从0开始
	 * @param pagesize
	 *            每页查询数量
	 */
	@SuppressWarnings("unchecked")
	public ResultList<T> listTops(String key, int page, int pagesize)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		Map<String, String> params = new HashMap<String, String>();
		params.put("topCate", this.getTypeID());
		params.put("key", key);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));

		String json = callFunc("ListTop", params).toString();

		ResultList<T> dataLst = SkyJSONUtil.getInstance()
				.parseObject(json, new TypeReference<ResultList<T>>() {
				});
		dataLst.className = entityClass.getName();
		dataLst.getObjects();
		return dataLst;
	}

	/**
	 * 查询热点数据
	 * 
	 * @param key
	 *            搜索关键字
	 * @param page
	 *            查询页码,从0开始
	 * @param pagesize
	 *            每页查询数量
	 * @param policyValue
	 *            查询条件
	 */
	@SuppressWarnings("unchecked")
	public ResultList<T> listTops(String key, int page, int pagesize,
			String policyValue) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		// Same ListTop call as the three-argument form, plus policyValue; that form leaves the key
		// out rather than sending it empty.
		Map<String, String> params = new HashMap<String, String>();
		params.put("topCate", this.getTypeID());
		params.put("key", key);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		params.put("policyValue", policyValue);

		String json = callFunc("ListTop", params).toString();

		ResultList<T> dataLst = SkyJSONUtil.getInstance()
				.parseObject(json, new TypeReference<ResultList<T>>() {
				});
		dataLst.className = entityClass.getName();
		dataLst.getObjects();
		return dataLst;
	}

	/**
	 * @param topCate
	 *            查询条件
	 * @param key
	 *            资源ID
	 * @param resourceType
	 *            资源类型
	 * @param page
	 *            查询页码,从0开始
	 * @param pagesize
	 *            每页查询数量
	 * @param policyValue
	 *            查询条件
	 */
	public List<Relation> listRelations(String topCate, String key,
			Relation.ResourceType resourceType, int page, int pagesize,
			String policyValue) {

		// This overload takes topCate from the caller instead of getTypeID, so it declares no
		// reflection exceptions. Its keys are snake_case (resource_type, policy_value), unlike
		// policyValue in the other calls, and resourceType must not be null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("topCate", topCate);
		params.put("key", key);
		params.put("resource_type", resourceType.toString());
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		params.put("policy_value", policyValue);

		String json = callFunc("ListRelation", params).toString();

		return SkyJSONUtil.getInstance().parseArray(json, Relation.class);
	}

	/**
	 * @param key
	 *            资源ID
	 * @param resourceType
	 *            资源类型
	 * @param page
	 *            查询页码,从0开始
	 * @param pagesize
	 *            每页查询数量
	 */
	public List<Relation> listRelations(String key, Relation.ResourceType resourceType,
			int page, int pagesize) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// Fills in the entity's type ID and an empty policy value.
		return listRelations(this.getTypeID(), key, resourceType, page,
				pagesize, "");
	}

	/**
	 * 查询枚举集合
	 * 
	 * @param objectId
	 *            资源ID
	 * @param objectType
	 *            ID类型
	 * @param enumsType
	 *            枚举类型
	 */
	public List<AttributeEnums> listEnums(String objectId,
			AttributeEnums.IDType objectType, AttributeEnums.EnumsType enumsType)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// A null or empty objectId returns null, not an empty list, and makes no server call, so
		// callers must check for null.
		List<AttributeEnums> dataLst = null;
		if (objectId != null && objectId.length() > 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("topCate", this.getTypeID());
			params.put("object_type", objectType.toString());
			params.put("object_id", objectId);
			// A null enumsType is sent as an empty type; objectType must not be null.
			params.put("type", enumsType != null ? enumsType.toString() : "");
			String json = callFunc("ListEnum", params).toString();
			dataLst = SkyJSONUtil.getInstance().parseArray(json,
					AttributeEnums.class);
		}
		return dataLst;
	}

	/**
	 * 查询分类的枚举集合
	 * 
	 * @param categoryId
	 *            资源分类ID
	 */
	public List<AttributeEnums> listEnums(String categoryId)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// Asks for every enum type of a category by passing null as the enum type.
		return listEnums(categoryId, AttributeEnums.IDType.category, null);
	}

	/**
	 * 解析url，返回第三方播放的参数
	 * 
	 * @param htmlUrl
	 *            需要分析的url
	 */
	public VideoToken getParseUrl(String htmlUrl) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("htmlUrl", htmlUrl);
		String json = callFunc("GetParseUrl", params).toString();

		// Parses the response as a single VideoToken object.
		return SkyJSONUtil.getInstance().parseObject(json, VideoToken.class);
	}

	public static void main(String[] args) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		WebComplexFactory factory = WebComplexFactory.getInstance("prod.service.example");
		// The session is set on RestClient before any service call below.
		RestClient.setSession("YOUR_SESSION_ID");
		Resource<Media> test = (Resource<Media>) factory.getClassInstance(
				Resource.class, Media.class);

		System.out.println(test.getParseUrl("http://www.letv.com/ptv/vplay/2237350.html").videoToken);
		
		System.out.println(test.listTops("hotSearch", 0, 10).total);
		
		ResultList<Media> list = test.listTops("hotSearch", 0, 10);
		
		
		System.out.println(JSON.toJSONString(list.getObjects()));

	}
}
