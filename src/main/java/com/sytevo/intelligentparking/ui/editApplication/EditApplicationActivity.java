/*
 * Shows two grids of app shortcuts, the fixed full set and the user's chosen subset, and lets the
 * user edit, reorder and save the chosen subset on the server. The full set is parsed from the
 * infos table into allFunctions and allAppMap; the chosen set is fetched as a dash-joined id
 * string and kept in two parallel lists, selectFunIds and selectFunctions, which every toggle and
 * drag changes together at the same index. Tapping the edit button toggles edit mode and rebuilds
 * both grids so their adapters see the new mode; leaving edit mode saves the ids when they differ
 * from the last server value.
 */
package com.sytevo.intelligentparking.ui.editApplication;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIForStringService;
import com.sytevo.intelligentparking.bean.ApplicationInfoVO;
import com.sytevo.intelligentparking.bean.SpkPromotionVo;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditApplicationActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private EditApplicationAdapter allAppAdatpter;
    private EditApplicationAdapter selectAppAdatpter;
    private boolean isEditStatus = false;
    private RecyclerView recyclerView1;
    private TextView mInfo;
    private TextView mEdit;
    private APIForStringService apiServiceStr;
    /**
     * Filled in onCreate from the phone number of the app's user object and sent as the user id
     * for both the query and the save.
     */
    private String weChatId = "";
    //功能定义格式：编号:描述:icon（图标）:color
    private String [] infos = {"1:我的车牌:R.mipmap.carmage:#fc580c", "2:扫一扫:R.mipmap.scan:#0e5eff","3:车牌钱包:R.mipmap.wallet1:#047c64","4:我的钱包:R.mipmap.wallet:#d02b9c",
            "5:欠费补缴:R.mipmap.pay:#fcac0c","6:寻找车位:R.mipmap.search:#2dcbd4","7:在停车辆:R.mipmap.parkrecord:#f90a0a",
            "8:停车记录:R.mipmap.reserve:#a51702","9:代缴费:R.mipmap.batchpay:#48a049","10:我的卡券:R.mipmap.my_coupon:#be044b",
            "11:预约记录:R.mipmap.book:#4504be"};
    /**
     * Maps each id string from infos to its entry, so ids returned by the server can be turned
     * back into entries.
     */
    private Map<String,ApplicationInfoVO> allAppMap = new HashMap<>();
    private List<ApplicationInfoVO> allFunctions = new ArrayList<>();
    /**
     * Chosen entries, in display order; index i always pairs with index i of selectFunIds.
     */
    private List<ApplicationInfoVO> selectFunctions = new ArrayList<>();
    private List<String> selectFunIds = new ArrayList<>();
    /**
     * The string last read from or saved to the server, "-" until then. Saving is skipped when the
     * new string equals it.
     */
    private String oldSelectFunIds = "-";
    /**
     * The listener currently attached to recyclerView1, kept so a rebuild can remove it before
     * adding a fresh one; without that, each edit toggle would stack another listener.
     */
    private RecyclerView.OnItemTouchListener selectTouchListener;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_application);
        apiServiceStr = RetrofitUtils.getAPIServiceStr(this);
        weChatId = ((App)getApplicationContext()).getUser_2().getPhoneNumber();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Views are found first because initData builds adapters on the recycler views and
        // initActionListener uses mEdit.
        initSwing();
        initData();
        initActionListener();
        AppActivityManager.getInstance().addActivity(this);
    }

    private void initData(){
        // The full table is loaded before the query so that allAppMap can resolve the returned ids
        // in the callback.
        loadAllApplication();
        setAllApplication();
        //再获取已选择的功能集
        Call<String> call = apiServiceStr.queryEditFunction(weChatId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(!response.isSuccessful()){
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                }else{
                    // Both lists are cleared first so a repeated load does not append duplicates.
                    selectFunctions.clear();
                    selectFunIds.clear();
                    String data = response.body();
                    //保存旧的已选择功能集
                    oldSelectFunIds = data;
                    // "-" alone means nothing is chosen; otherwise "3-1-7" splits into ids 3, 1
                    // and 7 in that display order.
                    if(!data.equals("-")){
                        String [] arrary = data.split("-");
                        for(int i = 0;i < arrary.length;i++){
                            selectFunIds.add(arrary[i]);
                            selectFunctions.add(allAppMap.get(arrary[i]));
                        }
                    }
                    setSelectApplication();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if(!call.isCanceled()){
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    private void setSelectApplication(){
        // Four columns, with every cell one span wide.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int postion) {
                return 1;
            }
        });
        recyclerView1.setLayoutManager(manager);
        // A new adapter is built on each call because the edit flag is passed in at construction;
        // it receives the same list objects that the toggle and drag code change.
        selectAppAdatpter = new EditApplicationAdapter(this, selectFunctions,isEditStatus,true,selectFunIds);
        recyclerView1.setAdapter(selectAppAdatpter);
        //让helper和RecyclerView进行关联
        helper.attachToRecyclerView(recyclerView1);
        //设置RecyclerView的监听事件
        if (selectTouchListener != null) recyclerView1.removeOnItemTouchListener(selectTouchListener);
        selectTouchListener = new OnRecyclerItemClickListener(recyclerView1) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // A long press starts a drag only in edit mode, since the helper itself has
                // long-press dragging turned off.
                if (isEditStatus) {
                    helper.startDrag(vh);
                }
            }
        };
        recyclerView1.addOnItemTouchListener(selectTouchListener);
    }
    EditApplicationAdapter.OnItemImgClickListener onItemImgClickListener = new EditApplicationAdapter.OnItemImgClickListener() {
        @Override
        public void onClick(ApplicationInfoVO vo) {
            // Tapping an entry in the full grid toggles it in or out of both chosen lists; both
            // grids refresh because the full grid also receives selectFunIds.
            if(selectFunIds.contains(vo.getId())){
                //去除vo
                selectFunIds.remove(vo.getId());
                selectFunctions.remove(vo);
            }else{
                selectFunIds.add(vo.getId());
                selectFunctions.add(vo);
            }
            selectAppAdatpter.notifyDataSetChanged();
            allAppAdatpter.notifyDataSetChanged();
        }
    };
    private void setAllApplication(){
        //设置每行展示个数
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int postion) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        // Built with the shared selectFunIds so the full grid can reflect which entries are
        // chosen, and given the tap listener that toggles selection.
        allAppAdatpter = new EditApplicationAdapter(this, allFunctions,isEditStatus,false,selectFunIds);
        allAppAdatpter.setOnItemClickListener(onItemImgClickListener);
        recyclerView.setAdapter(allAppAdatpter);
    }
    private void loadAllApplication(){
        allAppMap.clear();
        allFunctions.clear();
        //先把全部功能集加载进去
        for(int i = 0;i < infos.length;i++){
            // Each entry is id:desc:icon:color; the icon is kept as the literal text, such as
            // R.mipmap.scan, not as a resource id.
            String [] split = infos[i].split(":");
            ApplicationInfoVO vo = new ApplicationInfoVO();
            vo.setId(split[0]);
            vo.setDesc(split[1]);
            vo.setIcon(split[2]);
            vo.setColor(split[3]);
            allAppMap.put(split[0],vo);
            allFunctions.add(vo);
        }
    }

    private ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 15 combines the up, down, left and right drag flags, so items move freely in the
            // grid, and 0 disables swiping.
            return makeMovementFlags(15, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            // A position equal to the list size lies past the last chosen entry; such a move is
            // reported as handled without changing the lists.
            if (toPosition == selectFunctions.size() || selectFunctions.size() == fromPosition) {
                return true;
            }
            //不是则移动item
            changeObject(fromPosition,toPosition);
            selectAppAdatpter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return false;
        }

        /**
         * @param viewHolder ViewHolder
         * @param direction 方向参数
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        /**
         * 是否可以长按item拖动
         * @return true是可以
         */
        @Override
        public boolean isLongPressDragEnabled() {
           return false;
        }

        //选中时放大item
        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Enlarges the item while it is being dragged; clearView restores the normal scale
            // when the drag ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setScaleY(1.1f);
            }
        }

        /**
         * 拖拽结束后恢复item大小
         * @param recyclerView recyclerView
         * @param viewHolder ViewHolder
         */
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // The scale is reset only when no layout pass is running.
            if (!recyclerView.isComputingLayout()) {
                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
            }
        }
    });

    /**
     * Moves one entry from fromPosition to toPosition in both lists, shifting the items in
     * between; moving index 0 to 2 in ids 3-1-7 gives 1-7-3.
     */
    private void changeObject(int fromPosition,int toPosition){
        //选择功能集修改
        String idFirst = selectFunIds.get(fromPosition);
        ApplicationInfoVO startVo = selectFunctions.get(fromPosition);
        selectFunIds.get(toPosition);
        //选择功能集修改
        selectFunIds.remove(fromPosition);
        selectFunIds.add(toPosition,idFirst);
        //app
        selectFunctions.remove(fromPosition);
        selectFunctions.add(toPosition,startVo);
    }

    private void initActionListener(){
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode triggers the save; entering it only relabels the button and
                // shows the hint.
                if (isEditStatus) {
                    List<String> strings = selectFunIds;
                    isEditStatus = false;
                    mEdit.setText("编辑");
                    mInfo.setVisibility(View.GONE);
                    //修改完更新到服务器
                    savaSelectFunctions();
                } else {
                    isEditStatus = true;
                    mEdit.setText("完成");
                    mInfo.setVisibility(View.VISIBLE);
                }
                //刷新选择区
                setSelectApplication();
                //刷新更多区
                setAllApplication();
            }
        });
    }
    private void savaSelectFunctions(){
        String newSelectFunIds = "";
        // Builds the same dash-joined form the server returns: no ids gives "-", and ids 3, 1, 7
        // give "3-1-7".
        if(selectFunIds.size() == 0){
            newSelectFunIds = "-";
        }else{
            for(int i = 0;i < selectFunIds.size();i++){
                newSelectFunIds += selectFunIds.get(i);
                if(i != (selectFunIds.size() - 1)){
                    newSelectFunIds += "-";
                }
            }
        }
        //判断是否未改变
        if(newSelectFunIds.equals(oldSelectFunIds)) return;
        //调用服务
        SpkPromotionVo vo = new SpkPromotionVo();
        // Only a changed string reaches this point; it is sent as JSON holding the user id and the
        // joined ids.
        vo.setUserId(weChatId);
        vo.setEditFunction(newSelectFunIds);
        Gson gson = new Gson();
        String s = gson.toJson(vo);
        final RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),s);
        // Captured so the callback records exactly the string that was sent; the baseline only
        // moves when the server answers "success", so a failed save is retried the next time edit
        // mode ends.
        final String savedFunIds = newSelectFunIds;
        Call<String> call = apiServiceStr.editFunction(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(!response.isSuccessful()){
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                }else{
                    String body = response.body();
                    if(!body.equals("success")){
                        MToast.showToast(EditApplicationActivity.this,"编辑失败！");
                    }else{
                        oldSelectFunIds = savedFunIds;
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if(!call.isCanceled()){
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    private void initSwing(){
        mInfo = findViewById(R.id.info);
        mEdit = findViewById(R.id.edit);
        mInfo.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        // Placeholder linear managers; setAllApplication and setSelectApplication replace them
        // with four-column grids.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }
}
