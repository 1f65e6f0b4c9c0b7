/*
 * Binds a list of WifiBean objects to RecyclerView rows. Each ViewHolder caches its three text
 * views, and onBindViewHolder writes the name, state and level into them and installs the row's
 * click handler. The handler reports to the listener set through setOnItemClickListener.
 */
package com.dalvoto.manage.ui.wificonnect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.wificonnect.bean.WifiBean;

import java.util.List;

/**
 * The rows of the Wi-Fi list: each network's name, state and signal level; a tap reports the row.
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.ViewHolder> {

    private final Context context;
    private final List<WifiBean> list;
    /**
     * It may be null or set at any time, and it is looked up when a row is tapped.
     */
    private onItemClickListener listener;

    public interface onItemClickListener {
        void onItemClick(View v, int pos, Object data);
    }

    public WifiListAdapter(Context context, List<WifiBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the row the parent's layout params;
        // the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final WifiBean bean = list.get(position);
        holder.name.setText(bean.getWifiName());
        holder.state.setText(bean.getState());
        holder.level.setText(bean.getLevel());
        // The listener is checked at tap time, so one set after binding still receives the tap.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition gives the row's current position, which can differ from the
                // bound position after changes. The bean is the one captured at bind time.
                listener.onItemClick(v, holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list, not a copy, so the list must not be null, and
        // changes to it show after a notify call.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;
        final TextView level;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.wifi_item_name_tv);
            state = itemView.findViewById(R.id.wifi_item_state_tv);
            level = itemView.findViewById(R.id.wifi_item_level_tv);
        }
    }
}
