/*
 * The scheduler-thread half of the clock item. It formats the current time as "a h:mm:ss" and
 * posts one reusable TextUpdater to the panel's main-thread handler, which shows the text. The
 * string travels through formattedTime, so a post that runs late shows the newest value.
 */
package com.fendelor.quickpanel.panel.info;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

class TimeUpdater implements Runnable {

    SimpleDateFormat format;
    final InfoPanel owner;
    final TextView view;
    Runnable postRunnable;
    String formattedTime;

    TimeUpdater(InfoPanel owner, TextView view) {
        this.owner = owner;
        this.view = view;
        // Each updater has its own SimpleDateFormat, which is not thread-safe, and only the
        // scheduler thread running this task uses it.
        format = new SimpleDateFormat("a h:mm:ss");
        postRunnable = new TextUpdater(this);
    }

    @Override
    public void run() {
        formattedTime = format.format(new Date());
        // 在主线程设置文字，重用同一个 Runnable
        owner.handler.post(postRunnable);
    }
}
