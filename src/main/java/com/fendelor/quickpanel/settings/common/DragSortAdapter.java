/*
 * Backs a sortable, checkable list of ListItems. The constructor takes the items and a
 * comma-separated string of checked ids, marks those items and moves them to the front in the
 * string's order. moveItem and toggleItem change the list in place and refresh the view.
 * getCheckedIds writes the checked ids back in the same comma format and in current list order, so
 * passing its result to a new adapter restores both selection and order. getView fills recycled
 * rows through a ViewHolder stored in the row's tag.
 */
package com.fendelor.quickpanel.settings.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.R;

import java.util.LinkedList;
import java.util.StringTokenizer;

public final class DragSortAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private final Resources resources;

    /**
     * The caller's list is stored as given and reordered in place; it holds ListItem objects only.
     */
    private final LinkedList items;

    public DragSortAdapter(Context context, LinkedList items, String checkedItemsId) {
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();

        this.items = items;

        // Checked items are marked and moved to the front in the saved order.
        StringTokenizer tokenizer = new StringTokenizer(checkedItemsId, ",");
        // Each remove-then-insert keeps the size unchanged, so the count is read once.
        int itemsCount = this.items.size();
        int index = 0;
        // With ids [0,1,2,3] and "2,0,": id 2 moves to index 0, giving [2,0,1,3]; id 0 moves to
        // index 1, leaving [2,0,1,3] with 2 and 0 checked. Empty tokens are skipped, ids with no
        // match are ignored, and a non-numeric token makes parseInt throw.
        while (tokenizer.hasMoreTokens()) {
            int id = Integer.parseInt(tokenizer.nextToken());
            for (int i = 0; i < itemsCount; i++) {
                ListItem item = (ListItem) this.items.get(i);
                if (item.id == id) {
                    item.checked = true;
                    this.items.remove(i);
                    this.items.add(index++, item);
                    break;
                }
            }
        }
    }

    public ListItem getListItem(int position) {
        return (ListItem) items.get(position);
    }

    /**
     * Every checked id is followed by a comma, the last one included, for example "2,0,"; when
     * nothing is checked the result is empty.
     */
    public String getCheckedIds() {
        StringBuilder ids = new StringBuilder();
        for (Object o : this.items) {
            ListItem item = (ListItem) o;
            if (item.checked) {
                ids.append(item.id).append(",");
            }
        }
        return ids.toString();
    }

    public void moveItem(int from, int to) {
        ListItem item = (ListItem) this.items.get(from);
        // The item is removed before it is inserted, so to is an index into the shortened list.
        this.items.remove(from);
        this.items.add(to, item);
        notifyDataSetChanged();
    }

    public void toggleItem(int position) {
        ListItem item = (ListItem) this.items.get(position);
        item.checked = !item.checked;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The preset id serves as the row id, not the list position.
        return ((ListItem) this.items.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so layout parameters from the parent are not
            // applied.
            convertView = inflater.inflate(R.layout.item_drag_sort_list, null);
            holder = new ViewHolder(this, (CheckedTextView) convertView.findViewById(R.id.text),
                    (ImageView) convertView.findViewById(R.id.icon));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListItem item = (ListItem) this.items.get(position);

        holder.text.setChecked(item.checked);
        holder.text.setText(resources.getText(item.nameRes));
        // An iconRes of 0 means no icon; the drawable is cleared so a recycled row does not keep
        // the previous row's icon.
        if (item.iconRes != 0) {
            holder.icon.setImageDrawable(Global.getTintedDrawable(item.iconRes, 0));
        } else {
            holder.icon.setImageDrawable(null);
        }
        return convertView;
    }
}
