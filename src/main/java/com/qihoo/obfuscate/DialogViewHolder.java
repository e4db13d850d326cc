/*
 * Holds the icon, title, container and DrawableHelper of a dialog, built with the PayDialogManager
 * it belongs to; PayDialogManager.dismissDialog reads icon to stop its animation.
 */
package com.qihoo.obfuscate;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * UI组件句柄对象
 */
public final class DialogViewHolder {
	
	/**
	 * 图标
	 */
	public ImageView icon;
	
	/**
	 * 标题
	 */
	public TextView title;
	
	/**
	 * 资源工具类
	 */
	public DrawableHelper helper;
	
	/**
	 * 容器
	 */
	public LinearLayout container;
	
	final PayDialogManager owner;

	public DialogViewHolder(PayDialogManager payDialogManager) {
		owner = payDialogManager;
	}
}
