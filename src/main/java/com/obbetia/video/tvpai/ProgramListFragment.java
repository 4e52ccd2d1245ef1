/*
 * Fetches and lists one station's schedule for one date. The host sets the station and date with
 * setStationAndDate and then calls refresh. refresh posts both values through ParamsBuilder and
 * fills the adapter from the reply. It does nothing until onCreateView has built the adapter and a
 * date has been set.
 */
package com.obbetia.video.tvpai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.api.util.ParamsBuilder;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The schedule of one station on one date: "time  programme" rows.
 */
public class ProgramListFragment extends Fragment {
    static final String PROGRAM_URL = "https://videoapi.example/tvstation/programList.jss";

    /** The schedule reply. */
    public static class ProgramResp {
        public String returnCode;
        public String message;
        public List<Program> data;
    }

    /** One programme of a schedule. */
    public static class Program {
        public String time;
        public String name;
    }

    /**
     * Kept from setStationAndDate and read only when refresh builds its request, so a new station
     * or date shows only after the next refresh; stationId is 0 until it is set.
     */
    int stationId;
    String date;
    ArrayAdapter<String> adapter;
    TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_program_list, container, false);
        ListView list = (ListView) root.findViewById(R.id.program_list_view);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        emptyView = (TextView) root.findViewById(R.id.program_list_empty_tv);
        list.setEmptyView(emptyView);
        return root;
    }

    public void setStationAndDate(int stationId, String date) {
        this.stationId = stationId;
        this.date = date;
    }

    /** Loads the schedule of the station and date set last. */
    public void refresh() {
        // adapter is null before onCreateView, and with no date there is nothing to ask for; both
        // cases return without sending a request.
        if (adapter == null || date == null) {
            return;
        }
        ParamsBuilder params = new ParamsBuilder(PROGRAM_URL);
        params.addParam("tvst_id", stationId);
        params.addParam("date", date);
        ApiClient.postFormNoParams(params.buildUrl(), new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
                // getActivity() is null once the fragment is detached, so its views are left
                // alone.
                if (getActivity() != null) {
                    emptyView.setText("网络有问题");
                }
            }

            @Override
            public void a(String response, int id) {
                if (getActivity() == null) {
                    return;
                }
                ProgramResp resp = TextUtils.isEmpty(response) ? null : JsonResponseParser.fromJson(response, ProgramResp.class);
                // Clearing first makes each reply replace the previous schedule; an empty or
                // unparsable reply leaves the list empty, so the empty view and its text show.
                adapter.clear();
                if (resp != null && resp.data != null) {
                    for (Program p : resp.data) {
                        // For example, time "19:30" and name "News" give the row "19:30  News".
                        adapter.add(p.time + "  " + p.name);
                    }
                }
                emptyView.setText("暂无节目单");
            }
        });
    }
}
