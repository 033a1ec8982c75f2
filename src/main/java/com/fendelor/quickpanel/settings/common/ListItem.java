/*
 * One row of a sortable list: a fixed name resource, id and icon resource, plus a checked flag
 * that DragSortAdapter flips and reads when saving.
 */
package com.fendelor.quickpanel.settings.common;

public final class ListItem {

    final int nameRes;

    final int id;

    final int iconRes;

    boolean checked;

    public ListItem(int nameRes, int id, int iconRes) {
        this.nameRes = nameRes;
        this.id = id;
        this.iconRes = iconRes;
    }

    @Override
    public String toString() {
        return "Item{" +
                "nameRes=" + nameRes +
                ", id=" + id +
                ", iconRes=" + iconRes +
                ", checked=" + checked +
                '}';
    }
}
