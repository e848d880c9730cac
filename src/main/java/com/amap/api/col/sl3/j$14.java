/*
 * Runnable that looks up a Poi at a touch event's x and y, truncated to int. When B is set and a
 * Poi is found, it sends the Poi as message 20 through i; otherwise it passes the event to
 * j.access$5600.
 */
package com.amap.api.col.sl3;

import android.os.Message;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

final class j$14 implements Runnable {
    final /* synthetic */ j this$0;
    final /* synthetic */ MotionEvent val$a;

    j$14(j gestureTool, MotionEvent motionEvent) {
        this.this$0 = gestureTool;
        this.val$a = motionEvent;
    }

    @Override
    public final void run() {
        try {
            Message obtain = Message.obtain();
            Poi poi = j.access$5400(this.this$0, (int) this.val$a.getX(), (int) this.val$a.getY());
            if (this.this$0.B != null) {
                if (poi != null) {
                    obtain.what = 20;
                    obtain.obj = poi;
                    this.this$0.i.sendMessage(obtain);
                    return;
                }
                j.access$5600(this.this$0, this.val$a);
                return;
            }
            // Reached when B is null, so the Poi lookup still runs but its result is ignored.
            j.access$5600(this.this$0, this.val$a);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
