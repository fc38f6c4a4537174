/*
 * Backs a RecyclerView list of connected printers, one ConnectedPrinterData per row, bound through
 * ConnectedPrinterViewHolder inflated from adapter_connected_printer. Rows receive the listener
 * given to the constructor, not this adapter, so row events go straight to the caller. Callers
 * fill the list with insertAll or insert. Each data object holds its own selection state, which
 * checkSelectData and getSelectData read and allDisCheckDataList resets. Every method that changes
 * the list redraws all rows with notifyDataSetChanged.
 */
package com.cyribex.mobile_controller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.ui.adapter.listener.ConnectedPrinterAdapterListener;
import com.cyribex.mobile_controller.ui.adapter.viewholder.ConnectedPrinterViewHolder;

import java.util.ArrayList;

public class ConnectedPrinterAdapter extends RecyclerView.Adapter<ConnectedPrinterViewHolder> implements ConnectedPrinterAdapterListener {

    private static final String TAG = ConnectedPrinterAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<ConnectedPrinterData> arrayData = new ArrayList<>();
    private ConnectedPrinterAdapterListener listener;

    public ConnectedPrinterAdapter(Context context, ConnectedPrinterAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ConnectedPrinterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConnectedPrinterViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_connected_printer, parent, false));
    }

    @Override
    public void onBindViewHolder(final ConnectedPrinterViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Rows get the constructor's listener rather than this adapter, so calls a row makes on it
        // do not pass through this adapter's deleteData unless the caller forwards them.
        holder.update(arrayData.get(position), listener);
    }

    @Override
    public int getItemCount() {
        if (this.arrayData == null) {
            return 0;
        }
        return this.arrayData.size();
    }

    /**
     * Keeps the passed list object itself rather than a copy, so caller and adapter share it
     * afterwards; the clear empties the list held until now before it is dropped.
     */
    public void insertAll(ArrayList<ConnectedPrinterData> arrayData) {
        this.arrayData.clear();
        this.arrayData = arrayData;
        notifyDataSetChanged();
    }

    public void insert(ConnectedPrinterData printerData) {
        if (printerData == null) {
            return;
        }
        arrayData.add(printerData);
        notifyDataSetChanged();
    }

    public void deleteAll() {
        this.arrayData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void deleteData(ConnectedPrinterData item) {
        arrayData.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public void isSelectData() {

    }

    /**
     * Returns the live backing list, so changes made through it reach the adapter but are not
     * redrawn until a notify call.
     */
    public ArrayList<ConnectedPrinterData> getList() {
        return arrayData;
    }

    /**
     * True as soon as one item reports IsSelected; an empty list gives false.
     */
    public boolean checkSelectData() {
        boolean flag = false;

        if (arrayData.size() != 0) {
            for (ConnectedPrinterData data : arrayData) {
                if (data.IsSelected()) {
                    flag = true;
                    break;
                }
            }

        }

        return flag;
    }

    /**
     * Returns null for an empty list but an empty list when items exist and none is selected, so
     * callers must handle both. Example: three items with only the second selected give a
     * one-element list holding that item.
     */
    public ArrayList<ConnectedPrinterData> getSelectData() {
        if (arrayData.size() != 0) {
            ArrayList<ConnectedPrinterData> arrayList = new ArrayList<>();
            for (ConnectedPrinterData data : arrayData) {
                if (data.IsSelected()) {
                    arrayList.add(data);
                }
            }
            return arrayList;
        }
        return null;
    }

    /**
     * Clears the selected flag on every item, then redraws even when the list was already empty.
     */
    public void allDisCheckDataList() {
        if (arrayData.size() != 0) {
            for (ConnectedPrinterData data : arrayData) {
                data.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
