/*
 * libdiff: the app's own native library, loaded by SplashActivity.
 * Nothing calls its natives (DiffUtils.genDiff, PatchUtils.patch), so it exports none.
 */
