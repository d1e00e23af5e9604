/*
 * Splits the pay result text into resultStatus and result. Any other key, such as memo, is
 * skipped, and null or malformed text leaves both fields as empty strings.
 */
package com.ixvevio.zppt.tools;

/**
 * The Alipay SDK's pay result, text of the form resultStatus={9000};result={...};memo={...}.
 * resultStatus "9000" is paid, "8000" awaits confirmation; result holds the signed order text.
 */
public class AliPayResult {
	private String resultStatus = "";
	private String result = "";

	public AliPayResult(String rawResult) {
		if (rawResult == null)
			return;
		// Splitting on "};" removes every closing brace but the last, which endsWith strips;
		// "resultStatus={9000};memo={}" gives the parts "resultStatus={9000" and "memo={}".
		for (String part : rawResult.split("\\};")) {
			int eq = part.indexOf("={");
			if (eq < 0)
				continue;
			String key = part.substring(0, eq).trim();
			String value = part.substring(eq + 2);
			if (value.endsWith("}"))
				value = value.substring(0, value.length() - 1);
			if (key.equals("resultStatus"))
				resultStatus = value;
			else if (key.equals("result"))
				result = value;
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
