/*
 * Displays the activity_test_app layout in an AppCompatActivity and does nothing else, with no
 * state or handlers.
 */
package cn.evnomex.yuepai.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.evnomex.yuepai.R;

public class TestAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_app);
    }
}
