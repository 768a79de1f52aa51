package com.ixverix.book.wxapi;

/**
 * 成功和失败监听器
 * 
 */
public interface OnSuccessAndFaultListener {
	/** 成功回调 */
	public void onSuccess(int index, Object obj);
	/** 失败回调 */
	public void onFault(int index, String message);
}
