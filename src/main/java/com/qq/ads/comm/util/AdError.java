/*
 * Carries an ad error code and message. It has no setters, and the no-argument form leaves the
 * code at 0 and the message null.
 */
package com.qq.ads.comm.util;

public class AdError {

	private int errorCode;
	private String errorMsg;

	public AdError() {
	}

	public AdError(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

}
