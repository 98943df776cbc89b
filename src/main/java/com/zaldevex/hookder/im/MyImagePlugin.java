/*
 * Extends the library image plugin and adds or changes nothing.
 */
package com.zaldevex.hookder.im;

import io.rong.imkit.plugin.ImagePlugin;

public class MyImagePlugin extends ImagePlugin {
}
