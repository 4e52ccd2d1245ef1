/*
 * Holds three PathObject arrays that a panel response is parsed into. Its main method round-trips
 * a sample: it fills each array with one generated item, serializes the object with SkyJSONUtil,
 * parses the text back through a TypeReference and prints a field of the parsed copy. getNewMedia
 * supplies those sample items.
 */
package com.obbetia.webSDK.webservice.personalized;

import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.mediaFactory.model.ImageUrl;
import com.obbetia.webSDK.webservice.mediaFactory.model.PathObject;
import com.obbetia.webSDK.webservice.mediaFactory.model.PathObjectStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 个性化桌面DesktopQiyi
 * 
 */
public class DesktopQiyi {
 
	/**
	 * These are public fields that the JSON mapping reads and writes by name, so each name must
	 * match its response key.
	 */
	public PathObject[] recommendR;
	public PathObject[] recommendL;
	public PathObject[] recommend;
	
	public static void main(String[] args) {
		// Each loop runs once, so every array ends up with exactly one item.
		DesktopQiyi obj = new DesktopQiyi();
       
		List<PathObject> r = new ArrayList<PathObject>();
		for (int i = 0; i < 1; i++) {
			r.add(getNewMedia());
		}
		obj.recommendL = r.toArray(new PathObject[r.size()]);
		
		List<PathObject> lo = new ArrayList<PathObject>();
		for (int i = 0; i < 1; i++) {
			lo.add(getNewMedia());
		}
	    obj.recommendR = lo.toArray(new PathObject[lo.size()]);
		
		List<PathObject> t = new ArrayList<PathObject>();
		for (int i = 0; i < 1; i++) {
			t.add(getNewMedia());
		}
		obj.recommend = t.toArray(new PathObject[t.size()]);
        
        
        String json = SkyJSONUtil.getInstance().compile(obj);
        System.out.println(json);
        
		DesktopQiyi media2 = SkyJSONUtil.getInstance().parseObject(json, new TypeReference<DesktopQiyi>(){});
		
		System.out.println(media2.recommend[0].final_node);
	}
	  
	 /**
	  * Each call draws fresh random numbers, so id and name are random hex strings that differ
	  * between items; every other field is fixed.
	  */
	 private static PathObject getNewMedia(){
	    	PathObject media = new PathObject();
			media.id = Integer.toHexString(new Random().nextInt());
			media.name = Integer.toHexString(new Random().nextInt());
			media.images = new ArrayList<ImageUrl>();
			media.final_node = 1;
			media.node_type = "res";
			PathObjectStyle style = new PathObjectStyle();
			style.image = "v";
			style.segment = "n";
			media.default_style = style;
			Map<String, String> params = new HashMap<String, String>();
			params.put("has_filter", "0");
			params.put("is_play", "0");
			// special_tags and node_attribute hold text compiled from maps rather than nested
			// objects, so readers must parse them a second time.
			media.special_tags = SkyJSONUtil.getInstance().compile(params);
			
			Map<String, String> attributeEnums = new HashMap<String, String>();
			attributeEnums.put("tag", "预告片");
			attributeEnums.put("score", "9.5");
			media.node_attribute = SkyJSONUtil.getInstance().compile(attributeEnums);
			
			// Two images with identical fields are added, so images always has two entries.
			ImageUrl iu1 = new ImageUrl();
			iu1.type = "p";
			iu1.style = "h";
			iu1.size = "m";
			iu1.url = "http://pic7.ptqy.gitv.tv/common/lego/20141120/000fda2b4dfc4038b0dbe23b3dccd02e.jpg";
			media.images.add(iu1);
			
			ImageUrl iu2 = new ImageUrl();
			iu2.type = "p";
			iu2.style = "h";
			iu2.size = "m";
			iu2.url = "http://pic7.ptqy.gitv.tv/common/lego/20141120/000fda2b4dfc4038b0dbe23b3dccd02e.jpg";
			media.images.add(iu2);
			
			return media;
		}
}
