// Stand-in for the Google Cast SDK's ExpandedControllerActivity, which no registry reachable here
// serves: the screen of what the cast device plays, here the URL it was given.
package com.google.android.gms.cast.framework.media.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;

public class ExpandedControllerActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MediaInfo media = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession()
        .getRemoteMediaClient().getMediaInfo();
    TextView text = new TextView(this);
    text.setGravity(Gravity.CENTER);
    text.setTextColor(Color.WHITE);
    text.setBackgroundColor(Color.BLACK);
    text.setText("Casting " + (media == null ? "nothing" : media.getContentId()));
    setContentView(text);
  }
}
