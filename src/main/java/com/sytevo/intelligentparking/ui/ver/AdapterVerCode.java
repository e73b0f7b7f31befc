/*
 * Lists the entries of a string array in a RecyclerView, where each entry holds a code and a date
 * separated by a comma. Each holder splits its entry when it is bound and keeps the code and the
 * position. On a tap it passes both to the Callback given through setCallback.
 */
package com.sytevo.intelligentparking.ui.ver;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.databinding.AdapterVerCodeBinding;

public class AdapterVerCode extends RecyclerView.Adapter{
    Context context;
    String[] verCodeArr;
    /**
     * Optional, and taps are ignored while it is null.
     */
    Callback callback;

    public AdapterVerCode(Context context, String[] verCodeArr) {
        this.context=context;
        this.verCodeArr=verCodeArr;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_ver_code,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ViewHolder)viewHolder).onBindView(i);
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list instead of throwing.
        return verCodeArr!=null?verCodeArr.length:0;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        AdapterVerCodeBinding bind;
        String verCode;
        int pos;

        ViewHolder(View view){
            super(view);
            bind= DataBindingUtil.bind(view);
            // The listener is attached once per holder, and onBindView refreshes pos and verCode
            // each time the holder is reused, so a tap reports the row bound most recently.
            view.setOnClickListener(this);
        }

        void onBindView(int i){
            pos=i;
            // An entry "X,Y" gives the code X and the date Y. An entry with no comma has no index
            // 1 and throws ArrayIndexOutOfBoundsException, and any text after a second comma is
            // ignored.
            String[] verCodes=verCodeArr[i].split(",");
            verCode=verCodes[0];
            bind.setCode(verCodes[0]);
            bind.setDate(verCodes[1]);
        }

        @Override
        public void onClick(View v) {
            if (callback!=null){
                callback.onShowInfo(pos,verCode);
            }
        }
    }

    public interface Callback{
        void onShowInfo(int pos,String verCode);
    }
}
