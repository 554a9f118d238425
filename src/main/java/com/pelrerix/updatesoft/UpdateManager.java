package com.pelrerix.updatesoft;

/**
 * LoginActivity declares a field of this type but checks for updates itself (CheckVersionTask),
 * so nothing here is called.
 */
public class UpdateManager {
}
