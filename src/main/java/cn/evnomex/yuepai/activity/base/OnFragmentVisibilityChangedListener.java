/*
 * Declares one callback that receives a boolean when a fragment's visibility changes.
 */
package cn.evnomex.yuepai.activity.base;

public interface OnFragmentVisibilityChangedListener {

    void onFragmentVisibilityChanged(boolean visible);
}
