package com.obbetia.webSDK.webservice.appstore;

import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.base.BaseService;
import com.obbetia.webSDK.webservice.base.ResultList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * APP应用服务
 * 
 * OTT的APP应用，进行管理
 * 
 */
public class AppStoreService extends BaseService{
	public static String FUNCION_NAME_SPACE="appstore";
	public static String CONTROLLER_NAME="AppStore";
	/**
	 * 新建一个应用服务
	 * @param serviceUrl --接口的地址
	 */
	public AppStoreService(String serviceUrl) {
		super(serviceUrl, FUNCION_NAME_SPACE, CONTROLLER_NAME);
	}

	/**
	 * The constant name itself is sent as orderByField through String.valueOf, so renaming a
	 * constant changes the request value.
	 */
	public enum orderByField{
		/**评分**/
		product_score, 
		/**下载次数**/
		product_download_num, 
		/**序列**/
		sequence, 
		/**入驻时间**/
		product_add_time
	}
	/**
	 * DESC and ASC are sent verbatim as sord, so the constant names must stay as they are.
	 */
	public enum sord{
		DESC, ASC
	}
	
	/**
	 * 分页显示app基础信息列表
	 * @param Category_Id--应用类型，如全部（FFFFFF），游戏（300000), 	OTT应用（200000） --必须参数
	 * @param order_by --排序的字段，详见orderByField的定义  --必须参数
	 * @param sord --排列的顺序，详见sord的定义  --必须参数
	 * @param page --当前的第几页 --必须参数
	 * @param pagesize --每页数量 --必须参数
	 * @return 分页显示APP列表，返回ResultList对象，
	 */
	public ResultList<AppStoreDomain> listApp(String Category_Id, orderByField order_by, sord sord, int page, int pagesize){
//        a)	[HTTPGET]listApp    分页显示APP基础信息列表，
//        排列项目：product_score(评分)，
//        product_download_num(下载次数)， 
//        sequence(序列)， 
//        product_add_time(入驻时间)
//        参数
//		参数	类型必须	类型	说明
//		productTypeId	是	STRING	应用类型，如全部（FFFFFF），游戏（300000), 	OTT应用（200000）
//		orderByField	是	STRING	排列项目：product_score(评分)，
//		product_download_num(下载次数)， 
//		sequence(序列)， 
//		product_add_time(入驻时间)
//
//		sord	是	STRING	排列顺序，如DESC和ASC
//
//		page	是	INT	当前的第几页
//
//		pagesize	是	INT	每页数量
        
		Map<String, String> params = new HashMap<String, String>();
		// String.valueOf turns a null argument into the text "null", so the key is sent with that
		// text. A null enum below does the same.
		params.put("productTypeId", String.valueOf(Category_Id));
		params.put("orderByField", String.valueOf(order_by));
		params.put("sord", String.valueOf(sord));
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));

		String jsonStr = callFunc("listApp", params).toString();
		return SkyJSONUtil.getInstance().parseObject(jsonStr, new TypeReference<ResultList<AppStoreDomain>> (){});
	}
	/**
	 * 推荐应用列表
	 * @param categoryId--应用类型，如全部（FFFFFF），游戏（300000), 	OTT应用（200000） 
	 * @param startPos --开始位置
	 * @param maxNum --最大数量
	 * @return 分页显示APP列表，返回ResultList对象
	 */
	public ResultList<HotAppDomain> getHotAppList(String categoryId, int startPos, int maxNum){
//        b)	[HTTPGET]HotApp    推荐应用列表
//        参数
//		参数	类型必须	类型	说明
//		key	是	STRING	应用类型，如全部（FFFFFF），游戏（300000), 	OTT应用（200000）
//
//		startPos	是	INT	开始位置
//
//		len	是	INT	有多少数量
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", String.valueOf(categoryId));
		// The key is lowercase "startpos", the same spelling getRelatedApp uses.
		params.put("startpos", String.valueOf(startPos));
		params.put("len", String.valueOf(maxNum));

		// The remote function is "HotApp", not the method name.
		String jsonStr = callFunc("HotApp", params).toString();
		return SkyJSONUtil.getInstance().parseObject(jsonStr, new TypeReference<ResultList<HotAppDomain>> (){});
	}
	
	/**
	 * c)	[HTTPGET]setAppScore    设置APP应用得分
	 * 
//		参数	类型必须	类型	说明
//		appid	是	INT	应用ID
//
//		score	是	INT	应用评分分数
	 */
	public List<AppStoreDomain> setAppScore(int appid, int score){

		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", String.valueOf(appid));
		params.put("score", String.valueOf(score));

		// The reply is converted straight to a list of AppStoreDomain rather than parsed from its
		// JSON text.
		return callFunc("setAppScore", params).toList(AppStoreDomain.class);
	}
	
	/**
	 * 根据名字获取APP列表
	 * 
//		参数	类型必须	类型	说明
//		appname	是	String	App名称的一部分
//
//		orderByField	是	STRING	排列项目：product_score(评分)，
//		product_download_num(下载次数)， 
//		sequence(序列)， 
//		product_add_time(入驻时间)
//
//		sord	是	STRING	排列顺序，如DESC和ASC
//
//		page	是	INT	当前的第几页
//
//		pagesize	是	INT	每页数量
//		d)	[HTTPGET]listSearchApp   根据名字获取APP列表
	 */
	public ResultList<AppStoreDomain> listSearchApp(String appName, orderByField order_by, sord sord, int page, int pagesize){

		Map<String, String> params = new HashMap<String, String>();
		// Unlike listApp, the name goes in unwrapped, so a null stays null in the map instead of
		// becoming "null".
		params.put("appname", appName);
		params.put("orderByField", String.valueOf(order_by));
		params.put("sord", String.valueOf(sord));
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));

		String jsonStr = callFunc("listSearchApp", params).toString();
		return SkyJSONUtil.getInstance().parseObject(jsonStr, new TypeReference<ResultList<AppStoreDomain>> (){});
	}
	/**
	 * e)	[HTTPGET]listCategory   获取分类列表
	 */
	public List<CategoryDomain> listCategory(){
		//参数
		//	 无参数

		Map<String, String> params = new HashMap<String, String>();

		return callFunc("listCategory", params).toList(CategoryDomain.class);
	}

	/**
	 * f)	[HTTPGET]showAppDetail    根据UUID获取单个APP详情
	 * 
//		参数	类型必须	类型	说明
//		Product_ID	是	INT	应用ID
	 */
	public AppStoreDomain showAppDetail(String productID){

		Map<String, String> params = new HashMap<String, String>();
		params.put("Product_ID", String.valueOf(productID));

		// The remote function is "showDetail", not the method name.
		return callFunc("showDetail", params).toObject(AppStoreDomain.class);
	}
	
	/**
	 * g)	[HTTPGET]showAppDetailByPackageName    根据PackageName获取单个APP详情
	 * 
//	参数	类型必须	类型	说明
//	packageName	是	INT	包名
	 */
	public AppStoreDomain showAppDetailByPackageName(String package_Name){

		Map<String, String> params = new HashMap<String, String>();
		params.put("packageName", package_Name);

		// The remote function is "showDetailByCondition", with the package name as the only
		// condition.
		return callFunc("showDetailByCondition", params).toObject(AppStoreDomain.class);
	}
	/**
	 * h)	GetAppstoreFace    获取Appstore标题信息
	 */
	public AppStoreDomain getAppstoreFace(){
		//参数：无

		Map<String, String> params = new HashMap<String, String>();
		return callFunc("GetAppstoreFace", params).toObject(AppStoreDomain.class);
	}
	/**
	 * i)	GetAppUpgrade    升级列表
	 * 
//	参数	类型必须	类型	说明
//	upgrade	是	STRING	包名加版本的“|”分隔字符串
	 */
	public List<AppStoreDomain> getAppUpgrade(String upgrade){

		Map<String, String> params = new HashMap<String, String>();
		// Package names and versions joined with "|" go as one string, unchanged.
		params.put("upgrade", upgrade);

		return callFunc("GetAppUpgrade", params).toList(AppStoreDomain.class);
	}

	/**
	 * j)	GetRelatedApp    获取相关app推荐列表
	 * 
//		参数	类型必须	类型	说明
//		product_id	是	INT	产品ID
//		startpos	是	INT	开始位置
//		len	是	INT	数据量
//
//		返回值
//		列表，类型为HotAppDomain
	 */
	public ResultList<HotAppDomain> getRelatedApp(String productId, int startpos, int len) throws ClassNotFoundException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", String.valueOf(productId));
		params.put("startpos", String.valueOf(startpos));
		params.put("len", String.valueOf(len));

		// Raw type: the unchecked result is returned as ResultList<HotAppDomain>. className is set
		// before getObjects() is called, and result is replaced by what it returns.
		ResultList rlt = callFunc("GetRelatedApp", params).toResultList(HotAppDomain.class);
		rlt.className = HotAppDomain.class.getName();
		rlt.result = rlt.getObjects();
		
		return rlt;
	}
	
}
