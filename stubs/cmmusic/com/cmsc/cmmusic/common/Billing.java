/*
 * Stand-in for China Mobile's music SDK: its billing. No payment can be made here, so every order
 * answers unpaid. Only test code may put another Billing in place.
 */
package com.cmsc.cmmusic.common;

import com.cmsc.cmmusic.common.data.OrderResult;

public class Billing {

	public static Billing current = new Billing();

	public OrderResult order(String kind, String musicId) {
		OrderResult result = new OrderResult();
		result.setResultCode(0);
		result.setResCode("300001");
		result.setResMsg("用户未付费");
		return result;
	}
}
