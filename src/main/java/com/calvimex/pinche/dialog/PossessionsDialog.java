/*
 * Bottom-sheet picker that shows a list of possessions fetched from the server beside a fixed A–Z
 * letter column, and hands the chosen pair to a listener on confirm. onCreateView binds the views,
 * fills the letter list and sets up both adapters; onResume then requests the possession list, and
 * the JSON response replaces the left adapter's rows. Each list's click handler records the tapped
 * position in selection or selection1, which the matching adapter's getView reads to mark that row
 * selected, and it also stores the tapped item. On confirm, a list left untapped falls back to the
 * first possession or to letter "A", the same rows the zero default positions highlight.
 */
package com.calvimex.pinche.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.PossessionBean;
import com.calvimex.pinche.common.MyApp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PossessionsDialog extends DialogFragment {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.num_list)
    ListView num_list;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Adapter for the letter column; its rows come from num_data.
     */
    MyAdapter mydapter;
    private MyListAdapter adapter;
    private Context mContext;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Last tapped possession and letter; both stay null until a row is tapped, and confirm fills
     * them in if they are still null.
     */
    private PossessionBean selectionBean;
    private String num;
    /**
     * Row positions highlighted in the possession list (selection) and the letter list
     * (selection1); both start at 0, so the first row of each shows as selected before any tap.
     */
    private int selection;
    private int selection1;

    /**
     * Letters shown in num_list, filled by bindListNum before init copies them into the adapter.
     */
    private List<String> num_data = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here because the dialog window exists by onStart: it slides
        // in at the bottom, spans the full width and takes half the screen height, e.g. 960 px on
        // a 1920 px screen.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.showDialogBottom);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height=(int)(MyApp.getScreenHeight()*0.5);
        window.setAttributes(attributes);
        // 0xFFFFFF has alpha 0, so the window background is fully transparent and only the root
        // layout's colour shows.
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_dialog_possessions, container, false);
        // The title feature has to be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this,inflate);
        // Letters must be in num_data before init hands them to the letter adapter.
        bindListNum();
        init();
        return inflate;
    }

    private void bindListNum(){
        String[] nums=new String[]{"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
        num_data.addAll(Arrays.asList(nums));

    }
    private void init() {
        // The app status picks the colour scheme: 0 gives the blue background and row layout, any
        // other value the red ones; both adapters use the same row layout.
        MyApp myApp= (MyApp) mContext.getApplicationContext();
        int status = myApp.getStatus();
        int resId;
        if (status==0){
            root.setBackgroundResource(R.color.title_bgc);
            resId = R.layout.item_possession_list_layout_blue;
        }else {
            root.setBackgroundResource(R.color.title_red);
            resId = R.layout.item_possession_list_layout_red;
        }
        // The spinner shows whenever the possession adapter has no rows, which includes the time
        // before the first response arrives.
        listview.setEmptyView(progress);
        adapter = new MyListAdapter(resId);
        listview.setAdapter(adapter);
        mydapter = new MyAdapter(resId);
        num_list.setAdapter(mydapter);
        if (num_data!=null)
            mydapter.addAll(num_data);
        listview.setOnItemClickListener((parent, view, position, id) -> {
            // The position is stored before notifyDataSetChanged so that the redraw highlights the
            // tapped row and clears the old one.
            selection=position;
            adapter.notifyDataSetChanged();
            selectionBean= (PossessionBean) adapter.getItem(position);
        });
        num_list.setOnItemClickListener((parent, view, position, id) -> {
            selection1=position;
            mydapter.notifyDataSetChanged();
            num= (String) mydapter.getItem(position);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @OnClick({R.id.cancel, R.id.btnConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                // With no possession listed (not loaded yet, or none came) there is nothing to pass.
                if (onItemSelectedListener!=null && adapter.getCount()>0){
                    if (selectionBean==null){
                        selectionBean= (PossessionBean) adapter.getItem(0);
                    }
                    if (num==null) {
                        num="A";
                    }
                    onItemSelectedListener.onItemSelected(selectionBean,num);
                }
                dismiss();
                break;
        }
    }

    private void refreshData(){
        String url = "https://appcdn.example/carpool/mbAllpossessions/getAll.json";
        // The list is requested each time the dialog resumes, and the result replaces the
        // adapter's rows.
        RemoteDataHandler.asyncPost(url, null, mContext, true, (result) -> {
            // Ignore responses arriving while the dialog is being removed
            if (isRemoving())
                return;
            // An empty body or the literal text "null" counts as no data and leaves the current
            // rows in place.
            String json = result.getJson();
            if (TextUtils.isEmpty(json)||"null".equals(json))return;
            Gson gson = new Gson();
            Type type = new TypeToken<BaseBean<List<PossessionBean>>>() {
            }.getType();
            // The body is expected to wrap the list in BaseBean's data field; a null data field
            // also leaves the rows unchanged.
            BaseBean<List<PossessionBean>> baseBean = gson.fromJson(json, type);
            List<PossessionBean> list = baseBean.getData();
            if (list!=null) {
                adapter.beans.clear();
                adapter.addAll(list);
            }

        });

    }
    /**
     * Must be set before confirm is pressed, otherwise the choice is dropped and the dialog just
     * closes.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Adapter for the possession list; rows are inflated from the colour-specific layout and each
     * holds a TextView with id tv.
     */
    class MyListAdapter extends BaseAdapter {
        List<PossessionBean> beans;
        LayoutInflater inflater;
        int layoutResId;

        public MyListAdapter(int layoutResId) {
            this.layoutResId=layoutResId;
            this.beans = new ArrayList<>();
            this.inflater = LayoutInflater.from(mContext);
        }

        public void addAll(List<PossessionBean> list) {
            this.beans.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // The row's TextView is kept as the view tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, parent, false);
                tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(tv);
            } else {
                tv = (TextView) convertView.getTag();
            }
            PossessionBean bean = beans.get(position);
            if (selection==position){
                tv.setSelected(true);
            }else {
                tv.setSelected(false);
            }
            // A name equal to the text "null" shows as blank. Names of two or more characters get
            // three spaces after the first character, so "ABC" is shown as "A   BC"; one-character
            // names are shown unchanged.
            String name = bean.getAllpossessionsname();
            if("null".equals(name))
                name = "";
            if (name.length()>=2){
                name=name.substring(0, 1) +"   "+name.substring(1);
            }
            tv.setText(name);
            return convertView;
        }

    }

    /**
     * Same row handling as MyListAdapter, but over plain strings for the letter column, with
     * selection1 marking the highlighted row.
     */
    class MyAdapter extends BaseAdapter {
        List<String> beans;
        LayoutInflater inflater;
        int layoutResId;

        public MyAdapter(int layoutResId) {
            this.layoutResId=layoutResId;
            this.beans = new ArrayList<>();
            this.inflater = LayoutInflater.from(mContext);
        }

        public void addAll(List<String> list) {
            this.beans.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, parent, false);
                tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(tv);
            } else {
                tv = (TextView) convertView.getTag();
            }
            String bean = beans.get(position);
            if (selection1==position){
                tv.setSelected(true);
            }else {
                tv.setSelected(false);
            }
            String name = bean;
            if("null".equals(name))
                name = "";
            tv.setText(name);
            return convertView;
        }

    }

    /**
     * Receives the chosen possession and letter when confirm is pressed with at least one
     * possession loaded.
     */
    public interface OnItemSelectedListener{
        void onItemSelected(PossessionBean possessionBean,String num);
    }
}
