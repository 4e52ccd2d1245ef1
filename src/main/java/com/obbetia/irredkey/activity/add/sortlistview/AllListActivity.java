/*
 * Shows a searchable, letter-indexed list of device brands for the device type passed in the
 * intent, and lets the user pick one. In onCreate, an InitDataTask loads the local brands on a
 * pool thread, and fillData turns them into sorted SortModel rows. At the same time,
 * checkBrandUpdate asks the server for a newer brand list. A successful answer cancels that first
 * task and starts a second one, which writes the new rows and version to IRDB before rebuilding.
 * currentItems points at whichever of brandItems or areaItems the adapter shows, so search filters
 * the visible list. After a code set download succeeds, selectBrand is run again for
 * selectedBrand.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.IRDB;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BrandListResp;
import com.obbetia.irredkey.data.CodeSetResp;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.irredkey.queryapi.IrdbUpdateQuery;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.irredkey.views.SearchBarWidget;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.Logger;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.zcl.zredkey.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AllListActivity extends BaseSwipeBackActivity implements View.OnClickListener, SearchBarWidget.OnSearchListener {

    /**
     * Device type index read from the intent. It selects the brand data and the top-brand list,
     * and the value 2 adds the two-tab layout.
     */
    private int typeIndex = -1;

    ListView listView;
    SideBar sideBar;

    private TextView dialogText;

    RelativeLayout titleLayout;

    public ImageView backButton;
    private TextView titleText;

    SearchBarWidget searchBar;

    private Button stbLeftButton;
    private Button stbRightButton;

    private LinearLayout stbLayout;

    private PinyinHelper pinyinHelper;

    SortAdapter adapter;
    private PinyinComparator comparator;

    /**
     * Always one of brandItems or areaItems; filterBrands searches whichever is currently shown.
     */
    List<SortModel> currentItems;
    List<SortModel> brandItems;
    /**
     * Brands that list at least one area, sorted the same way as brandItems but without learned or
     * top-brand rows.
     */
    List<SortModel> areaItems;

    List<DeviceBrand> brands;

    private Context context;

    LoadingDialog loadingDialog;
    private LoadingDialog downloadDialog;


    /**
     * onCodeSetResult passes this brand to selectBrand after a successful code set download.
     */
    DeviceBrand selectedBrand;

    /**
     * Built at field initialisation and holds this activity only weakly.
     */
    private UpdateQueryListener queryListener = new UpdateQueryListener(this);


    IrdbUpdateQuery updateQuery;

    /**
     * While false, finish() supplies result code 21.
     */
    boolean resultSet = false;

    boolean busy;

    Button backTopButton;

    boolean searchFocused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        MyApplication.applyScreenOrientation(this);
        setContentView(R.layout.all_list);

        // getExtras() must not be null; getInt gives 0 when the key is absent.
        typeIndex = getIntent().getExtras().getInt("TypeIndex");
        Log.d(TAG, "mTypeIndex: " + typeIndex);
        pinyinHelper = PinyinHelper.getInstance();
        comparator = new PinyinComparator();

        // Started before initViews. Its onPostExecute runs on the main thread, so it cannot touch
        // the list until onCreate has returned and the views exist.
        initTask = new InitDataTask(this, null, null);
        initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        checkBrandUpdate();

        initViews();
    }

    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.getLayoutParams().height = DimensUtils.dp2Px(this, 35);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));

        backButton = (ImageView) findViewById(R.id.title_btn_left);
        backButton.setImageResource(R.drawable.nav_back_icon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.height = DimensUtils.dp2Px(this, 25);
        layoutParams.width = DimensUtils.dp2Px(this, 25);
        backButton.setLayoutParams(layoutParams);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title_tv_title);
        titleText.setText(R.string.str_choose_devbrand);
        titleText.setTextColor(getResources().getColor(R.color.black_333333));

        findViewById(R.id.title_btn_right).setVisibility(View.GONE);


        listView = (ListView) findViewById(R.id.country_lvcountry);
        View searchLayout = LayoutInflater.from(this).inflate(R.layout.main_search_bar_top, null);
        // The search bar is header row 0. Adapter index is therefore list position minus 1, and
        // section positions need getHeaderViewsCount added.
        listView.addHeaderView(searchLayout);
        searchBar = (SearchBarWidget) searchLayout.findViewById(R.id.search_bar_widget);
        searchBar.setOnSearchListener(this);

        adapter = new SortAdapter(AllListActivity.this);
        listView.setAdapter(adapter);

        // Type 2 gets a pair of tabs: left shows brandItems, right shows areaItems. The selected
        // tab's text colour 0xFF585858 is what InitDataTask.onPostExecute reads back to choose the
        // list.
        if (typeIndex == 2) {
            stbLayout = (LinearLayout) findViewById(R.id.linearlayout_stb_select);
            stbLayout.setVisibility(View.VISIBLE);
            stbLeftButton = (Button) findViewById(R.id.button_stb_left);
            stbRightButton = (Button) findViewById(R.id.button_stb_right);
            stbLeftButton.setOnClickListener(this);
            stbRightButton.setOnClickListener(this);
            stbLeftButton.setTextColor(0xFF585858);
            stbRightButton.setTextColor(0xFFB8B8B8);
            stbLayout.setBackgroundResource(R.drawable.stb_leftselect_bg);
        }

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(sideBarListener);

        backTopButton = (Button) findViewById(R.id.btn_back_top);
        backTopButton.setVisibility(View.GONE);
        backTopButton.setOnClickListener(this);


        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(longClickListener);
        listView.setOnScrollListener(scrollListener);
        searchBar.searchEditText.setOnFocusChangeListener(focusListener);
    }

    /**
     * These listeners are field initialisers, so they exist before onCreate and each holds this
     * activity.
     */
    private SideBar.OnTouchingLetterChangedListener sideBarListener = new SideBarLetterListener(this);

    private AdapterView.OnItemLongClickListener longClickListener = new ListPresenter(this);

    private AdapterView.OnItemClickListener itemClickListener = new BrandItemClickListener(this);

    private View.OnFocusChangeListener focusListener = new ListFocusChangeListener(this);

    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    public void onLeftClicked(View view) {
        hideKeyboard();

        setResult(21);
        finish();
    }

    @Override
    public boolean onBackClicked() {
        Logger.e(TAG, "onBackClickedALL");
        hideKeyboard();
        // While the search field is focusable, back puts the search bar into state 1 instead of
        // leaving. Both branches report the event as consumed.
        if (searchBar.searchEditText.isFocusable()) {
            searchBar.setSearchBarState(1);
            return true;
        } else {
            finish();
            return true;
        }
    }

    @Override
    public void finish() {
        // Callers get result 21 unless resultSet is already true, so a result set earlier is not
        // overwritten.
        if (!resultSet) {
            setResult(21);
        }
        super.finish();
    }


    /**
     * Shows a dialog that cannot be dismissed by touching outside or cancelling, then runs
     * BrandSelectTask on a new thread; the dialog is created once and reused.
     */
    void selectBrand(DeviceBrand brand) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();

        new Thread(new BrandSelectTask(this, brand)).start();

        String type = String.valueOf(brand.getTypeId());
        String title = brand.getBrandName(Locale.ENGLISH);
        String amount = type + "-" + title;
        // Counts the event with the type id, the English name and their combination; for example,
        // type 3 and brand "X" give "3-X".
        ThirdStatistic.countEvent(StatID.AddBrand,
                new String[]{"类型", type, "品牌", title, "类型-品牌", amount});
    }

    /**
     * The pending initial task is cancelled so its fillData cannot run over the refreshed data. A
     * new task then applies listResp.
     */
    private void onBrandListReceived(BrandListResp listResp) {
        if (initTask != null) {
            initTask.cancelLoad();
            initTask = null;
        }
        new InitDataTask(this, "网络码库有更新...", listResp).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * One IrdbUpdateQuery serves both brand-list and code-set queries. The result arrives in
     * UpdateQueryListener.onCodeSetResult, which dismisses downloadDialog.
     */
    final void startCodeSetDownload(String brandId) {
        if (updateQuery == null) {
            updateQuery = new IrdbUpdateQuery(queryListener);
        }

        updateQuery.queryCodeSet(brandId);

        if (downloadDialog == null) {
            downloadDialog = new LoadingDialog(this);
            downloadDialog.setTitle(R.string.downloading);
            downloadDialog.setCanceledOnTouchOutside(false);
            // The download dialog is cancellable by back but not by an outside touch.
            downloadDialog.setOnCancelListener(new ActivityCancelListener(this));
        }

        downloadDialog.show();
    }

    private void checkBrandUpdate() {
        Log.d(TAG, "startUpdateBrandList");
        // Offline, only the local data from the first InitDataTask is shown. The local version is
        // sent so that code 1 means no update and code 0 brings a new list.
        if (NetworkUtil.isNetworkConnected(this)) {
            if (updateQuery == null) {
                updateQuery = new IrdbUpdateQuery(queryListener);
            }
            IRDB.getInstance().getVersion(typeIndex);
            updateQuery.queryBrandList(typeIndex, IRDB.getInstance().getVersion(typeIndex));
        }
    }

    private InitDataTask initTask;


    /**
     * Static, so the cache outlives this activity. The soft reference lets the GC drop it under
     * memory pressure, after which getPinyin starts a fresh map.
     */
    private static SoftReference<Map<String, String>> pinyinCache;

    public static String getPinyin(PinyinHelper helper, String text) {
        Map<String, String> cache = null;
        if (pinyinCache == null || pinyinCache.get() == null) {
            cache = new HashMap<String, String>();
            pinyinCache = new SoftReference<Map<String, String>>(cache);
        } else {
            cache = pinyinCache.get();
        }
        String pinyin = cache.get(text);
        // An empty result counts as not cached and is recomputed on every call.
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = helper.toPinyin(text);
            cache.put(text, pinyin);
        }
        return pinyin;
    }

    @SuppressLint("DefaultLocale")
    private void fillData(List<DeviceBrand> brands) {
        Log.d(TAG, "filledData.size: " + brands.size());
        long t1 = System.currentTimeMillis();

        brandItems = new ArrayList<SortModel>();
        areaItems = new ArrayList<SortModel>();

        // Ordered English names of top brands, each with an empty model, or null.
        Map<String, SortModel> topBrand = loadTopBrands(typeIndex);

        List<SortModel> myLearnBrand = new ArrayList<SortModel>();

        String splitStr = "";
        // isZh decides which brand name and which area labels make up displayName and the
        // initials.
        boolean isZh = "zh".equals(getResources().getConfiguration().locale.getLanguage());

        for (int i = 0; i < brands.size(); i++) {
            DeviceBrand brand = brands.get(i);

            String name = brand.getBrandName(Locale.CHINESE);
            String enName = brand.getBrandName(Locale.ENGLISH);
            // Brands without a Chinese name fall back to the English one.
            if (TextUtils.isEmpty(name)) {
                name = enName;
            }

            SortModel item = new SortModel();

            item.setBrandId(brand.getId());
            // chineseName holds the English name, or empty; filterBrands matches against it.
            item.setChineseName(TextUtils.isEmpty(enName) ? "" : enName);


            String displayName;
            if (isZh) {
                StringBuilder sb = new StringBuilder(name);

                List<DeviceBrand.AreaItem> areaList = brand.getAreaList();
                for (int j = 0; j < areaList.size(); j++) {
                    // While the builder is no longer than the name, no area has been added yet. So
                    // the first area opens a bracket and later ones get a comma, and a brand with
                    // no areas keeps its bare name.
                    if (sb.length() == name.length()) {
                        sb.append("(");
                    } else {
                        sb.append(",");
                    }

                    sb.append(areaList.get(j).zh);
                }
                if (sb.length() != name.length()) {
                    sb.append(")");
                }

                //displayName like "brand(CN,AA)"

                displayName = sb.toString();
                item.setName(displayName);
            } else {
                StringBuilder sb = new StringBuilder(enName);

                List<DeviceBrand.AreaItem> areaList = brand.getAreaList();
                for (int j = 0; j < areaList.size(); j++) {
                    if (sb.length() == enName.length()) {
                        sb.append("(");
                    } else {
                        sb.append(",");
                    }

                    sb.append(areaList.get(j).en);
                }
                if (sb.length() != enName.length()) {
                    sb.append(")");
                }

                //displayName like "brand(CN,AA)"

                displayName = sb.toString();
                item.setName(displayName);

                // From here on, name is the English name, so outside Chinese locales the initials
                // and section letter come from it.
                name = enName;
            }


            StringBuffer sb = new StringBuffer();
            // Splitting on the empty pattern yields one element per character. On runtimes that
            // put an empty string first, no padding is added, so index 1 is always the first
            // character.
            String[] pinyinBrand = name.split(splitStr);
            if (pinyinBrand.length > 0 && !pinyinBrand[0].isEmpty()) {
                String[] padded = new String[pinyinBrand.length + 1];
                padded[0] = "";
                System.arraycopy(pinyinBrand, 0, padded, 1, pinyinBrand.length);
                pinyinBrand = padded;
            }
            // Takes the first pinyin letter of up to three characters, upper-cased; only the first
            // decides the section. For example, characters whose pinyin start with s, o and n give
            // englishName "SON" and section "S". A first letter outside A–Z gives "#".
            for (int j = 1; j <= 3; j++) {
                if (j >= pinyinBrand.length) break;

                String py = getPinyin(pinyinHelper, pinyinBrand[j]).substring(0, 1);
                py = py.toUpperCase();
                sb.append(py);
                if (j == 1) {
                    if (py.matches("[A-Z]")) {
                        item.setSortLetter(py);
                    } else {
                        item.setSortLetter("#");
                    }
                }
            }

            item.setEnglishName(sb.toString());

            // An empty name splits into a single empty element, so no initials are made and the
            // row goes under "#".
            if (pinyinBrand.length <= 1) {
                item.setSortLetter("#");
            }

            JSONObject ext = brand.getExt();
            // A user-learned brand gets a separate model titled with the learned section. It is
            // kept out of the sorted brand and area lists.
            if (ext != null && ext.optInt("isUserLearn", 0) == 1) {
                SortModel sm = new SortModel();
                sm.setBrandId(brand.getId());
                sm.setName(displayName);
                sm.setChineseName(enName);
                sm.setEnglishName(item.getEnglishName());
                sm.setSortLetter(getString(R.string.my_learn_brand_title));
                myLearnBrand.add(sm);
            } else {
                brandItems.add(item);

                if (brand.getAreaList().size() != 0)
                    areaItems.add(item);
            }

            // Top brands are matched by exact English name. A match fills the prepared model, and
            // the brand also keeps its alphabetical row.
            if (topBrand != null) {
                SortModel topModel = topBrand.get(enName);
                if (topModel != null) {
                    topModel.setBrandId(brand.getId());
                    topModel.setName(displayName);
                    topModel.setChineseName(enName);
                    topModel.setSortLetter(getString(R.string.top_brand));
                }
            }
        }

        long t2 = System.currentTimeMillis();
        Log.d(TAG, "pinyingCost: " + (t2 - t1));

        // Sorted only after the loop, because section letters and initials are set per item inside
        // it.
        Collections.sort(brandItems, comparator);
        Collections.sort(areaItems, comparator);

        // Top entries keep the JSON order. A name that matched no brand has no brand id and is
        // dropped.
        if (topBrand != null) {
            List<SortModel> topItems = new ArrayList<SortModel>();
            Set<Map.Entry<String, SortModel>> entries = topBrand.entrySet();
            for (Map.Entry<String, SortModel> item : entries) {
                SortModel model = item.getValue();
                if (!TextUtils.isEmpty(model.getBrandId())) {
                    topItems.add(model);
                }
            }

            brandItems.addAll(0, topItems);
        }

        // Inserted last at index 0, so the final order is learned brands, then top brands, then
        // the sorted list; areaItems gets neither.
        brandItems.addAll(0, myLearnBrand);

        long t3 = System.currentTimeMillis();
        Log.d(TAG, "sortCost: " + (t3 - t2));

        // The full brand list is shown first; InitDataTask.onPostExecute may switch to areaItems.
        currentItems = brandItems;
    }

    private void filterBrands(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter shows the current list itself, not a copy.
            filterDateList = currentItems;
        } else {
            filterDateList.clear();

            for (SortModel brand : currentItems) {
                // Top-brand and top-area section rows are skipped, since the same brand also sits
                // in the alphabetical section and would match twice.
                if (getString(R.string.top_brand).equals(brand.getSortLetter())
                        || getString(R.string.top_area).equals(brand.getSortLetter()))
                    continue;

                String name = brand.getName();
                String enName = brand.getChineseName();
                String englishName = brand.getEnglishName();

                String pinyinName = pinyinHelper.toPinyin(name);

                // Case-insensitive substring match against the display name, the English name, the
                // initials and the pinyin of the display name.
                if (enName.toLowerCase().indexOf(filterStr.toString().toLowerCase()) != -1 ||
                        name.toLowerCase().indexOf(filterStr.toString().toLowerCase()) != -1 ||
                        englishName.toLowerCase().indexOf(filterStr.toString().toLowerCase()) != -1 ||
                        pinyinName.toLowerCase().indexOf(filterStr.toString().toLowerCase()) != -1) {
                    filterDateList.add(brand);
                }
            }
        }

        adapter.setModels(filterDateList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                onLeftClicked(view);
                break;
            case R.id.button_stb_left:
                stbLeftButton.setTextColor(0xFF585858);
                stbRightButton.setTextColor(0xFFB8B8B8);
                stbLayout.setBackgroundResource(R.drawable.stb_leftselect_bg);
                showBrandList();
                // Re-applies the current search text to the newly shown list.
                onSearch(searchBar.searchEditText.getText().toString());
                break;
            case R.id.button_stb_right:
                stbRightButton.setTextColor(0xFF585858);
                stbLeftButton.setTextColor(0xFFB8B8B8);
                stbLayout.setBackgroundResource(R.drawable.stb_rightselect_bg);
                showAreaList();
                onSearch(searchBar.searchEditText.getText().toString());
                break;
            case R.id.btn_back_top:
                // Position 0 is the search header, so this scrolls to the very top.
                listView.setSelection(0);
                break;
        }
    }

    private void showBrandList() {
        currentItems = brandItems;
        adapter.setModels(brandItems);
    }

    private void showAreaList() {
        if (listView.getFooterViewsCount() > 0) {
        }
        currentItems = areaItems;
        adapter.setModels(areaItems);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
    }

    @Override
    public void onSearch(String key) {
        // Spaces are removed, so "so ny" searches "sony".
        String queryStr = key.replace(" ", "");
        filterBrands(queryStr);
    }


    /**
     * Map from type index to ordered top-brand English names, read once from assets and shared
     * across instances.
     */
    private static SoftReference<Map<Integer, List<String>>> topBrandsCache;

    public Map<String, SortModel> loadTopBrands(int type) {

        Map<String, SortModel> brands = null;

        if (topBrandsCache == null || topBrandsCache.get() == null) {

            Map<Integer, List<String>> topBrandMap = null;

            AssetManager am = getAssets();
            InputStream is = null;
            try {
                is = am.open("json/topBrands.json");
                InputStreamReader isr = new InputStreamReader(is, "UTF8");
                topBrandMap = new Gson().fromJson(isr, new MapTypeToken(this).getType());
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            // If reading failed, topBrandMap is null and so is the soft reference's value, so the
            // next call reads the asset again.
            topBrandsCache = new SoftReference<Map<Integer, List<String>>>(topBrandMap);
        }

        if (topBrandsCache != null && topBrandsCache.get() != null) {
            Map<Integer, List<String>> topBrandMap = topBrandsCache.get();
            List<String> list = topBrandMap.get(type);

            if (list != null) {
                // LinkedHashMap keeps the JSON order, which becomes the top-brand display order.
                // Each value is an empty model that fillData fills when a brand name matches.
                brands = new LinkedHashMap<String, SortModel>();

                for (String name : list) {
                    brands.put(name, new SortModel());
                }
            }
        }

        // Null when the asset could not be read or has no entry for this type.
        return brands;
    }

    /**
     * Static with a weak reference, so a pending network callback does not keep the activity
     * alive. Callbacks that arrive after it is collected are dropped.
     */
    private static class UpdateQueryListener implements IrdbUpdateQuery.QueryListener {

        private WeakReference<AllListActivity> activityRef;
        private String logTag;

        public UpdateQueryListener(AllListActivity activity) {
            activityRef = new WeakReference<AllListActivity>(activity);
            logTag = TAG;
        }


        @Override
        public void onBrandListResult(int resultCode, BrandListResp brandListResp) {
            Log.d(logTag, "onBrandList. " + resultCode + ", " + (brandListResp != null ? brandListResp.version : "null"));
            AllListActivity activity = activityRef.get();
            if (activity != null) {
                // 1: no update, 0: success
                if (resultCode != 1 && resultCode == 0) {
                    activity.onBrandListReceived(brandListResp);
                }
            }
        }

        @Override
        public void onCodeSetResult(int resultCode, CodeSetResp codeSetResp) {
            Log.d(logTag, "onCodeSet. " + resultCode + ", " + (codeSetResp != null ? codeSetResp.id : "null"));

            AllListActivity activity = activityRef.get();
            if (activity != null) {
                // Dismissed first, whatever the outcome.
                activity.downloadDialog.dismiss();

                if (resultCode != 0) {
                    ToastUtils.showGlobalShort(R.string.dld_code_set_fail);
                } else {
                    // On success, the code set is stored in IRDB and then the selection of
                    // selectedBrand is repeated.
                    IRDB.RowKeyValue rowKeyValue = codeSetResp.toRowKeyValue();
                    //将刷新码库插入到数据库
                    IRDB.getInstance().insertRowKeyValue(rowKeyValue);

                    activity.selectBrand(activity.selectedBrand);
                }
            }
        }
    }

    /**
     * With resp null it loads the local brands; otherwise it first applies the server list. Either
     * way it rebuilds the rows and shows them.
     */
    private static class InitDataTask extends AsyncTask<Void, Void, Void> {
        WeakReference<AllListActivity> activityRef;
        String logTag = "";
        String message;
        BrandListResp resp;

        /**
         * False from onPreExecute until the task finishes or is cancelled.
         */
        boolean ready = true;

        public InitDataTask(AllListActivity activity, String message, BrandListResp resp) {
            activityRef = new WeakReference<AllListActivity>(activity);
            this.message = message;
            this.resp = resp;

            // The log tag ends in 1 for refresh tasks and 0 for the initial one.
            logTag = TAG + "." + (message != null ? 1 : 0);
            Log.d(logTag, "InitDataTask...");
        }

        public void cancelLoad() {
            // cancel(true) may interrupt the thread. doInBackground checks isCancelled after
            // loading and again before fillData.
            cancel(true);
            Log.d(logTag, "cancel");
            AllListActivity activity = activityRef.get();
            if (activity != null) {
                ready = true;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(logTag, "onPreExecute");
            AllListActivity activity = activityRef.get();
            if (activity != null) {
                if (!TextUtils.isEmpty(message)) {
                }
                ready = false;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            long t1 = System.currentTimeMillis();
            AllListActivity activity = activityRef.get();
            if (activity != null) {
                if (resp == null) {
                    activity.brands = DeviceBrand.loadSimpleData(activity.typeIndex);
                    long t2 = System.currentTimeMillis();
                    Log.d(logTag, "load data cost: " + (t2 - t1));
                    if (isCancelled())
                        return null;
                } else {
                    // Rows are written, then the version, and the list is reloaded from the
                    // database, so both branches read the same source.
                    List<IRDB.RowDeviceTypeBrand> rowList = resp.toRowDeviceTypeBrandList(activity.typeIndex);

                    IRDB.getInstance().updateRowDeviceTypeBrandList(rowList);
                    IRDB.getInstance().updateVersion(activity.typeIndex, resp.version);

                    long t2 = System.currentTimeMillis();
                    Log.d(logTag, "update brand list cost: " + (t2 - t1));
                    activity.brands = DeviceBrand.loadSimpleData(activity.typeIndex);
                }

                Log.d(logTag, "doInBackground.before enter filledData");
                t1 = System.currentTimeMillis();
                // The class lock serialises fillData between the cancelled initial task and the
                // refresh task, which may overlap. A task cancelled while waiting skips the fill.
                synchronized (AllListActivity.class) {
                    if (!isCancelled())
                        activity.fillData(activity.brands);
                }

                Log.d(logTag, "doInBackground.over.filledData cost: " + (System.currentTimeMillis() - t1));
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            AllListActivity activity = activityRef.get();
            if (activity != null) {
                Log.d(logTag, "onPostExecute...");
                if (!isCancelled()) {
                    // The right tab counts as selected when its text has the active colour;
                    // without the tabs the brand list is shown.
                    if (activity.stbRightButton != null && activity.stbRightButton.getCurrentTextColor() == 0xFF585858)
                        activity.showAreaList();
                    else
                        activity.showBrandList();
                    // Re-applies whatever is typed in the search field to the rebuilt list.
                    activity.onSearch(activity.searchBar.searchEditText.getText().toString());
                }

                if (!ready) {
                    ready = true;
                }
            }
        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
            AllListActivity activity = activityRef.get();
            if (activity != null) {
                Log.d(logTag, "onCancelled...");

                if (!ready) {
                    ready = true;
                }
            }
        }
    }
}
