// Stand-in for azhon appupdate com.azhon.appupdate.listener.OnButtonClickListener: which button of the
// update dialog was pressed.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    /** id of the update button */
    int UPDATE = 0;
    /** id of the cancel button */
    int CANCEL = 1;

    void onButtonClick(int id);
}
