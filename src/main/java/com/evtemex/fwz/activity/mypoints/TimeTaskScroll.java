/*
 * A TimerTask that scrolls a ListView by one pixel each time it runs, by messaging a Handler. The
 * Handler takes the constructing thread's looper, so the scroll runs there.
 */
package com.evtemex.fwz.activity.mypoints;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import java.util.TimerTask;

public class TimeTaskScroll extends TimerTask {
    private ListView listView;
    
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			listView.smoothScrollBy(1, 0);
		}
	};



	public TimeTaskScroll(Context context, ListView listView) {
        this.listView = listView;
    }



	@Override
	public void run() {
		final Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}
}
