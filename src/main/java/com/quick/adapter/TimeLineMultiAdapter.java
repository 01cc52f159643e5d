/*
 * Binds timeline entries to one of five row layouts, chosen by each entry's item type from 0 to 4.
 * The constructor pairs each type with its layout in the base multi-item adapter. convert fills
 * the date text when the chosen layout has a tv_date view, then sets one text field that depends
 * on the type.
 */
package com.quick.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quick.R;
import com.quick.entity.TimeLineBean;

import java.util.List;

public class TimeLineMultiAdapter extends BaseMultiItemQuickAdapter<TimeLineBean, BaseViewHolder> {
    public TimeLineMultiAdapter(List<TimeLineBean> data) {
        super(data);
        addItemType(0, R.layout.item_time_line_go);
        addItemType(1, R.layout.item_time_line_ride);
        addItemType(2, R.layout.item_time_line_park);
        addItemType(3, R.layout.item_time_line_stop);
        addItemType(4, R.layout.item_time_line_notify);
    }
    @Override
    protected void convert(BaseViewHolder helper, TimeLineBean item) {
        TextView tv_date = helper.getView(com.quick.qymotor.R.id.tv_date);
        // The null check lets layouts without a tv_date view skip the date.
        if(tv_date!=null){
            tv_date.setText(item.formatTrigger());
        }

        // A type outside 0 to 4 matches no case and gets only the date text.
        switch (item.getItemType()){
            case 0:
                helper.setText(com.quick.qymotor.R.id.tv_address,item.getConent());
                break;
            case 1:
                helper.setText(com.quick.qymotor.R.id.tvRideInfo,item.getRideInfo());
                break;
            // Types 2 and 3 fill the same address field as type 0, each through its own layout.
            case 2:
            case 3:
                helper.setText(com.quick.qymotor.R.id.tv_address,item.getConent());
                break;
            case 4:
                helper.setText(R.id.tv_event_name,item.getConent());
                break;
        }
    }
}
