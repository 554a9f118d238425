/*
 * Plain holder for a GonGao record's four string fields, with a getter and setter for three of
 * them; gg_id is reachable only as the public field.
 */
package com.pelrerix.model;

public class GonGao {

	public String gg_title;// 公告标题
	public String gg_time;// 公告时间
	public String gg_nr;// 公告内容
	public String gg_id;// 公告编号

	public String getGg_title() {
		return gg_title;
	}

	public void setGg_title(String gg_title) {
		this.gg_title = gg_title;
	}

	public String getGg_time() {
		return gg_time;
	}

	public void setGg_time(String gg_time) {
		this.gg_time = gg_time;
	}

	public String getGg_nr() {
		return gg_nr;
	}

	public void setGg_nr(String gg_nr) {
		this.gg_nr = gg_nr;
	}

}
