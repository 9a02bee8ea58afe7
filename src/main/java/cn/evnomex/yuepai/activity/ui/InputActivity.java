/*
 * Single-line text editor opened for a result. Callers pass a title and starting text, and the
 * user edits under a counter of characters left out of 20. The toolbar's right-hand "保存" button
 * returns the text as the "input" extra with RESULT_OK. Empty input is refused with a prompt built
 * from the title.
 */
package cn.evnomex.yuepai.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;

public class InputActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.et)
    EditText et;

    String title,text;

    /**
     * Starts the editor from an activity; the result reaches the caller's onActivityResult under
     * requestCode, which is also stored as an extra.
     */
    public static void action(Activity activity, String title,String text, int requestCode){
        Intent intent = new Intent(activity,InputActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("text",text);
        intent.putExtra("requestCode",requestCode);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Fragment version; the result goes to the fragment, and no "requestCode" extra is added.
     */
    public static void action(Fragment fragment, String title, String text, int requestCode){
        Intent intent = new Intent(fragment.getContext(), InputActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("text",text);
        fragment.startActivityForResult(intent,requestCode);
    }
    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_input);
    }


    @Override
    protected void init() {
        super.init();

        showToolBar(true);

        mTvRight.setVisibility(View.VISIBLE);
        setTvRightClick("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        initView();
    }

    private void save() {
        // Blocks saving empty text with a toast of "请输入" followed by the title, and leaves the
        // screen open.
        if (empty(et.getText().toString())){
            toast("请输入"+title);
            return;
        }
        // The soft keyboard is hidden from the edit field's window before the result is set and
        // the activity finishes.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(et.getWindowToken(),0);
        }

        Intent intent = new Intent();
        intent.putExtra("input",et.getText().toString());
        setResult(RESULT_OK,intent);
        finish();

    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        text = getIntent().getStringExtra("text");
        // The title serves as the toolbar title and also as the hint and prompt text.
        if (!empty(title))setTitleText(title);

        if (!empty(text)){
            et.setText(text);
            // The counter shows 20 minus the current length; for example, the starting text
            // "hello" shows 15.
            tv_number.setText(""+(20-et.getText().toString().length()));
        }else {
            et.setHint("请输入"+title);
            tv_number.setText("20");
        }

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after each edit; an empty field resets to "20", the same value the
                // other branch gives for length 0.
                if (empty(s.toString()))tv_number.setText("20");
                else{
                    tv_number.setText(""+(20-s.length()));
                }
            }
        });

    }
}
