/*
 * Shows the subconversationlist layout in a plain FragmentActivity; everything it displays is
 * declared in that layout.
 */
package cn.evnomex.yuepai.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.evnomex.yuepai.R;

public class SubConversationListActivtiy extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subconversationlist);
    }
}
