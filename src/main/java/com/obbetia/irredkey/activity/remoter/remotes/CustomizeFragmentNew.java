/*
 * Lets the user create a brand entry for a remote that will be taught key by key. Tapping the type
 * field and pressing the start button both go to clickListener. From there, showTypeSelector opens
 * a popup list of learnable device types, and saveNewBrand validates the input and inserts a brand
 * row and a key-value row together. typeId starts at -1 and no method in this class assigns it, so
 * a type must be set from elsewhere in the package before saveNewBrand gets past its first check.
 * showTypeSelector needs typeEditText to be laid out and needs a view with id mask in the host
 * Activity.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceTypes;
import com.quaritra.iot.data.IRDB;
import com.quaritra.iot.util.Util;
import com.obbetia.irredkey.activity.add.sortlistview.PinyinHelper;
import com.obbetia.utils.android.LocaleUtils;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.Random;

public class CustomizeFragmentNew extends Fragment {
	private Button startButton;
	EditText typeEditText;
	private EditText brandEditText;
	
	/**
	 * -1 means no type has been chosen; saveNewBrand shows a toast and stops while it holds that
	 * value.
	 */
	int typeId = -1;
	
	/**
	 * Field initializers run at construction, before onCreateView, so this listener exists by the
	 * time bindViews attaches it to both typeEditText and startButton.
	 */
	private View.OnClickListener clickListener = new CustomizeNewClickListener(this);

	private String tag = CustomizeFragmentNew.class.getSimpleName();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_customize_new, container, false);
		bindViews(rootView);
		
		return rootView;
	}
	
	/**
	 * A missing id in fragment_customize_new makes findViewById return null, and the next call on
	 * that view throws.
	 */
	private void bindViews(View view) {
		typeEditText = (EditText) view.findViewById(R.id.editText_type);
		brandEditText = (EditText) view.findViewById(R.id.editText_brand);
		startButton = (Button) view.findViewById(R.id.button_start);

		typeEditText.setOnClickListener(clickListener);
		startButton.setOnClickListener(clickListener);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * The steps run in a fixed order: type check, empty-name check, id derivation, conflict
	 * lookup, then one combined insert. Each early failure shows a toast and returns before
	 * anything is written.
	 */
	public void saveNewBrand () {
		/* 没有选择类型是不能开始学习按钮的 */
		if (typeId == -1) {
			ToastUtils.showGlobalShort(R.string.type_name_empty);
			return;
		}

		String name = brandEditText.getText().toString();
		/* 品牌名为空时不开始学习，并提示 */
		if (TextUtils.isEmpty(name)) {
			brandEditText.requestFocus();
			ToastUtils.showGlobalShort(R.string.brand_name_empty);
			return;
		}

		IRDB.RowDeviceTypeBrand brandRow = new IRDB.RowDeviceTypeBrand();
		// The English name is the pinyin of the input, uppercased, and it becomes part of the
		// brand id. For example, if toPinyin returns "sony" and typeId is 2, brandId is "2_SONY".
		brandRow.brand_name_en = PinyinHelper.getInstance().toPinyin(name).toUpperCase();
		// The Chinese-name column holds the raw input only under a Chinese locale; otherwise it is
		// null.
		if (LocaleUtils.isZhLan(getActivity())) {
			brandRow.brand_name_zh = name;
		} else {
			brandRow.brand_name_zh = null;
		}
		String brandId = typeId + "_" + brandRow.brand_name_en;
		// nextInt(Integer.MAX_VALUE) returns a value from 0 to Integer.MAX_VALUE - 1, so a typical
		// id looks like "USER_2_SONY_123456".
		String keyvalId = "USER_" + brandId + "_" + new Random().nextInt(Integer.MAX_VALUE);//用keyvalId作为标示用户学习新遥控器的标签
		
		Log.d(tag, "startLearn.brandId: " + brandId + ", keyValId: " + keyvalId);

		/* 数据库中是否存在同一type中已有相同brand id或brand_name_zh的品牌 */
		DeviceBrand existBrand = DeviceBrand.one(brandId);

		// The conflict check runs in two steps: first by the derived id, then, only if that finds
		// nothing, by type and raw name. Two different inputs with the same pinyin therefore
		// collide through the id lookup.
		if (existBrand == null) {
			existBrand = DeviceBrand.getOneByTypeIdAndNameZh(typeId, name);
		}
		if (existBrand != null) {
			/*
			 * 获取名为名品牌，提示命名有冲突，重新回去修改命名
			 */
			ToastUtils.showGlobalLong(R.string.remoter_name_conflict);
			brandEditText.requestFocus();
			return;
		}

		// Brand fields are filled only after the conflict check passes. code_list is a one-element
		// JSON array naming keyvalId, e.g. ["USER_2_SONY_123456"].
		brandRow.id = brandId;
		brandRow.type_id = typeId;
		brandRow.code_list = "[\"" + keyvalId + "\"]";
		brandRow.area = null;
		brandRow.ext = "{\"isUserLearn\":1}";

		IRDB.RowKeyValue keyvalRow = new IRDB.RowKeyValue();
		keyvalRow.id = keyvalId;
		keyvalRow.protocal = 0;
		// The stored data is an empty JSON object run through Util.encode2 with a fixed key
		// string. Both rows carry the same isUserLearn ext marker.
		keyvalRow.data = Util.encode2("{}".getBytes(), "123CDEF2312CDEFABC817381DEAB7CE1");
		keyvalRow.ext = "{\"isUserLearn\":1}";
		
		/* 插入新gen的品牌 */
		boolean isDBOkay = IRDB.getInstance().insertRowDeviceTypeAndRowKeyValue(brandRow, keyvalRow);

		// The brandId broadcast goes out and the keyboard is hidden only after a successful
		// insert; on failure only a toast is shown and the form stays as it is.
		if (isDBOkay) {
			/* 发送新品牌添加的广播 */
			Intent intent = new Intent("com.obbetia.irredkey.ACTION_LEARN_NEW_BRAND");
			intent.putExtra("brandId", brandId);
			getActivity().sendBroadcast(intent);

			// peekDecorView returns null when the window has no decor view yet, and without it
			// there is no window token to pass to hideSoftInputFromWindow.
			View view = getActivity().getWindow().peekDecorView();
			if (view != null) {
				/* 1.创建InputMethodManager对象 */
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				/*
				 * 2.调用hideSoftInputFromWindow()方法隐藏软键盘 参数说明: first:指定当前处于激活状态的视图所在的窗口的Token
				 * second:隐藏模式, 0:隐藏软键盘的方式不限
				 */
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} else {
			ToastUtils.showGlobalLong(R.string.db_action_fail);
		}
	}
	
	/**
	 * Hides the keyboard and fills a list with type names looked up in DeviceTypes for the ids in
	 * can_learn_type_ids. The list is shown in a focusable popup under typeEditText while the mask
	 * view fades in. Dismissal and item picks are handed to listener objects that receive this
	 * fragment.
	 */
	final void showTypeSelector () {
		View focusView = getActivity().getWindow().peekDecorView();
		if (focusView != null) {
			/* 1.创建InputMethodManager对象 */
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			/*
			 * 2.调用hideSoftInputFromWindow()方法隐藏软键盘 参数说明: first:指定当前处于激活状态的视图所在的窗口的Token
			 * second:隐藏模式, 0:隐藏软键盘的方式不限
			 */
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		}

		View typeSelector = LayoutInflater.from(getActivity()).inflate(R.layout.view_type_select, null);
		ListView listView = (ListView) typeSelector.findViewById(R.id.type_list);

		// typeIds and typeNames are parallel arrays: list row i shows typeNames[i] for typeIds[i],
		// and both go to the item listener with that same indexing.
		final int[] typeIds = getResources().getIntArray(R.array.can_learn_type_ids);
		final String[] typeNames = new String[typeIds.length];
		DeviceTypes deviceTypes = DeviceTypes.getInstance();
		for (int i = 0; i < typeIds.length; i++) {
			typeNames[i] = deviceTypes.getDeviceTypeName(typeIds[i]);
		}

		listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item,
				typeNames));
		/* 在typeEditText的下方弹出一个展示可选类型的列表窗口的样式，宽度与typeEditText同宽 */
		final PopupWindow typeSelectWindow = new PopupWindow(typeSelector, typeEditText.getWidth(),
				LayoutParams.WRAP_CONTENT, true);

		typeSelectWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shape_bg_type_select_window));
		typeSelectWindow.setTouchable(true);

		// mask is looked up in the Activity, not in this fragment's view, so the host layout must
		// contain R.id.mask. Nothing in this method hides it again.
		View mask = getActivity().findViewById(R.id.mask);
		mask.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
		mask.setVisibility(View.VISIBLE);

		// The popup was created with typeEditText's width, so the offset is (w - w) / 2 = 0, e.g.
		// 600 and 600 give 0. If typeEditText is not laid out yet, both widths are 0.
		int xOffset = (typeEditText.getWidth() - typeSelectWindow.getWidth()) / 2;
		typeSelectWindow.showAsDropDown(typeEditText, xOffset, 0);
		typeSelectWindow.setOnDismissListener(new CustomizeNewDismissListener(this));

		listView.setOnItemClickListener(new CustomizeTypeItemClickListener(this, typeSelectWindow, typeIds, typeNames));
	}
}
