/*
 * Declares the account calls: a login taking credentials plus NetworkTool and ImageLoader helpers,
 * a change from old to new password for a YhmId, and a detail lookup for a YhmId. Each takes a
 * Handler and ms and fun codes.
 */
package com.pelrerix.Interface;

import android.os.Handler;

import com.zw.express.tool.image.ImageLoader;
import com.zw.express.tool.net.NetworkTool;

public interface IUser {


    /***
     * 系统登陆类
     */

    public void login(Handler handler, String userName, String pwd, int ms,
                      int fun, NetworkTool networkTool, ImageLoader imageLoader);

    public void SettingPassword(Handler handler, String YhmId, String oldPwd,
                                String newPwd, int ms, int fun);

    public void userDetail(Handler handler, String YhmId, int ms, int fun);
}
