/*
 * One page of service comments with code, message, a has_more value and the total comment count.
 */
package com.obbetia.irredkey.data;

import java.util.List;

public class ServiceCommentListResp {
	public int code;
	public String msg;
	public int has_more;
	public int total_num;
	public List<DetailResp.CommentItem> data;
}
