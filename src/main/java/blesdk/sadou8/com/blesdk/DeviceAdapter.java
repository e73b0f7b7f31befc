/*
 * Binds each Bluetooth device in the shared list to a row showing name, address and signal
 * strength. The strength is looked up in the shared map by the device's address. Each holder finds
 * its three text views once, so binding only sets text.
 */
package blesdk.sadou8.com.blesdk;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Rows of found devices (name, address, RSSI). The list and the RSSI map are the caller's own,
 * so the caller's changes show after it notifies this adapter.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
    private final List<BluetoothDevice> deviceList;
    private final Map<String, Integer> rssiValues;

    public DeviceAdapter(List<BluetoothDevice> deviceList, Map<String, Integer> rssiValues) {
        this.deviceList = deviceList;
        this.rssiValues = rssiValues;
    }

    /**
     * Empties both shared collections without notifying the adapter, so the caller must call a
     * notify method afterwards to refresh the rows.
     */
    public void clear() {
        deviceList.clear();
        rssiValues.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position runs from 0 to one less than the shared list's size, as reported by
        // getItemCount.
        BluetoothDevice device = deviceList.get(position);
        holder.device_name.setText(device.getName());
        holder.device_address.setText(device.getAddress());
        // An address missing from the map gives null, which String.valueOf shows as the text
        // "null"; a stored -60 shows as "-60".
        holder.device_rssi.setText(String.valueOf(rssiValues.get(device.getAddress())));
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView device_name;
        TextView device_address;
        TextView device_rssi;

        ViewHolder(View itemView) {
            super(itemView);
            device_name = (TextView) itemView.findViewById(R.id.device_name);
            device_address = (TextView) itemView.findViewById(R.id.device_address);
            device_rssi = (TextView) itemView.findViewById(R.id.device_rssi);
        }
    }
}
