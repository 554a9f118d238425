/* Stand-in for FlycoTabLayout's tab entry (not served as a jar): title and the two icons. */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
