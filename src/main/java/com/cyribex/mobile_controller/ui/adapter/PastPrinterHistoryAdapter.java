/*
 * Backs the list of previously connected printers, one ConnectedPrinterData per PrinterViewHolder
 * row. An edit-mode flag shared by all rows lets the user tick items. Each tick lives in its data
 * object, where allCheck, allDisCheck, updateSelectState and deleteSelectData read or change it.
 * deleteSelectData also removes the ticked printers from HelperPastConnectedPrinterDB, so the list
 * and the stored history change together.
 */
package com.cyribex.mobile_controller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.ui.adapter.listener.PrinterViewHolderListener;
import com.cyribex.mobile_controller.ui.adapter.viewholder.PrinterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PastPrinterHistoryAdapter extends RecyclerView.Adapter<PrinterViewHolder> {

    private Context context;
    private List<ConnectedPrinterData> arrayData = new ArrayList<>();
    /**
     * Public and also set by setEditMode; writing the field directly skips the redraw that
     * setEditMode triggers.
     */
    public boolean IsEditMode = false;
    private PrinterViewHolderListener holderListener;

    public PastPrinterHistoryAdapter(Context context, PrinterViewHolderListener holderListener) {
        this.context = context;
        this.holderListener = holderListener;
    }

    @Override
    public PrinterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrinterViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_printer, parent, false), holderListener);
    }

    @Override
    public void onBindViewHolder(final PrinterViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Each bind sets content, edit mode and tick state, so a recycled row never keeps another
        // item's tick.
        ConnectedPrinterData listItemData = arrayData.get(position);
        holder.update(listItemData);
        holder.updateEditMode(IsEditMode);
        holder.setChecked(listItemData.IsSelected());
    }

    @Override
    public int getItemCount() {
        if (this.arrayData == null) {
            return 0;
        }
        return this.arrayData.size();
    }

    public void setEditMode(boolean editMode) {
        IsEditMode = editMode;
        notifyDataSetChanged();
    }

    public boolean IsEditMode() {
        return IsEditMode;
    }

    /**
     * Copies the items into the adapter's own list; null leaves it empty.
     */
    public void insertAll(List<ConnectedPrinterData> arrayList) {
        this.arrayData.clear();

        if (arrayList == null) {
            notifyDataSetChanged();
            return;
        }
        arrayData.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void removeAll() {
        if (arrayData.size() == 0) {
            return;
        }

        arrayData.clear();
        notifyDataSetChanged();
    }

    public void insert(ConnectedPrinterData listItemData) {
        if (listItemData == null) {
            return;
        }
        arrayData.add(listItemData);
        notifyDataSetChanged();
    }

    /**
     * For each given item removes the first equal element from the list; items not present are
     * skipped.
     */
    public void remove(ArrayList<ConnectedPrinterData> arrayList) {
        if (arrayList == null) {
            return;
        }

        for (int i = 0; i < arrayList.size(); i++) {
            arrayData.remove(arrayList.get(i));
        }

        notifyDataSetChanged();
    }

    public void remove(ConnectedPrinterData listItemData) {
        if (listItemData == null) {
            return;
        }

        arrayData.remove(listItemData);
        notifyDataSetChanged();
    }

    /**
     * Walks the list once, deleting each ticked printer's record by public address and device
     * address and collecting the rest into a new list that replaces the old one. Example: A
     * ticked, B, C ticked leaves only B after two database deletes.
     */
    public void deleteSelectData() {
        if (arrayData.size() == 0) {
            return;
        }

        List<ConnectedPrinterData> newList = new ArrayList<>();

        for (int i = 0; i < arrayData.size(); i++) {
            ConnectedPrinterData data = arrayData.get(i);
            if (data.IsSelected()) {
                HelperPastConnectedPrinterDB.getInstance().deleteColumn(data.getPublicAddress(), data.getDeviceAddress());
            } else {
                newList.add(data);
            }
        }

        arrayData.clear();
        arrayData = newList;
        notifyDataSetChanged();
    }

    /**
     * Does nothing outside edit mode, as does allDisCheck.
     */
    public void allCheck() {
        if (!IsEditMode()) {
            return;
        }

        for (int i = 0; i < arrayData.size(); i++) {
            arrayData.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void allDisCheck() {
        if (!IsEditMode()) {
            return;
        }

        for (int i = 0; i < arrayData.size(); i++) {
            arrayData.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * True when every item is ticked, which includes an empty list; stops at the first unticked
     * item.
     */
    public boolean updateSelectState() {
        boolean result = true;
        for (int i = 0; i < arrayData.size(); i++) {
            if (!arrayData.get(i).IsSelected()) {
                result = false;
                break;
            }
        }
        return result;
    }
}
