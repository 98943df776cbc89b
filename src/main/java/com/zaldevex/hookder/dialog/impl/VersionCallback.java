/*
 * Single callback that VersionUpdateDialog invokes on its no button, before dismissing.
 */
package com.zaldevex.hookder.dialog.impl;

public interface VersionCallback {
    void onCancel();
}
