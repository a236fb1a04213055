/*
 * Starts a search when Enter is pressed in the search box, rejecting empty text and ignoring new
 * searches while one is running.
 */
package com.ixnera.piczar.others;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ixnera.piczar.activity.MainActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;

class SearchKeyListener implements View.OnKeyListener {
    final SearchFragment caller;
    final EditText searchBox;

    SearchKeyListener(SearchFragment caller, EditText searchBox) {
        this.caller = caller;
        this.searchBox = searchBox;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (searchBox.getText().toString().equals("")) {
                searchBox.setError("Enter search term");
            } else {
                if (caller.searching) {
                    MainActivity.toast.setText("Searching...");
                    MainActivity.toast.show();
                    // Returns false so the key event is not consumed while the earlier SearchTask
                    // is still running.
                    return false;
                }
                caller.searching = true;
                caller.progressBar.setVisibility(View.VISIBLE);
                //set query
                SearchFragment.searchQuery = searchBox.getText().toString();
                // Paging is reset before the task starts, because SearchTask calls
                // buildNextPageUrl, which counts on page 1 and a page total of 0.
                SearchFragment.currentPage = 1;
                SearchFragment.totalPages = 0;
                //log the search query
                Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery(searchBox.getText().toString())
                );
                new SearchTask(caller).execute(searchBox.getText().toString());
            }
            // Every Enter press reaching this point is consumed, including one on an empty box.
            return true;
        }
        return false;
    }
}
