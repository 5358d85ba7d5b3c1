/*
 * Callback invoked after an installation completes.
 */
package com.fenvezo.polyunion;

public interface InstallListener {
	
	/**
	 * 安装完成后调用
	 */
	public void onInstalled();
}
