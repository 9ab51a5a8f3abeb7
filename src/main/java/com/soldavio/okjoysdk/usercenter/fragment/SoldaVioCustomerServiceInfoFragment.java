/*
 * Shows a list of customer service details and lets the user copy an entry's content to the
 * clipboard with a long press. The caller supplies the items through setItemModelArrayList.
 * onCreateView inflates the layout once and builds the adapter from the list held at that moment.
 * onStart wires the back button to pop the back stack and sets a long-press handler that reads the
 * same list by position.
 */
package com.soldavio.okjoysdk.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.soldavio.okjoysdk.usercenter.adapter.SoldaVioCustomerServiceListViewAdapter;
import com.soldavio.okjoysdk.usercenter.model.SoldaVioCustomerServiceItemModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDeviceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class SoldaVioCustomerServiceInfoFragment extends SoldaVioBaseFragment {
    private View mView;
    private Button backButton;
    private ListView listView;

    private SoldaVioCustomerServiceListViewAdapter customerServiceListViewAdapter;

    private HashMap<String, String> infoMap;
    /**
     * Shared by the adapter and the long-press handler; it has to be set before the view is
     * created for any rows to appear.
     */
    private ArrayList<SoldaVioCustomerServiceItemModel> itemModelArrayList;

    public SoldaVioCustomerServiceInfoFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_customer_service_info_layout"), container, false);
            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "backButton"));
            listView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "listView"));
            // The adapter keeps its own reference to the list passed here. A list set after this
            // point reaches the long-press handler but not the displayed rows.
            customerServiceListViewAdapter = new SoldaVioCustomerServiceListViewAdapter(mActivity, itemModelArrayList);
            listView.setAdapter(customerServiceListViewAdapter);
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentPopBackStack();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes this fragment's list, which matches the shown rows as long
                // as that same list was set before the view was built.
                SoldaVioCustomerServiceItemModel itemModel = itemModelArrayList.get(position);
                String content = itemModel.getContent();
                SoldaVioLogUtil.d("复制内容：" + content);
                SoldaVioDeviceUtil.copyContentToClipboard(mActivity, content);
                Toast.makeText(mActivity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                // Returning false reports the long press as unconsumed to the ListView.
                return false;
            }
        });
    }

    /**
     * Only stores the reference; it neither rebuilds nor notifies the adapter.
     */
    public void setItemModelArrayList(ArrayList<SoldaVioCustomerServiceItemModel> itemModelArrayList) {
        this.itemModelArrayList = itemModelArrayList;
    }
}
