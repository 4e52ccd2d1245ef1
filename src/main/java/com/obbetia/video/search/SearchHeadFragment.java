/*
 * Holds the search box. It sends the box's trimmed text to the owning SearchActivity on an editor
 * action or a tap on the search button, and the cancel button goes to SearchHeadCancelListener.
 * The activity writes keywords back through setKeyword, so the box shows a keyword chosen
 * elsewhere.
 */
package com.obbetia.video.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zcl.zredkey.R;

/**
 * The search box with its search and cancel buttons.
 */
public class SearchHeadFragment extends Fragment {
    EditText searchInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_head, container, false);
        searchInput = (EditText) root.findViewById(R.id.search_head_et);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // submit runs for every editor action; only IME_ACTION_SEARCH is reported as
                // handled, and other actions also get their default handling.
                submit();
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
        root.findViewById(R.id.search_head_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.findViewById(R.id.search_head_cancel_tv).setOnClickListener(new SearchHeadCancelListener(this));
        return root;
    }

    final void setKeyword(String keyword) {
        // The box is rewritten only when the text differs, so a keyword the user just typed keeps
        // its cursor; keyword must not be null.
        if (!keyword.equals(searchInput.getText().toString())) {
            searchInput.setText(keyword);
            // Puts the cursor after the last character of the new keyword.
            searchInput.setSelection(keyword.length());
        }
    }

    /**
     * The host must be a SearchActivity for the cast; text that is empty after trimming is dropped
     * by onKeywordSelected.
     */
    private void submit() {
        ((SearchActivity) getActivity()).onKeywordSelected(searchInput.getText().toString().trim());
    }
}
