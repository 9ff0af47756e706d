package org.peldevex;

/**
 * Note: 自动生成的文件，不要修改
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
