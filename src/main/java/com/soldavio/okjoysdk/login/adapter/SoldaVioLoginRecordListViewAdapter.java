/*
 * Adapter for the saved-login dropdown. getCount reports the list size, and getView shows each
 * user's name in a recycled row layout that is looked up by resource name. Positions serve as item
 * ids.
 */
package com.soldavio.okjoysdk.login.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

import java.util.ArrayList;

/**
 * Shows the saved login records, one user name a row. The list is held by reference, so the
 * callers' item-click handlers index the same list.
 */
public class SoldaVioLoginRecordListViewAdapter extends BaseAdapter {
    /**
     * The holder caches the name view in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView userNameTextView;
    }

    ArrayList<SoldaVioUserModel> userModelList;

    /**
     * Only the list is stored. Later changes to that list appear after the host calls
     * notifyDataSetChanged.
     */
    public SoldaVioLoginRecordListViewAdapter(Activity activity, ArrayList<SoldaVioUserModel> userModelList) {
        super();
        this.userModelList = userModelList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are never called for it.
        if (null == userModelList) return 0;

        return userModelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions are assumed to be within the current size. A stale position would throw
        // IndexOutOfBoundsException.
        return userModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a row is inflated and a holder
        // is built once for it.
        if (null == convertView) {
            holder = new ViewHolder();
            // Passing false for attachToRoot leaves adding the row to the ListView while still
            // using the parent's layout params.
            convertView = LayoutInflater.from(context).inflate(SoldaVioResourcesUtil.getLayoutId(context, "joy_list_item_login_record_layout"), parent, false);
            holder.userNameTextView = convertView.findViewById(SoldaVioResourcesUtil.getId(context, "userNameTextView"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every recycled row gets its text overwritten, so it never shows a name from its previous
        // position.
        holder.userNameTextView.setText(userModelList.get(position).getUserName());

        return convertView;
    }
}
