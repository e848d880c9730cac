/*
 * Runnable that, when run, passes the j instance it was built with to j.access$7900.
 */
package com.amap.api.col.sl3;

final class j$13 implements Runnable {
    final /* synthetic */ j this$0;

    j$13(j gestureTool) {
        this.this$0 = gestureTool;
    }

    @Override
    public final void run() {
        j.access$7900(this.this$0);
    }
}
