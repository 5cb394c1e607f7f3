/*
 * Binds ResultEntity items into a QuickAdapter list whose row layout id comes from the
 * constructor, and gives each row's R.id.btn a click handler that shows the same short toast.
 */
package com.calvimex.pinche.adapter;

import android.content.Context;
import android.widget.Toast;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.ResultEntity;

public class ResultAdapter extends QuickAdapter<ResultEntity> {


    public ResultAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ResultEntity item) {


        // Set again on every bind so that recycled row views keep a working listener; the toast
        // uses the adapter's context and a fixed text.
        helper.setOnClickListener(R.id.btn, view -> Toast.makeText(context, "邀请拼一单", Toast.LENGTH_SHORT).show());


    }
}
