/*
 * A single no-argument method that code calls to signal that an action happened.
 */
package com.fendelor.quickpanel.panel.base;

public interface ActionCallback {
    void onAction();
}
