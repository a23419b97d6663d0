/*
 * A search bar that inflates its own layout, shows a tappable placeholder until clicked, and then
 * reveals the editing area. Every text change sends the field's whole text, split on single
 * spaces, to the registered SearchChannelEvent. The clear button hides the keyboard, empties the
 * field, brings the placeholder back and sends null. Events reach the listener only after
 * setSearchChannelEvent is called, and destory stops them by detaching the text watcher.
 */
package com.android.wasu.enjoytv.comm.widget.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.android.wasu.enjoytv.R;

public class SearchChannelView extends FrameLayout implements TextWatcher, View.OnClickListener {
    private View layout;
    private EditText editText;
    private View backLayout;
    private View close;

    public SearchChannelView(Context context) {
        this(context, null);
    }

    public SearchChannelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SearchChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Removes the watcher added in init, so later edits no longer reach onTextChanged or the
     * listener; call it when the view is discarded.
     */
    public void destory() {
        editText.removeTextChangedListener(this);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_channel, this);
        layout = findViewById(R.id.view_layout);
        editText = findViewById(R.id.view_edit);
        close = findViewById(R.id.home_search_edit_clear_iv);
        backLayout = findViewById(R.id.view_backlayout);
        editText.addTextChangedListener(this);
        close.setOnClickListener(this);
        layout.setOnClickListener(this);
        // Making the placeholder focusable lets it take focus before being clicked open.
        layout.setFocusable(true);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the changed span; for example "cctv news" is sent as
        // ["cctv", "news"], and an emptied field is sent as [""] because splitting an empty string
        // yields one empty element.
        if (searchChannelEvent != null) {
            searchChannelEvent.searchEvent(editText.getText().toString().split(" "));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏了输入法
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Collapses the editing area and restores the placeholder, the reverse of the view_layout
        // click.
        backLayout.setVisibility(GONE);
        // If the field held text, this fires onTextChanged, so the listener sees [""] before the
        // null below.
        editText.setText("");
        layout.setVisibility(VISIBLE);
        if (searchChannelEvent != null) {
            searchChannelEvent.searchEvent(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.view_layout:
                layout.setVisibility(GONE);
                backLayout.setVisibility(VISIBLE);
                break;
            case R.id.home_search_edit_clear_iv:
                hide();
                break;
        }
    }

    /**
     * Null until setSearchChannelEvent is called; both senders check it first.
     */
    private SearchChannelEvent searchChannelEvent;

    public void setSearchChannelEvent(SearchChannelEvent searchChannelEvent) {
        this.searchChannelEvent = searchChannelEvent;
    }

    public interface SearchChannelEvent {
        void searchEvent(String[] search);
    }
}
