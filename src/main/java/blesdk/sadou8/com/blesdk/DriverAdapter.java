/*
 * Supplies rows of device name and address for a ListView from a list of UMBleUntil.blePort
 * entries. It inflates driver_item rows and reuses them through a ViewHolder stored in each row's
 * tag.
 */
package blesdk.sadou8.com.blesdk;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import blesdk.sadou8.com.mylibrary.UMService.UMBleUntil;

import java.util.ArrayList;
import java.util.List;

public class DriverAdapter extends BaseAdapter {

    public DriverAdapter(Context context){
        listContainer = LayoutInflater.from(context);
    }

    /**
     * Replaces rather than appends: the current entries are dropped, every element of lists is
     * copied in, and the view is told to redraw. A null list leaves the contents as they are.
     */
    public void appendToList(List<UMBleUntil.blePort> lists){
        if(lists == null){
            return;
        }
        mList.clear();
        mList.addAll(lists);
        notifyDataSetChanged();
    }

    LayoutInflater listContainer;
    List<UMBleUntil.blePort> mList = new ArrayList<UMBleUntil.blePort>();
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UMBleUntil.blePort getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a new row is inflated.
        if(convertView == null){
            convertView = listContainer.inflate(R.layout.driver_item,null);
            holder = new ViewHolder();
            holder.device_name = (AppCompatTextView)convertView.findViewById(R.id.device_name);
            holder.device_address = (AppCompatTextView)convertView.findViewById(R.id.device_address);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        UMBleUntil.blePort driverBeen = mList.get(position);
        holder.device_name.setText(driverBeen._device.getName());
        holder.device_address.setText(driverBeen._device.getAddress());
        return convertView;
    }

    class ViewHolder{
        public AppCompatTextView device_name;
        public AppCompatTextView device_address;
    }
}
