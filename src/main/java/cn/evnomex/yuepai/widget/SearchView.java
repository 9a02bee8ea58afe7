/*
 * Builds a search bar from an inflated layout holding a text field and a clear button, and reports
 * the query through OnSearchListener. Every text change swaps the field's leading icon, shows the
 * clear button only while text is present, and sends the trimmed query with isSubmit false.
 * Pressing the keyboard's search action or Enter sends the same trimmed query with isSubmit true.
 * The clear button routes through setSearchEditText, so clearing also passes through the
 * text-change path and notifies the listener with an empty query.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;

/**
 * Description: 搜索自定义View
 */
public class SearchView extends LinearLayout {
    EditText etSearch;
    ImageButton ibSearchClear;

    /**
     * This constructor skips init, so no layout is inflated and etSearch stays null; the setters
     * below then do nothing, and the null guards keep them from failing.
     */
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the parent attaches the inflated layout directly to this LinearLayout,
        // so the returned view is this layout itself.
        View view = LayoutInflater.from(super.getContext()).inflate(R.layout.view_search, this);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        ibSearchClear = (ImageButton) view.findViewById(R.id.ib_search_clear);

        etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_seach_n, 0, 0, 0);
        ibSearchClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which resets the icon, hides this button
                // and reports an empty query with isSubmit false.
                setSearchEditText("");
                etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_seach_n, 0, 0, 0);
                ibSearchClear.setVisibility(GONE);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" shows the highlighted icon and the clear button;
                // deleting it back to "" restores the normal icon and hides the button.
                if (!TextUtils.isEmpty(s.toString())) {
                    etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_seach_h, 0, 0, 0);
                    ibSearchClear.setVisibility(VISIBLE);
                } else {
                    etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_seach_n, 0, 0, 0);
                    ibSearchClear.setVisibility(GONE);
                }

                if (onSearchListener != null) {
                    // Sends the trimmed full text, not just the changed characters: "  cat " is
                    // reported as "cat".
                    onSearchListener.onSearch(false, etSearch.getText().toString().trim());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id reported for an Enter key press, so a hardware Enter
                // submits just like the soft keyboard's search key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    if (onSearchListener != null) {
                        onSearchListener.onSearch(true, etSearch.getText().toString().trim());
                    }
                    // Returning true marks the action as handled, which stops the editor from
                    // applying its own default handling.
                    return true;
                }
                return false;
            }
        });
    }

    public void setSearchEditText(String str) {
        if (etSearch != null && str != null) {
            etSearch.setText(str);
            // Moves the cursor to the end of the new text, so later typing appends to it.
            etSearch.setSelection(str.length());
        }
    }

    public void setSearchHint(String hint) {
        if (etSearch != null && hint != null) {
            etSearch.setHint(hint);
        }
    }

    /**
     * Read at event time and may be null; the callers only notify it when it is set.
     */
    OnSearchListener onSearchListener;

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public interface OnSearchListener {
        void onSearch(boolean isSubmit, String str);
    }
}
