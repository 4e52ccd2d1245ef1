/*
 * Shows a learn screen titled with the current remoter's name, holding a description area, a learn
 * button and a hidden frame. The learn button leads to startLearn, which builds that remoter's
 * control fragment from its type id with a LEARN argument of 1, places it in the frame and only
 * then shows the frame.
 */
package com.obbetia.irredkey.activity.remoter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.remoter.remotes.MyFragment;
import com.zcl.zredkey.R;

public class LearnActivity extends BaseActionBarActivity {

	private RelativeLayout descriptionLayout;
	private FrameLayout learnStubLayout;
	private Button learnButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This fixed title is replaced in initViews by the remoter's name when a current remoter
		// exists.
		setTitle("\u5b66\u4e60\u9065\u63a7");
		setContentView(R.layout.activity_learn);

		initViews();
	}

	private void initViews() {
		DeviceRemoter deviceinf_original = LocalRemoterManager.getInstance().getCurRemoter();
		if (deviceinf_original != null) {
			setTitle(deviceinf_original.getShowName());
		}

		descriptionLayout = (RelativeLayout) findViewById(R.id.rl_description);
		learnStubLayout = (FrameLayout) findViewById(R.id.fl_learn_stub);
		learnButton = (Button) findViewById(R.id.button_learn);

		learnButton.setOnClickListener(new LearnClickListener(this));

		// The stub frame stays hidden until startLearn fills it.
		learnStubLayout.setVisibility(View.GONE);
	}

	final void startLearn() {
		DeviceRemoter deviceinf_original = LocalRemoterManager.getInstance().getCurRemoter();
		// Without a current remoter, the call only logs and the frame stays hidden.
		if (deviceinf_original == null) {
			Log.e(TAG, "startLearn.deviceinf_original == null");
			return;
		}
		Fragment fragment = MyFragment.createFragmentForType(deviceinf_original.getTypeId());
		Bundle args = new Bundle();
		args.putInt("LEARN", 1);
		fragment.setArguments(args);

		// replace swaps out any fragment from an earlier call, so repeated learn clicks do not
		// stack fragments.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_learn_stub, fragment).commit();
		learnStubLayout.setVisibility(View.VISIBLE);
	}
}
