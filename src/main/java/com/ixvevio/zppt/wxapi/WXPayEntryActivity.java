/*
 * Exists only to receive a payment result. onCreate and onNewIntent both hand the incoming intent
 * to the WeChat API, which calls onResp, and the activity finishes right after that, so it never
 * stays on screen. onNewIntent covers a result delivered while the activity is already running.
 */
package com.ixvevio.zppt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvevio.zppt.pubapplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果: WeChat hands the result of a PayReq to <package>.wxapi.WXPayEntryActivity. It is
 * passed on to the paying screen (UserPay, UserAdDZ) through pubapplication.c_cur_wyxreturn_flag,
 * which their onResume reads: 5 = paid, 6 = not paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Other response types only finish the activity. Any error code other than ERR_OK,
		// including a cancel, counts as not paid.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			((pubapplication) getApplication()).c_cur_wyxreturn_flag = resp.errCode == BaseResp.ErrCode.ERR_OK ? 5 : 6;
		}
		finish();
	}
}
