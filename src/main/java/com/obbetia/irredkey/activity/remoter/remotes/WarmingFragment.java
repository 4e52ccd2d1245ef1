/*
 * Remote screen with nine keys. onCreateView inflates the layout and registers this fragment as
 * the click listener on each key view. onClick maps the clicked view's id to a fixed key id and
 * passes it, with the stored remoter, to MyFragment's learnOrSendIR. Keys respond to clicks rather
 * than touches, so there is no long send or pressed drawable here.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaritra.iot.data.DeviceRemoter;
import com.obbetia.irredkey.activity.views.TagImageView;
import com.zcl.zredkey.R;

public class WarmingFragment extends MyFragment implements View.OnClickListener{
    private View rootView;
    private TagImageView switchBg;
    /**
     * Set by setRemoter and read on every click; null before that.
     */
    private DeviceRemoter remoter;

	@Override
	protected void setRemoter(DeviceRemoter remoter) {
		this.remoter=remoter;
	}

	@Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
            Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.warming_fragment_view, null);
        switchBg=(TagImageView) rootView.findViewById(R.id.imageView_switch_bg);
		setIrLight((ImageView)rootView.findViewById(R.id.ir_warming_light));

		View leftBefore=rootView.findViewById(R.id.btn_left_before);
		View rightBefore=rootView.findViewById(R.id.btn_right_before);
		View leftAfter=rootView.findViewById(R.id.btn_left_after);
		View rightAfter=rootView.findViewById(R.id.btn_right_after);
		View fullAder=rootView.findViewById(R.id.btn_full_adder);
		View fullReductionr=rootView.findViewById(R.id.btn_full_reduction);
			View timeBg=rootView.findViewById(R.id.iv_time_bg);
			View wFoot=rootView.findViewById(R.id.btn_warm_foot);
				switchBg.setOnClickListener(this);
			leftBefore.setOnClickListener(this);
			rightBefore.setOnClickListener(this);
			leftAfter.setOnClickListener(this);
			rightAfter.setOnClickListener(this);
			fullAder.setOnClickListener(this);
			fullReductionr.setOnClickListener(this);
			timeBg.setOnClickListener(this);
			wFoot.setOnClickListener(this);
        return rootView;
    }

	@Override
	public void onClick(View v) {
        // Stays 0 only for an id not listed below; each of the nine registered views has a case,
        // so every click here sends a nonzero id.
        int keyId=0;
        switch (v.getId()) {
		case R.id.btn_left_before:
			keyId=3011;
			break;
		case R.id.btn_right_before:
			keyId=3013;
			break;
		case R.id.btn_left_after:
			keyId=3010;
			break;
		case R.id.btn_right_after:
			keyId=3012;
			break;
		case R.id.btn_full_adder:
			keyId=3006;
			break;
		case R.id.btn_full_reduction:
			keyId=3007;
			break;
		case R.id.btn_warm_foot:
			keyId=3009;
			break;
		case R.id.iv_time_bg:
			keyId=3008;
			break;
		case R.id.imageView_switch_bg:
			keyId=1;
			break;
		}
        // One call covers all keys; for example, a tap on btn_full_adder reaches here with keyId
        // 3006.
        learnOrSendIR(remoter,keyId, v);
	}

}
