/*
 * Shows a swipe-to-refresh list of cards read from the local card content provider, and syncs that
 * table from the server on demand. A LoadCursorTask queries BaoxiuCard rows in the background and
 * hands the cursor to a CursorAdapter. A refresh runs FetchTokenTask, which first obtains a user
 * key if the logged-in user has none, then downloads the card list, replaces the local table and
 * reloads the cursor. The shared fetching flag makes the adapter ignore content-change
 * notifications while a sync is in progress. A content observer on the card table is registered in
 * onCreate and removed in onDestroy.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolor.app.common.utils.ToastUtils;
import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.model.ApiUrls;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCardBase;
import com.jalrolor.app.sdk.dzbxk.model.CachedAspectRatioImageView;
import com.jalrolor.app.sdk.dzbxk.model.ServiceResult;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;
import com.jalrolor.app.sdk.dzbxk.obbetia.database.CardDatabase;
import com.jalrolor.app.sdk.dzbxk.obbetia.dialog.TipsDialog;
import com.shwy.jalrolor.utils.AsyncTaskCompat;
import com.shwy.jalrolor.utils.AsyncTaskUtils;
import com.shwy.jalrolor.utils.LogUtils;
import com.shwy.jalrolor.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ObbetiaHomeBaoxiuCardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private boolean firstLoad = true;
	/**
	 * Set true by loadTokenAsync before a FetchTokenTask starts, and cleared in that task's
	 * onPostExecute or onCancelled; while true, BaoxiuCardAdapter.onContentChanged does not
	 * forward notifications, so the bulk delete-and-insert of a sync does not trigger requeries
	 * row by row.
	 */
	private boolean fetching = false;
	private ListView listView;
	private BaoxiuCardAdapter adapter;
	private SwipeRefreshLayout swipeRefreshLayout;

    private static final String TAG = ObbetiaHomeBaoxiuCardFragment.class.getName() ;
    private LoadCursorTask loadCursorTask;
    private FetchTokenTask fetchTokenTask;
	private int category;
	private Bundle arguments;
	private TextView emptyView;
    private OnCardClickListener listener;
	/**
	 * Read from the "bxkfilter" argument and passed unchanged as the second argument of
	 * BaoxiuCard.query; it stays null when the argument is absent.
	 */
	private String filter = null;
	


    public static ObbetiaHomeBaoxiuCardFragment newInstance(Bundle arguments) {
        ObbetiaHomeBaoxiuCardFragment f = new ObbetiaHomeBaoxiuCardFragment();
        // With null arguments the fragment has none set, and onCreate substitutes an empty Bundle.
        if (arguments != null) {
            f.setArguments(arguments);
        }
        return f;
    }
    
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		arguments = getArguments();
		// The empty Bundle fallback lets the lookups below return defaults: a null filter and no
		// options menu.
		if (arguments == null) {
			arguments = new Bundle();
		}
		
		filter = arguments.getString("bxkfilter");
		setHasOptionsMenu(arguments.getBoolean("extra_hasOptionsMenu", false));
		
        // Without a session nothing is loaded here, and onResume only shows a login toast.
        if (DzbxkSdk.getInstance().hasSession()) {
            loadCursor();

            // The preference defaults to "1" when never written, so the first run syncs;
            // syncRemoteBxks writes "0" after any successful server response.
            boolean needRefresh = DzbxkSdk.getInstance().getPref("need_refresh", "1").equals("1");
            boolean noToken = DzbxkSdk.getInstance().isLoggedIn() && TextUtils.isEmpty(DzbxkSdk.getInstance().userKey);

            Log.d("HomeBaoxiuCardFragment", "loadCardsAsync onPostExecute needRefresh=" + needRefresh + ",noToken="+ noToken);
            if (needRefresh || noToken) {
                loadCardsAsync();
            }
        }

        // Registered whether or not a session exists, and with descendants included, so changes to
        // any child URI of the card table are observed; it is paired with the unregister in
        // onDestroy, not onDestroyView.
        getActivity().getContentResolver()
                .registerContentObserver(CardDatabase.CardTable.CONTENT_URI, true, dataObserver);
	}

    @Override
    public void onResume() {
        super.onResume();
        if (!DzbxkSdk.getInstance().hasSession()) {
            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.msg_need_login));
        }
    }
	
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.obbetia_home_baoxiucard_fragment, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

		
		
		emptyView = (TextView) view.findViewById(android.R.id.empty);
		listView = (ListView) view.findViewById(R.id.listview);
		// The adapter starts with no cursor and no auto-requery; its cursor only ever comes from
		// LoadCursorTask or from the clearing calls in this class.
		adapter = new BaoxiuCardAdapter(getActivity(), null, false);
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new CardLongClickListener(this));
	
		
		return view;
	}

    @Override
    public void onRefresh() {
        // Forces a download (forceRefresh true) even when the user already has local rows.
        swipeRefreshLayout.setRefreshing(true);
        loadTokenAsync(true);
    }

    public static interface OnCardClickListener {
        void onCardClick(BaoxiuCardBase card, int category);
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the views exist; loadCursor cancels the task started in onCreate if it is
		// still running, so only this one delivers a cursor.
		loadCursor();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getContentResolver().unregisterContentObserver(dataObserver);
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();

        // Pending tasks are cancelled so their onPostExecute does not touch views that are being
        // torn down.
        AsyncTaskUtils.cancelIfRunning(loadCursorTask);
        AsyncTaskUtils.cancelIfRunning(fetchTokenTask);
		
		// CursorAdapter.changeCursor closes the previous cursor, so passing null releases the
		// current one.
		adapter.changeCursor(null);
	}
	
	/**
	 * Keeps at most one LoadCursorTask live by cancelling the previous one before starting
	 * another.
	 */
	final void loadCursor() {
        AsyncTaskUtils.cancelIfRunning(loadCursorTask);
		loadCursorTask = new LoadCursorTask();
		loadCursorTask.execute();
	}
	
	private class LoadCursorTask extends AsyncTaskCompat<Void, Void, Cursor> {

		@Override
		protected Cursor doInBackground(Void... params) {
			return BaoxiuCard.query(
                    getActivity().getContentResolver(), filter, null, null);
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			super.onPostExecute(cursor);
			// changeCursor closes the cursor it replaces; a null cursor counts as 0 rows and shows
			// the empty view.
			adapter.changeCursor(cursor);
            int count = cursor != null ? cursor.getCount() : 0;
            if (emptyView != null) {
                emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            }
		}

		@Override
		protected void onCancelled(Cursor cursor) {
			super.onCancelled(cursor);
			// A cancelled task's cursor never reaches the adapter, so it is closed here to avoid
			// leaking it.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	public static final class ViewHolder {
		private TextView titleView;
		private TextView brandView;
		private TextView modelView;
		private TextView validityView;
		private CachedAspectRatioImageView avatarView;
		private CachedAspectRatioImageView billImageView;
        /**
         * Set in bindView so that item clicks can read the card last bound to this row.
         */
        BaoxiuCard card;
	}

	private class BaoxiuCardAdapter extends CursorAdapter {

		public BaoxiuCardAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
		}
		
		@Override
		protected void onContentChanged() {
			LogUtils.debug(TAG, "jdoe onContentChanged()");
			// Suppressed during a sync; once FetchTokenTask finishes it calls loadCursor to pick
			// up all the changes at once.
			if (!fetching) {
				super.onContentChanged();
			}
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			ViewHolder vh = new ViewHolder();
			View view = LayoutInflater.from(context).inflate(R.layout.obbetia_home_baoxiucard_list_item, parent, false);
			vh.titleView = (TextView) view.findViewById(R.id.leixing);
			vh.brandView = (TextView) view.findViewById(R.id.pinpai);
			vh.modelView = (TextView) view.findViewById(R.id.xinghao);
			vh.validityView = (TextView) view.findViewById(R.id.flag_baoxiu);
			vh.avatarView = (CachedAspectRatioImageView) view.findViewById(R.id.avator);
			view.setTag(vh);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// A new BaoxiuCard is built from the cursor's current row on every bind, and the views
			// are looked up from the ViewHolder created in newView.
			BaoxiuCard card = BaoxiuCard.fromCursor(cursor);
			ViewHolder vh = (ViewHolder) view.getTag();
			vh.titleView.setText(card.type);
			vh.brandView.setText(card.brand);
			vh.modelView.setText(card.model);

            vh.card = card;

			if (!TextUtils.isEmpty(card.productImg)) {
				vh.avatarView.loadImage(card.productImg);
			} else {
                vh.avatarView.setImageResource(R.drawable.bxk_default);
            }

			int remainingDays = card.remainingDays();
			String days = String.valueOf(remainingDays);
			//避免保修剩余天数达到5位数时的布局问题
			if (remainingDays > 9999) {
				days = "9999+";
			}
			SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.baoxiucard_validity, days));
            // Colours exactly days.length() characters starting at index 0 of the formatted
            // string, for example 5 characters for "9999+".
            ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.baoxiucard_validity_day_color)),
					0, days.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			vh.validityView.setText(ssb);
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // Relies on the ViewHolder tag set in newView; category is passed as it stands on the
            // field.
            ViewHolder vh = (ViewHolder)view.getTag();
            listener.onCardClick(vh.card, category);
        }
    }

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		// Only these four ids are handled, and each expects the clicked view to carry a ViewHolder
		// tag.
		if (id == R.id.fapiao || id == R.id.bxphone || id == R.id.yuyue_install
				|| id == R.id.yuyue_repair) {
			ViewHolder vh = (ViewHolder) view.getTag();
			if (id == R.id.fapiao) {
				// Opens the cached bill image when its file exists; otherwise a toast appears only
				// when the image reports load status 2.
				if (vh.billImageView.getCachedFile().exists()) {
					BxkHelper.openImage(getActivity(), vh.billImageView.getCachedFile());
				} else {
					if (vh.billImageView.getLoadStatus() == 2) {
                        ToastUtils.showToast(getActivity(), getActivity().getString(R.string.tips_cached_bill_not_existed));
					}
				}
			} else if (id == R.id.bxphone) {
				BxkHelper.dial(getActivity(), vh.card.afterSalePhone);
			} else if (id == R.id.yuyue_install) {
				BxkHelper.openBxk(getActivity(),
						BxkHelper.TYPE_INSTALL, vh.card);
			} else if (id == R.id.yuyue_repair) {
				BxkHelper.openBxk(getActivity(),
						BxkHelper.TYPE_REPAIR, vh.card);
			}
		}

	}
	
	/**
	 * Result codes produced here: -1 token request failed, -2 no user key is available, -3 the
	 * server returned no cards, -4 the card download or parsing failed; otherwise the code comes
	 * from syncRemoteBxks.
	 */
	private class FetchTokenTask extends AsyncTaskCompat<Boolean, Void, ServiceResult> {
		@Override
		protected ServiceResult doInBackground(Boolean... forceRefresh) {
			InputStream inputStream = null;
			ServiceResult result = new ServiceResult();
			// A token is requested only for a logged-in user without a user key; otherwise this
			// step is skipped and any existing key is used.
			if (DzbxkSdk.getInstance().isLoggedIn() && TextUtils.isEmpty(DzbxkSdk.getInstance().userKey)) {
				try {
					JSONObject jo = new JSONObject();
					jo.put("appkey", DzbxkSdk.getInstance().accessToken);
					jo.put("userid", DzbxkSdk.getInstance().userId);
					// The JSON with appkey and userid is sent as the "para" parameter of the token
					// URL.
					inputStream = StreamUtils.openStream(ApiUrls.getTokenUrl("para", jo.toString()), null);
					String output = StreamUtils.readString(inputStream);
                    Log.d("HomeBaoxiuCardFragment", "doInBackground: " + output);
					result = ServiceResult.parseObject(output);
				} catch (JSONException e) {
					e.printStackTrace();
					result.code = -1;
					result.msg = e.getMessage();
					return result;
				} catch (IOException e) {
					e.printStackTrace();
					result.code = -1;
					result.msg = e.getMessage();
					return result;
				} finally {
					StreamUtils.close(inputStream);
				}
				if (!result.isSuccess()) {
					// Any non-success token response is turned into -1, so onPostExecute toasts
					// its message.
					result.code = -1;
					return result;
				}
                Log.d("HomeBaoxiuCardFragment", "doInBackground: " + result.dataString);
                // Passes the returned dataString to login with the same userId; the userKey check
                // below then decides whether the card sync runs.
                DzbxkSdk.getInstance().login(DzbxkSdk.getInstance().userId, result.dataString);
			}
            if (!TextUtils.isEmpty(DzbxkSdk.getInstance().userKey)) {
    			syncRemoteBxks(result, forceRefresh[0]);
            } else {
                // no token available
                result.code = -2;
            }
			return result;
		}

		@Override
        protected void onPostExecute(ServiceResult serviceResult) {
			super.onPostExecute(serviceResult);
			// Cleared before loadCursor so that later content changes requery the adapter again.
			fetching = false;
            swipeRefreshLayout.setRefreshing(false);
			if (getActivity()!=null) {
				// Success reloads the list, -3 clears the list without a toast, and any other code
				// shows its message.
				if(serviceResult.isSuccess()) {
					loadCursor();
				} else if (serviceResult.code != -3){
                    ToastUtils.showToast(getActivity(), serviceResult.msg);
				} else if (serviceResult.code == -3) {
					adapter.changeCursor(null);
				}
			}
		}
		
		@Override
        protected void onCancelled() {
			// Only the current task clears the flag: when loadTokenAsync replaces a running task,
			// the old task's onCancelled arrives after fetching was set for the new one and must
			// not reset it.
			if (fetchTokenTask == this) {
				fetching = false;
			}
			super.onCancelled();
            swipeRefreshLayout.setRefreshing(false);
		}
	}

	private void loadTokenAsync(boolean forceRefresh) {
		// Set before the old task is cancelled and the new one started, so the adapter ignores
		// changes from the moment a refresh is requested.
		fetching = true;
        AsyncTaskUtils.cancelIfRunning(fetchTokenTask);
		fetchTokenTask = new FetchTokenTask();
		fetchTokenTask.execute(forceRefresh);
	}

	public void loadCardsAsync() {
        // Posts a ReloadCardsRunnable holding this fragment through DzbxkSdk.runOnMain.
        DzbxkSdk.getInstance().runOnMain(new ReloadCardsRunnable(this));
	}

	private void syncRemoteBxks(ServiceResult serviceResult, boolean forceRefresh) {

        // Runs on the FetchTokenTask background thread; if the fragment has detached, the result
        // keeps the code from the token step.
        if (getActivity() == null) {
            return;
        }
        ContentResolver contentResolver = getActivity().getContentResolver();
        int curserCount = BaoxiuCard.countByUser(contentResolver, DzbxkSdk.getInstance().userId);

		// Overwrites the code from the token step with 1, which is what is reported when the
		// download is skipped.
		serviceResult.code = 1;
		InputStream inputStream = null;
		// Downloads only when forced or when the user has no local cards; otherwise local data is
		// left as is.
		if (forceRefresh || curserCount ==0) {
			try {
				JSONObject jo = new JSONObject();
				jo.put("token", DzbxkSdk.getInstance().userKey);
				jo.put("bxkid", "");
				inputStream = StreamUtils.openStream(ApiUrls.getQueryBxkUrl("para", jo.toString()), null);
				String content = StreamUtils.readString(inputStream);
                ServiceResult serviceResult2 = ServiceResult.parseArray(content);
				serviceResult.msg = serviceResult2.msg;
				serviceResult.code = serviceResult2.code;
				if (serviceResult2.isSuccess()) {
                    // Removes every row of the card table, not only this user's, on any successful
                    // response, including one that returns no cards.
                    int count = CardDatabase.delete(contentResolver, CardDatabase.CardTable.CONTENT_URI, null, null);
                    if (serviceResult2.dataArray != null && serviceResult2.dataArray.length() != 0){
						List<BaoxiuCard> remoteBxks = BaoxiuCard.fromJsonArray(serviceResult2.dataArray);
                        LogUtils.debug("HomeBaoxiuCardFragment", "initBxks delete local data, deleted = " + count);
						for (BaoxiuCard card : remoteBxks) {
							card.save(contentResolver, (ContentValues) null);
						}
					} else {
						// no cards on the server
						serviceResult.code = -3;
					}
                    // Written after any successful response, so onCreate will not trigger an
                    // automatic sync again until something resets the preference.
                    DzbxkSdk.getInstance().putPref("need_refresh", "0");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Download or parse failures use -4; the local table is only cleared after a
				// successful parse, so it stays intact here.
				serviceResult.code = -4;
				serviceResult.msg = e.getMessage();
			} catch (IOException e) {
				e.printStackTrace();
				serviceResult.code = -4;
				serviceResult.msg = e.getMessage();
			} finally {
				StreamUtils.close(inputStream);
			}
		}
	}
	
	final void deleteCard(BaoxiuCard card) {
		// Deletion always goes through the confirmation dialog; the actual removal is handled by
		// DeleteCardDialog.
		showDeleteConfirm(card);
	}

	public void showDeleteConfirm(BaoxiuCard card) {
		TipsDialog dialog = new DeleteCardDialog(this, getActivity(), R.style.bxk_MyDialog, card);
		// The yes button is labelled with the cancel string and the no button with OK.
		dialog.setYesText(getResources().getString(R.string.cancel_bn));
		dialog.setNoText(getResources().getString(R.string.OK));
		dialog.setWindowLayout((int) getResources().getDimension(R.dimen.DIMEN_950PX), 1f);
		dialog.setTitle(getResources().getString(R.string.msg_delete_bxk_confirm));
		dialog.setInfo(getResources().getString(R.string.delete_mustrestore_tip));
		
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		
		// The pixel dimension is divided by density to get the size passed to the dialog, for
		// example 171 px at density 3.0 becomes 57.
		dialog.setTitleSize((int)(getResources().getDimension(R.dimen.DIMEN_57PX)/dm.density));
		dialog.setYesSize((int)(getResources().getDimension(R.dimen.DIMEN_57PX)/dm.density));
		dialog.setNoSize((int)(getResources().getDimension(R.dimen.DIMEN_57PX)/dm.density));
		dialog.setInfoSize((int)(getResources().getDimension(R.dimen.DIMEN_45PX)/dm.density));
		
		// Passes the colour resource id itself, not a resolved colour value.
		dialog.setInfoColor(R.color.black_585858);
		dialog.setInfoVisibility(View.VISIBLE);
		dialog.show();
	}

	/**
	 * The Handler is bound to the looper of the thread that constructs the fragment, so observer
	 * callbacks are delivered on that thread.
	 */
	private ContentObserver dataObserver = new BaoxiuCardObserver(this, new Handler());
}
