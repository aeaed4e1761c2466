/*
 * In WidgetsTest, one expand calls onStart, onExpandStart, onEnd, then onExpanded.
 */
package com.rennonix.sdk.ui.expand;

/**
 * What a game hears of an ExpandableLinearLayout's animations.
 */
public interface ExpandListener {
    void onStart();

    void onEnd();

    void onExpandStart();

    void onCollapseStart();

    void onExpanded();

    void onCollapsed();
}
