/*
 * Shows the user's search history and the hot words in two grids of the same adapter class. Each
 * onResume asks the server for both lists again. historyData and recommendData hold the last
 * parsed replies, and applyData draws from whatever is there. Grid taps, the clear button and the
 * fold button go to listener classes that hold this fragment. keywordListener is set by the owning
 * activity before the fragment is added.
 */
package com.obbetia.video.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.KeywordListResp;
import com.zcl.zredkey.R;

/**
 * Before a search: the user's search history (with a clear button) and the hot words (foldable).
 * A tapped keyword goes to the keyword listener.
 */
public class SearchingFragment extends Fragment {
    static final String HISTORY_URL = "https://videoapi.example/search/searchHistory.jss";
    static final String POPULAR_URL = "https://videoapi.example/search/popularSearch.jss";
    static final String CLEAR_URL = "https://videoapi.example/search/clearSearchHistory.jss";

    /** Told which keyword the user picked. */
    public interface OnKeywordSelectedListener {
        void onKeywordSelected(String keyword);
    }

    /**
     * SearchActivity assigns itself here before committing this fragment.
     */
    OnKeywordSelectedListener keywordListener;
    View historyContainer;
    GridView historyGrid;
    GridView recommendGrid;
    ImageView expandButton;
    KeywordHistoryAdapter historyAdapter;
    KeywordHistoryAdapter recommendAdapter;
    /**
     * Null until a history reply is stored, and null again after clearHistory.
     */
    KeywordListResp historyData;
    KeywordListResp recommendData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_searching, container, false);
        historyContainer = root.findViewById(R.id.searching_history_layout);
        historyGrid = (GridView) root.findViewById(R.id.searching_history_grid);
        historyAdapter = new KeywordHistoryAdapter(getActivity());
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setOnItemClickListener(new HistoryItemClickListener(this));
        root.findViewById(R.id.searching_clear_iv).setOnClickListener(new ClearHistoryClickListener(this));
        recommendGrid = (GridView) root.findViewById(R.id.searching_hot_grid);
        recommendAdapter = new KeywordHistoryAdapter(getActivity());
        recommendGrid.setAdapter(recommendAdapter);
        recommendGrid.setOnItemClickListener(new HotwordItemClickListener(this));
        expandButton = (ImageView) root.findViewById(R.id.searching_fold_iv);
        expandButton.setOnClickListener(new FoldClickListener(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two requests are independent and can answer in either order, so applyData must work
        // with either field still null.
        ApiClient.postFormNoParams(new ParamsBuilder(HISTORY_URL).buildUrl(), new QueryHistoryCallback(this));
        ApiClient.postFormNoParams(new ParamsBuilder(POPULAR_URL).buildUrl(), new QueryRecommendCallback(this));
    }

    /** Shows what has arrived of the history and the hot words; an empty history is hidden. */
    final void applyData() {
        // Every level is checked. A missing or empty history list hides the whole history
        // container.
        if (historyData != null && historyData.data != null && historyData.data.list != null && !historyData.data.list.isEmpty()) {
            historyAdapter.setKeywords(historyData.data.list);
            historyContainer.setVisibility(View.VISIBLE);
        } else {
            historyContainer.setVisibility(View.GONE);
        }
        // The hot words only need data to be present; their list is passed on as it is, and the
        // grid is never hidden.
        if (recommendData != null && recommendData.data != null) {
            recommendAdapter.setKeywords(recommendData.data.list);
        }
    }

    final void clearHistory() {
        // The local copy is dropped before the server is asked, so a later applyData hides the
        // history even if the clear request fails, until the next fetch.
        historyData = null;
        ApiClient.postFormNoParams(new ParamsBuilder(CLEAR_URL).buildUrl(), new ClearHistoryCallback(this));
    }
}
