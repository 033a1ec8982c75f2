/*
 * Base fragment for a drag-and-drop list whose order and selection persist in a shared preference.
 * Subclasses set prefKey, defaultValue and defaultItems in initParams, which runs from this
 * constructor. onCreateView builds fresh ListItems from defaultItems and applies the saved string
 * through DragSortAdapter. Each drop that moves an item, and each click that toggles one, writes
 * the adapter's checked ids back under prefKey.
 */
package com.fendelor.quickpanel.settings.common;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mobeta.android.dslv.DragSortListView;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;

import java.util.LinkedList;

public abstract class DragSortListFragment extends Fragment implements AdapterView.OnItemClickListener, DragSortListView.DropListener {

    private DragSortAdapter adapter;

    protected String prefKey;

    protected String defaultValue;

    protected int[][] defaultItems;

    /**
     * initParams runs before the subclass's own field initializers, so a subclass must assign the
     * values inside that method.
     */
    protected DragSortListFragment() {
        initParams();
        if (defaultItems == null || prefKey == null || defaultValue == null)
            throw new NullPointerException("initParams error.");
    }

    protected abstract void initParams();

    private void saveOrder(String data) {
        Log.i("DragSortListFragment", "save data = " + data);
        PanelPrefs.getPrefs().edit().putString(prefKey, data).apply();
    }

    private LinkedList createItems() {
        LinkedList items = new LinkedList();
        // Each row is read as {nameRes, id, iconRes}.
        for (int[] itemArgs : defaultItems)
            items.add(new ListItem(itemArgs[0], itemArgs[1], itemArgs[2]));
        return items;
    }

    private String loadOrder() {
        return PanelPrefs.getPrefs().getString(prefKey, defaultValue);
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {     // only a real move changes the order
            adapter.moveItem(from, to);
            // Only checked items are saved, so moving an unchecked item does not change the stored
            // order.
            saveOrder(adapter.getCheckedIds());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drag_sort_list, container, false);
        DragSortListView list = (DragSortListView) view.findViewById(R.id.list_view);
        this.adapter = new DragSortAdapter(getActivity(), createItems(), loadOrder());
        list.setAdapter(this.adapter);
        list.setDropListener(this);
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        adapter.toggleItem(position);
        saveOrder(adapter.getCheckedIds());
    }
}
