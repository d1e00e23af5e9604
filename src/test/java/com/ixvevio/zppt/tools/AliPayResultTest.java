package com.ixvevio.zppt.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AliPayResultTest {

	@Test
	public void readsStatusAndOrderText() {
		AliPayResult result = new AliPayResult("resultStatus={9000};result={partner=\"2088\"&out_trade_no=\"A1\"&total_fee=\"0.01\"};memo={}");
		assertEquals("9000", result.getResultStatus());
		assertEquals("partner=\"2088\"&out_trade_no=\"A1\"&total_fee=\"0.01\"", result.getResult());
	}
}
