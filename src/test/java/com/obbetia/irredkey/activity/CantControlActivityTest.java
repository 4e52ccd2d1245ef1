package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zcl.zredkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the "can't control" help screen takes the appliance type and sends the feedback. */
@RunWith(RobolectricTestRunner.class)
public class CantControlActivityTest {

    @Test
    public void typeIsChosenAndTheFeedbackIsSent() {
        CantControlActivity activity = Robolectric.buildActivity(CantControlActivity.class).setup().get();
        TextView type = activity.findViewById(R.id.tv_appliance_type);
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(!activity.isFinishing());

        type.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 2, 2);
        String ac = activity.getResources().getStringArray(R.array.cant_control_types)[2];
        assertEquals(String.format(activity.getString(R.string.appliance_type), ac), type.getText().toString());

        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(activity.isFinishing());
    }
}
