/*
 * Stand-in for China Mobile's music SDK: orders through the stand-in's Billing, which answers
 * unpaid.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.OrderResult;

public class RingbackManagerInterface {

	public static void buyRingBack(Context context, String musicId, CMMusicCallback<OrderResult> callback) {
		callback.operationResult(Billing.current.order("ringback", musicId));
	}
}
