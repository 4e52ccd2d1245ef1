/*
 * Opens the connection help screen with a fixed title and the application's screen orientation. It
 * then styles three help texts from the layout: one range is colored, and ranges in the other two
 * become links that open fixed web addresses. onClick is present but does nothing.
 */
package com.obbetia.skyclientcenter.connect;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.zcl.zredkey.R;

public class ConnectHelpActivity extends BaseActionBarActivity implements View.OnClickListener{
     
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_help);
        
        setTitle("连接常见问题");
        
		MyApplication.applyScreenOrientation(this);
		  
		initTextViewText();
    }
    
    private void initTextViewText()
    {
    	TextView textView = (TextView) this.findViewById(R.id.tv_help_func1);
	    SpannableString spanString = new SpannableString(textView.getText());  
	    ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(0x35, 0xae, 0xff));
	    // Offsets 8 to 13 index into the layout's text. If that text becomes shorter than the end
	    // offset, setSpan throws IndexOutOfBoundsException.
	    spanString.setSpan(span, 8, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    textView.setText(spanString);

	    TextView textView2 = (TextView) this.findViewById(R.id.tv_help_func2);
	    SpannableString spanString2 = new SpannableString(textView2.getText());  
	    URLSpan spans2 = new URLSpan("http://download.example/appstore/tvPaiDownload/tv.html");
	    spanString2.setSpan(spans2, 9, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    textView2.setText(spanString2);
	    // Without LinkMovementMethod, URLSpan text shows link styling but does not react to taps.
	    textView2.setMovementMethod(LinkMovementMethod.getInstance());
	    
	    TextView textView3 = (TextView) this.findViewById(R.id.tv_help_func3);
	    SpannableString spanString3 = new SpannableString(textView3.getText());  
	    URLSpan spans3 = new URLSpan("http://www.remote.example");
	    // The range 8 to 30 needs the third text to be at least 30 characters long.
	    spanString3.setSpan(spans3, 8, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    textView3.setText(spanString3);
	    textView3.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
	@Override
	public void onClick(View view)
	{
	}
}
