/*
 * Feeds a ListView with customer service rows, each showing the title and content of one item
 * model. A null list behaves as an empty one, and setItemModelArrayList swaps the backing list and
 * asks the view to redraw. Rows are inflated from a layout looked up by resource name and recycled
 * through a ViewHolder stored in each row's tag.
 */
package com.soldavio.okjoysdk.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldavio.okjoysdk.usercenter.model.SoldaVioCustomerServiceItemModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

import java.util.ArrayList;

public class SoldaVioCustomerServiceListViewAdapter extends BaseAdapter {
    /**
     * Holds a row's two text views so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView titleTextView;
        TextView contentTextView;
    }

    private Activity activity;
    ArrayList<SoldaVioCustomerServiceItemModel> itemModelArrayList;

    public SoldaVioCustomerServiceListViewAdapter(Activity activity, ArrayList<SoldaVioCustomerServiceItemModel> itemModelArrayList) {
        super();
        this.activity = activity;
        this.itemModelArrayList = itemModelArrayList;
    }

    public void setItemModelArrayList(ArrayList<SoldaVioCustomerServiceItemModel> itemModelArrayList) {
        this.itemModelArrayList = itemModelArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        if (null == itemModelArrayList || itemModelArrayList.size() == 0) return 0;

        return itemModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay tied to an item when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Passing parent with false applies its layout params without attaching the row,
            // because the ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(SoldaVioResourcesUtil.getLayoutId(context, "joy_list_item_customer_service_info_layout"), parent, false);
            holder.titleTextView = convertView.findViewById(SoldaVioResourcesUtil.getId(context, "titleTextView"));
            holder.contentTextView = convertView.findViewById(SoldaVioResourcesUtil.getId(context, "contentTextView"));

            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set in its tag when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != itemModelArrayList && itemModelArrayList.size() != 0) {
            SoldaVioCustomerServiceItemModel itemModel = itemModelArrayList.get(position);

            holder.titleTextView.setText(itemModel.getTitle());
            holder.contentTextView.setText(itemModel.getContent());
        }

        return convertView;
    }
}
