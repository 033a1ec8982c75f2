/*
 * Small working replacement for the support library's RecyclerView, which Maven Central does not
 * serve: it shows one view per adapter item in a scrolling LinearLayout laid out in its
 * LinearLayoutManager's orientation, and keeps no recycling. Only the members the app calls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {

    private final LinearLayout itemLayout;
    private final ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemLayout = new LinearLayout(context);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Items are laid out as plain children, so the size needs no special handling.
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        removeAllViews();
        boolean horizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
        itemLayout.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(itemLayout);
        addView(scroller);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        holders.clear();
        itemLayout.removeAllViews();
        fill();
    }

    public void scrollToPosition(int position) {
        if (position < itemLayout.getChildCount()) {
            View item = itemLayout.getChildAt(position);
            ((View) itemLayout.getParent()).scrollTo(item.getLeft(), item.getTop());
        }
    }

    /** Creates holders for new items, drops those past the end, and binds every item again. */
    void fill() {
        int count = adapter.getItemCount();
        while (holders.size() < count) {
            // Every item gets view type 0, unlike RecyclerView, which asks getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(itemLayout, 0);
            holders.add(holder);
            itemLayout.addView(holder.itemView);
        }
        while (holders.size() > count) {
            holders.remove(count);
            itemLayout.removeViewAt(count);
        }
        for (int i = 0; i < count; i++) {
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    public abstract static class Adapter {
        RecyclerView recyclerView;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                // Rebinds everything at once, unlike RecyclerView, which waits for its next
                // layout.
                recyclerView.fill();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
