/*
 * Pairs a Bitmap with an int type; both start as null and 0.
 */
package com.pelrerix.model;

import android.graphics.Bitmap;

/**  
 * @ClassName: Comparison 
 */
public class Comparison {
	public Bitmap bitmap;// 图标
	public int type;
	
	public Comparison() {
		
	}
}
