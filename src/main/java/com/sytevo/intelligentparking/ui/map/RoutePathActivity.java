/*
 * Shows the turn-by-turn steps of a driving route that arrives as a DrivePath parcel under the key
 * route_path. onCreate reads the path, shows a summary of time and distance, and attaches
 * RoutePathAdapter. Its rows are drawn by RoutePathViewHolder from the activity's drivePath field.
 * The list has a start row, one row per step and an end row, so both inner classes need drivePath
 * set before the adapter is attached.
 */
package com.sytevo.intelligentparking.ui.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.overlay.util.AMapUtil;

public class RoutePathActivity extends AppCompatActivity {
    DrivePath drivePath;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_path);
        // The extra must be present; otherwise getParcelableExtra returns null and the log lines
        // below throw.
        drivePath = (DrivePath) getIntent().getParcelableExtra("route_path");
        Log.d("测试", "onCreate: "+drivePath.getStrategy());
        Log.d("测试", "onCreate: "+drivePath.getDistance());
        Log.d("测试", "onCreate: "+drivePath.getDuration());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Duration and distance are cast to int before formatting, which drops any fraction, and
        // the distance goes in parentheses after the time.
        String time = AMapUtil.getFriendlyTime((int)drivePath.getDuration())+"("+AMapUtil.getFriendlyLength((int)drivePath.getDistance())+")";
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText(time);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RoutePathAdapter());
    }

    class RoutePathViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        ImageView imageView;
        public RoutePathViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView24);
            imageView = (ImageView) itemView.findViewById(R.id.imageView5);
        }

        /**
         * Positions are shifted by one for the start row: with 3 steps, row 0 is the start, rows 1
         * to 3 show steps 0 to 2, and row 4, equal to steps.size()+1, is the end.
         */
        public void bindView(int position) {
            if(position == 0){
                textView.setText(R.string.route_start);
                imageView.setImageResource(R.mipmap.dir_start);
                return;
            }
            if(position == drivePath.getSteps().size()+1){
                textView.setText(R.string.route_end);
                imageView.setImageResource(R.mipmap.dir_end);
                return;
            }
            DriveStep driveStep = drivePath.getSteps().get(position - 1);
            textView.setText(driveStep.getInstruction());
            // AMapUtil turns the step's action text into an icon resource id.
            int imgId = AMapUtil.getDriveActionID(driveStep.getAction());
            imageView.setImageResource(imgId);
        }
    }

    class RoutePathAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = getLayoutInflater().inflate(R.layout.route_path_step, parent, false);
            return new RoutePathViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RoutePathViewHolder viewHolder = (RoutePathViewHolder) holder;
            viewHolder.bindView(position);
        }

        @Override
        public int getItemCount() {
            // Adds two rows for start and end, so a path with no steps still shows both.
            return drivePath.getSteps().size()+2;
        }
    }
}
