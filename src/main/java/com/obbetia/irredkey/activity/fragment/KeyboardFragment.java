/*
 * Shows a grid of the keys a DeviceRemoter supports, each labeled with its code and a name looked
 * up in KeysMeta. setRemoter is the entry point: it stores the remoter, shows or hides the button
 * wrap depending on whether its type is supported, and rebuilds the key list. Because it uses
 * views bound in onCreateView, it must run after them. Tapping the wrap replaces frame_home with
 * the fragment built for the remoter's type. Grid item taps go to KeyItemClickListener.
 */
package com.obbetia.irredkey.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.KeysMeta;
import com.obbetia.irredkey.activity.remoter.remotes.MyFragment;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description:键盘fragment
 */
public class KeyboardFragment extends MyFragment implements View.OnClickListener {

    private GridView gridView;

    private Context context;
    private SimpleAdapter adapter;
	DeviceRemoter remoter;
    /**
     * Each map holds "key" (the key code as a string) and "keyName"; SimpleAdapter binds these to
     * the row.
     */
    private List<Map<String, String>> keyItems = new ArrayList<Map<String, String>>();

	private LinearLayout buttonWrap;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
		View cView = null;
		if(cView == null)
			cView = inflater.inflate(R.layout.keyboard_fragment, container,false);
        initViews(cView);
        return cView;
    }


	@Override
	protected void setRemoter(DeviceRemoter aRemoter){
		remoter = aRemoter;
		if(isSupportedType(remoter.getTypeId()))
			buttonWrap.setVisibility(View.VISIBLE);
		else
			buttonWrap.setVisibility(View.GONE);
		startLearning();
	}


	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void initViews(View cView) {
        Log.d(tag, "initViews...");
        gridView = (GridView) cView.findViewById(R.id.grid_view);

        // A transparent cache hint and no fading edge.
        gridView.setCacheColorHint(0);
        gridView.setFadingEdgeLength(0);
        // Item clicks are handled by KeyItemClickListener, which holds this fragment.
        gridView.setOnItemClickListener(new KeyItemClickListener(this));
        setIrLight((ImageView) cView.findViewById(R.id.ir_light));
        buttonWrap = (LinearLayout)cView.findViewById(R.id.ll_btn_wrap);
        // The whole wrap is the click target checked in onClick.
        buttonWrap.setOnClickListener(this);
    }


    /**
     * keyItems is cleared first, so each call shows only the current remoter's keys.
     */
    private void startLearning() {
    	keyItems.clear();
    	// Grid order follows the iteration order of the returned set.
    	Set<Integer> keys = remoter.getSurportKeys();
		KeysMeta meta = KeysMeta.getInstance();
        for(int k : keys){
			Map<String, String> map = new HashMap<String, String>();
			String keyName = meta.getKeyName(k);
			if(TextUtils.isEmpty(keyName)){
				// Keys without a name get the generic "undefined" label.
				keyName = getString(R.string.undefine);
			}
			map.put("keyName", keyName);
			map.put("key", String.valueOf(k));
			keyItems.add(map);
		}
        // A new adapter is built on each call and maps "key" to tv_key and "keyName" to
        // tv_key_name.
        adapter = new SimpleAdapter(context, keyItems, R.layout.item_keyboard,
                new String[]{"key", "keyName"}, new int[]{R.id.tv_key, R.id.tv_key_name});
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_btn_wrap:{

				// remoter must already be set by setRemoter. The fragment built for its type is
				// used with frame_home.
				Fragment appFragment = createFragmentForType(remoter.getTypeId());
				// commit schedules the replace and adds nothing to the back stack.
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.setCustomAnimations(R.anim.fragment_slide_in_up, R.anim.fragment_slide_in_down);
				transaction.replace(R.id.frame_home, appFragment).commit();
			}
				break;
		}
    }
}
