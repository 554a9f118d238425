/*
 * Process-wide static state that other code reads and writes directly: six lists of Bitmap
 * objects, one Bitmap, two int values and three strings. All are mutable and unsynchronized, and
 * values persist until some caller reassigns or clears them.
 */
package com.pelrerix.encryption;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Bimp {
	public static ArrayList<Bitmap> ry_zp = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> cj_zp = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> cq_zp = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> ch_zp = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> cn_zp = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> qt_zp = new ArrayList<Bitmap>();

	public static int max = 0;

	public static Bitmap touxiang;

	public static int conItem = 0;
	
	public static String pic_qbid = "";
	public static String pic_fkid = "";
	public static String pic_qbzl = "";
}
