/*
 * Gson target for a service detail reply. DetailData holds the product, pricing, sales counts and
 * comment summary, together with nested comment, share and image-text items.
 * DistrictServiceListResp reuses DetailData for its list entries. DetailData is an inner class,
 * while CommentItem and ShareItem are static nested classes usable without a DetailResp.
 */
package com.obbetia.irredkey.data;

import java.util.List;

public class DetailResp {

	public class DetailData {

		public String p_category;
		public String product_type_id;
		public String product_brand_id;

		public String title;
		public String introduction;
		public String unit;
		public List<String> poster_list;

		public int s_type;
		public int s_duration;
		public int total_number;
		/**
		 * Prices are ints, so a fractional value in the JSON, e.g. 9.5, fails to parse into them.
		 */
		public int origin_price;

		public int service_id;
		public int user_upper_service;
		public int real_price;
		public int sell_number;
		public int activity_type;

		public List<String> comment_top_list;
		public List<String> problem_list;
		public CommentItem comment_first_item;

		public List<WashSecondItem> second_service;

		public ActivityInfo activity_info;

		public int comment_good_percent;
		public int comment_count;
		public String service_thumbnail;
		public int shoppingcart_number;
		public List<DetailImageTextItem> price_detail;
		public List<DetailImageTextItem> service_detail_list;
		public ShareItem share;
	}

	public static class CommentItem {

		public String avatar;
		public int comment_score;
		public String comment_content;
		public List<String> comment_pic;
		public String comment_tick;
		public String mobile;
		public String address;
		public String service_name;
		public String reply_tick;
		public String official_reply;
		public String user_id;
	}

	public static class ShareItem {
		public String title;
		public String content;
		public String logo;
		public String url;
	}

	public int code;
	public String msg;
	public DetailData data;
}
