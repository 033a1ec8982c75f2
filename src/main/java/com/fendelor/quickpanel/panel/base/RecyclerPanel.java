/*
 * A panel whose inflated layout holds a RecyclerView that shows the subclass's adapter's buttons
 * in one horizontal, non-reversed row.
 */
package com.fendelor.quickpanel.panel.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fendelor.quickpanel.R;

public abstract class RecyclerPanel extends BasePanel {

    protected abstract ButtonAdapter getAdapter();



    @Override
    protected int getInflateRes() {
        return R.layout.panel_recycler_view;
    }

    protected RecyclerPanel(Context context) {
        super(context);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // 禁止按钮布局改变引起 RecyclerView 大小变化
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));

        // This is called from the constructor, before subclass field initializers run, so
        // getAdapter must build the adapter without relying on instance fields.
        ButtonAdapter adapter = getAdapter();
        recyclerView.setAdapter(adapter);
    }
}
