/*
 * Supplies fixed option lists built from localized string resources. CLLLXCS returns 25 maps, each
 * pairing a two-digit code under "itemTitle" with its resource text under "itemContent"; ZY
 * returns seven plain strings. Both build a fresh list on every call, so callers may modify the
 * result. Both need a Context only to resolve the strings, and list order follows the add order
 * here.
 */
package com.pelrerix.encryption;

import android.content.Context;

import com.pelrerix.bxaq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Cllx {
	/**
	 * Entries come in code order 01 through 24, then 99, so position and code match only up to
	 * index 23; a caller mapping a selected position back to a code should read "itemTitle" rather
	 * than compute it.
	 */
	public static List<HashMap<String,String>> CLLLXCS(Context context){
		
		List<HashMap<String, String>> cllxList = new ArrayList<HashMap<String,String>>();
		
		// Each entry uses a new HashMap; reusing one map would leave every list element pointing
		// at the same last-written values.
		HashMap<String,String> hMap1 = new HashMap<String, String>();
		hMap1.put("itemTitle", "01");
		// getString resolves against the Context's current locale, so itemContent text changes
		// with the device language while the itemTitle codes stay fixed.
		hMap1.put("itemContent", context.getString(R.string.dxqchp));
		cllxList.add(hMap1);
		
		HashMap<String,String> hMap2 = new HashMap<String, String>();
		hMap2.put("itemTitle", "02");
		hMap2.put("itemContent", context.getString(R.string.xxqchp));
		cllxList.add(hMap2);
		
		HashMap<String,String> hMap3 = new HashMap<String, String>();
		hMap3.put("itemTitle", "03");
		hMap3.put("itemContent", context.getString(R.string.sgqchp));
		cllxList.add(hMap3);
		
		HashMap<String,String> hMap4 = new HashMap<String, String>();
		hMap4.put("itemTitle", "04");
		hMap4.put("itemContent", context.getString(R.string.lgqchp));
		cllxList.add(hMap4);
		
		HashMap<String,String> hMap5 = new HashMap<String, String>();
		hMap5.put("itemTitle", "05");
		hMap5.put("itemContent", context.getString(R.string.jwqchp));
		cllxList.add(hMap5);
		
		HashMap<String,String> hMap6 = new HashMap<String, String>();
		hMap6.put("itemTitle", "06");
		hMap6.put("itemContent", context.getString(R.string.wjqchp));
		cllxList.add(hMap6);
		
		HashMap<String,String> hMap7 = new HashMap<String, String>();
		hMap7.put("itemTitle", "07");
		hMap7.put("itemContent", context.getString(R.string.lslmtchp));
		cllxList.add(hMap7);
		
		HashMap<String,String> hMap8 = new HashMap<String, String>();
		hMap8.put("itemTitle", "08");
		hMap8.put("itemContent", context.getString(R.string.qbmtchp));
		cllxList.add(hMap8);
		
		HashMap<String,String> hMap9 = new HashMap<String, String>();
		hMap9.put("itemTitle", "09");
		hMap9.put("itemContent", context.getString(R.string.sgmtchp));
		cllxList.add(hMap9);
		
		HashMap<String,String> hMap10 = new HashMap<String, String>();
		hMap10.put("itemTitle", "10");
		hMap10.put("itemContent", context.getString(R.string.lgmtchp));
		cllxList.add(hMap10);
		
		HashMap<String,String> hMap11 = new HashMap<String, String>();
		hMap11.put("itemTitle", "11");
		hMap11.put("itemContent", context.getString(R.string.jwmtchp));
		cllxList.add(hMap11);
		
		HashMap<String,String> hMap12 = new HashMap<String, String>();
		hMap12.put("itemTitle", "12");
		hMap12.put("itemContent", context.getString(R.string.wjmtchp));
		cllxList.add(hMap12);
		
		HashMap<String,String> hMap13 = new HashMap<String, String>();
		hMap13.put("itemTitle", "13");
		hMap13.put("itemContent", context.getString(R.string.nyyschp));
		cllxList.add(hMap13);
		
		HashMap<String,String> hMap14 = new HashMap<String, String>();
		hMap14.put("itemTitle", "14");
		hMap14.put("itemContent", context.getString(R.string.tljhp));
		cllxList.add(hMap14);
		
		HashMap<String,String> hMap15 = new HashMap<String, String>();
		hMap15.put("itemTitle", "15");
		hMap15.put("itemContent", context.getString(R.string.gchp));
		cllxList.add(hMap15);
		
		HashMap<String,String> hMap16 = new HashMap<String, String>();
		hMap16.put("itemTitle", "16");
		hMap16.put("itemContent", context.getString(R.string.jlqchp));
		cllxList.add(hMap16);
		
		HashMap<String,String> hMap17 = new HashMap<String, String>();
		hMap17.put("itemTitle", "17");
		hMap17.put("itemContent", context.getString(R.string.jlmtchp));
		cllxList.add(hMap17);
		
		HashMap<String,String> hMap18 = new HashMap<String, String>();
		hMap18.put("itemTitle", "18");
		hMap18.put("itemContent", context.getString(R.string.syqchp));
		cllxList.add(hMap18);
		
		HashMap<String,String> hMap19 = new HashMap<String, String>();
		hMap19.put("itemTitle", "19");
		hMap19.put("itemContent", context.getString(R.string.symtchp));
		cllxList.add(hMap19);
		
		HashMap<String,String> hMap20 = new HashMap<String, String>();
		hMap20.put("itemTitle", "20");
		hMap20.put("itemContent", context.getString(R.string.lsrjqchp));
		cllxList.add(hMap20);
		
		HashMap<String,String> hMap21 = new HashMap<String, String>();
		hMap21.put("itemTitle", "21");
		hMap21.put("itemContent", context.getString(R.string.lsrjmtchp));
		cllxList.add(hMap21);
		
		HashMap<String,String> hMap22 = new HashMap<String, String>();
		hMap22.put("itemTitle", "22");
		hMap22.put("itemContent", context.getString(R.string.lsxschp));
		cllxList.add(hMap22);
		
		HashMap<String,String> hMap23 = new HashMap<String, String>();
		hMap23.put("itemTitle", "23");
		hMap23.put("itemContent", context.getString(R.string.jyqchp));
		cllxList.add(hMap23);
		
		HashMap<String,String> hMap24 = new HashMap<String, String>();
		hMap24.put("itemTitle", "24");
		hMap24.put("itemContent", context.getString(R.string.jymthp));
		cllxList.add(hMap24);
		
		// The last entry breaks the numeric run: its code is "99", not "25", so at index 24 the
		// title is not index + 1.
		HashMap<String,String> hMap25 = new HashMap<String, String>();
		hMap25.put("itemTitle", "99");
		hMap25.put("itemContent", context.getString(R.string.qthp));
		cllxList.add(hMap25);
		
		// The result holds 25 entries; Context.getString throws Resources.NotFoundException if a
		// referenced string is absent.
		return cllxList;
	}
	
	
	/**
	 * Returns the seven strings in the order added, index 0 through 6; no code is attached, so
	 * callers identify a choice only by its index or text.
	 */
	public static List<String> ZY(Context context){
		
		List<String> zyList = new ArrayList<String>();
		zyList.add(context.getString(R.string.gamj));
		zyList.add(context.getString(R.string.gwy));
		zyList.add(context.getString(R.string.sygsyb));
		zyList.add(context.getString(R.string.jdwj));
		zyList.add(context.getString(R.string.fhjgzz));
		zyList.add(context.getString(R.string.csqgzry));
		zyList.add(context.getString(R.string.ptqz));
		
		return zyList;
	}
	
}
