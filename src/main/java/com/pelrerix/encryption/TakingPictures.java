/*
 * Three distinct int constants, 1 to 3, naming picture actions.
 */
package com.pelrerix.encryption;

public class TakingPictures {

	public static final int CODE_FOR_PIC_BIG = 1;
	public static final int CODE_FOR_PIC_BIG_PREVIEW = 2;
	public static final int CODE_FOR_TAKE_PIC = 3;
}
