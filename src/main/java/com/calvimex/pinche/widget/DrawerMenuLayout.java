/*
 * Shows a drawer panel where the user picks a parent car brand, a child brand of that parent and a
 * car color from three lists. Each list has its own adapter, and each adapter tracks one selected
 * row by index. loadData fetches parent brands and colors with asyncPost. Once the parent list is
 * parsed, sorted and shown, the children of its selected row are fetched, and tapping a parent row
 * fetches that parent's children again. Each response is parsed with Gson into a BaseBean and used
 * only when its status is 1 and the view is still attached. Callers read the current picks through
 * getSelectedBrandAndColor and receive back-button clicks through setBackClickListener.
 */
package com.calvimex.pinche.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.utils.CharacterParser;
import com.renlavex.widget.PinyinComparator;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.CarColorBean;
import com.calvimex.pinche.bean.CarbrandBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DrawerMenuLayout extends LinearLayout {
    /**
     * These keys label the two brand entries in the map returned by getSelectedBrandAndColor.
     */
    public static final String PARENT_BRAND="parentbrand";
    public static final String CHILD_BRAND="childbrand";
    public static final String CAR_COLOR="carcolor";
    /**
     * Set while the view is detached; every network callback checks it so late responses never
     * touch adapters of a view that has left the window.
     */
    private boolean isDetachFromWindow;

    @BindView(R.id.return_lin)
    LinearLayout returnLin;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.title_rel)
    RelativeLayout titleRel;
    @BindView(R.id.listview0)
    ListView listview0;
    @BindView(R.id.listview1)
    ListView listview1;
    @BindView(R.id.listview2)
    ListView listview2;
    private View.OnClickListener backClickListener;
    private ParentCarbrandAdapter parentCarbrandAdapter;
    private ChildCarbrandAdapter childCarbrandAdapter;
    private CarColorAdapter carColorAdapter;
    /**
     * Converts brand names to their pinyin spelling so the parent list can be grouped by first
     * letter.
     */
    private CharacterParser characterParser = CharacterParser.getInstance();
    private PinyinComparator pinyinComparator = new PinyinComparator();

    public DrawerMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawerMenuLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The one- and two-argument constructors chain down to the three-argument one with
     * defStyleAttr -1, so every path ends in init.
     */
    public DrawerMenuLayout(Context context) {
        this(context, null);
    }

    public DrawerMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // The layout must be inflated into this view before ButterKnife.bind, and binding must
        // finish before initializeView, because initializeView uses the bound list views.
        LayoutInflater.from(context).inflate(R.layout.drawer_menu_layout, this, true);
        ButterKnife.bind(this);
        initializeView();
    }

    private void initializeView() {
        parentCarbrandAdapter = new ParentCarbrandAdapter(getContext());
        listview0.setAdapter(parentCarbrandAdapter);

        childCarbrandAdapter = new ChildCarbrandAdapter(getContext(), R.layout.item_parent_carbrand_layout);
        listview1.setAdapter(childCarbrandAdapter);

        carColorAdapter = new CarColorAdapter(getContext(), R.layout.item_parent_carbrand_layout);
        listview2.setAdapter(carColorAdapter);

        // Tapping a parent brand fetches its children, then moves the selection mark and redraws
        // so the highlighted row follows the tap.
        listview0.setOnItemClickListener((parent, view, position, id) -> {
            int carbrandid = ((CarbrandBean) parentCarbrandAdapter.getItem(position)).getCarbrandid();
            loadChildCarbrand(carbrandid);
            parentCarbrandAdapter.setSection(position);
            parentCarbrandAdapter.notifyDataSetChanged();
        });

        // Child and color taps only move the adapter's selected index; the redraw updates the
        // highlighted row.
        listview1.setOnItemClickListener((parent, view, position, id) -> {
            childCarbrandAdapter.setSection(position);
            childCarbrandAdapter.notifyDataSetChanged();
        });

        listview2.setOnItemClickListener((parent, view, position, id) -> {
            carColorAdapter.setSection(position);
            carColorAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Child brands are not loaded here; they load once the parent list arrives, for its selected
     * row.
     */
    public void loadData(){
        loadParentCarbrand();
        loadCarColor();
    }

    /**
     * Each of the three values is null when its adapter's selected index is not below its item
     * count, for example before data has loaded.
     */
    public Pair<HashMap<String,CarbrandBean>,CarColorBean> getSelectedBrandAndColor(){
        HashMap<String,CarbrandBean> map=new HashMap<>();
        CarbrandBean parentBrand=parentCarbrandAdapter.getSelectedItem();
        CarbrandBean childBrand=childCarbrandAdapter.getSectedItem();
        CarColorBean carColorBean=carColorAdapter.getSelectedItem();
        map.put(PARENT_BRAND,parentBrand);
        map.put(CHILD_BRAND,childBrand);
        return new Pair<>(map,carColorBean);
    }

    /**
     * Status 0 selects the title_bgc background, and any other value selects title_red.
     */
    public void setStylesOnStatus(int isstatus) {
        if (isstatus == 0) {
            setBackgroundResource(R.color.title_bgc);
        } else {
            setBackgroundResource(R.color.title_red);
        }
    }

    private void loadParentCarbrand() {
        String url = "https://appcdn.carpool.example/app/mbCarBrand/getAll.json";
        // The callback takes the JSON text from the response; an empty text or the literal "null"
        // is ignored, which leaves the list unchanged.
        RemoteDataHandler.asyncPost(url,null, getContext(), true, data -> {
            if (!isDetachFromWindow){
            String json = data.getJson();
            if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
                Gson gson = new Gson();
                Type type=new TypeToken<BaseBean<List<CarbrandBean>>>(){}.getType();
                BaseBean<List<CarbrandBean>> baseBean = gson.fromJson(json,type);
                if (baseBean.getStatus() == 1) {
                    List<CarbrandBean> carbrandBeens = baseBean.getData();
                    // Each brand gets a group letter from the first character of its pinyin
                    // spelling, uppercased. For example, a spelling starting with "b" gives "B",
                    // and one starting with a digit gives "#". An empty spelling leaves the bean's
                    // sort letters as they were.
                    for (CarbrandBean bean : carbrandBeens) {
                        String carbrandname = bean.getCarbrandname();
                        String selling = characterParser.getSelling(carbrandname);
                        if (selling.length() > 0) {
                            String sortString = selling.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                bean.setSortLetters(sortString.toUpperCase());
                            } else {
                                bean.setSortLetters("#");
                            }
                        }
                    }
                    // Sorting happens before the data reaches the adapter, so row positions,
                    // section headers and the selected index all refer to the sorted order.
                    Collections.sort(carbrandBeens, pinyinComparator);
                    parentCarbrandAdapter.addAll(carbrandBeens);
                    // Loads children for the row marked selected in the sorted list.
                    CarbrandBean selected = parentCarbrandAdapter.getSelectedItem();
                    if (selected != null)
                        loadChildCarbrand(selected.getCarbrandid());
                }
            }
            }
        });
    }

    /**
     * Sends the parent id as the "parentid" string parameter; for example, id 12 is sent as "12".
     */
    private void loadChildCarbrand(int carbrandId) {
        String url = "https://appcdn.carpool.example/app/mbCarBrand/getCarBrandListByParentId.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("parentid", carbrandId + "");
        RemoteDataHandler.asyncPost(url, params, getContext(), true, data -> {
            if (!isDetachFromWindow){
            String json = data.getJson();
            if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
                Gson gson = new Gson();
                Type type=new TypeToken<BaseBean<List<CarbrandBean>>>(){}.getType();
                BaseBean<List<CarbrandBean>> baseBean =gson.fromJson(json,type);
                if (baseBean.getStatus() == 1) {
                    List<CarbrandBean> carbrandBeans = baseBean.getData();
                    // Clearing the list and resetting the selection to row 0 means a new parent
                    // always starts with its first child selected, even if the old index would be
                    // out of range.
                    childCarbrandAdapter.clear();
                    childCarbrandAdapter.setSection(0);
                    childCarbrandAdapter.addAll(carbrandBeans);
                }
            }
            }
        });
    }

    private void loadCarColor() {
        String url = "https://appcdn.carpool.example/app/mbCarColour/getAllColour.json";
        RemoteDataHandler.asyncPost(url,null, getContext(), true, data -> {
            if (!isDetachFromWindow){
            String json = data.getJson();
            if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
                Gson gson = new Gson();
                Type type=new TypeToken<BaseBean<List<CarColorBean>>>(){}.getType();
                BaseBean<List<CarColorBean>> baseBean=gson.fromJson(json,type);
                if (baseBean.getStatus() == 1) {
                    List<CarColorBean> carColorBeans = baseBean.getData();
                    // The color list is replaced, not appended, so calling loadData again does not
                    // duplicate colors.
                    carColorAdapter.clear();
                    carColorAdapter.addAll(carColorBeans);
                }
            }
        }
        });
    }

    /**
     * Only the return_lin view is wired here, so any other id falls through; the click is
     * forwarded only when a back listener has been set.
     */
    @OnClick(R.id.return_lin)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                if (backClickListener!=null)
                    backClickListener.onClick(view);
                break;
        }
    }

    public void setBackClickListener(OnClickListener listener){
        this.backClickListener=listener;
    }

    /**
     * Lists parent brands with a letter header above the first row of each letter group. The
     * selected row is kept as sectionPosition, which starts at 0, so the first brand is selected
     * once data arrives.
     */
    static class ParentCarbrandAdapter extends BaseAdapter implements SectionIndexer {

        Context mContext;
        List<CarbrandBean> list = new ArrayList<>();
        LayoutInflater inflater;
        int sectionPosition = 0;

        public ParentCarbrandAdapter(Context context) {
            this.mContext = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the whole list and redraws it; it does not merge with items already shown.
         */
        public void addAll(List<CarbrandBean> beanList) {
            list.clear();
            list.addAll(beanList);
            notifyDataSetChanged();
        }

        public void setSection(int section) {
            this.sectionPosition = section;
        }

        /**
         * Returns null when the selected index is not below the list size, for example while the
         * list is still empty.
         */
        public CarbrandBean getSelectedItem(){
            return sectionPosition<list.size()?list.get(sectionPosition):null;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view gets a fresh holder stored in its tag, and a reused
            // view takes its holder back from that tag.
            ParentBrandHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_parent_carbrand_layout, parent, false);
                holder = new ParentBrandHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ParentBrandHolder) convertView.getTag();
            }

            CarbrandBean carbrandBean = list.get(position);
            // Shows the letter only on the first row of its group. For example, with sorted
            // letters A, B, B, row 2 has section 'B' (66); getPositionForSection(66) returns 1,
            // not 2, so row 2's letter is hidden.
            int section = getSectionForPosition(position);
            if (getPositionForSection(section) == position) {
                holder.letter.setVisibility(VISIBLE);
                holder.letter.setText(carbrandBean.getSortLetters());
            } else {
                holder.letter.setVisibility(GONE);
            }

            // Selection is shown through the view's selected state rather than its text, so a
            // state-based background or color on brandname can mark the chosen row.
            if (sectionPosition == position) {
                holder.brandName.setSelected(true);
            } else {
                holder.brandName.setSelected(false);
            }

            holder.brandName.setText(carbrandBean.getCarbrandname());

            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        /**
         * Scans from the top and returns the first row whose uppercased first sort letter has the
         * given char code, or -1 if none matches; the cost grows with list length.
         */
        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                CarbrandBean bean = list.get(i);
                String sortLetters = bean.getSortLetters();
                char firstChar = sortLetters.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        // A section is identified by the char code of the item's first sort letter
        @Override
        public int getSectionForPosition(int position) {
            return list.get(position).getSortLetters().charAt(0);
        }
    }

    /**
     * Caches the letter and brand name text views of one parent row so getView does not look them
     * up again on each call.
     */
    static class ParentBrandHolder {
        @BindView(R.id.letter)
        TextView letter;
        @BindView(R.id.brandname)
        TextView brandName;

        public ParentBrandHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lists the children of the current parent with a selected index in section. Only row 0 shows
     * the letter view, and the selected row gets the selected state.
     */
    static class ChildCarbrandAdapter extends QuickAdapter<CarbrandBean> {
        private int section;
        public ChildCarbrandAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        public void setSection(int section) {
            this.section = section;
        }

        /**
         * Returns null when the selected index is not below the item count, for example when a
         * parent has no children.
         */
        public CarbrandBean getSectedItem(){
            return section<getCount()?getItem(section):null;
        }

        @Override
        protected void convert(BaseAdapterHelper helper, CarbrandBean item) {
            // The helper gives the row's position in the list, which is compared with section to
            // decide the selected state.
            int position=helper.getPosition();
            if (position==0)
                helper.setVisible(R.id.letter,true);
            else
                helper.setVisible(R.id.letter,false);

            if (section==position)
                helper.getView(R.id.brandname).setSelected(true);
            else
                helper.getView(R.id.brandname).setSelected(false);
            helper.setText(R.id.brandname,item.getCarbrandname());
        }
    }

    /**
     * Lists car colors in the same row layout as the brands, with a selected index in section that
     * starts at 0.
     */
    static class CarColorAdapter extends QuickAdapter<CarColorBean>{
        int section;

        public CarColorAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        public void setSection(int section) {
            this.section = section;
        }

        public CarColorBean getSelectedItem(){
            return section<getCount()?getItem(section):null;
        }

        @Override
        protected void convert(BaseAdapterHelper helper, CarColorBean item) {
            int position=helper.getPosition();
            if (position==0)
                helper.setVisible(R.id.letter,true);
            else
                helper.setVisible(R.id.letter,false);
            TextView textView=helper.getView(R.id.brandname);
            if (section==position)
                textView.setSelected(true);
            else
                textView.setSelected(false);
            // Color rows reuse the brand row layout, so the text is centered and its left margin
            // set to 0 on every bind; the cast needs the text view's layout params to be margin
            // params.
            textView.setGravity (Gravity.CENTER);
            ViewGroup.MarginLayoutParams params= (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            params.leftMargin=0;
            textView.setText(item.getCarcolourname());
        }
    }

    /**
     * Clears the detached flag so responses that arrive after the view is attached again are
     * applied.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetachFromWindow=false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetachFromWindow=true;
    }
}
