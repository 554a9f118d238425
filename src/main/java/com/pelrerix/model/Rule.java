/*
 * Plain bean of three String fields, each stored and returned unchanged by its setter and getter.
 */
package com.pelrerix.model;

public class Rule {

	private String rule_content;	//规则内容
	/**
	 * Held as text; no time format is parsed or enforced.
	 */
	private String rule_time;		//规则时间
	private String rule_title;		//规则标题
	
	public String getRule_content() {
		return rule_content;
	}
	public String getRule_time() {
		return rule_time;
	}
	public String getRule_title() {
		return rule_title;
	}
	public void setRule_content(String rule_content) {
		this.rule_content = rule_content;
	}
	public void setRule_time(String rule_time) {
		this.rule_time = rule_time;
	}
	public void setRule_title(String rule_title) {
		this.rule_title = rule_title;
	}
	
}
