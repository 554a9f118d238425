package com.pelrerix.encryption;

/**
 * State shared by the screens. The position starts as ".00000" (no fix yet: LoginActivity then
 * refuses to log in); LocationManager writes each fix here in the same ".00000" format.
 */
public class Constant {

    public static String longtiude = ".00000";
    public static String latitude = ".00000";
    /** Address of the last fix; null until one arrives. */
    public static String weizhi;

    /** Number of function kinds the user may use ("1" for one; set at login). */
    public static String dqquanxian = "";
    /** Vehicle type chosen on the check screen. */
    public static String cllx = "";
    /** Unit number and name of the user. */
    public static String dwbh = "";
    public static String mc = "";
    /** Town (xiang/zhen) number and name of the user. */
    public static String xsbh = "";
    public static String xsmc = "";
    /** "2" when the town list was opened from ModifyActivity, "1" from MineFragment. */
    public static String xs_biaoshi = "";
    /** The report and reply ids FunctionFragment opens. */
    public static String qbid = "";
    public static String fkid = "";
    /** Download address of the app, from the update info. */
    public static String BXSXZURL = "";
}
