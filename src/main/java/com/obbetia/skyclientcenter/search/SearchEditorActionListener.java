/*
 * Handles the keyboard action key of the search field. Go or Search submits the trimmed text, or
 * shows a hint toast when it is blank; Done or Next only dismiss the keyboard.
 */
package com.obbetia.skyclientcenter.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zcl.zredkey.R;

//搜索
class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener
{
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // 2 and 3 are EditorInfo IME_ACTION_GO and IME_ACTION_SEARCH. Whitespace-only input counts
        // as empty.
        if (actionId == 2 || actionId == 3)
        {
            activity.hideKeyboard();
            activity.searchEditText.clearFocus();
            activity.cancelView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(activity.searchEditText.getText().toString().trim()))
                Toast.makeText(activity, R.string.search_list_hint, Toast.LENGTH_SHORT).show();
            else
                activity.openSearchResult(activity.searchEditText.getText().toString().trim());
            
            return true;
        }
        // 6 and 5 are IME_ACTION_DONE and IME_ACTION_NEXT. Returning true consumes the action,
        // while any other action falls through to the default handling.
        if (actionId == 6 || actionId == 5)
        {
        	
        	activity.hideKeyboard();
            activity.searchEditText.clearFocus();
            return true;
        }
        
        return false;
        
    }
}
