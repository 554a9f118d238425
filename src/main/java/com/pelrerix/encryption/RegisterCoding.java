/*
 * Maps a two-level selection, a group index parentPos and an item index childPos within it, to a
 * fixed nine-digit code string. The lookup is a nested switch: the outer case picks the group and
 * the inner case picks the code. Groups 0 to 9 hold 25, 11, 10, 6, 16, 11, 14, 8, 9 and 2 items
 * respectively. Any other pair matches no case and returns the empty string.
 */
package com.pelrerix.encryption;

public class RegisterCoding {

	/**
	 * Example: verifyCoding(2, 3) enters case 2, then inner case 3, and returns "652823206";
	 * verifyCoding(3, 6) matches case 3 but no inner case, so it returns "".
	 */
	public static String verifyCoding(int parentPos, int childPos) {

		// The empty string is the result for any unmapped pair, so callers must test for it rather
		// than for null.
		String code = "";
		// A negative or out-of-range parentPos is not rejected; it simply matches no case.
		switch (parentPos) {

		// Within each group the codes share the same first six digits, except that group 9 repeats
		// group 0's prefix; the last three digits do not rise with childPos.
		case 0:
			switch (childPos) {
			case 0:
				code = "652801001";
				break;

			case 1:
				code = "652801200";
				break;

			case 2:
				code = "652801201";
				break;

			case 3:
				code = "652801002";
				break;

			case 4:
				code = "652801003";
				break;

			case 5:
				code = "652801100";
				break;

			case 6:
				code = "652801004";
				break;

			case 7:
				code = "652801202";
				break;

			case 8:
				code = "652801204";
				break;

			case 9:
				code = "652801206";
				break;

			case 10:
				code = "652801208";
				break;

			case 11:
				code = "652801402";
				break;

			case 12:
				code = "652801409";
				break;

			case 13:
				code = "652801410";
				break;

			case 14:
				code = "652801101";
				break;

			case 15:
				code = "652801500";
				break;

			case 16:
				code = "652801400";
				break;

			case 17:
				code = "652801005";
				break;

			case 18:
				code = "652801203";
				break;

			case 19:
				code = "652801411";
				break;

			case 20:
				code = "652801207";
				break;

			case 21:
				code = "652801401";
				break;

			case 22:
				code = "652801404";
				break;

			case 23:
				code = "652801403";
				break;

			case 24:
				code = "652801102";
				break;
			}
			// This outer break is required: without it, control falls into case 1, and its inner
			// switch can overwrite code for the same childPos.
			break;

		case 1:
			switch (childPos) {
			case 0:
				code = "652822100";
				break;

			case 1:
				code = "652822101";
				break;

			case 2:
				code = "652822201";
				break;

			case 3:
				code = "652822102";
				break;

			case 4:
				code = "652822203";
				break;

			case 5:
				code = "652822103";
				break;

			case 6:
				code = "652822206";
				break;

			case 7:
				code = "652822207";
				break;

			case 8:
				code = "652822202";
				break;

			case 9:
				code = "652822205";
				break;

			case 10:
				code = "652822204";
				break;
			}
			break;

		case 2:
			switch (childPos) {
			case 0:
				code = "652823100";
				break;

			case 1:
				code = "652823201";
				break;

			case 2:
				code = "652823200";
				break;

			case 3:
				code = "652823206";
				break;

			case 4:
				code = "652823203";
				break;

			case 5:
				code = "652823204";
				break;

			case 6:
				code = "652823205";
				break;

			case 7:
				code = "652823101";
				break;

			case 8:
				code = "652823400";
				break;

			case 9:
				code = "652823401";
				break;
			}
			break;

		case 3:
			switch (childPos) {
			case 0:
				code = "652824402";
				break;

			case 1:
				code = "652824404";
				break;

			case 2:
				code = "652824403";
				break;

			case 3:
				code = "652824405";
				break;

			case 4:
				code = "652824406";
				break;

			case 5:
				code = "652824407";
				break;
			}
			break;

		case 4:
			switch (childPos) {
			case 0:
				code = "652825100";
				break;

			case 1:
				code = "652825200";
				break;

			case 2:
				code = "652825201";
				break;

			case 3:
				code = "652825202";
				break;

			case 4:
				code = "652825203";
				break;

			case 5:
				code = "652825400";
				break;

			case 6:
				code = "652825204";
				break;

			case 7:
				code = "652825205";
				break;

			case 8:
				code = "652825206";
				break;

			case 9:
				code = "652825102";
				break;

			case 10:
				code = "652825402";
				break;

			case 11:
				code = "652825208";
				break;

			case 12:
				code = "652825209";
				break;

			case 13:
				code = "652825403";
				break;

			case 14:
				code = "652825101";
				break;

			case 15:
				code = "652825401";
				break;
			}
			break;

		case 5:
			switch (childPos) {
			case 0:
				code = "652826100";
				break;

			case 1:
				code = "652826103";
				break;

			case 2:
				code = "652826101";
				break;

			case 3:
				code = "652826201";
				break;

			case 4:
				code = "652826202";
				break;

			case 5:
				code = "652826203";
				break;

			case 6:
				code = "652826204";
				break;

			case 7:
				code = "652826102";
				break;

			case 8:
				code = "652826401";
				break;

			case 9:
				code = "652826402";
				break;

			case 10:
				code = "652826403";
				break;
			}
			break;

		case 6:
			switch (childPos) {
			case 0:
				code = "652827100";
				break;

			case 1:
				code = "652827101";
				break;

			case 2:
				code = "652827102";
				break;

			case 3:
				code = "652827103";
				break;

			case 4:
				code = "652827104";
				break;

			case 5:
				code = "652827200";
				break;

			case 6:
				code = "652827201";
				break;

			case 7:
				code = "652827202";
				break;

			case 8:
				code = "652827105";
				break;

			case 9:
				code = "652827204";
				break;

			case 10:
				code = "652827106";
				break;

			case 11:
				code = "652827400";
				break;

			// childPos 12 returns the same code as childPos 1 in this group.
			case 12:
				code = "652827101";
				break;

			case 13:
				code = "652827203";
				break;
			}
			break;

		case 7:

			switch (childPos) {
			case 0:
				code = "652828100";
				break;

			case 1:
				code = "652828200";
				break;

			case 2:
				code = "652828102";
				break;

			case 3:
				code = "652828203";
				break;

			case 4:
				code = "652828101";
				break;

			case 5:
				code = "652828204";
				break;

			case 6:
				code = "652828205";
				break;

			case 7:
				code = "652828400";
				break;
			}
			break;

		case 8:
			switch (childPos) {
			case 0:
				code = "652829100";
				break;

			case 1:
				code = "652829400";
				break;

			case 2:
				code = "652829401";
				break;

			case 3:
				code = "652829101";
				break;

			case 4:
				code = "652829200";
				break;

			case 5:
				code = "652829202";
				break;

			case 6:
				code = "652829203";
				break;

			case 7:
				code = "652829204";
				break;

			case 8:
				code = "652829205";
				break;
			}
			break;

		// Both codes here also appear in group 0, at childPos 14 and 17.
		case 9:
			switch (childPos) {
			case 0:
				code = "652801101";
				break;

			case 1:
				code = "652801005";
				break;


			}
			break;

		}
		// Each matching inner case sets code once and breaks, so exactly one table entry or the
		// initial empty string is returned.
		return code;
	}
}
