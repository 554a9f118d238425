/*
 * Receives a finished request's body and the caller's request code.
 */
package com.zw.order.affairs;

public abstract  interface HttpCallBack {
	
	public abstract void onRequestComplete(String result, int code);

}
