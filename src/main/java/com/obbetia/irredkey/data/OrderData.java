/*
 * Order details that an Android Parcel can carry between components. writeToParcel writes every
 * field, and the protected Parcel constructor, reached through CREATOR, reads them back in the
 * same order. getOrderStatus separately maps a numeric order state to its display text.
 */
package com.obbetia.irredkey.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;

import java.util.List;

public class OrderData implements Parcelable {

	public String order_code;
	public String address;
	public String user_tel;
	public List<OrderServiceItem>	product_msg;
	public long	start_tick;
	public long    end_tick;
	public int total_standard_price;
	public int del_price;
	public int first_pay_price;
	public int order_status;
	public String different_code;
	public int different_total_fee;
	public int different_total_price;
	public int total_pay_price;
	public long insert_tick;
	public long now_tick;
	public String user_name;
	// 退款类型
	public int refund_type;

	public OrderData() {
	}


	public static final Creator<OrderData> CREATOR = new Creator<OrderData>() {
		@Override
		public OrderData createFromParcel(Parcel in) {
			return new OrderData(in);
		}

		@Override
		public OrderData[] newArray(int size) {
			return new OrderData[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	/**
	 * The write order is the wire format and must match the read order in OrderData(Parcel) field
	 * for field. Otherwise values land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(order_code);
		dest.writeString(address);
		dest.writeString(user_tel);
		// writeTypedList writes the size, or a null marker, before the items. createTypedArrayList
		// reads that back using OrderServiceItem.CREATOR.
		dest.writeTypedList(product_msg);
		dest.writeLong(start_tick);
		dest.writeLong(end_tick);
		dest.writeInt(total_standard_price);
		dest.writeInt(del_price);
		dest.writeInt(first_pay_price);
		dest.writeInt(order_status);
		dest.writeString(different_code);
		dest.writeInt(different_total_fee);
		dest.writeInt(different_total_price);
		dest.writeInt(total_pay_price);
		dest.writeLong(insert_tick);
		dest.writeLong(now_tick);
		dest.writeString(user_name);
		dest.writeInt(refund_type);
	}

	/**
	 * A new field must be added at the same position here and in writeToParcel.
	 */
	protected OrderData(Parcel p) {
		this.order_code = p.readString();
		this.address = p.readString();
		this.user_tel = p.readString();
		this.product_msg = p.createTypedArrayList(OrderServiceItem.CREATOR);
		this.start_tick = p.readLong();
		this.end_tick = p.readLong();
		this.total_standard_price = p.readInt();
		this.del_price = p.readInt();
		this.first_pay_price = p.readInt();
		this.order_status = p.readInt();
		this.different_code = p.readString();
		this.different_total_fee = p.readInt();
		this.different_total_price = p.readInt();
		this.total_pay_price = p.readInt();
		this.insert_tick = p.readLong();
		this.now_tick = p.readLong();
		this.user_name = p.readString();
		this.refund_type = p.readInt();
	}

	/**
	 * 101 to 105 run from awaiting payment to completed, 201 is closed, and 301 to 303 are the
	 * refund steps. Any other value, such as 106 or 0, matches no case and returns an empty
	 * string.
	 */
	public static final String getOrderStatus(int state) {
		String status= "";
		switch (state) {
			case 101:
				status= "待支付";
				break;
			case 102:
				status= "已接单";
				break;
			case 103:
				status= "出发中";
				break;
			case 104:
				status= "服务中";
				break;
			case 105:
				status= "已完成";
				break;
			case 201:
				status= "已关闭";
				break;
			case 301:
				status= "退款申请";
				break;
			case 302:
				status= "退款中";
				break;
			case 303:
				status= "退款成功";
				break;
		}
		return status;
	}
}
