/*
 * Message dialog that, when its confirm text is tapped, either posts an event or opens an order
 * screen and finishes the host activity, depending on the message text. The caller builds it
 * through getInstance with an order id, then sets the message with setContentMsg and optionally
 * calls setType before showing it. The message and type are saved and restored across recreation,
 * and tapping outside does not close the dialog.
 */
package com.calvimex.pinche.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.ui.pinche.FinishOrderActivity;
import com.calvimex.pinche.ui.pinche.OrderDetailActivity;

import org.simple.eventbus.EventBus;

public class UnReachDialog extends DialogFragment {
    @BindView(R.id.content_txt)
    TextView contentTxt;
    private Context context;
    private Intent intent;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Message text; onClick compares it against fixed strings to decide what happens, so callers
     * must pass those strings exactly.
     */
    private CharSequence text="";
    /**
     * Only matters for the payment message: 0 means no event is posted.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    /**
     * The order id travels in the arguments, which survive recreation, and onClick reads it back
     * into the "id" extra.
     */
    public static UnReachDialog getInstance(String orderid){
        Bundle args = new Bundle();
        args.putString("orderid",orderid);
        UnReachDialog unReachDialog = new UnReachDialog();
        unReachDialog.setArguments(args);
        return unReachDialog;
    }
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unreach_layout, container, false);
        ButterKnife.bind(this,view);
        // A dialog recreated by the system (rotation, process restore) gets its message and type back.
        if (savedInstanceState != null) {
            text = savedInstanceState.getCharSequence("text");
            type = savedInstanceState.getInt("type");
        }
        initColor();
        init();
        return view;
    }

    private void init() {
        contentTxt.setText(text);
    }

    private void initColor(){
        MyApp app= (MyApp) context.getApplicationContext();
        int status = app.getStatus();
        // Status 0 gives the blue border and 1 the red one; any other value leaves the layout's
        // own background.
        switch (status){
            case 0:
                root.setBackgroundResource(R.drawable.borderstyle5);
                break;
            case 1:
                root.setBackgroundResource(R.drawable.borderstyle5_red);
                break;
        }

    }
    public void setContentMsg(CharSequence msg){
        this.text= msg;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("text", text);
        outState.putInt("type", type);
    }
    @OnClick(R.id.sure_txt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_txt:
                // The dialog is dismissed first; the branch below may then start another activity
                // and finish the host.
                dismissAllowingStateLoss();
                if ("乘客10分钟内付款，超时未付，订单将取消。".equals(text)) {
                    // For this message a non-zero type posts 0 with tag "argeesuccess" on the
                    // EventBus, and no screen is opened.
                    if (type!=0) {
                        EventBus.getDefault().post(0,"argeesuccess");
                    }
                } else {
                    // Only this message opens OrderDetailActivity; every other message, including
                    // the one checked next, opens FinishOrderActivity.
                    if ("车主已点击未到达，订单已取消".equals(text)) {
                        intent = new Intent(context, OrderDetailActivity.class);
                    } else {
                        intent = new Intent(context, FinishOrderActivity.class);
                    }
                    if ("系统默认已到达！".equals(text)) {
                        intent = new Intent(context, FinishOrderActivity.class);
                    }
                    // getArguments is only filled by getInstance, so this branch needs a dialog
                    // created there.
                    intent.putExtra("id", getArguments().getString("orderid"));
                    // context is the host activity from onAttach, so the cast holds; finishing it
                    // leaves the newly opened order screen on top.
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
                break;
        }
    }
}
